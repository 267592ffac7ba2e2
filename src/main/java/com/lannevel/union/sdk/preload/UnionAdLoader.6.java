package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.loader2.BannerAdLoader;
import com.lannevel.union.sdk.loader2.DrawVideoLoader;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();
    private boolean fullScreenCacheEnabled = false;
    public static boolean initialized;
    private UnionAdSlot currentSlot;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns 2 when the reward, full-screen or interaction cache of the slot holds more ads
     * than the configured cache size, otherwise 1.
     */
    static int chooseLoadMode(UnionAdSlot slot) {
        long slotId = slot.getSlotId();
        AdTool adTool = AdTool.getAdTool();
        int req_num = adTool.getAdxManager().getCacheSize(slotId);

        if (rewardVideoAdCache.size() > 0
                && rewardVideoAdCache.containsKey(slot.getSlotId())
                && rewardVideoAdCache.get(slot.getSlotId()) != null
                && rewardVideoAdCache.get(slot.getSlotId()).size()
                > req_num) {
            return 2;
        }
        if (fullScreenVideoAdCache.size() > 0
                && fullScreenVideoAdCache.containsKey(slot.getSlotId())
                && fullScreenVideoAdCache.get(slot.getSlotId()) != null
                && fullScreenVideoAdCache.get(slot.getSlotId()).size()
                > req_num) {
            return 2;
        }
        if (interactionAdCache.size() > 0
                && interactionAdCache.containsKey(slot.getSlotId())
                && interactionAdCache.get(slot.getSlotId()) != null
                && interactionAdCache.get(slot.getSlotId()).size()
                > req_num) {
            return 2;
        }
        return 1;
    }

    private Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            UnionAdLoader.runScheduledCheck(UnionAdLoader.this);
        }
    };

    // Clears the flag and drops any pending run of the check task.
    static void cancelScheduledCheck(UnionAdLoader loader) {
        loader.fullScreenCacheEnabled = false;
        Handler handler = loader.mainHandler;
        if (handler != null) {
            handler.removeCallbacks(loader.checkRunnable);
        }
    }

    @Override
    public final void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // show cache ad
        boolean hasWfCache = false;
        List<AdSetting.Data.As.Wf.So> wfSo = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        if (wfSo != null && wfSo.size() != 0 && !TextUtils.isEmpty(wfSo.get(0).getSi())) {
            hasWfCache = true;
        }

        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWfCache);
        if (hasWfCache) {
            boolean hasLoadBannerAd = loadCachedBanner(slot, listener);
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasLoadBannerAd);
            if (hasLoadBannerAd) {
                return;
            }
        } else {
            if (AdCacheUtil.hasValidBannerAd(slot.getSlotId())) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                AdReporter.reportAdLoad(BannerLoader.waterfallAdCache.get(slot.getSlotId()).get(0).getAdInfo());
                listener.onLoad(BannerLoader.waterfallAdCache.get(slot.getSlotId()));
                BannerLoader.waterfallAdCache.get(slot.getSlotId()).remove(0);
                return;
            }
        }

        String wf_switch;
        if (hasWfCache) {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        slot.setWf_switch(wf_switch);

        String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceType);
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
        BannerAdLoader loader = new BannerAdLoader(slot, listener);
        loadBannerBySource(slot, sourceType, listener, loader, false);
    }

    @Override
    public final double getHCpmFromCacheInsert(long slotId) {
        double highestCpm = AdCacheUtil.getHighestInteractionCpm(slotId);
        if (highestCpm < -1.0) {
            if (null != currentSlot) {
                preloadInteractionAdWf(currentSlot);
            }
        }
        return highestCpm;
    }

    @Override
    public final double getHCpmFromCacheReward(long slotId) {
        double highestCpm = AdCacheUtil.getBestCpm(slotId);
        if (highestCpm < -1.0) {
            List<Long> slotList = new ArrayList<>();
            slotList.add(slotId);
            preLoadWfVideoAd(0L, slotList, true);
        }
        return highestCpm;
    }

    @Override
    public final void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        boolean hasLoadDrawVideoAd = false;
        // show cache ad first
        boolean hasWfCache = false;
        List<AdSetting.Data.As.Wf.So> wfSo = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        if (wfSo != null && wfSo.size() != 0 && !TextUtils.isEmpty(wfSo.get(0).getSi())) {
            hasWfCache = true;
        }

        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWfCache);
        if (hasWfCache) {
            hasLoadDrawVideoAd = loadCachedDrawVideo(slot, listener);
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + hasLoadDrawVideoAd);
            if (hasLoadDrawVideoAd) {
                return;
            }
        }

        String wf_switch;
        if (hasWfCache) {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            wf_switch = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        slot.setWf_switch(wf_switch);

        DrawVideoLoader loader = new DrawVideoLoader(slot, listener);

        String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
        loadDrawVideoBySource(slot, sourceType, listener, loader, false);
    }

    @Override
    public final boolean isReady(final long adId) {
        double cpm = AdTool.getAdTool().getAdxManager().getNoRwdCacheCpm(adId);
        double rewardMultiple = AdTool.getAdTool().getAdxManager().getFeedRewardMultiple(adId);
        double highCacheCpm = AdCacheUtil.getMaxSlotCpm();
        double highestInCache = AdCacheUtil.getMaxCpm(adId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardMultiple + StringFog.decrypt(new byte[]{}, new byte[]{}) + highCacheCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + highestInCache);

        // fall back to the slot's own cpm when no cached cpm is known
        if (highCacheCpm <= 0.0) {
            highCacheCpm = cpm;
        }

        boolean ready;
        if (highestInCache > 0.0 && rewardMultiple * highestInCache >= highCacheCpm) {
            ready = true;
        } else {
            ready = false;
        }

        // report the outcome of the check
        Map<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(adId));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(highestInCache));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(highCacheCpm));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(cpm));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ready));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);

        if (ready) {
            return true;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adId + StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdPicker.refreshFeedAds(adId);
        AdCacheCleaner.pruneAds(adId);

        return false;
    }

    @Override
    public final UnionBannerAd loadBannerAd(UnionAdSlot slot) {
        UnionBannerAd ad = null;
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return null;
        }
        if (!BannerLoader.waterfallAdCache.containsKey(slot.getSlotId())) {
            BannerLoader.waterfallAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (BannerLoader.waterfallAdCache.containsKey(slot.getSlotId())) {
            final List<UnionBannerAd> cachedAds = BannerLoader.waterfallAdCache.get(slot.getSlotId());
            if (cachedAds != null && cachedAds.size() > 0) {
                ad = cachedAds.remove(0);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedAds.size());
            }
            // refill the cache in the background when it runs low
            if (cachedAds.size() < 2) {
                UnionBannerAd.UnionBannerAdListener listener = new UnionBannerAd.UnionBannerAdListener() {
                    @Override
                    public final void onError(int code, String message) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                    }

                    @Override
                    public final void onLoad(List<UnionBannerAd> list) {
                        List<UnionBannerAd> target = cachedAds;
                        if (target != null) {
                            target.addAll(list);
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedAds.size());
                        }
                    }
                };
                if (slot == null) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    String sourceType = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceType);
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sourceType));
                    loadBannerBySource(slot, sourceType, listener, new BannerAdLoader(slot, listener), true);
                }
            }
        }
        return ad;
    }

}
