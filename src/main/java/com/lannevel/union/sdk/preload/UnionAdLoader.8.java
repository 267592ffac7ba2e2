package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader2.InteractionAdLoader;
import com.lannevel.union.sdk.loader2.RewardVideoLoader;
import com.lannevel.union.sdk.loader2.SplashAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {
    public static boolean initialized;

    public static Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();

    @Override
    public final void loadInteractionExpressAdAsync(UnionAdSlot slot,
            UnionInteractionAd.UnionInteractionAdListener listener) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1,
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isSupportWfAd;
        if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
            isSupportWfAd = true;
        } else {
            isSupportWfAd = false;
        }
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + isSupportWfAd);
        boolean useWaterfall;
        if (isSupportWfAd) {
            UnionInteractionAd ad;
            List<UnionInteractionAd> list;
            boolean loadedFromCache;
            if (AdCacheChecker.hasInteractionAd(slot.getSlotId()) && listener != null) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCpm()
                        + StringFog.decrypt(new byte[]{},
                        new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
                slot.setCache_time(interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime());
                slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                slot.setWf_sort(interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
                slot.setCpm(interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).source());
                ad = AdPicker.pickInteractionAd(slot.getSlotId());
                if (ad != null) {
                    AdReporter.reportAdLoad(ad.getAdInfo());
                    list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoad(list);
                    loadedFromCache = true;
                } else {
                    loadedFromCache = false;
                }
            } else {
                ad = AdPicker.pickInteractionAd(slot.getSlotId());
                if (ad != null) {
                    AdReporter.reportAdLoad(ad.getAdInfo());
                    list = new ArrayList<>();
                    list.add(ad);
                    listener.onLoad(list);
                    loadedFromCache = true;
                } else {
                    loadedFromCache = false;
                }
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + loadedFromCache);
            if (loadedFromCache) {
                return;
            }
            useWaterfall = true;
        } else {
            useWaterfall = false;
        }
        slot.setWf_switch(useWaterfall ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        InteractionAdLoader loader = new InteractionAdLoader(slot, listener);
        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setUnitId(adTypeInfo.getUnitId());
        slot.setSlotType(adTypeInfo.getSt());
        AdReporter.reportSlotCpm(slot, adTypeInfo.getSource());
        loadInteractionAds(slot, adTypeInfo.getSource(), listener, loader, false);
    }

    @Override public final void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (slot.isUseLiquidOnly()) {
            //只使用 liquid 加载
            AdLoader2.loadRewardVideoAd5(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), listener, null, false);
            return;
        }

        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        String placementId = adTypeInfo.getPlacementId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort(adTypeInfo.getWf_sort() + "");
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setPlacementId(placementId);
        AdReporter.reportSlotCpm(slot, source);
        AdLoadRequest.RequestBuilder requestBuilder = new AdLoadRequest.RequestBuilder();
        requestBuilder.listener = listener;
        AdLoadRequest request = requestBuilder.build();
        RewardVideoLoader loader = new RewardVideoLoader(slot, request, adTypeInfo.getSource());

        AdLoadRequest adLoadRequest = AdLoadRequest.create(false, listener, null, loader, null);
        adLoadRequest.loader = loader;
        AdSlotDispatcher.dispatchPlacementSlot(slot, adLoadRequest, adTypeInfo);
    }

    @Override
    public final void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long loadAdMaxTime) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (listener != null) {
                listener.onError(-1,
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        boolean waterfullEnable = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{},
                new byte[]{}) + waterfullEnable);
        boolean useWaterfall;
        if (waterfullEnable) {
            List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
            if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                if (loadCachedSplash(slot, listener)) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                useWaterfall = true;
            } else {
                useWaterfall = false;
            }
        } else {
            useWaterfall = false;
        }
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        if (bsoList != null && bsoList.size() > 0) {
            try {
                loadSplashAds(slot, listener, loadAdMaxTime);
            } catch (Exception e) {
                // 加载异常直接忽略
            }
            return;
        }
        AdTypeInfo adTypeInfo = resolveAdTypeInfo(slot.getSlotId());
        slot.setWf_switch(useWaterfall ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}));
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        AdReporter.reportSlotCpm(slot, source);
        loadSplashAdWithInfo(slot, adTypeInfo, listener, new SplashAdLoader(slot, listener, loadAdMaxTime), false, loadAdMaxTime);
    }
}
