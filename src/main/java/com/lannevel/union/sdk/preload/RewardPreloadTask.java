/*
 * For each given slot id, preloads every Bso entry the ADX manager returns, with one single-ad
 * request per entry handed to RewardAdLoader. Before that it cancels the shared RewardAdLoader
 * timer. It restarts the timer with a random delay while finishCount is below the configured
 * maximum, and the loader's biddingCallback is the timeout callback. Full-screen results go into
 * UnionAdLoader.fullScreenVideoAltCache, kept sorted per slot. Reward results go through
 * RewardVideoCacheListener.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class RewardPreloadTask implements Runnable {

    final UnionAdLoader adLoader;

    /**
     * Raw list whose elements are cast to Long when read, so any other element type throws
     * ClassCastException.
     */
    final List slotIds;

    final boolean rtyEnabled;

    RewardPreloadTask(UnionAdLoader loader, List list) {
        this.adLoader = loader;
        this.slotIds = list;
        this.rtyEnabled = false;
    }

    @Override
    public final void run() {
        RewardAdLoader rewardAdLoader = RewardAdLoader.getInstance();
        RewardAdLoader.TimeoutCallback timeoutCallback = this.adLoader.biddingCallback;
        // Any running timer is cancelled first, so at most one timer from this task is active
        // afterward, or none when the limit is reached or no request control is configured.
        if (rewardAdLoader.countDownTimer != null) {
            rewardAdLoader.countDownTimer.cancel();
        }
        AdSetting.Data.As.Brc requestControl = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
        if (requestControl != null) {
            int bbt = requestControl.getBbt();
            int bst = requestControl.getBst();
            int brt = requestControl.getBrt();
            int bmc = requestControl.getBmc();
            // Restart the bidding timeout with a random delay while below the maximum count
            if (rewardAdLoader.finishCount < bmc) {
                // Delay in seconds, for example bbt 10, bst 4, brt 1: nextInt(6) gives 0 to 5,
                // plus 4 minus 1 gives 3 to 8. When bbt is not above bst, the bound becomes 1, so
                // nextInt returns 0 and the delay is bst - brt.
                int timeout = new Random().nextInt(Math.max(bbt - bst, 1)) + bst - brt;
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + timeout);
                // Seconds are turned into milliseconds for the timer; the product is computed in
                // int before being passed.
                rewardAdLoader.countDownTimer = rewardAdLoader.new TimeoutTimer(timeout * 1000, timeoutCallback);
                rewardAdLoader.countDownTimer.start();
            }
        }

        for (int i = 0; i < this.slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> boList = AdTool.getAdTool().getAdxManager().getBsoListNew((Long) (this.slotIds.get(i)));
            // The cache for the slot is pruned on every pass, even when the Bso list is null or
            // empty and nothing is loaded.
            AdCacheCleaner.pruneMismatchedAds((Long) (this.slotIds.get(i)));
            if (boList != null && boList.size() > 0) {
                for (int j = 0; j < boList.size(); j++) {

                    // A fresh slot is built for each Bso entry, because each anonymous listener
                    // below captures its own adSlot.
                    UnionAdSlot adSlot = new UnionAdSlot.Builder()
                            .setSlotId((Long) this.slotIds.get(i))
                            .setAdCount(1)
                            .build();
                    if (this.rtyEnabled) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), (StringFog.decrypt(new byte[]{}, new byte[]{}) + ((Long) this.slotIds.get(i))));
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), (StringFog.decrypt(new byte[]{}, new byte[]{}) + ((Long) this.slotIds.get(i))));
                    }
                    if (this.rtyEnabled) {
                        adSlot.setRty_cn(1);
                    }
                    // Both listeners are handed over for each request; reward results go to
                    // RewardVideoCacheListener, which receives this task and the slot.
                    RewardAdLoader.getInstance().loadRewardAd(adSlot, boList.get(j), new RewardVideoCacheListener(this, adSlot), new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public final void onError(int code, String message) {
                            // Errors are only logged: no retry is made and no loader task is
                            // posted from here.
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), (StringFog.decrypt(new byte[]{}, new byte[]{}) + message));
                        }

                        @Override
                        public final void onLoad(UnionFullScreenVideoAd fullScreenVideoAd) {
                            try {
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + fullScreenVideoAd.getCpm());
                                // fullScreenVideoAltCache is a separate map from the
                                // fullScreenVideoAdCache filled by BiddingLoadTask. Each load
                                // appends, or creates the list, and then re-sorts with
                                // ComparatorSort.
                                if (UnionAdLoader.fullScreenVideoAltCache.containsKey(adSlot.getSlotId())) {
                                    UnionAdLoader.fullScreenVideoAltCache.get(adSlot.getSlotId()).add(fullScreenVideoAd);
                                    Collections.sort(UnionAdLoader.fullScreenVideoAltCache.get(adSlot.getSlotId()), new ComparatorSort());
                                } else {
                                    List<UnionFullScreenVideoAd> arrayList = new ArrayList<>();
                                    arrayList.add(fullScreenVideoAd);
                                    UnionAdLoader.fullScreenVideoAltCache.put(adSlot.getSlotId(), arrayList);
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{-19, 74, -4, 84, -6, 66, -4, 79, -15, 69, -1, 84, -10, 78, -17, 84, -12, 68, -1}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(adSlot.getSlotId()).size());
                            } catch (Exception e) {
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                            }
                        }
                    });
                }
            }
        }
    }

}
