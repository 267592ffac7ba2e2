/*
 * Reports the outcome of a bidding round back to the ad source that produced a cached ad, for
 * banner, feed, interaction, full-screen video and reward video ads. The methods ending in At look
 * up one cached entry by slot and position. When that entry's status differs from
 * AdCacheUtil.activeStatus, they pass a loss notice to a helper chosen by the entry's source
 * string. dispatchBanner, dispatchFeed and dispatchInteraction instead take the entry at position
 * 0, set its status to AdCacheUtil.inactiveStatus and pass a win notice. The caches are static
 * fields on BannerLoader and on the same-package UnionAdLoader, read and written here without
 * locking, and each method catches Exception so none propagates to the caller.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;

/**
 * Holds only static methods and keeps no state of its own; the state it touches lives in the
 * caches it reads and in AdCacheUtil's two status values.
 */
public final class AdEventDispatcher {

    /**
     * Sends a loss notice for the banner stored at position index under slotId in
     * BannerLoader.directAdCache, with pAd as the other party. pAd is only passed through and
     * never dereferenced here, so a null pAd reaches the helper unchanged.
     */
    public static void dispatchBannerAt(long slotId, int index, UnionBannerAd pAd) {

        try {
            // Only an entry whose status is something other than AdCacheUtil.activeStatus is
            // reported; an entry that still holds the active value is just logged in the else
            // branch. Every later read repeats the directAdCache.get(slotId).get(index) lookup
            // rather than keeping the entry in a local variable.
            if (AdCacheUtil.activeStatus != BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().status) {

                // Logs the entry's adId, cacheTime, source, cpm and status, joined by decrypted
                // label strings, before any report is sent.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().cpm +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().status);

                // Picks at most one helper: each branch compares a decrypted constant with the
                // entry's source, and the first equal pair wins. A source that equals none of the
                // seven constants, or a null source (equals returns false for a null argument),
                // sends no notice at all.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    // Loss helpers take their arguments as (slotId, pAd, cached entry), while the
                    // win helpers further down take (slotId, cached entry, pAd).
                    AdLoader3.notifyLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader.reportBiddingLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoadHelper.notifyBidLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    BiddingHelper.reportBiddingFail(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    VivoAdHelper.reportLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    RewardVideoManager.reportLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source)) {
                    // This is the last of the seven banner loss routes. The feed method has no
                    // VivoAdHelper, RewardVideoManager or AdBiddingHelper branch and uses
                    // NoahAdManager instead.
                    AdBiddingHelper.reportLoss(slotId, pAd, BannerLoader.directAdCache.get(slotId).get(index));

                }

            } else {

                // Writes the same log line as the loss branch; it is reached when the entry still
                // holds the active status, and no helper is called.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().cpm +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(index).getAdInfo().status);


            }
        } catch (Exception e) {
            // Catches any Exception from the lookups, the logging or a helper and only logs its
            // message, so a failed lookup ends the call with a log line instead of a thrown
            // exception.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Feed counterpart of dispatchBannerAt, reading UnionAdLoader.feedAdCache. The bare
     * UnionAdLoader here is the class in this package, not the loader-package class of the same
     * name that is referenced by its full name elsewhere in this file.
     */
    public static void dispatchFeedAt(long slotId, int index, UnionFeedAd pAd) {
        try {
            // As with banners, the loss path runs only when the entry's status is not
            // AdCacheUtil.activeStatus.
            if (AdCacheUtil.activeStatus != UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().status) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().status);

                // Five possible routes are tried in order against the decrypted constants:
                // AdLoader3, AdLoader, AdLoadHelper, BiddingHelper and NoahAdManager. If nothing
                // matches, no notice is sent.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader3.notifyLoss(slotId, pAd, UnionAdLoader.feedAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader.reportBiddingLoss(slotId, pAd, UnionAdLoader.feedAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoadHelper.notifyBidLoss(slotId, pAd, UnionAdLoader.feedAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source)) {
                    BiddingHelper.reportBiddingFail(slotId, pAd, UnionAdLoader.feedAdCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source)) {
                    // NoahAdManager is the last feed route. The banner, interaction and
                    // full-screen loss methods have no branch for it, while reward video does.
                    NoahAdManager.reportLoss(slotId, pAd, UnionAdLoader.feedAdCache.get(slotId).get(index));

                }

            } else {

                // Logged instead of reported, because the feed entry still holds the active
                // status.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + UnionAdLoader.feedAdCache.get(slotId).get(index).getAdInfo().status);


            }
        } catch (Exception e) {
            // Logs the failure's message and returns normally.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Full-screen video version, reading UnionAdLoader.fullScreenVideoAltCache. Unlike the banner,
     * feed and interaction methods, it writes no log line on the loss path, and its catch block
     * drops exceptions without logging them.
     */
    public static void dispatchFullScreenVideoAt(long slotId, int index, UnionFullScreenVideoAd pAd) {
        try {
            // The test is written the other way round from dispatchBannerAt, with the same
            // outcome: equality with AdCacheUtil.activeStatus selects the log-only branch, and any
            // other status goes to loss routing. This log reads getCpm() on the cached object
            // rather than the cpm field of its AdInfo.
            if (AdCacheUtil.activeStatus == UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().status) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().cacheTime);

            } else {
                // Seven routes, tried in order: AdLoader3, AdLoader, AdLoadHelper, BiddingHelper,
                // VivoAdHelper, AdBiddingHelper2 and the loader-package UnionAdLoader. The first
                // constant equal to source decides.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader3.notifyLoss(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader.reportBiddingLoss(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoadHelper.notifyBidLoss(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    BiddingHelper.reportBiddingFail(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    VivoAdHelper.reportLoss(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    // AdBiddingHelper2 appears only in the full-screen and reward video loss
                    // routes; banner and interaction use AdBiddingHelper instead.
                    AdBiddingHelper2.reportLoss(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index).getAdInfo().source)) {
                    // Uses the fully qualified name because the bare name UnionAdLoader in this
                    // file resolves to the same-package class that owns the caches. Dropping the
                    // package prefix would point this call at that class instead.
                    com.lannevel.union.sdk.loader.UnionAdLoader.reportBiddingFallback(slotId, pAd, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(index));


                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Interaction ad version, reading UnionAdLoader.cachedInteractionAds. It has the same seven
     * loss routes, logging and exception handling as dispatchBannerAt.
     */
    public static void dispatchInteractionAt(long slotId, int index, UnionInteractionAd pAd) {
        try {
            // A non-active status sends a loss notice; an active status is only logged.
            if (AdCacheUtil.activeStatus != UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().status) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().status);

                // Branch order matches the banner method, so a given source reaches the same
                // helper for both ad kinds.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader3.notifyLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader.reportBiddingLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    AdLoadHelper.notifyBidLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    BiddingHelper.reportBiddingFail(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    VivoAdHelper.reportLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    RewardVideoManager.reportLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source)) {
                    AdBiddingHelper.reportLoss(slotId, pAd, UnionAdLoader.cachedInteractionAds.get(slotId).get(index));


                }

            } else {

                // Reached only when the cached interaction ad still holds
                // AdCacheUtil.activeStatus.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().cacheTime +

                        StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{})
                        + UnionAdLoader.cachedInteractionAds.get(slotId).get(index).getAdInfo().status);


            }
        } catch (Exception e) {
            // Logs the exception message and returns without rethrowing.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Reward video version, reading UnionAdLoader.rewardVideoBackupCache, with ten possible
     * helpers, the most in the file. Like the full-screen method, it logs nothing on the loss path
     * and drops exceptions silently.
     */
    public static void dispatchRewardVideoAt(long slotId, int index, UnionRewardVideoAd pAd) {
        try {
            // Equality with AdCacheUtil.activeStatus means only cpm and cacheTime are logged;
            // every other status goes to the loss routing below.
            if (AdCacheUtil.activeStatus == UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().status) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().cacheTime);

            } else {
                // Tried in order: AdLoader3, AdLoader, AdLoadHelper, BiddingHelper, VivoAdHelper,
                // RewardVideoManager, AdBiddingHelper, NoahAdManager, AdBiddingHelper2, then the
                // loader-package UnionAdLoader. A source that matches none of them, or a null
                // source, gets no notice.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader3.notifyLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoader.reportBiddingLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    AdLoadHelper.notifyBidLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    BiddingHelper.reportBiddingFail(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    VivoAdHelper.reportLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    RewardVideoManager.reportLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    AdBiddingHelper.reportLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    // NoahAdManager appears here as well as in the feed routes.
                    NoahAdManager.reportLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    AdBiddingHelper2.reportLoss(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index).getAdInfo().source)) {
                    // Fully qualified for the same reason as in dispatchFullScreenVideoAt: the
                    // bare name refers to this package's cache holder.
                    com.lannevel.union.sdk.loader.UnionAdLoader.reportBiddingFallback(slotId, pAd, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(index));


                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a win notice for the banner at position 0 of directAdCache under slotId, with pAd as
     * the other ad in the round. Unlike the At methods, it does not check the entry's current
     * status before reporting.
     */
    public static void dispatchBanner(long slotId, UnionBannerAd pAd) {
        try {
            // Reads pAd.getAdInfo() three times, so a null pAd fails here, before the status write
            // and before any helper runs. The catch then leaves the cache untouched.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().cacheTime + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().cacheTime);

            // The status is changed before routing, so the entry stays marked with
            // AdCacheUtil.inactiveStatus even when no source matches or the helper throws.
            BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().status = AdCacheUtil.inactiveStatus;
            // Six win routes, tried in order: AdLoader3, AdLoader, AdLoadHelper, BiddingHelper,
            // VivoAdHelper and RewardVideoManager.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                // Win helpers take (slotId, cached entry, pAd), whereas the loss helpers above
                // take pAd second.
                AdLoader3.reportWin(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                AdLoader.reportWin(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                AdLoadHelper.notifyBidWin(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                BiddingHelper.reportBiddingSuccess(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                VivoAdHelper.reportWin(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source)) {
                RewardVideoManager.reportWin(slotId, BannerLoader.directAdCache.get(slotId).get(0), pAd);

            }

        } catch (Exception e) {
            // Logs and returns; a failure after the status write does not undo that write.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Feed version of dispatchBanner, using position 0 of UnionAdLoader.feedAdCache in the same
     * order: log, then status write, then win routing.
     */
    public static void dispatchFeed(long slotId, UnionFeedAd pAd) {
        try {
            // As in dispatchBanner, a null pAd throws inside this log call, so nothing below it
            // runs.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().cacheTime + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().cacheTime);

            // Marked inactive before any win notice is sent, whatever the source turns out to be.
            UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().status = AdCacheUtil.inactiveStatus;

            // Five routes, matching the feed loss routes: AdLoader3, AdLoader, AdLoadHelper,
            // BiddingHelper and NoahAdManager.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source)) {
                AdLoader3.reportWin(slotId, UnionAdLoader.feedAdCache.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source)) {
                AdLoader.reportWin(slotId, UnionAdLoader.feedAdCache.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source)) {
                AdLoadHelper.notifyBidWin(slotId, UnionAdLoader.feedAdCache.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source)) {
                BiddingHelper.reportBiddingSuccess(slotId, UnionAdLoader.feedAdCache.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().source)) {
                // This is the last feed win route. Sources handled by VivoAdHelper or
                // RewardVideoManager have no feed branch for either wins or losses.
                NoahAdManager.reportWin(slotId, UnionAdLoader.feedAdCache.get(slotId).get(0), pAd);


            }
        } catch (Exception e) {
            // If a helper throws, the status write above still stays in place.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Interaction version of dispatchBanner, taking position 0 of
     * UnionAdLoader.cachedInteractionAds. Its six win routes match the banner ones.
     */
    public static void dispatchInteraction(long slotId, UnionInteractionAd pAd) {
        try {
            // A null pAd throws here, ahead of the status write.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().cacheTime + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + pAd.getAdInfo().cacheTime);

            // Written first so the entry counts as inactive even if no source constant matches.
            UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().status = AdCacheUtil.inactiveStatus;
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                AdLoader3.reportWin(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                AdLoader.reportWin(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                AdLoadHelper.notifyBidWin(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                BiddingHelper.reportBiddingSuccess(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                VivoAdHelper.reportWin(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source)) {
                RewardVideoManager.reportWin(slotId, UnionAdLoader.cachedInteractionAds.get(slotId).get(0), pAd);


            }
        } catch (Exception e) {
            // Only the message is logged; the caller gets no signal that the report failed.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

}
