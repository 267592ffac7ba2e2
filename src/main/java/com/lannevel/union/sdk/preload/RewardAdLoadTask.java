/*
 * Loads reward and full-screen video ads for one slot by running a waterfall over a leading slice
 * of the slot's merged source list, then files each loaded ad into static caches on UnionAdLoader
 * keyed by slot id. run gets the list from WaterfallSorter and uses AdCacheUtil.getCpmIndex with
 * minCpm to decide how many leading sources to keep. It passes that slice to
 * UnionAdLoader.loadWaterfall along with two listeners. Reward ads go into highestSlotAdsMap and
 * full-screen ads into fullScreenVideoTempCache, each list re-sorted with ComparatorSort. Unless
 * the task came from a preload, each reward callback calls UnionAdLoader.loadHighSlot again for
 * the same slot.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class RewardAdLoadTask implements Runnable {

    /**
     * Passed unchanged to loadWaterfall and to every loadHighSlot call, so chained loads reuse the
     * same loader.
     */
    final UnionAdLoader loader;
    /**
     * 请求的广告位信息
     */
    final UnionAdSlot slot;
    /**
     * Floor handed to getCpmIndex; its result sets how many leading sources join the waterfall.
     */
    final long minCpm;
    /**
     * When true, neither reward callback calls loadHighSlot, so a preload run only fills the
     * caches.
     */
    final boolean fromPreload;

    RewardAdLoadTask(UnionAdLoader loader, UnionAdSlot slot, long minCpm,
            boolean fromPreload) {
        this.loader = loader;
        this.slot = slot;
        this.minCpm = minCpm;
        this.fromPreload = fromPreload;
    }

    @Override
    public final void run() {
        List<AdSetting.Data.As.Wf.So> wfSoList = WaterfallSorter
                .getMergedWfSoList(slot.getSlotId());
        // Only the first entry's si is checked. A null or empty list gives false, and then nothing
        // is loaded and no listener ever fires.
        boolean haveSi = wfSoList != null && wfSoList.size() != 0 &&
                !TextUtils.isEmpty(wfSoList.get(0).getSi());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) +
                        haveSi);
        if (haveSi) {
            //获取可以插入的位置
            int insertPosition = AdCacheUtil
                    .getCpmIndex(minCpm, wfSoList);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + insertPosition
                            + StringFog.decrypt(new byte[]{}, new byte[]{}));

            // A negative index means no usable position, so the task ends without loading or
            // logging further.
            if (insertPosition < 0) {
                return;
            }
            // Clamps the index to the last element so the copy loop cannot read past the list. For
            // example, with size 3 and index 5, 5 + 1 > 3 holds, so the index becomes 2 and all
            // three sources are copied.
            if (insertPosition + 1 > wfSoList.size()) {
                insertPosition = wfSoList.size() - 1;
            }
            // Holds the prefix of entries 0 through insertPosition. For example, an index of 1
            // copies entries 0 and 1.
            CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < insertPosition + 1; i++) {
                copyOnWriteArrayList.add(wfSoList.get(i));
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + fromPreload +
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() +
                            StringFog.decrypt(new byte[]{}, new byte[]{}) +
                            copyOnWriteArrayList.size());

            // The reward listener feeds highestSlotAdsMap, and the full-screen listener feeds
            // fullScreenVideoTempCache.
            UnionAdLoader.loadWaterfall(loader, copyOnWriteArrayList,
                    slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                        @Override
                        public void onError(int code, String s) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + s
                                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + !fromPreload);

                            // On failure, a non-preload task still moves on to loadHighSlot,
                            // passing a fixed string as the last argument where onLoad passes the
                            // loaded ad's CPM.
                            if (!fromPreload) {
                                UnionAdLoader.loadHighSlot(loader, slot.getSlotId(), true,
                                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                );
                            }
                        }

                        @Override
                        public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                            try {
                                BLogger.e(StringFog.decrypt(new byte[]{-61, -118, -46, -108, -48, -126, -64, -114},
                                        new byte[]{}),
                                        Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + unionRewardVideoAd.getCpm() + StringFog.decrypt(new byte[]{33, 93, 103, 121, 110, 88, 117, 23}, new byte[]{})
                                                + unionRewardVideoAd.getWfSort() + StringFog.decrypt(new byte[]{19, -119, 93, -107, 71, -75, 87, -63},
                                                new byte[]{}) + unionRewardVideoAd.getAdInfo().adDetail);
                                // The first ad for a slot creates a one-element list. Later ads
                                // are appended and the whole list is re-sorted, so ComparatorSort
                                // order holds after every insert.
                                if (UnionAdLoader.highestSlotAdsMap.containsKey(slot.getSlotId())) {
                                    UnionAdLoader.highestSlotAdsMap.get(slot.getSlotId()).add(unionRewardVideoAd);
                                    Collections.sort(UnionAdLoader.highestSlotAdsMap.get(slot.getSlotId()),
                                            new ComparatorSort());
                                } else {
                                    List<UnionRewardVideoAd> unionRewardVideoAds = new ArrayList<>();
                                    unionRewardVideoAds.add(unionRewardVideoAd);
                                    UnionAdLoader.highestSlotAdsMap.put(slot.getSlotId(), unionRewardVideoAds);
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{-95, -40, -80, -58, -78, -48, -94, -36},
                                        new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                                UnionAdLoader.highestSlotAdsMap.get(slot.getSlotId()).size());

                                BLogger.d(StringFog.decrypt(new byte[]{34, -100, 51, -126, 49, -108, 33, -104}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + !fromPreload);

                                // Chains the next high-slot load using this ad's CPM, once the ad
                                // is already stored in the map.
                                if (!fromPreload) {
                                    UnionAdLoader.loadHighSlot(loader, slot.getSlotId(), true,
                                            unionRewardVideoAd.getCpm());
                                }

                            } catch (Exception e) {
                                // An exception during logging or caching is only logged. If it
                                // occurs before the loadHighSlot step, that step is skipped for
                                // this ad.
                                BLogger
                                        .e(StringFog
                                                .decrypt(new byte[]{}, new byte[]{}), StringFog
                                                .decrypt(new byte[]{}, new byte[]{}) + fromPreload +
                                                StringFog
                                                        .decrypt(new byte[]{}, new byte[]{}) + e
                                                        .getMessage());
                            }
                        }
                    }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String s) {
                            // Full-screen failures are only logged, with no retry and no chained
                            // load, whatever fromPreload is.
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                        }

                        @Override
                        public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                            try {
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionFullScreenVideoAd.getCpm());
                                // Uses the same append-and-re-sort or create pattern as the reward
                                // cache, but with fullScreenVideoTempCache and without calling
                                // loadHighSlot.
                                if (UnionAdLoader.fullScreenVideoTempCache.containsKey(slot.getSlotId())) {
                                    UnionAdLoader.fullScreenVideoTempCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                                    Collections.sort(UnionAdLoader.fullScreenVideoTempCache.get(slot.getSlotId()), new ComparatorSort());
                                } else {
                                    List<UnionFullScreenVideoAd> ads = new ArrayList<>();
                                    ads.add(unionFullScreenVideoAd);
                                    UnionAdLoader.fullScreenVideoTempCache.put(slot.getSlotId(), ads);
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                        UnionAdLoader.fullScreenVideoTempCache.get(slot.getSlotId()).size());
                                // Logs the size of the full merged list captured by the callback,
                                // not the size of the truncated slice that was loaded.
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.size());
                            } catch (Exception e) {
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                            }
                        }
                    });
        }
    }

}
