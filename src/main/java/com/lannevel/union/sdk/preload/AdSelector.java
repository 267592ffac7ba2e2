/*
 * Chooses which preloaded ad to hand out for an ad slot and keeps the shared caches in step.
 * Reward video and full-screen selection take the head of a slot's list in UnionAdLoader's static
 * caches and weigh it against ads from the bidding, highest, other-slot and flat-list sources.
 * AdCacheUtil and the ADX manager decide which of those sources apply. After a full-screen ad is
 * chosen, handleFullScreenVideoLoad reports the bidding result, fills the slot, fires the caller's
 * callback and then drops the delivered ad from the cache it came from. The two contains methods
 * test, by an identifier read from each platform ad's extra info, whether an ad is already cached
 * for a slot.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Collections;
import java.util.Map;

/**
 * Holds no fields of its own; every cache it reads or changes is a static collection of
 * UnionAdLoader, shared across all slots.
 */
public final class AdSelector {

    /**
     * Collects candidates into UnionAdLoader.pendingRewardVideoAds: the head of this slot's cache,
     * then the head of each extra source that AdCacheUtil reports as valid. It sorts them with
     * ComparatorSort and returns whatever lands first. A winner from the bidding or other slot is
     * tagged with its source flag and with requestSlotId, so later reporting can tell it was
     * served for adSlotId.
     */
    public static UnionRewardVideoAd selectRewardVideoAd(long adSlotId) {
        UnionRewardVideoAd unionRewardVideoAd = null;

        try {
            // Both checks are needed because a slot key may map to an empty list, and get(0) on it
            // would throw. This ad is also kept as the fallback returned if anything later throws.
            if (UnionAdLoader.rewardVideoAdCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoAdCache.get(adSlotId).size() > 0) {
                unionRewardVideoAd = UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(0);
                UnionAdLoader.pendingRewardVideoAds.add(unionRewardVideoAd);
            }

            //bidding
            if (AdCacheUtil.hasValidBiddingSlotAd()) {
                // Reads the bidding ad from the same rewardVideoAdCache under the bidding slot's
                // id. This relies on hasValidBiddingSlotAd having confirmed that the list has a
                // head.
                UnionRewardVideoAd biddingAd = UnionAdLoader.rewardVideoAdCache.get(AdTool.getAdTool().getAdxManager().getBiddingSlotId()).get(0);
                UnionAdLoader.pendingRewardVideoAds.add(biddingAd);
            }

            if (AdCacheUtil.hasValidHighestSlotAd()) {
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                // Unlike the other sources, the highest-slot candidate comes from
                // highestSlotAdsMap rather than rewardVideoAdCache.
                UnionAdLoader.pendingRewardVideoAds.add(UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(0));
            }

            if (AdCacheUtil.hasValidOtherSlotAd()) {
                long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                UnionAdLoader.pendingRewardVideoAds.add(UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(0));
            }

            if(AdCacheUtil.hasValidOtherAdList()){
                // This source is a single flat list, not keyed by slot, so its head is used
                // whatever adSlotId was requested.
                UnionAdLoader.pendingRewardVideoAds.add(UnionAdLoader.rewardVideoAdList.get(0));
            }


            // The in-place sort decides the winner: index 0 after this call is what gets tagged
            // and returned below.
            Collections.sort(UnionAdLoader.pendingRewardVideoAds, new ComparatorSort());
            //打印竞价情况
            for (int i = 0; i < UnionAdLoader.pendingRewardVideoAds.size(); i++) {
                // Logs slotId, source, ecpm, unitId and wfSwitch of every candidate in sorted
                // order.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.pendingRewardVideoAds.get(i).getAdInfo().slotId
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.pendingRewardVideoAds.get(i).getAdInfo().source
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.pendingRewardVideoAds.get(i).getAdInfo().ecpm
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.pendingRewardVideoAds.get(i).getAdInfo().unitId
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.pendingRewardVideoAds.get(i).getAdInfo().wfSwitch);
            }

            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

            // Only bidding and other-slot winners are tagged. An ad from the requested slot, the
            // highest slot or the flat list is returned untouched, with just a log line. Tagging
            // changes the shared AdInfo object, so the flag stays on that ad wherever it is still
            // cached.
            if (UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().slotId == biddingSlotId) {
                UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().isBiddingSlot = true;
                UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().requestSlotId = adSlotId;
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), biddingSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().slotId == otherAdSlotId) {
                UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().isOtherSlot = true;
                UnionAdLoader.pendingRewardVideoAds.get(0).getAdInfo().requestSlotId = adSlotId;
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), otherAdSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            }else{
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            // If no candidate was added, get(0) throws IndexOutOfBoundsException and the catch
            // below answers instead.
            return UnionAdLoader.pendingRewardVideoAds.get(0);
        } catch (Exception e) {
            // Falls back to the requested slot's head ad, or null when that slot had nothing
            // cached.
            return unionRewardVideoAd;
        }
    }

    /**
     * primaryAd must be present under AdPicker.primaryKey, because it is dereferenced outside any
     * try block. secondaryAd may be absent; here it is only passed on to the win reporters.
     */
    public static void handleFullScreenVideoLoad(UnionAdSlot adSlot, Map<String, UnionFullScreenVideoAd> materialMeta, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener realTimeCallback) {

        UnionFullScreenVideoAd primaryAd = materialMeta.get(AdPicker.primaryKey);
        UnionFullScreenVideoAd secondaryAd = materialMeta.get(AdPicker.secondaryKey);

        // This default is used when the primary ad carries no AdInfo, and it is written to the
        // slot through setWf_switch either way.
        String wfSwitch = StringFog.decrypt(new byte[]{}, new byte[]{});
        String adSource = "";

        if (primaryAd.getAdInfo() != null) {
            wfSwitch = primaryAd.getAdInfo().wfSwitch;
            adSource = primaryAd.getAdInfo().source;
        }

        // Win reporting runs for one wfSwitch value outright, and for a second value only when the
        // ad source also matches, compared case-insensitively.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(wfSwitch)
                || (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(wfSwitch)
                && StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource))) {

            long finalMaxCpmAdSlotId = adSlot.getSlotId();
            try {
                // The head of the alternate cache for the requested slot is marked inactive before
                // any report, so the mark is set even when no source branch matches. A missing or
                // empty list throws, and the catch skips reporting entirely while the load
                // continues.
                UnionFullScreenVideoAd currentMaxCpmAd = UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0);
                currentMaxCpmAd.getAdInfo().status = AdCacheUtil.inactiveStatus;
                // Dispatches to one of seven reporters chosen by the head ad's source string. Each
                // reporter gets the slot id, that ad and secondaryAd; an unmatched source reports
                // nothing.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    AdLoader3.reportWin(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    AdLoader.reportWin(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    AdLoadHelper.notifyBidWin(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    BiddingHelper.reportBiddingSuccess(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    VivoAdHelper.reportWin(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    AdBiddingHelper2.reportWin(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0).getAdInfo().source)) {
                    // Fully qualified because it names the loader package's UnionAdLoader, not the
                    // one in this package whose caches are used here.
                    com.lannevel.union.sdk.loader.UnionAdLoader.reportBiddingResult(finalMaxCpmAdSlotId, UnionAdLoader.fullScreenVideoAltCache.get(finalMaxCpmAdSlotId).get(0), secondaryAd);
                }
            } catch (Exception e) {
            }


        }

        // The slot is filled from primaryAd before the callback, so listeners see its cache time,
        // wf values, cpm and an ad count of one.
        adSlot.setCache_time(primaryAd.getCacheTime());
        adSlot.setWf_switch(wfSwitch);
        adSlot.setWf_sort(primaryAd.getWfSort());
        adSlot.setCpm(primaryAd.getCpm());
        adSlot.setAdCount(1);
        if (primaryAd.getAdInfo() != null) {
            primaryAd.getAdInfo().isForce = adSlot.isIs_force();
            // cacheCount is read before the delivered ad is removed below, so it includes that ad;
            // for example, three cached ads give cacheCount 3. It keeps its prior value when the
            // list is missing or empty.
            if (UnionAdLoader.fullScreenVideoAdCache.containsKey(adSlot.getSlotId())
                    && null != UnionAdLoader.fullScreenVideoAdCache.get(adSlot.getSlotId())
                    && UnionAdLoader.fullScreenVideoAdCache.get(adSlot.getSlotId()).size() > 0) {
                primaryAd.getAdInfo().cacheCount = UnionAdLoader.fullScreenVideoAdCache.get(adSlot.getSlotId()).size();
            }
        }
        // The load is reported before the caller's onLoad, and cache cleanup starts only after
        // onLoad returns.
        AdReporter.reportAdLoad(primaryAd.getAdInfo());

        realTimeCallback.onLoad(primaryAd);

        try {
            // Cleanup keys on the slot stored in the ad's own info rather than adSlot's id, so the
            // ad is removed from the list it was cached under. Any failure here, such as a missing
            // list, is swallowed after the callback has already fired.
            long slotId = primaryAd.getAdInfo().slotId;

            //将已回调的广告移出缓存
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.getAdInfo().wfSwitch)) {
                for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(slotId).size(); i++) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(i).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(i).getCacheTime());
                }
                // For this wfSwitch the alternate cache is logged and then pruned by
                // AdCacheCleaner, instead of a fixed index being removed.
                AdCacheCleaner.pruneInvalidAds(slotId);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(primaryAd.getAdInfo().wfSwitch)) {
                // The flat list is not keyed by slot, so only its head is dropped.
                UnionAdLoader.fullScreenVideoAdList.remove(0);
            } else {
                for (int i = 0; i < UnionAdLoader.fullScreenVideoAdCache.get(slotId).size(); i++) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(i).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(i).getCacheTime());
                }
                // Drops index 0 of the slot's main cache, the same position
                // selectFullScreenVideoAd reads from.
                UnionAdLoader.fullScreenVideoAdCache.get(slotId).remove(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads an identifier from the platform ad's extra-info map under a fixed key. It returns true
     * if any ad in this slot's main or alternate full-screen cache carries the same extraInfo. Any
     * type not listed leaves the identifier empty, which yields false.
     */
    public static boolean containsFullScreenAd(long adSlotId, Object unionFullScreenVideoAd) {
        try {
            String extinfo = "";
            if (unionFullScreenVideoAd instanceof TTFullScreenVideoAd) {
                // The cast to String throws ClassCastException when the stored value has another
                // type, and the catch turns that into false.
                extinfo = (String) ((TTFullScreenVideoAd) unionFullScreenVideoAd).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (unionFullScreenVideoAd instanceof TTNativeExpressAd) {
                extinfo = (String) ((TTNativeExpressAd) unionFullScreenVideoAd).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (unionFullScreenVideoAd instanceof KsFullScreenVideoAd) {
                // Concatenating onto an empty string converts any value to text instead of
                // casting. A missing key becomes the text null, which is not empty and so is still
                // compared.
                extinfo = "";
                extinfo += ((KsFullScreenVideoAd) unionFullScreenVideoAd).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (unionFullScreenVideoAd instanceof UnifiedInterstitialAD) {
                extinfo = (String) ((UnifiedInterstitialAD) unionFullScreenVideoAd).getExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (unionFullScreenVideoAd instanceof NativeExpressADView) {
                extinfo = (String) ((NativeExpressADView) unionFullScreenVideoAd).getExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            // TextUtils.isEmpty covers both null and zero length, so an absent key on the casting
            // branches returns false without scanning.
            if (TextUtils.isEmpty(extinfo)) {
                return false;
            } else {
                // Each guard short-circuits before get(adSlotId) is dereferenced, so an absent or
                // empty slot skips the scan.
                if (UnionAdLoader.fullScreenVideoAdCache != null && UnionAdLoader.fullScreenVideoAdCache.size() > 0 && UnionAdLoader.fullScreenVideoAdCache.containsKey(adSlotId) && UnionAdLoader.fullScreenVideoAdCache.get(adSlotId) != null && UnionAdLoader.fullScreenVideoAdCache.get(adSlotId).size() > 0) {
                    for (int i = 0; i < UnionAdLoader.fullScreenVideoAdCache.get(adSlotId).size(); i++) {
                        if (extinfo.equals(UnionAdLoader.fullScreenVideoAdCache.get(adSlotId).get(i).getAdInfo().extraInfo)) {
                            return true;
                        }
                    }
                }

                // Checked only when the main cache had no match. Unlike containsRewardVideoAd,
                // nothing is removed here.
                if (UnionAdLoader.fullScreenVideoAltCache != null && UnionAdLoader.fullScreenVideoAltCache.size() > 0 && UnionAdLoader.fullScreenVideoAltCache.containsKey(adSlotId) && UnionAdLoader.fullScreenVideoAltCache.get(adSlotId) != null && UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).size() > 0) {
                    for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).size(); i++) {
                        if (extinfo.equals(UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).get(i).getAdInfo().extraInfo)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    //奖励时长取配置值与广告时长中较小者，广告时长未设置时按5000计
    public static boolean isRewardTimeReached(AdInfo2 a, long adSlotId) {
        long fullAdRewardTime = AdTool.getAdTool().getAdxManager().getFullAdRewardTime();
        // Starts as true, so a null info always counts as reached.
        boolean reached = true;
        if (a != null) {
            // The negated comparison picks durationMillis only when it is below the configured
            // time; equal values give the same result either way.
            double rewardTime = !(a.durationMillis >= fullAdRewardTime) ? a.durationMillis : fullAdRewardTime;
            // The threshold is compared with the adSlotId argument. For example, durationMillis
            // 3000 and a configured 8000 give a threshold of 3000, so an argument of 3000 is
            // reached and 2999 is not. A durationMillis of 0 or less uses 5000 whatever the
            // configuration.
            if (!(adSlotId >= (!(a.durationMillis > 0.0) ? 5000.0 : rewardTime))) {
                reached = false;
            }
        }

        return reached;
    }


    /**
     * Returns the head of this slot's main full-screen cache. The exception is when the slot's
     * waterfall is in bidding mode and AdCacheUtil reports a valid bidding-slot ad; then the
     * bidding head wins if the slot is empty or if its cpm is strictly higher. Unlike the reward
     * path, nothing is added to a pending list and the caches are only read.
     */
    public static UnionFullScreenVideoAd selectFullScreenVideoAd(long adSlotId) {
        UnionFullScreenVideoAd unionFullScreenVideoAd = null;

        try {
            if (UnionAdLoader.fullScreenVideoAdCache.containsKey(adSlotId) && UnionAdLoader.fullScreenVideoAdCache.get(adSlotId).size() > 0) {
                unionFullScreenVideoAd = UnionAdLoader.fullScreenVideoAdCache.get(adSlotId).get(0);
            }
            // Both this flag and hasValidBiddingFullScreen must hold for the bidding slot to be
            // considered at all.
            boolean bidding = AdTool.getAdTool().getAdxManager().wfIsBd(adSlotId);

            //bidding
            if (AdCacheUtil.hasValidBiddingFullScreen() && bidding) {
                // Depends on hasValidBiddingFullScreen having ensured that the bidding slot's list
                // has a head.
                UnionFullScreenVideoAd fullScreenAd_Bidding = UnionAdLoader.fullScreenVideoAdCache.get(AdTool.getAdTool().getAdxManager().getBiddingSlotId()).get(0);

                // With no own ad, the bidding ad is returned without any cpm comparison, which
                // would otherwise dereference null.
                if (unionFullScreenVideoAd == null && fullScreenAd_Bidding != null) {
                    if (fullScreenAd_Bidding.getAdInfo() != null) {
                        fullScreenAd_Bidding.getAdInfo().isBiddingSlot = true;
                        fullScreenAd_Bidding.getAdInfo().requestSlotId = adSlotId;
                    }
                    return fullScreenAd_Bidding;
                }
                // cpm strings are parsed as doubles, so "12.5" beats "10" and the bidding ad is
                // returned, while equal values keep the slot's own ad. An unparsable cpm throws
                // NumberFormatException, and the catch falls through to return the own ad.
                if (fullScreenAd_Bidding != null && Double.parseDouble(fullScreenAd_Bidding.getCpm()) > Double.parseDouble(unionFullScreenVideoAd.getCpm())) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (fullScreenAd_Bidding.getAdInfo() != null) {
                        fullScreenAd_Bidding.getAdInfo().isBiddingSlot = true;
                        fullScreenAd_Bidding.getAdInfo().requestSlotId = adSlotId;
                    }
                    return fullScreenAd_Bidding;
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (fullScreenAd_Bidding != null) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + fullScreenAd_Bidding.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionFullScreenVideoAd.getCpm());
                    }
                    return unionFullScreenVideoAd;
                }
            }
        } catch (Exception e) {
        }

        // Reached when bidding does not apply or an exception was caught; the result is null if
        // the slot's cache was empty.
        return unionFullScreenVideoAd;
    }


    /**
     * 检查该广告位缓存中是否已有相同标识的激励视频广告，失效的广告会被移出缓存
     */
    public static boolean containsRewardVideoAd(long adSlotId, Object o) {
        // Only three reward ad types are recognized; any other object leaves the identifier empty,
        // and the method returns false.
        try {
            String extinfo = "";
            if (o instanceof TTRewardVideoAd) {
                extinfo = (String) ((TTRewardVideoAd) o).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (o instanceof KsRewardVideoAd) {
                extinfo = "";
                // Same string conversion as in containsFullScreenAd: a missing value becomes the
                // text null rather than an empty identifier.
                extinfo += ((KsRewardVideoAd) o).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (o instanceof RewardVideoAD) {
                extinfo = (String) ((RewardVideoAD) o).getExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            if (TextUtils.isEmpty(extinfo)) {
                return false;
            } else {
                if (UnionAdLoader.rewardVideoAdCache != null && UnionAdLoader.rewardVideoAdCache.size() > 0 && UnionAdLoader.rewardVideoAdCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoAdCache.get(adSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(adSlotId).size() > 0) {
                    // Walks backward so that remove(i) shifts only entries already visited; a
                    // forward loop would skip the element after each removal. Invalid matches met
                    // before the first valid one, counting from the end, are removed.
                    for (int i = UnionAdLoader.rewardVideoAdCache.get(adSlotId).size() - 1; i >= 0; i--) {
                        if (extinfo.equals(UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(i).getAdInfo().extraInfo)) {
                            if (UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(i).isValid()) {
                                return true;
                            } else {
                                // The cache time is recorded through AdReporter before the stale
                                // ad leaves the list.
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(i));
                                UnionAdLoader.rewardVideoAdCache.get(adSlotId).remove(i);
                            }
                        }
                    }
                }
                // When the manager turns off duplicate removal, the backup and alternate caches
                // are not consulted, and only a valid main-cache match counts.
                if (AdTool.getAdTool().getAdxManager().isNotRemoveDuplicates()) {
                    return false;
                } else {
                    // Matches in the backup and alternate caches return true without an isValid
                    // check, and nothing is removed from them.
                    if (UnionAdLoader.rewardVideoBackupCache != null && UnionAdLoader.rewardVideoBackupCache.size() > 0 && UnionAdLoader.rewardVideoBackupCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoBackupCache.get(adSlotId) != null && UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size() > 0) {
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size(); i++) {
                            if (extinfo.equals(UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(i).getAdInfo().extraInfo)) {
                                return true;
                            }
                        }
                    }

                    if (UnionAdLoader.rewardVideoAltCache != null && UnionAdLoader.rewardVideoAltCache.size() > 0 && UnionAdLoader.rewardVideoAltCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoAltCache.get(adSlotId) != null && UnionAdLoader.rewardVideoAltCache.get(adSlotId).size() > 0) {
                        for (int i = 0; i < UnionAdLoader.rewardVideoAltCache.get(adSlotId).size(); i++) {
                            if (extinfo.equals(UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(i).getAdInfo().extraInfo)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}
