package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdPicker {

    public static String primaryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String secondaryKey = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static Map<String, UnionFullScreenVideoAd> pickFullScreenVideoAds(long placementId, UnionFullScreenVideoAd adapterData) {

        Map<String, UnionFullScreenVideoAd> mapAd = new HashMap<>();

        try {
            if (AdCacheUtil.hasValidFullScreenBid(placementId)) {
                AdCacheUtil.applyBiddingLimit(placementId);

                if (null != adapterData && null != UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0) && Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm) > Double.parseDouble(adapterData.getAdInfo().cpm)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + adapterData.getAdInfo().cpm);
                    double notifightcpm = Double.parseDouble(adapterData.getAdInfo().cpm);
                    UnionFullScreenVideoAd ad2 = adapterData;
                    if (UnionAdLoader.fullScreenVideoAltCache.get(placementId).size() >= 2) {
                        if (notifightcpm < Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(1).getAdInfo().cpm)) {
                            ad2 = UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(1);
                        }
                    }
                    if (UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo() != null)
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(placementId).size(); i++) {
                            if (i != 0) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFullScreenVideoAt(placementId, i, UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0));
                            }
                        }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().unitId
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().tag);
                    UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                    mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0));
                    mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad2);
                    return mapAd;
                } else {
                    double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(placementId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm);
                    if (adapterData == null && null != UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0) && Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm) > avgcpm && avgcpm > 0) {
                        UnionFullScreenVideoAd ad2 = adapterData;
                        if (UnionAdLoader.fullScreenVideoAltCache.get(placementId).size() >= 2) {
                            if (avgcpm < Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(1).getAdInfo().cpm)) {
                                ad2 = UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(1);
                            }
                        }
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(placementId).size(); i++) {
                            if (i != 0) {

                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFullScreenVideoAt(placementId, i, UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0));
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().source
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().unitId
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().cpm
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().tag);
                        UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.fullScreenVideoAltCache.get(placementId).get(0));
                        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad2);
                        return mapAd;
                    } else {
                        byte[] bytes = new byte[12];
                        if (adapterData == null) {
                            bytes[0] = 88;
                            bytes[1] = 82;
                            bytes[2] = 73;
                            bytes[3] = 76;
                            bytes[4] = 75;
                            bytes[5] = 70;
                            bytes[6] = 65;
                            bytes[7] = 95;
                            bytes[8] = 82;
                            bytes[9] = 95;
                            bytes[10] = 66;
                            bytes[11] = 84;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            bytes[0] = -11;
                            bytes[1] = -63;
                            bytes[2] = -28;
                            bytes[3] = -33;
                            bytes[4] = -26;
                            bytes[5] = -43;
                            bytes[6] = -20;
                            bytes[7] = -52;
                            bytes[8] = -1;
                            bytes[9] = -52;
                            bytes[10] = -17;
                            bytes[11] = -57;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adapterData.getAdInfo().cpm);
                        }
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(placementId).size(); i++) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            AdEventDispatcher.dispatchFullScreenVideoAt(placementId, i, adapterData);
                        }
                    }
                }
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), adapterData);
        return mapAd;

    }

    public static Map<String, UnionRewardVideoAd> pickRewardVideoAds(long placementId, UnionRewardVideoAd adapterData) {

        Map<String, UnionRewardVideoAd> mapAd = new HashMap<>();

        try {
            if (AdCacheUtil.hasValidBidAd(placementId)) {
                // Merge newly loaded ads into the sorted pool
                if (UnionAdLoader.bsoRewardVideoAdMap.containsKey(placementId) && null != UnionAdLoader.bsoRewardVideoAdMap.get(placementId) && UnionAdLoader.bsoRewardVideoAdMap.get(placementId).size() > 0) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.bsoRewardVideoAdMap.get(placementId).size());
                    List<UnionRewardVideoAd> curAdList = new ArrayList<>(UnionAdLoader.bsoRewardVideoAdMap.get(placementId));
                    if (UnionAdLoader.rewardVideoBackupCache.containsKey(placementId) && null != UnionAdLoader.rewardVideoBackupCache.get(placementId)) {
                        UnionAdLoader.rewardVideoBackupCache.get(placementId).addAll(curAdList);
                    } else {
                        UnionAdLoader.rewardVideoBackupCache.put(placementId, curAdList);
                    }
                    Collections.sort(UnionAdLoader.rewardVideoBackupCache.get(placementId), new ComparatorSort());
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(placementId).size());
                    UnionAdLoader.bsoRewardVideoAdMap.get(placementId).clear();
                }

                AdCacheUtil.applyBiddingCacheLimit(placementId);

                if (null != adapterData && null != UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0) && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getCpm()) > Double.parseDouble(adapterData.getAdInfo().cpm)) {
                    double nofightCpm = Double.parseDouble(adapterData.getAdInfo().cpm);
                    boolean enableBidding = true;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adapterData.getCpm())) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(placementId);
                        if (lowestCpm > 1 && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getCpm()) > lowestCpm) {
                            enableBidding = true;
                            nofightCpm = lowestCpm;
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + lowestCpm);
                        } else {
                            enableBidding = false;
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + lowestCpm);
                        }
                    }
                    UnionRewardVideoAd adapterData2 = adapterData;
                    if (UnionAdLoader.rewardVideoBackupCache.get(placementId).size() >= 2) {
                        if (nofightCpm < Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(placementId).get(1).getAdInfo().cpm)) {
                            adapterData2 = UnionAdLoader.rewardVideoBackupCache.get(placementId).get(1);
                        }
                    }
                    if (enableBidding) {
                        if (UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getAdInfo() != null) {
                            UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getAdInfo().winner = true;
                            UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getAdInfo().slotId = placementId;
                            for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(placementId).size(); i++) {
                                if (i != 0) {
                                    AdEventDispatcher.dispatchRewardVideoAt(placementId, i, UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0));
                                }
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adapterData.getCpm());

                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        mapAd.put(primaryKey, UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0));
                        mapAd.put(secondaryKey, adapterData2);
                        return mapAd;
                    } else {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(placementId).size(); i++) {
                            AdEventDispatcher.dispatchRewardVideoAt(placementId, i, adapterData);
                        }
                    }

                } else {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(placementId);
                    if (adapterData == null && null != UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0) && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getCpm()) > avgCpm && avgCpm > 0) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm);
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(placementId).size(); i++) {
                            if (i != 0) {
                                AdEventDispatcher.dispatchRewardVideoAt(placementId, i, UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0));
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm);
                        UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        mapAd.put(primaryKey, UnionAdLoader.rewardVideoBackupCache.get(placementId).get(0));
                        mapAd.put(secondaryKey, adapterData);
                        return mapAd;
                    } else {
                        byte[] bytes = new byte[15];
                        if (adapterData == null) {
                            bytes[0] = -90;
                            bytes[1] = -81;
                            bytes[2] = -73;
                            bytes[3] = -79;
                            bytes[4] = -79;
                            bytes[5] = -89;
                            bytes[6] = -73;
                            bytes[7] = -86;
                            bytes[8] = -70;
                            bytes[9] = -96;
                            bytes[10] = -76;
                            bytes[11] = -79;
                            bytes[12] = -65;
                            bytes[13] = -95;
                            bytes[14] = -76;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            bytes[0] = -54;
                            bytes[1] = 69;
                            bytes[2] = -37;
                            bytes[3] = 91;
                            bytes[4] = -35;
                            bytes[5] = 77;
                            bytes[6] = -37;
                            bytes[7] = 64;
                            bytes[8] = -42;
                            bytes[9] = 74;
                            bytes[10] = -40;
                            bytes[11] = 91;
                            bytes[12] = -45;
                            bytes[13] = 75;
                            bytes[14] = -40;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(placementId).size(); i++) {
                            AdEventDispatcher.dispatchRewardVideoAt(placementId, i, adapterData);
                        }
                    }
                }
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        mapAd.put(primaryKey, adapterData);
        return mapAd;

    }

    public static UnionInteractionAd pickInteractionAd(long placementId) {
        List<UnionInteractionAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidInteractionCache(placementId)) {
                AdCacheUtil.applyInterBiddingLimit(placementId);
                ads.addAll(UnionAdLoader.cachedInteractionAds.get(placementId));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).size());

            }
            if (AdCacheUtil.hasValidInsertCache(placementId)) {
                ads.addAll(UnionAdLoader.interactionAdCache.get(placementId));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionAdCache.get(placementId).size());

            }
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
        } catch (Exception e) {
        }
        try {
            if (ads.size() > 0) {
                UnionInteractionAd interactionAd1 = ads.get(0);
                if (ads.size() >= 2) {
                    interactionAd1 = ads.get(1);
                }
                if (UnionAdLoader.cachedInteractionAds.containsKey(placementId) && null != UnionAdLoader.cachedInteractionAds.get(placementId) && UnionAdLoader.cachedInteractionAds.get(placementId).size() > 0) {
                    if (UnionAdLoader.interactionAdCache.get(placementId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(placementId);
                        if (!(Double.parseDouble(UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getCpm()) > avgcpm)
                                || !(avgcpm > 0)) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(placementId).size(); i++) {
                                AdEventDispatcher.dispatchInteractionAt(placementId, i, UnionAdLoader.cachedInteractionAds.get(placementId).get(0));
                            }
                            return null;
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(placementId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(placementId).size(); i++) {
                                if (i == 0) {
                                    AdEventDispatcher.dispatchInteraction(placementId, interactionAd1);
                                } else {
                                    AdEventDispatcher.dispatchInteractionAt(placementId, i, UnionAdLoader.cachedInteractionAds.get(placementId).get(0));
                                }
                            }
                        }
                    } else {

                        for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(placementId).size(); i++) {
                            if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchInteraction(placementId, interactionAd1);
                            } else {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchInteractionAt(placementId, i, ads.get(0));
                            }
                        }
                    }


                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source);
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.interactionAdCache.containsKey(placementId) && null != UnionAdLoader.interactionAdCache.get(placementId) && UnionAdLoader.interactionAdCache.get(placementId).size() > 0) {
                        UnionAdLoader.interactionAdCache.get(placementId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.interactionAdCache.containsKey(placementId) && null != UnionAdLoader.interactionAdCache.get(placementId) && UnionAdLoader.interactionAdCache.get(placementId).size() > 0) {
            UnionAdLoader.interactionAdCache.get(placementId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    public static UnionSplashAd pickSplashAd(long placementId, boolean isFirstAdVendor) {
        List<UnionSplashAd> ads = new ArrayList<>();
        try {
            if (AdCacheUtil.hasSplashDirectAds(placementId)) {
                ads.addAll(UnionAdLoader.bsoSplashAds.get(placementId));
            }
            if (AdCacheUtil.hasSplashWaterfallAds(placementId)) {
                ads.addAll(UnionAdLoader.soSplashAds.get(placementId));
            }
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag);
            }
        } catch (Exception e) {
        }
        try {
            if (isFirstAdVendor) {
                UnionSplashAd ad = ads.get(0);
                // A single candidate gets its cpm raised by 30%
                if (ads.size() == 1) {
                    ad.getAdInfo().cpm = "" + (Double.parseDouble(ad.getAdInfo().cpm) * 1.3);
                }
                for (int i = 0; i < UnionAdLoader.bsoSplashAds.get(placementId).size(); i++) {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoader3.notifyLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                    }
                    else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoader.reportBiddingLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                    }
                    else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                    }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingFail(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                    }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.VivoAdHelper.reportLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.RewardVideoManager.reportLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdBiddingHelper.reportLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.NoahAdManager.reportLoss(placementId, ad, UnionAdLoader.bsoSplashAds.get(placementId).get(i));
                   }

                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + isFirstAdVendor);
                return null;
            } else {
                if (ads.size() > 0) {
                    UnionSplashAd ad = ads.get(0);
                    if (ads.size() >= 2) {
                        ad = ads.get(1);
                    }
                    for (int i = 0; i < UnionAdLoader.bsoSplashAds.get(placementId).size(); i++) {
                        if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader3.reportWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);
                                                            }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader.reportWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }
                                else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingSuccess(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.VivoAdHelper.reportWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }
                           else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.RewardVideoManager.reportWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.NoahAdManager.reportWin(placementId, UnionAdLoader.bsoSplashAds.get(placementId).get(i), ad);

                            }

                        } else {

                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader3.notifyLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader.reportBiddingLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingFail(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.VivoAdHelper.reportLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.RewardVideoManager.reportLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdBiddingHelper.reportLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(placementId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.NoahAdManager.reportLoss(placementId, ads.get(0), UnionAdLoader.bsoSplashAds.get(placementId).get(i));

                            }

                        }
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source);

                    if (UnionAdLoader.bsoSplashAds.containsKey(placementId)) {
                        UnionAdLoader.bsoSplashAds.get(placementId).clear();
                    }
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.soSplashAds.containsKey(placementId) && null != UnionAdLoader.soSplashAds.get(placementId) && UnionAdLoader.soSplashAds.get(placementId).size() > 0) {
                        UnionAdLoader.soSplashAds.get(placementId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        if (ads.size() > 0 && !isFirstAdVendor) {
            return ads.get(0);
        }
        return null;
    }


    public static UnionBannerAd pickBannerAd(long placementId) {
        List<UnionBannerAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidExpressCache(placementId)) {
                AdCacheUtil.applyBannerBiddingLimit(placementId);
                ads.addAll(com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(Long.valueOf(placementId)));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).size());

            }
            if (AdCacheUtil.hasValidBannerAd(placementId)) {
                ads.addAll(com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(Long.valueOf(placementId)));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).size());

            }
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
        } catch (Exception e) {
        }
        try {
            if (ads.size() > 0) {
                UnionBannerAd interactionAd1 = ads.get(0);
                if (ads.size() >= 2) {
                    interactionAd1 = ads.get(1);
                }
                if (com.lannevel.union.sdk.banner.BannerLoader.directAdCache.containsKey(placementId) && null != com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId) && com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).size() > 0) {
                    if (com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(placementId);
                        if (!(Double.parseDouble(com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getCpm()) > avgcpm)
                                || !(avgcpm > 0)) {
                            byte[] bytes = new byte[14];
                            bytes[0] = -85;
                            bytes[1] = 51;
                            bytes[2] = -70;
                            bytes[3] = 45;
                            bytes[4] = -68;
                            bytes[5] = 51;
                            bytes[6] = -80;
                            bytes[7] = 60;
                            bytes[8] = -69;
                            bytes[9] = 32;
                            bytes[10] = -95;
                            bytes[11] = 62;
                            bytes[12] = -79;
                            bytes[13] = 53;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).size(); i++) {
                                AdEventDispatcher.dispatchBannerAt(placementId, i, com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0));
                            }
                            return null;
                        } else {
                            byte[] bytes = new byte[14];
                            bytes[0] = 67;
                            bytes[1] = 90;
                            bytes[2] = 82;
                            bytes[3] = 68;
                            bytes[4] = 84;
                            bytes[5] = 90;
                            bytes[6] = 88;
                            bytes[7] = 85;
                            bytes[8] = 83;
                            bytes[9] = 73;
                            bytes[10] = 73;
                            bytes[11] = 87;
                            bytes[12] = 89;
                            bytes[13] = 92;
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).size(); i++) {
                                if (i == 0) {
                                    AdEventDispatcher.dispatchBanner(placementId, interactionAd1);
                                } else {
                                    AdEventDispatcher.dispatchBannerAt(placementId, i, com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).get(0));
                                }
                            }
                        }
                    } else {

                        for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(placementId).size(); i++) {
                            if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                                AdEventDispatcher.dispatchBanner(placementId, interactionAd1);
                            } else {
                                AdEventDispatcher.dispatchBannerAt(placementId, i, ads.get(0));
                            }
                        }
                    }


                    byte[] bytes = new byte[14];
                    bytes[0] = 7;
                    bytes[1] = -19;
                    bytes[2] = 22;
                    bytes[3] = -13;
                    bytes[4] = 16;
                    bytes[5] = -19;
                    bytes[6] = 28;
                    bytes[7] = -30;
                    bytes[8] = 23;
                    bytes[9] = -2;
                    bytes[10] = 13;
                    bytes[11] = -32;
                    bytes[12] = 29;
                    bytes[13] = -21;
                    BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source);
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.containsKey(placementId) && null != com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).size() > 0) {
                        com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.containsKey(placementId) && null != com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).size() > 0) {
            com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(placementId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    public static UnionFeedAd pickFeedAd(long placementId) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidNativeCache(placementId)) {
                AdCacheUtil.applyFeedBiddingLimit(placementId);
                ads.addAll(UnionAdLoader.feedAdCache.get(placementId));
            }
            if (AdCacheUtil.hasValidDrawCache(placementId)) {
                ads.addAll(UnionAdLoader.feedAdCache2.get(placementId));
            }
            Collections.sort(ads, new ComparatorSort());
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size()+StringFog.decrypt(new byte[]{}, new byte[]{})+UnionAdLoader.feedAdCache.get(placementId).size()+StringFog.decrypt(new byte[]{}, new byte[]{})+UnionAdLoader.feedAdCache2.get(placementId).size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
            if (ads.size() > 0) {
                UnionFeedAd interactionAd1 = ads.get(0);
                if (ads.size() >= 2) {
                    interactionAd1 = ads.get(1);
                }
                if (UnionAdLoader.feedAdCache.containsKey(placementId) && null != UnionAdLoader.feedAdCache.get(placementId) && UnionAdLoader.feedAdCache.get(placementId).size() > 0) {
                    if (UnionAdLoader.feedAdCache2.get(placementId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(placementId);
                        if (Double.parseDouble(UnionAdLoader.feedAdCache.get(placementId).get(0).getCpm()) > avgcpm
                                && avgcpm > 0) {
                            for (int i = 0; i < UnionAdLoader.feedAdCache.get(placementId).size(); i++) {
                                byte[] bytes = new byte[12];
                                if (i == 0) {
                                    bytes[0] = -127;
                                    bytes[1] = -45;
                                    bytes[2] = -112;
                                    bytes[3] = -51;
                                    bytes[4] = -110;
                                    bytes[5] = -41;
                                    bytes[6] = -111;
                                    bytes[7] = -42;
                                    bytes[8] = -117;
                                    bytes[9] = -34;
                                    bytes[10] = -101;
                                    bytes[11] = -43;
                                    BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdEventDispatcher.dispatchFeed(placementId, interactionAd1);
                                } else {
                                    bytes[0] = -32;
                                    bytes[1] = -68;
                                    bytes[2] = -15;
                                    bytes[3] = -94;
                                    bytes[4] = -13;
                                    bytes[5] = -72;
                                    bytes[6] = -16;
                                    bytes[7] = -71;
                                    bytes[8] = -22;
                                    bytes[9] = -79;
                                    bytes[10] = -6;
                                    bytes[11] = -70;
                                    BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdEventDispatcher.dispatchFeedAt(placementId, i, UnionAdLoader.feedAdCache.get(placementId).get(0));
                                }
                            }
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            for (int i = 0; i < UnionAdLoader.feedAdCache.get(placementId).size(); i++) {
                                AdEventDispatcher.dispatchFeedAt(placementId, i, UnionAdLoader.feedAdCache.get(placementId).get(0));
                            }
                            return null;
                        }
                    } else {
                        for (int i = 0; i < UnionAdLoader.feedAdCache.get(placementId).size(); i++) {
                            if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().source)) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFeed(placementId, interactionAd1);
                            } else {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFeedAt(placementId, i, ads.get(0));
                            }
                        }
                    }
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.feedAdCache2.containsKey(placementId) && null != UnionAdLoader.feedAdCache2.get(placementId) && UnionAdLoader.feedAdCache2.get(placementId).size() > 0) {
                        UnionAdLoader.feedAdCache2.get(placementId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
        }
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.feedAdCache2.containsKey(placementId) && null != UnionAdLoader.feedAdCache2.get(placementId) && UnionAdLoader.feedAdCache2.get(placementId).size() > 0) {
            UnionAdLoader.feedAdCache2.get(placementId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    public static void refreshFeedAds(long placementId) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidNativeCache(placementId)) {
                AdCacheUtil.applyFeedBiddingLimit(placementId);
                ads.addAll(UnionAdLoader.feedAdCache.get(placementId));
            }
            if (AdCacheUtil.hasValidDrawCache(placementId)) {
                ads.addAll(UnionAdLoader.feedAdCache2.get(placementId));
            }
            Collections.sort(ads, new ComparatorSort());
            if (ads.size() > 0) {
                if (UnionAdLoader.feedAdCache.containsKey(placementId) && null != UnionAdLoader.feedAdCache.get(placementId) && UnionAdLoader.feedAdCache.get(placementId).size() > 0) {
                    for (int i = 0; i < UnionAdLoader.feedAdCache.get(placementId).size(); i++) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), placementId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm);
                        AdEventDispatcher.dispatchFeedAt(placementId, i, ads.get(0));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
