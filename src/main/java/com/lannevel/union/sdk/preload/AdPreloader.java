/*
 * Tops up the shared reward-video and full-screen-video caches in UnionAdLoader for the slot the
 * ADX manager returns as its other slot id. preload() checks a static in-progress flag and a cache
 * limit, fetches that slot's entry list, and for each entry configures a one-ad slot and an
 * AdTypeInfo. It then hands them with a load request to AdSlotDispatcher. Loaded ads come back
 * through two listeners, which clear the flag, append the ad to its matching list and re-sort it;
 * errors only clear the flag and log.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class AdPreloader {

    /**
     * Set true as each request is issued and reset by any listener callback, success or error;
     * while it is true, preload() returns at once, so calls made during an outstanding load are
     * dropped.
     */
    public static boolean loading;

    public static void preload() {
        if (loading) {
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdList.size());
        long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        int cacheSize = AdTool.getAdTool().getAdxManager().getVivoMultiCacheSize(otherAdSlotId);
        // Both lists are checked against the same limit: with cacheSize 2, a reward list of 2
        // stops preloading even if the full-screen list is empty, and a limit of 0 always stops
        // it. The limit is checked only here, so the loop below can push a list past it.
        if (UnionAdLoader.rewardVideoAdList.size() >= cacheSize
                || UnionAdLoader.fullScreenVideoAdList.size() >= cacheSize) {
            return;
        }
        final List<AdSetting.Data.As.Wf.Bso> dsoList = AdTool.getAdTool().getAdxManager().getDsoList(otherAdSlotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + (dsoList == null ? 0 : dsoList.size()));
        // A null or empty entry list means nothing is requested, and the flag stays false.
        if (dsoList == null || dsoList.size() == 0) {
            return;
        }
        // One slot instance is built here and reconfigured on each iteration before dispatch; the
        // listeners read only its slot id, which the loop never changes.
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(otherAdSlotId)
                .setAdCount(1)
                .build();
        for (int i = 0; i < dsoList.size(); i++) {
            loading = true;
            AdSetting.Data.As.Wf.Bso adParse = dsoList.get(i);

            UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    loading = false;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }

                @Override
                public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                    try {
                        // Cleared before anything that can throw, so a failure below still lets
                        // later preload() calls run.
                        loading = false;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getCpm()
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getAdInfo().source);
                        UnionAdLoader.rewardVideoAdList.add(unionRewardVideoAd);
                        // Re-sorting after every insertion keeps the whole list in ComparatorSort
                        // order for later readers.
                        Collections.sort(UnionAdLoader.rewardVideoAdList, new ComparatorSort());
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getAdInfo().adDetail);
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }
                }
            };

            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener = new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    loading = false;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }

                @Override
                public void onLoad(UnionFullScreenVideoAd ad) {
                    try {
                        loading = false;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                Thread.currentThread().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getCpm()
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getAdInfo().source);
                        // Same add-then-sort step as the reward path, applied to the full-screen
                        // list.
                        UnionAdLoader.fullScreenVideoAdList.add(ad);
                        Collections.sort(UnionAdLoader.fullScreenVideoAdList, new ComparatorSort());
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getAdInfo().adDetail);
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }
                }
            };
            adParse.getId();
            String unitId = adParse.getSi();
            adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
            adSlot.setValid_time(adParse.getVt());
            adSlot.setUnitId(unitId);

            AdTypeInfo adTypeInfo = new AdTypeInfo();
            adTypeInfo.setSt(adSlot.getSlotType());
            adTypeInfo.setUnitId(unitId);
            adTypeInfo.setValid_time(adParse.getVt());
            adTypeInfo.setSource(adParse.getId());
            // is_fs and the dispatch branch below both come from the same case-insensitive test on
            // the entry's Vat value, so they always agree.
            adSlot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adParse.getVat())
                    ? StringFog.decrypt(new byte[]{}, new byte[]{}) :
                    StringFog.decrypt(new byte[]{}, new byte[]{}));

            // Both listeners go into one request, so whichever listener is called adds its ad to
            // the matching cache.
            AdLoadRequest loadRequest = AdLoadRequest.create(
                    true, unionRewardVideoAdListener, unionFullScreenVideoAdListener,
                    null, null);
            // Entries that pass the Vat test go to dispatchSlot and all others to
            // dispatchPlacementSlot, each with the same slot, request and type info.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adParse.getVat())) {

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                AdSlotDispatcher.dispatchSlot(adSlot, loadRequest, adTypeInfo);
            } else {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                AdSlotDispatcher.dispatchPlacementSlot(adSlot, loadRequest, adTypeInfo);
            }
        }
    }
}
