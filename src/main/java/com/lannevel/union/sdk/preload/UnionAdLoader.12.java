package com.lannevel.union.sdk.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.loader2.InteractionAdHandler;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {
    static final class SingletonHolder {
        private static UnionAdLoader instance = new UnionAdLoader();
    }

    public static boolean initialized;
    public static boolean started;
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionInteractionAd>> cachedInteractionAds = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();
    public static Map<Long, Integer> interactionCounts = new ConcurrentHashMap<>();
    private UnionAdSlot currentSlot;
    Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public final void preloadInteractionAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        currentSlot = slot;
        final long slotId = currentSlot.getSlotId();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        feedCounts.put(slotId, 0);
        feedPreloadFlags.put(slotId, false);
        final List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        final boolean isInitialized = wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi());
        if (isInitialized) {
            if (null != slot) {
                final List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
                if (null != bsoList && bsoList.size() > 0) {
                    if (null != bsoList && bsoList.size() > 0) {
                        final long slotId1 = slot.getSlotId();
                        try {
                            if (cachedInteractionAds.containsKey(slotId1) && cachedInteractionAds.get(slotId1) != null && cachedInteractionAds.get(slotId1).size() > 0) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + cachedInteractionAds.get(slotId1).size());
                                // Drop cached ads that are no longer usable
                                for (int j = cachedInteractionAds.get(slotId1).size() - 1; j >= 0; j--) {
                                    if (AdCacheUtil.expectedState == cachedInteractionAds.get(slotId1).get(j).getAdInfo().cacheState && cachedInteractionAds.get(slotId1).get(j).isValid()) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().source
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().unitId
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().cacheState
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().cpm
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).get(j).isValid());
                                    } else {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().source
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().unitId
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                        + cachedInteractionAds.get(slotId1).get(j).getAdInfo().cpm
                                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).get(j).isValid());
                                        cachedInteractionAds.get(slotId1).remove(j);
                                    }
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{-99, -56, -116, -42, -117, -39, -105, -59, -121, -50}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + cachedInteractionAds.get(slotId1).size());
                            }
                        } catch (Exception e) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                        for (int i = 0; i < bsoList.size(); i++) {
                            ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 4).submit(new AdLoadTask(UnionAdLoader.this, slot, bsoList, i));
                        }
                    }
                }
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));

            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    int index = WaterfallSorter.getWfIndex(slot.getSlotId());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + index);
                    final List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
                    // Take the waterfall entries up to the stored index, or all of them when there is none
                    if (index >= 0) {
                        index++;
                        for (int i = 0; i < index; i++) {
                            if (index <= wfSoList.size() || i < wfSoList.size()) {
                                list.add(wfSoList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < wfSoList.size(); i++) {
                            list.add(wfSoList.get(i));
                        }
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + list.size());
                    if (!interactionAdCache.containsKey(slot.getSlotId())) {
                        interactionAdCache.put(slot.getSlotId(), new ArrayList<UnionInteractionAd>());
                    }
                    final UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
                        @Override
                        public final void onError(int code, String message) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                            requestOtherAd(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public final void onLoad(List<UnionInteractionAd> ads) {
                            if (ads != null && ads.get(0) != null) {
                                if (interactionAdCache.get(slot.getSlotId()) != null) {
                                    for (int i = 0; i < ads.size(); i++) {
                                        interactionAdCache.get(slot.getSlotId()).add(ads.get(i));
                                    }
                                    Collections.sort(interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).size());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    requestOtherAd(slot.getSlotId(), ads.get(0).getWfSort());
                                }
                            }
                        }
                    };
                    ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                String source, unitId;
                                UnionAdSlot unionAdSlotClone = slot.clone();
                                AdTypeInfo adTypeInfo = buildAdTypeInfo(list);
                                if (null == adTypeInfo) {
                                    return;
                                }
                                list.remove(0);
                                unionAdSlotClone.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                source = adTypeInfo.getSource();
                                unitId = adTypeInfo.getUnitId();
                                unionAdSlotClone.setCpm(adTypeInfo.getCpm());
                                unionAdSlotClone.setWf_sort(adTypeInfo.getWf_sort() + "");
                                unionAdSlotClone.setValid_time(adTypeInfo.getValid_time());
                                unionAdSlotClone.setUnitId(unitId);
                                unionAdSlotClone.setSlotType(adTypeInfo.getSt());
                                AdReporter.reportSlotCpm(unionAdSlotClone, source);
                                final InteractionAdHandler adHandler = new InteractionAdHandler(unionAdSlotClone, list, listener);
                                loadInteractionAd(unionAdSlotClone, source, listener, adHandler);
                            } catch (Exception ignored) {

                            }
                        }
                    });
                }
            });
        }
    }



}
