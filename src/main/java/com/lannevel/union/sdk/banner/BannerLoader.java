/*
 * Loads banner ads for a slot along two paths and keeps the results in two static per-slot caches.
 * loadBsoAds starts one pooled task per configured bso entry, and each task loads from that
 * entry's source into directAdCache. loadWaterfallAds loads one waterfall entry per round on the
 * slot's pool into waterfallAdCache, and both of its listener callbacks start the next round
 * themselves. Rounds are gated by shared UnionAdLoader maps: feedPreloadFlags marks a round in
 * flight and feedCounts counts rounds against the configured retry count. Both paths end in
 * loadFromSource, which reports the slot and picks a loader by source.
 */
package com.lannevel.union.sdk.banner;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.preload.AdCacheCleaner;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.loader2.BannerWaterfallLoader;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class BannerLoader extends BaseBannerLoader {

    /**
     * Waterfall results per slot id; loadWaterfallAds creates an empty list before a round loads,
     * and each successful round appends to it and re-sorts it with ComparatorSort.
     */
    public static Map<Long, List<UnionBannerAd>> waterfallAdCache = new ConcurrentHashMap<>();
    /**
     * Results of bso loads per slot id; the first list delivered to onLoad itself becomes the
     * cached list, later loads append to it, and the list is re-sorted with ComparatorSort after
     * each merge.
     */
    public static Map<Long, List<UnionBannerAd>> directAdCache = new ConcurrentHashMap<>();

    /**
     * Starts a concurrent load for every bso entry configured for the slot and returns at once; a
     * null slot or a missing or empty bso list does nothing.
     */
    public static void loadBsoAds(final UnionAdSlot adSlot) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (null == adSlot){
            return;
        }
        final List<AdSetting.Data.As.Wf.Bso> bsoList =
                AdTool.getAdTool().getAdxManager().getBsoList(adSlot.getSlotId());
        if (null != bsoList && bsoList.size() > 0) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + bsoList.size());
        } else {
            return;
        }
        if (null == bsoList || bsoList.size() <= 0){
            return;
        }
        // Runs once per call, before any load task for this batch is submitted.
        AdCacheCleaner.pruneSecondaryAds(adSlot.getSlotId());
        for (int i = 0; i < bsoList.size(); i++) {
            final int index = i;
            // Each entry gets its own task on pool 7, so the loads run in parallel and their
            // onLoad callbacks can arrive in any order.
            ExecutorServiceFactory.getThreadPool(7).submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Each task writes its own unit id, valid time and fetch time, so it works
                        // on a copy; on the caller's shared slot these writes from parallel tasks
                        // would overwrite each other.
                        UnionAdSlot slot = adSlot.clone();
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + bsoList.get(index).getSi());
                        UnionBannerAd.UnionBannerAdListener o = new UnionBannerAd.UnionBannerAdListener() {
                            @Override
                            public final void onError(int i, String s) {
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + i
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                            }

                            @Override
                            public final void onLoad(List<UnionBannerAd> list) {
                                try {
                                    // The first result for the slot stores the list; later results
                                    // are appended, so the cache grows across loads instead of
                                    // being replaced.
                                    if (directAdCache.get(slot.getSlotId()) != null){
                                        directAdCache.get(slot.getSlotId()).addAll(list);
                                    }else{
                                        directAdCache.put(slot.getSlotId(), list);
                                    }
                                    // The whole cached list is re-sorted after every merge, so the
                                    // order covers both old and new ads.
                                    Collections.sort(directAdCache.get(slot.getSlotId()), new ComparatorSort());

                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}) + directAdCache.get(slot.getSlotId()).size());
                                    for (int i = 0; i < directAdCache.get(slot.getSlotId()).size(); i++) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + directAdCache.get(slot.getSlotId()).get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + directAdCache.get(slot.getSlotId()).get(i).getSource() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                                + directAdCache.get(slot.getSlotId()).get(i).getAdInfo().adDetail);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };

                        slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // id picks the loader in loadFromSource, while si becomes the slot's unit
                        // id.
                        String id = bsoList.get(index).getId();
                        String si = bsoList.get(index).getSi();
                        slot.setValid_time(bsoList.get(index).getVt());
                        slot.setUnitId(si);
                        // Stamped just before the load call, so the time reflects this request
                        // rather than the moment the task was queued.
                        slot.setStartFetchTime(System.currentTimeMillis());

                        // Passes no waterfall handler, unlike loadWaterfallAds.
                        loadFromSource(slot, id, o, null);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    // Reports the request and hands the slot to the loader matching the ad source
    static void loadFromSource(UnionAdSlot slot, String source, UnionBannerAd.UnionBannerAdListener listener,
            SdkLoadCallback waterfallHandler) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + source);
        // Sent before the source check, so the report goes out even for a source that neither
        // branch below handles.
        AdReporter.reportSlotCpm(slot, source);
        // Only two source values lead to a load: the first goes to AdLoader, the second to
        // AdLoader3, and any other source stops after the report.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            AdLoader.loadBannerAd(slot, listener, waterfallHandler, "", true);
            return;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            AdLoader3.loadBannerAd(slot, listener, waterfallHandler, "", true);
        }
    }

    /**
     * Runs one waterfall round on the pool obtained for this slot id; the round's listener calls
     * this method again, so rounds keep chaining until one of the guards below returns.
     */
    public static void loadWaterfallAds(final UnionAdSlot adSlot) {
        ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The copy gets this round's fields set below and is what the listener hands
                    // to the next round.
                    UnionAdSlot slot = adSlot.clone();
                    long slotId = slot.getSlotId();
                    boolean hasWaterfall = true;
                    final List<AdSetting.Data.As.Wf.So> wfSoList =
                            AdTool.getAdTool().getAdxManager().getWfSoList(slotId);
                    // A round needs at least one entry, and the first entry must have a non-empty
                    // unit id.
                    if (null == wfSoList || wfSoList.size() == 0
                            || TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                        hasWaterfall = false;
                    }
                    int count = 0;
                    if (UnionAdLoader.feedCounts.containsKey(slot.getSlotId())) {
                        count = UnionAdLoader.feedCounts.get(slot.getSlotId());
                    }
                    String state = StringFog.decrypt(new byte[]{}, new byte[]{}) + hasWaterfall;
                    String message;
                    // feedCounts holds -1 after the first round, so the round number is only added
                    // to the message once the count is zero or more.
                    if (count >= 0) {
                        message = StringFog.decrypt(new byte[]{}, new byte[]{}) + (count + 1)
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + state;
                    } else {
                        message = state;
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), message);

                    if (!hasWaterfall) {
                        return;
                    }

                    Vector<AdSetting.Data.As.Wf.So> vector = WaterfallSorter.takeUpToIndex
                            (wfSoList, slotId);

                    UnionAdLoader.slotLoadStates.put(slotId, 0);

                    // Creating the list up front lets onLoad append to it without a null check.
                    if (!waterfallAdCache.containsKey(slotId)) {
                        waterfallAdCache.put(slotId, new ArrayList<UnionBannerAd>());
                    }
                    int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
                    // A true flag means an earlier round for this slot is still waiting for its
                    // callback; returning here keeps rounds from overlapping.
                    if (UnionAdLoader.feedPreloadFlags.containsKey(slotId)
                            && null != UnionAdLoader.feedPreloadFlags.get(slotId)
                            && UnionAdLoader.feedPreloadFlags.get(slotId)) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                slotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    // Round cap example with a retry count of 2: successive calls see feedCounts
                    // as absent, -1, 0 and 1 and all load, then the fifth call sees 2 and stops,
                    // so four rounds run.
                    if (UnionAdLoader.feedCounts.containsKey(slotId) && null != UnionAdLoader
                            .feedCounts.get(slotId)
                            && UnionAdLoader.feedCounts.get(slotId) >= retryCount) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + retryCount
                                + StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    // Set before the load starts; both callbacks clear it before chaining the next
                    // round.
                    UnionAdLoader.feedPreloadFlags.put(slotId, true);
                    if (!UnionAdLoader.feedCounts.containsKey(slotId)) {
                        UnionAdLoader.feedCounts.put(slotId, -1);
                    } else {
                        UnionAdLoader.feedCounts.put(slotId, UnionAdLoader.feedCounts
                                .get(slotId) + 1);
                    }
                    final UnionBannerAd.UnionBannerAdListener listener = new UnionBannerAd
                            .UnionBannerAdListener() {
                        @Override
                        public final void onLoad(List<UnionBannerAd> list) {
                            try {
                                UnionAdLoader.feedPreloadFlags.put(slotId, false);
                                // Only a non-null list with a non-null first ad is cached and
                                // chains the next round; any other result clears the flag and ends
                                // the chain.
                                if (null != list && null != list.get(0)) {
                                    waterfallAdCache.get(slotId).addAll(list);

                                    Collections.sort(waterfallAdCache.get(slotId), new
                                            ComparatorSort());
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfallAdCache
                                            .get(slotId).size());
                                    for (int i = 0; i < waterfallAdCache.get(slotId).size(); i++) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + i
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                                waterfallAdCache.get(slotId).get(i).getCpm()
                                                + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                                waterfallAdCache.get(slotId).get(i).getSource() +
                                                StringFog.decrypt(new byte[]{}, new byte[]{}) + waterfallAdCache.get(slotId).get(i)
                                                .getAdInfo().adDetail);
                                    }
                                    // Chains the next round from the copied slot; the guards at
                                    // the top of the task decide whether it actually loads.
                                    loadWaterfallAds(slot);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public final void onError(int code, String arg1) {
                            UnionAdLoader.feedPreloadFlags.put(slotId, false);
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + arg1);
                            // Errors also chain the next round, so a failing source still uses up
                            // one of the rounds allowed by the retry cap.
                            loadWaterfallAds(slot);
                        }
                    };
                    // Built before the first entry is removed from the vector.
                    BannerWaterfallLoader waterfallLoader = new BannerWaterfallLoader(slot, vector, listener);
                    // Only the vector's first entry is loaded directly in this round; its settings
                    // are copied into adInfo.
                    AdTypeInfo adInfo = vector.size() == 0 ? null : new AdTypeInfo();

                    if (null != adInfo) {
                        adInfo.setUnitId((vector.get(0)).getSi());
                        adInfo.setPlacementId((vector.get(0)).getPi());
                        adInfo.setSource((vector.get(0)).getId());
                        adInfo.setVideoAdType((vector.get(0)).getVat());
                        adInfo.setCpm((vector.get(0)).getCpm());
                        adInfo.setRpm((vector.get(0).getRpm()));
                        adInfo.setWf_sort((vector.get(0)).getPos());
                        adInfo.setValid_time((vector.get(0)).getVt());
                        adInfo.setSt((vector.get(0)).getSt());

                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.getSource());
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.getCpm());
                    }

                    // An empty vector ends the round before anything is loaded.
                    if (null == adInfo) {
                        return;
                    }

                    // Drops the entry now being loaded from the vector that waterfallLoader was
                    // given.
                    vector.remove(0);

                    slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    String id = adInfo.getSource();
                    String si = adInfo.getUnitId();
                    slot.setCpm(adInfo.getCpm());
                    // wf_sort is stored on the slot as a string.
                    slot.setWf_sort(adInfo.getWf_sort() + "");
                    slot.setValid_time(adInfo.getValid_time());
                    slot.setUnitId(si);

                    // The waterfall loader goes along as the handler, unlike the bso path, which
                    // passes null.
                    loadFromSource(slot, id, listener, waterfallLoader);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }
}
