/*
 * Keeps per-slot ad lists, held in static maps on UnionAdLoader and BannerLoader, free of ads that
 * can no longer be shown. Each pruning method takes a slot id, looks up that slot's list in one
 * map and walks it from the last index down to zero. It removes every entry whose ad-info status
 * differs from a status constant in AdCacheUtil or whose isValid() returns false. consumeAd runs
 * after an ad is shown and picks which list to shrink from the ad's wfSwitch value, in one branch
 * delegating to clearInvalidAds. The lists are shared with the loaders, and every method catches
 * all exceptions itself.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerLoader;

/**
 * Has only static methods and keeps no state of its own; every list it changes belongs to the
 * loader classes.
 */
public final class AdCacheCleaner {

    // Walks the slot's cache from the end and drops every ad that is not active or no longer valid.
    public static void clearInvalidAds(long adSlotId) {
        // Any exception, such as an index going stale while the list is walked, is logged below
        // and never reaches the caller.
        try {
            // Nothing happens, not even logging, unless the slot key exists, its list is non-null
            // and the list holds at least one ad.
            if (UnionAdLoader.rewardVideoBackupCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoBackupCache.get(adSlotId) != null && UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size() > 0) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size() + StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Walking from the end means remove(x) only shifts entries already visited. With
                // size 3, removing index 2 leaves indices 0 and 1 where they were, whereas a
                // forward walk would skip the entry after each removal.
                for (int x = UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size() - 1; x >= 0; x--) {
                    // An entry survives only when both tests pass: its status equals activeStatus
                    // and isValid() is true. Failing either one sends it to the else branch.
                    if (AdCacheUtil.activeStatus == UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getAdInfo().status && UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).isValid()) {
                        BLogger.d(StringFog.decrypt(new byte[]{-65, 85, -82, 75, -88, 93, -82, 80, -93, 90, -83, 75, -87, 85, -87, 92, -81, 75, -90, 91, -83}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getAdInfo().cpm);
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{-36, 69, -51, 91, -53, 77, -51, 64, -64, 74, -50, 91, -54, 69, -54, 76, -52, 91, -59, 75, -50}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getAdInfo().cpm);
                        // Because x is an int, this calls List.remove(int) and removes by
                        // position, not by object.
                        UnionAdLoader.rewardVideoBackupCache.get(adSlotId).remove(x);
                    }
                }
                // Logs the list size left after pruning, read again from the map.
                BLogger.d(StringFog.decrypt(new byte[]{46, -31, 63, -1, 57, -23, 63, -28, 50, -18, 60, -1, 56, -31, 56, -24, 62, -1, 55, -17, 60}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).size());
            }

        } catch (Exception e) {
            // Only the exception message is logged; the list may already be partly pruned at this
            // point.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    // Walks the slot's full-screen bidding cache from the end and drops every ad that is not active or no longer valid.
    public static void pruneInvalidAds(long adSlotId) {
        try {
            // Unlike the other prunes, there is no size check here. An empty list starts the loop
            // at -1, so it never runs.
            if (UnionAdLoader.fullScreenVideoAltCache.containsKey(adSlotId) && UnionAdLoader.fullScreenVideoAltCache.get(adSlotId) != null) {
                for (int x = UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).size() - 1; x >= 0; x--) {
                    // Written as the negated keep rule: removal when the status is not
                    // activeStatus or isValid() is false, which matches the rule in
                    // clearInvalidAds.
                    if (AdCacheUtil.activeStatus != UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).get(x).getAdInfo().status || !UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).get(x).isValid()) {
                        UnionAdLoader.fullScreenVideoAltCache.get(adSlotId).remove(x);
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops pruning at the current index; the entries already removed stay
            // removed.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    // Removes the shown ad from the cache it was taken from.
    public static void consumeAd(UnionRewardVideoAd ad) {
        // The catch block below is empty, so any exception ends the method with nothing logged and
        // the lists left as they were at that point.
        try {
            // Holds the slot id for the log lookups; the other lookups read ad.getAdInfo().slotId
            // again, which gives the same value.
            long adSlotId = ad.getAdInfo().slotId;
            // Branches are tested in order and the first matching wfSwitch value wins. The
            // constant is on the left, so a null wfSwitch fails equals instead of throwing.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ad.getAdInfo().wfSwitch)) {
                // Only logs the cpm and cache time of each backup entry. This branch removes
                // nothing by index; the list shrinks only through clearInvalidAds dropping entries
                // that are not active or not valid.
                for (int x = 0; x < UnionAdLoader.rewardVideoBackupCache.get(ad.getAdInfo().slotId).size(); x++) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(adSlotId).get(x).getCacheTime());
                }
                // If the backup slot is missing, the loop above has already thrown and this call
                // is never reached.
                clearInvalidAds(ad.getAdInfo().slotId);
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ad.getAdInfo().wfSwitch)) {
                // Removes the head of rewardVideoAdList whatever the ad's slot id is.
                UnionAdLoader.rewardVideoAdList.remove(0);
            } else {
                // This default branch first logs the ad's own slot list, but only when that slot
                // is present in rewardVideoAdCache.
                if (UnionAdLoader.rewardVideoAdCache.containsKey(ad.getAdInfo().slotId)) {
                    for (int x = 0; x < UnionAdLoader.rewardVideoAdCache.get(ad.getAdInfo().slotId).size(); x++) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(x).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdCache.get(adSlotId).get(x).getCacheTime());
                    }
                }
                // Asks the ADX manager for the current highest slot id, which is compared with the
                // ad's slot below.
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                // When the shown ad belongs to the highest slot and that slot's list in
                // highestSlotAdsMap is non-empty, the list's head is removed and the method
                // returns, so rewardVideoAdCache is left alone. For example, with slotId 7,
                // highest slot 7 and two entries listed, index 0 is removed, one entry remains and
                // the method ends.
                if (UnionAdLoader.highestSlotAdsMap.containsKey(highestSlotId) && UnionAdLoader.highestSlotAdsMap.get(highestSlotId).size() > 0 && ad.getAdInfo().slotId == highestSlotId) {
                    for (int x = 0; x < UnionAdLoader.highestSlotAdsMap.get(highestSlotId).size(); x++) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(x).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(x).getCacheTime());
                    }
                    // Removes the head of the list, not the entry equal to the shown ad.
                    UnionAdLoader.highestSlotAdsMap.get(highestSlotId).remove(0);
                    return;
                }
                // The bidding slot's list is only logged here; nothing in it is removed by this
                // path.
                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                if (UnionAdLoader.rewardVideoAdCache.containsKey(biddingSlotId)) {
                    if (UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() > 0) {
                        for (int x = 0; x < UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size(); x++) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(x).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(x).getCacheTime());
                        }
                    }
                }
                // Reached when the highest-slot path did not apply: drops index 0 of the ad's own
                // slot list, and any failure here falls into the silent catch.
                UnionAdLoader.rewardVideoAdCache.get(ad.getAdInfo().slotId).remove(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the activeStatus-and-isValid keep rule to the slot's list in
     * UnionAdLoader.cachedInteractionAds, logging each entry's source, id, cpm and validity as it
     * is kept or dropped.
     */
    public static void pruneSlotAds(long adSlotId) {
        try {
            if (UnionAdLoader.cachedInteractionAds.containsKey(adSlotId) && UnionAdLoader.cachedInteractionAds.get(adSlotId) != null && UnionAdLoader.cachedInteractionAds.get(adSlotId).size() > 0) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).size());
                // Same reverse walk as clearInvalidAds, so removals never shift an index not yet
                // visited.
                for (int x = UnionAdLoader.cachedInteractionAds.get(adSlotId).size() - 1; x >= 0; x--) {
                    if (AdCacheUtil.activeStatus == UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().status && UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).isValid()) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().status + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).isValid());
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).get(x).isValid());
                        // Removes by position; entries at lower indices keep their places for the
                        // iterations still to come.
                        UnionAdLoader.cachedInteractionAds.get(adSlotId).remove(x);
                    }
                }
                // Logs the list size left after pruning.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(adSlotId).size());
            }
        } catch (Exception e) {
            // The exception message is logged; entries already removed before the failure stay
            // removed.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Prunes UnionAdLoader.rewardVideoAltCache. Here the status an entry must have is
     * newBiddingStatus rather than activeStatus.
     */
    public static void pruneMismatchedAds(long adSlotId) {
        try {
            if (UnionAdLoader.rewardVideoAltCache.containsKey(adSlotId) && UnionAdLoader.rewardVideoAltCache.get(adSlotId) != null && UnionAdLoader.rewardVideoAltCache.get(adSlotId).size() > 0) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAltCache.get(adSlotId).size() + StringFog.decrypt(new byte[]{}, new byte[]{}));
                for (int x = UnionAdLoader.rewardVideoAltCache.get(adSlotId).size() - 1; x >= 0; x--) {
                    // Example: statuses [newBidding valid, active valid, newBidding invalid]. At
                    // x=2 the entry is removed because it is invalid, at x=1 it is removed because
                    // its status differs, and at x=0 it is kept, leaving size 1.
                    if (AdCacheUtil.newBiddingStatus != UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(x).getAdInfo().status || (!UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(x).isValid())) {
                        UnionAdLoader.rewardVideoAltCache.get(adSlotId).remove(x);
                    }
                }
                // Logs the list size left after pruning.
                BLogger.d(StringFog.decrypt(new byte[]{-113, -49, -98, -47, -104, -57, -98, -54, -109, -64, -99, -47, -103, -49, -103, -58, -97, -47, -106, -63, -99}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAltCache.get(adSlotId).size());
            }
        } catch (Exception e) {
            // Logs the exception message; pruning stops wherever the exception was thrown.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Applies the activeStatus-and-isValid keep rule to BannerLoader.directAdCache, the one prune
     * here working on a map outside UnionAdLoader.
     */
    public static void pruneSecondaryAds(long adSlotId) {
        try {
            if (BannerLoader.directAdCache.containsKey(adSlotId) && BannerLoader.directAdCache.get(adSlotId) != null && BannerLoader.directAdCache.get(adSlotId).size() > 0) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).size());
                for (int x = BannerLoader.directAdCache.get(adSlotId).size() - 1; x >= 0; x--) {

                    // An entry stays only when its status equals activeStatus and isValid() is
                    // true; otherwise it is logged and removed below.
                    if (AdCacheUtil.activeStatus == BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().status && BannerLoader.directAdCache.get(adSlotId).get(x).isValid()) {
                        BLogger.d(StringFog.decrypt(new byte[]{-8, 25, -23, 7, -17, 25, -29, 22, -24, 10, -14, 20, -30, 31}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().status + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).isValid());
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{24, -45, 9, -51, 15, -45, 3, -36, 8, -64, 18, -34, 2, -43}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).get(x).isValid());

                        // Removal comes after the log line, because the log reads the entry that
                        // is being dropped.
                        BannerLoader.directAdCache.get(adSlotId).remove(x);
                    }
                }
                // Logs the list size left after pruning.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(adSlotId).size());
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Applies the activeStatus-and-isValid keep rule to UnionAdLoader.feedAdCache. Unlike the
     * other prunes, it logs no size before the walk.
     */
    public static void pruneAds(long adSlotId) {
        try {
            if (UnionAdLoader.feedAdCache.containsKey(adSlotId) && UnionAdLoader.feedAdCache.get(adSlotId) != null && UnionAdLoader.feedAdCache.get(adSlotId).size() > 0) {
                // Reverse walk, so each remove(x) leaves the indices still to visit unchanged.
                for (int x = UnionAdLoader.feedAdCache.get(adSlotId).size() - 1; x >= 0; x--) {
                    if (AdCacheUtil.activeStatus == UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().status && UnionAdLoader.feedAdCache.get(adSlotId).get(x).isValid()) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().status + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).isValid());
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().adId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().status + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).get(x).isValid());
                        // Removes by position after the entry's details have been logged.
                        UnionAdLoader.feedAdCache.get(adSlotId).remove(x);
                    }
                }
                // Logs how many feed ads remain for the slot.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(adSlotId).size());
            }
        } catch (Exception e) {
            // Logs the exception message; the list may be partly pruned.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
