/*
 * Chooses which cached ad to serve for a slot for each ad format: full-screen video, reward video,
 * interaction, splash, banner and feed. Each picker gathers candidates from static per-slot caches
 * on UnionAdLoader or BannerLoader, ordered with ComparatorSort, and treats index 0 as the best
 * candidate. That ad is weighed against a caller-supplied selectedAd or against the ADX manager's
 * average or lowest cpm. Each cached entry is then told the outcome through AdEventDispatcher or a
 * source-specific loader helper. The pickers change shared state as they go: they overwrite tags,
 * set winner flags, clear pending lists and remove consumed cache heads. AdCacheUtil validity and
 * limit calls always run before a cache list is read, and most exceptions end in a fallback result
 * instead of being thrown.
 */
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

/**
 * Stateless holder of static picking methods; its only fields are the two map keys the
 * reward-video picker uses, so callers must read that picker's result with these same fields.
 */
public final class AdPicker {

    /**
     * Key under which pickRewardVideoAds stores its chosen ad, including the fallback selectedAd;
     * it is computed once, when the class initialises, by StringFog.decrypt.
     */
    public static String primaryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Key for the second ad in pickRewardVideoAds results. It is present only on the two
     * early-return winning paths, never in the fallback map.
     */
    public static String secondaryKey = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Returns a map with the ad to show and, when a cached ad wins, a second ad. The cached top
     * wins if it beats selectedAd's cpm, or, with no selectedAd, if it beats a positive ADX
     * average. Then every other cached entry is dispatched with the top as reference, and the map
     * holds the top plus a runner-up. Otherwise every entry is dispatched against selectedAd, and
     * the map holds only selectedAd. The keys here come from inline StringFog.decrypt calls, not
     * from primaryKey and secondaryKey.
     */
    public static Map<String, UnionFullScreenVideoAd> pickFullScreenVideoAds(long slotId, UnionFullScreenVideoAd selectedAd) {

        // Filled on every exit: two entries on the winning returns, one entry at the end
        // otherwise.
        Map<String, UnionFullScreenVideoAd> mapAd = new HashMap<>();

        try {
            // Without a valid full-screen bid, nothing is compared or dispatched and the method
            // falls straight to returning selectedAd alone. If the alt-cache list turns out to be
            // missing or empty below, the get(0) call throws, and the catch leads to that same
            // result.
            if (AdCacheUtil.hasValidFullScreenBid(slotId)) {
                // Runs before any read of fullScreenVideoAltCache, so every index read below sees
                // the list as this call leaves it.
                AdCacheUtil.applyBiddingLimit(slotId);

                // cpm values are strings parsed as doubles. For example, a cached top of "12.5"
                // against a selected "8" gives 12.5 > 8, so the cached ad wins. A non-numeric cpm
                // throws NumberFormatException, which the catch turns into the selectedAd-only
                // result.
                if (null != selectedAd && null != UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0) && Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm) > Double.parseDouble(selectedAd.getAdInfo().cpm)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + selectedAd.getAdInfo().cpm);
                    // Baseline for choosing the runner-up: the cpm the cached second entry must
                    // exceed to displace selectedAd.
                    double notifightcpm = Double.parseDouble(selectedAd.getAdInfo().cpm);
                    // The runner-up defaults to selectedAd. It becomes cache entry 1 only when
                    // that entry outbids the baseline: with the top at 12.5, entry 1 at 10 and the
                    // selected ad at 8, the runner-up is entry 1; with entry 1 at 7, it stays the
                    // selected ad.
                    UnionFullScreenVideoAd ad2 = selectedAd;
                    // The size check keeps get(1) from running on a one-element list, where the
                    // runner-up simply remains selectedAd.
                    if (UnionAdLoader.fullScreenVideoAltCache.get(slotId).size() >= 2) {
                        if (notifightcpm < Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(1).getAdInfo().cpm)) {
                            ad2 = UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(1);
                        }
                    }
                    // Index 0 is skipped because it is the winner itself; each other index is
                    // dispatched with the winning ad as its reference.
                    if (UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo() != null)
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(slotId).size(); i++) {
                            if (i != 0) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFullScreenVideoAt(slotId, i, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0));
                            }
                        }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().unitId
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().tag);
                    // The winner's tag is replaced before the ad leaves in the map. Its previous
                    // tag survives only in the log line above, so anything reading tag later sees
                    // the new value.
                    UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                    // The winner and the runner-up go under two different keys; callers must use
                    // the same StringFog.decrypt values to read them back.
                    mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0));
                    mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad2);
                    return mapAd;
                } else {
                    // With no selected ad to compare against, the ADX manager's average cpm for
                    // the slot serves as the floor the cached top must beat.
                    double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{})
                            + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm);
                    // All four conditions must hold. For example, with an average of 5 and a top
                    // of 6 the cached ad wins; with an average of 0 the check fails however high
                    // the top bids, because the floor must be positive.
                    if (selectedAd == null && null != UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0) && Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm) > avgcpm && avgcpm > 0) {
                        // selectedAd is null on this path, so the runner-up starts as null. It
                        // stays null unless cache entry 1 beats the average, so a one-entry cache
                        // yields a null second value in the map.
                        UnionFullScreenVideoAd ad2 = selectedAd;
                        if (UnionAdLoader.fullScreenVideoAltCache.get(slotId).size() >= 2) {
                            if (avgcpm < Double.parseDouble(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(1).getAdInfo().cpm)) {
                                ad2 = UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(1);
                            }
                        }
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(slotId).size(); i++) {
                            if (i != 0) {

                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFullScreenVideoAt(slotId, i, UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0));
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().source
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().unitId
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().cpm
                                + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().tag);
                        // Same tag overwrite as the selectedAd branch, applied to the winner found
                        // against the average.
                        UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0));
                        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad2);
                        return mapAd;
                    } else {
                        // Neither comparison produced a winner. The byte table below only picks
                        // the log tag, which differs depending on whether selectedAd was given.
                        byte[] bytes = new byte[12];
                        if (selectedAd == null) {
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
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + selectedAd.getAdInfo().cpm);
                        }
                        // Unlike the winning branches, index 0 is included too: every cached entry
                        // is dispatched with selectedAd, which may be null, as reference. Nothing
                        // is removed from the cache.
                        for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(slotId).size(); i++) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            AdEventDispatcher.dispatchFullScreenVideoAt(slotId, i, selectedAd);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure inside the block is logged with its message, and control continues to
            // the selectedAd-only result.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        // The default result, reached when there is no valid bid, when no cached ad wins, or after
        // an exception.
        mapAd.put(StringFog.decrypt(new byte[]{}, new byte[]{}), selectedAd);
        return mapAd;

    }

    /**
     * Works like the full-screen picker, with two extra steps. It first merges newly loaded ads
     * from bsoRewardVideoAdMap into rewardVideoBackupCache, re-sorts that cache and clears the
     * pending list. Second, when selectedAd's cpm equals a StringFog.decrypt value, the ADX lowest
     * cpm becomes the bar, and if the cached top cannot beat it the cached ads all lose to
     * selectedAd. Results use the primaryKey and secondaryKey fields.
     */
    public static Map<String, UnionRewardVideoAd> pickRewardVideoAds(long slotId, UnionRewardVideoAd selectedAd) {

        Map<String, UnionRewardVideoAd> mapAd = new HashMap<>();

        try {
            // Without a valid bid ad, nothing is merged or dispatched and the method returns
            // selectedAd under primaryKey.
            if (AdCacheUtil.hasValidBidAd(slotId)) {
                // Merge newly loaded ads into the sorted pool
                if (UnionAdLoader.bsoRewardVideoAdMap.containsKey(slotId) && null != UnionAdLoader.bsoRewardVideoAdMap.get(slotId) && UnionAdLoader.bsoRewardVideoAdMap.get(slotId).size() > 0) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.bsoRewardVideoAdMap.get(slotId).size());
                    // The pending list is copied, so clearing it below does not empty what was
                    // just added to the backup cache. When no backup list exists yet, this copy
                    // itself becomes the cached list.
                    List<UnionRewardVideoAd> curAdList = new ArrayList<>(UnionAdLoader.bsoRewardVideoAdMap.get(slotId));
                    if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId) && null != UnionAdLoader.rewardVideoBackupCache.get(slotId)) {
                        UnionAdLoader.rewardVideoBackupCache.get(slotId).addAll(curAdList);
                    } else {
                        UnionAdLoader.rewardVideoBackupCache.put(slotId, curAdList);
                    }
                    // The sort must follow the merge so that index 0 of the backup cache, which
                    // every comparison below uses, reflects both old and new ads.
                    Collections.sort(UnionAdLoader.rewardVideoBackupCache.get(slotId), new ComparatorSort());
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotId).size());
                    // Clearing the pending list keeps the same ads from being merged in again on
                    // the next call.
                    UnionAdLoader.bsoRewardVideoAdMap.get(slotId).clear();
                }

                // Runs after the merge and sort but before any index read, so the comparisons see
                // the cache as this call leaves it.
                AdCacheUtil.applyBiddingCacheLimit(slotId);

                // The cached top is read through getCpm() while selectedAd is read through
                // getAdInfo().cpm. For example, a top of "9" against a selected "6" enters this
                // branch.
                if (null != selectedAd && null != UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0) && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm()) > Double.parseDouble(selectedAd.getAdInfo().cpm)) {
                    // Starting baseline for the runner-up choice; the block below may replace it
                    // with the ADX lowest cpm.
                    double nofightCpm = Double.parseDouble(selectedAd.getAdInfo().cpm);
                    boolean enableBidding = true;
                    // When selectedAd's cpm equals this StringFog.decrypt value, the ADX lowest
                    // cpm decides instead. With a lowest of 3 and a top of 4.2, bidding stays on
                    // and the baseline becomes 3. With a lowest of 1, or a lowest of 5 against a
                    // top of 4.2, bidding is switched off.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(selectedAd.getCpm())) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(slotId);
                        if (lowestCpm > 1 && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm()) > lowestCpm) {
                            enableBidding = true;
                            nofightCpm = lowestCpm;
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + lowestCpm);
                        } else {
                            enableBidding = false;
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + lowestCpm);
                        }
                    }
                    // Uses the possibly replaced baseline. With a baseline of 3 and entry 1 at
                    // 3.5, the runner-up is entry 1; otherwise it stays selectedAd.
                    UnionRewardVideoAd runnerUpAd = selectedAd;
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotId).size() >= 2) {
                        if (nofightCpm < Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(1).getAdInfo().cpm)) {
                            runnerUpAd = UnionAdLoader.rewardVideoBackupCache.get(slotId).get(1);
                        }
                    }
                    // Only when bidding stays on does the cached top get flagged and returned;
                    // otherwise every entry is reported against selectedAd.
                    if (enableBidding) {
                        if (UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getAdInfo() != null) {
                            // winner and slotId are set on the top ad's info before the loop, so
                            // each dispatch of a losing entry already sees the winner flagged.
                            UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getAdInfo().winner = true;
                            UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getAdInfo().slotId = slotId;
                            for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotId).size(); i++) {
                                if (i != 0) {
                                    AdEventDispatcher.dispatchRewardVideoAt(slotId, i, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                                }
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + selectedAd.getCpm());

                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // The top's tag is overwritten before the ad is handed out, as in the
                        // full-screen picker.
                        UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        // The caller gets the cached top under primaryKey and the runner-up, which
                        // may be selectedAd, under secondaryKey.
                        mapAd.put(primaryKey, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                        mapAd.put(secondaryKey, runnerUpAd);
                        return mapAd;
                    } else {
                        // With bidding off, every entry, index 0 included, is dispatched against
                        // selectedAd, and the method falls through to the primaryKey-only result.
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotId).size(); i++) {
                            AdEventDispatcher.dispatchRewardVideoAt(slotId, i, selectedAd);
                        }
                    }

                } else {
                    // With no selectedAd to beat, the ADX average for the slot is the floor.
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    // The cached top must be strictly above a positive average. For example, an
                    // average of 2.5 and a top of 3 wins, while an average of 0 never lets it win.
                    if (selectedAd == null && null != UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0) && Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm()) > avgCpm && avgCpm > 0) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm);
                        // Index 0 is the winner, so only the remaining entries are dispatched with
                        // it as reference.
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotId).size(); i++) {
                            if (i != 0) {
                                AdEventDispatcher.dispatchRewardVideoAt(slotId, i, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                            }
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm);
                        UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getAdInfo().tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                        mapAd.put(primaryKey, UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                        // selectedAd is null on this path, so secondaryKey maps to null; no
                        // index-1 runner-up is looked up here, unlike in the full-screen picker.
                        mapAd.put(secondaryKey, selectedAd);
                        return mapAd;
                    } else {
                        // The byte table only chooses the log tag, depending on whether selectedAd
                        // was given.
                        byte[] bytes = new byte[15];
                        if (selectedAd == null) {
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
                        // Every cached entry, index 0 included, is dispatched with selectedAd as
                        // reference before the fallback result is built.
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotId).size(); i++) {
                            AdEventDispatcher.dispatchRewardVideoAt(slotId, i, selectedAd);
                        }
                    }
                }
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        // The fallback map holds selectedAd, possibly null, under primaryKey and has no
        // secondaryKey entry.
        mapAd.put(primaryKey, selectedAd);
        return mapAd;

    }

    /**
     * Merges the bidding list cachedInteractionAds and the waterfall list interactionAdCache into
     * one sorted local list and returns its top, or null. Outcome dispatches happen only when the
     * bidding list has entries. When the waterfall list is empty, the bidding top must beat a
     * positive ADX average, or every bidding entry is reported as a loss and null is returned.
     * When the top's tag matches a StringFog.decrypt value, the waterfall list loses its first
     * element.
     */
    public static UnionInteractionAd pickInteractionAd(long slotId) {
        List<UnionInteractionAd> ads = new ArrayList<>();
        try {
            ads.clear();
            // The limit runs only when the bidding cache is valid, and always before its contents
            // are copied.
            if (AdCacheUtil.hasValidInteractionCache(slotId)) {
                AdCacheUtil.applyInterBiddingLimit(slotId);
                // Only references are copied. Sorting the local list below does not reorder either
                // cache, so a cache's own index 0 can differ from the merged top.
                ads.addAll(UnionAdLoader.cachedInteractionAds.get(slotId));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).size());

            }
            if (AdCacheUtil.hasValidInsertCache(slotId)) {
                ads.addAll(UnionAdLoader.interactionAdCache.get(slotId));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionAdCache.get(slotId).size());

            }
            // After the sort, index 0 of the merged list is the candidate every branch below
            // returns.
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            // The catch after this loop ignores failures silently. The selection below then works
            // with whatever the list held at that point, which may be unsorted if the sort was
            // never reached.
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
        } catch (Exception e) {
        }
        try {
            if (ads.size() > 0) {
                // The runner-up is the second merged ad, or the top itself when only one candidate
                // exists; it is what index 0 of the bidding list is dispatched with when that
                // entry wins.
                UnionInteractionAd runnerUpAd = ads.get(0);
                if (ads.size() >= 2) {
                    runnerUpAd = ads.get(1);
                }
                // Reporting and the early return happen only when the bidding list has entries;
                // otherwise control falls through to the fallback after the catch.
                if (UnionAdLoader.cachedInteractionAds.containsKey(slotId) && null != UnionAdLoader.cachedInteractionAds.get(slotId) && UnionAdLoader.cachedInteractionAds.get(slotId).size() > 0) {
                    // With no waterfall ads, the bidding top is judged only against the ADX
                    // average.
                    if (UnionAdLoader.interactionAdCache.get(slotId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        // The negated test fails the top when its cpm is not above the average or
                        // when the average is not positive. For example, an average of 4 with a
                        // top of 4 loses, and an average of 0 always loses.
                        if (!(Double.parseDouble(UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getCpm()) > avgcpm)
                                || !(avgcpm > 0)) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            // On a loss, every bidding entry, index 0 included, is dispatched with
                            // the bidding top as reference.
                            for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(slotId).size(); i++) {
                                AdEventDispatcher.dispatchInteractionAt(slotId, i, UnionAdLoader.cachedInteractionAds.get(slotId).get(0));
                            }
                            // The method returns null here even though the merged list has
                            // candidates, so no interaction ad is shown.
                            return null;
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            // On a win, bidding index 0 gets the single-ad dispatch with the
                            // runner-up, and each other index gets the indexed dispatch with the
                            // bidding top.
                            for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(slotId).size(); i++) {
                                if (i == 0) {
                                    AdEventDispatcher.dispatchInteraction(slotId, runnerUpAd);
                                } else {
                                    AdEventDispatcher.dispatchInteractionAt(slotId, i, UnionAdLoader.cachedInteractionAds.get(slotId).get(0));
                                }
                            }
                        }
                    } else {

                        // When waterfall ads exist, bidding index 0 gets the single-ad dispatch
                        // with the runner-up only if the merged top carries the matching tag.
                        // Every other case gets the indexed dispatch against the merged top.
                        for (int i = 0; i < UnionAdLoader.cachedInteractionAds.get(slotId).size(); i++) {
                            if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchInteraction(slotId, runnerUpAd);
                            } else {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchInteractionAt(slotId, i, ads.get(0));
                            }
                        }
                    }


                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source);
                    // A merged top with this tag removes the first waterfall element, so a later
                    // pick sees that cache one shorter.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.interactionAdCache.containsKey(slotId) && null != UnionAdLoader.interactionAdCache.get(slotId) && UnionAdLoader.interactionAdCache.get(slotId).size() > 0) {
                        UnionAdLoader.interactionAdCache.get(slotId).remove(0);
                    }
                    // Reached after any bidding-list reporting; the merged top is returned whether
                    // it came from the bidding or the waterfall list.
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // Fallback for an empty bidding list or an exception before the return above. It applies
        // the same tag-based removal, and because the return above follows the removal directly,
        // the removal never happens twice in one call.
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.interactionAdCache.containsKey(slotId) && null != UnionAdLoader.interactionAdCache.get(slotId) && UnionAdLoader.interactionAdCache.get(slotId).size() > 0) {
            UnionAdLoader.interactionAdCache.get(slotId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        // null only when no candidate was gathered.
        return null;
    }

    /**
     * Merges direct splash ads from bsoSplashAds and waterfall ones from soSplashAds, then sorts
     * them. When loadCancelled is set, it reports a loss to every direct entry whose source
     * matches a helper and always returns null. Otherwise direct index 0 gets a win report if the
     * merged top has the matching tag, and the rest get loss reports. After that the direct list
     * is cleared, the waterfall head may be consumed, and the merged top is returned.
     */
    public static UnionSplashAd pickSplashAd(long slotId, boolean loadCancelled) {
        List<UnionSplashAd> ads = new ArrayList<>();
        try {
            // Unlike the other pickers, no AdCacheUtil limit call runs before the caches are
            // copied.
            if (AdCacheUtil.hasSplashDirectAds(slotId)) {
                ads.addAll(UnionAdLoader.bsoSplashAds.get(slotId));
            }
            if (AdCacheUtil.hasSplashWaterfallAds(slotId)) {
                ads.addAll(UnionAdLoader.soSplashAds.get(slotId));
            }
            // As in the other pickers, the empty catch after the log loop lets selection continue
            // with whatever was gathered.
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag);
            }
        } catch (Exception e) {
        }
        try {
            // Every exit of the cancelled path returns null. If the list is empty, get(0) throws,
            // and the fallback at the end refuses to return an ad while loadCancelled is set.
            if (loadCancelled) {
                UnionSplashAd ad = ads.get(0);
                // A single candidate gets its cpm raised by 30%
                if (ads.size() == 1) {
                    // The raise is written into the shared ad object, so it persists in whichever
                    // cache holds that ad. For example, "2" becomes "2.6".
                    ad.getAdInfo().cpm = "" + (Double.parseDouble(ad.getAdInfo().cpm) * 1.3);
                }
                // Each direct entry's source is tested against a chain of StringFog.decrypt
                // values, and only the first matching helper is told of the loss. An entry
                // matching no branch gets no report. In each call the merged top is the other
                // party.
                for (int i = 0; i < UnionAdLoader.bsoSplashAds.get(slotId).size(); i++) {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoader3.notifyLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                    }
                    else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoader.reportBiddingLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                    }
                    else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                    }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingFail(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                    }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.VivoAdHelper.reportLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.RewardVideoManager.reportLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.AdBiddingHelper.reportLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                   }
                   else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                        com.lannevel.union.sdk.loader.NoahAdManager.reportLoss(slotId, ad, UnionAdLoader.bsoSplashAds.get(slotId).get(i));
                   }

                }

                // The merged top is only logged here; nothing is returned and no cache is cleared
                // on the cancelled path.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadCancelled);
                return null;
            } else {
                if (ads.size() > 0) {
                    // Here the runner-up is index 1 when it exists, else the top. It is the second
                    // argument to every win report below.
                    UnionSplashAd ad = ads.get(0);
                    if (ads.size() >= 2) {
                        ad = ads.get(1);
                    }
                    // Direct index 0 gets a win report only when the merged top carries the
                    // matching tag; every other entry gets a loss report. The win chain has one
                    // branch fewer than the loss chain, so a source matching none of its values
                    // gets no win report.
                    for (int i = 0; i < UnionAdLoader.bsoSplashAds.get(slotId).size(); i++) {
                        if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader3.reportWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);
                                                            }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader.reportWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }
                                else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingSuccess(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.VivoAdHelper.reportWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }
                           else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.RewardVideoManager.reportWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.NoahAdManager.reportWin(slotId, UnionAdLoader.bsoSplashAds.get(slotId).get(i), ad);

                            }

                        } else {

                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader3.notifyLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoader.reportBiddingLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdLoadHelper.notifyBidLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.BiddingHelper.reportBiddingFail(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.VivoAdHelper.reportLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.RewardVideoManager.reportLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.AdBiddingHelper.reportLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }
                            else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(UnionAdLoader.bsoSplashAds.get(slotId).get(i).getAdInfo().source)) {
                                com.lannevel.union.sdk.loader.NoahAdManager.reportLoss(slotId, ads.get(0), UnionAdLoader.bsoSplashAds.get(slotId).get(i));

                            }

                        }
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().source);

                    // Each direct ad is reported on at most one pick, because the direct list is
                    // emptied here. The returned ad stays reachable through the local list.
                    if (UnionAdLoader.bsoSplashAds.containsKey(slotId)) {
                        UnionAdLoader.bsoSplashAds.get(slotId).clear();
                    }
                    // A top with the matching tag consumes the first waterfall element, shortening
                    // that cache for later picks.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.soSplashAds.containsKey(slotId) && null != UnionAdLoader.soSplashAds.get(slotId) && UnionAdLoader.soSplashAds.get(slotId).size() > 0) {
                        UnionAdLoader.soSplashAds.get(slotId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // After an exception, a candidate is still returned unless the load was cancelled.
        if (ads.size() > 0 && !loadCancelled) {
            return ads.get(0);
        }
        return null;
    }


    /**
     * Same flow as pickInteractionAd, with BannerLoader.directAdCache as the bidding list and
     * waterfallAdCache as the waterfall list. The merged top is returned and the bidding entries
     * are told the outcome. null comes back when there are no candidates, or when a lone bidding
     * top fails the positive ADX-average floor.
     */
    public static UnionBannerAd pickBannerAd(long slotId) {
        List<UnionBannerAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidExpressCache(slotId)) {
                AdCacheUtil.applyBannerBiddingLimit(slotId);
                // get(Long.valueOf(slotId)) and the get(slotId) calls elsewhere look up the same
                // key, because the primitive long autoboxes to Long.
                ads.addAll(com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(Long.valueOf(slotId)));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).size());

            }
            if (AdCacheUtil.hasValidBannerAd(slotId)) {
                ads.addAll(com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(Long.valueOf(slotId)));
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).size());

            }
            // The local list is sorted, not the BannerLoader lists, so their index 0 may differ
            // from the merged top.
            Collections.sort(ads, new ComparatorSort());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
        } catch (Exception e) {
        }
        try {
            if (ads.size() > 0) {
                // The runner-up is the second merged ad, or the top when only one exists.
                UnionBannerAd runnerUpAd = ads.get(0);
                if (ads.size() >= 2) {
                    runnerUpAd = ads.get(1);
                }
                if (com.lannevel.union.sdk.banner.BannerLoader.directAdCache.containsKey(slotId) && null != com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId) && com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).size() > 0) {
                    // With no waterfall banners, the direct top must beat the ADX average on its
                    // own.
                    if (com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        // The direct top loses when its cpm is not strictly above the average or
                        // when the average is not positive; for example, an average of 0 always
                        // loses.
                        if (!(Double.parseDouble(com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getCpm()) > avgcpm)
                                || !(avgcpm > 0)) {
                            // The byte table only selects the log tag for the losing case.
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
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            // On a loss, every direct entry is dispatched against the direct top,
                            // and null is returned, so no banner is shown.
                            for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).size(); i++) {
                                AdEventDispatcher.dispatchBannerAt(slotId, i, com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0));
                            }
                            return null;
                        } else {
                            // The byte table only selects the log tag for the winning case.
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
                            BLogger.d(StringFog.decrypt(bytes, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + avgcpm);
                            // On a win, direct index 0 gets the single-ad dispatch with the
                            // runner-up; the other indexes get the indexed dispatch with the
                            // direct top.
                            for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).size(); i++) {
                                if (i == 0) {
                                    AdEventDispatcher.dispatchBanner(slotId, runnerUpAd);
                                } else {
                                    AdEventDispatcher.dispatchBannerAt(slotId, i, com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).get(0));
                                }
                            }
                        }
                    } else {

                        // When waterfall banners exist, direct index 0 is treated as the winner
                        // only if the merged top has the matching tag. All other entries are
                        // dispatched against the merged top.
                        for (int i = 0; i < com.lannevel.union.sdk.banner.BannerLoader.directAdCache.get(slotId).size(); i++) {
                            if (i == 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag)) {
                                AdEventDispatcher.dispatchBanner(slotId, runnerUpAd);
                            } else {
                                AdEventDispatcher.dispatchBannerAt(slotId, i, ads.get(0));
                            }
                        }
                    }


                    // The byte table only selects the log tag for the chosen-banner log line.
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
                    // Removes the first waterfall banner when the merged top carries the matching
                    // tag, so it is not offered again.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.containsKey(slotId) && null != com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).size() > 0) {
                        com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // Fallback for an empty direct list or an exception; it applies the same tag-based
        // waterfall removal before returning the top.
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.containsKey(slotId) && null != com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId) && com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).size() > 0) {
            com.lannevel.union.sdk.banner.BannerLoader.waterfallAdCache.get(slotId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    /**
     * Follows the banner picker's flow for feed ads, using feedAdCache as the bidding list and
     * feedAdCache2 as the waterfall list. The winning test is written positively. Index 0 also
     * counts as the winner when the merged top's source, not only its tag, matches a
     * StringFog.decrypt value. Failures are ignored without logging.
     */
    public static UnionFeedAd pickFeedAd(long slotId) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidNativeCache(slotId)) {
                AdCacheUtil.applyFeedBiddingLimit(slotId);
                ads.addAll(UnionAdLoader.feedAdCache.get(slotId));
            }
            if (AdCacheUtil.hasValidDrawCache(slotId)) {
                ads.addAll(UnionAdLoader.feedAdCache2.get(slotId));
            }
            Collections.sort(ads, new ComparatorSort());
            // This log line shares one try block with the selection. A failure here, such as
            // either cache having no list for the slot, skips every dispatch and goes to the
            // fallback below.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.size()+StringFog.decrypt(new byte[]{}, new byte[]{})+UnionAdLoader.feedAdCache.get(slotId).size()+StringFog.decrypt(new byte[]{}, new byte[]{})+UnionAdLoader.feedAdCache2.get(slotId).size());
            for (int i = 0; i < ads.size(); i++) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().tag + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).getAdInfo().adDetail + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(i).isValid());
            }
            if (ads.size() > 0) {
                // The runner-up is the second merged ad, or the top when alone; it goes out in the
                // single-ad dispatch for feed index 0.
                UnionFeedAd runnerUpAd = ads.get(0);
                if (ads.size() >= 2) {
                    runnerUpAd = ads.get(1);
                }
                if (UnionAdLoader.feedAdCache.containsKey(slotId) && null != UnionAdLoader.feedAdCache.get(slotId) && UnionAdLoader.feedAdCache.get(slotId).size() > 0) {
                    if (UnionAdLoader.feedAdCache2.get(slotId).size() == 0) {
                        double avgcpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        // For example, an average of 3 and a top of 3.5 win, while a top equal to
                        // the average, or any zero average, goes to the losing branch that returns
                        // null.
                        if (Double.parseDouble(UnionAdLoader.feedAdCache.get(slotId).get(0).getCpm()) > avgcpm
                                && avgcpm > 0) {
                            for (int i = 0; i < UnionAdLoader.feedAdCache.get(slotId).size(); i++) {
                                // A fresh byte table is built for each pass, and its contents only
                                // choose the log tag for that pass.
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
                                    // Feed index 0 is dispatched with the runner-up; the other
                                    // indexes are dispatched with the bidding top.
                                    AdEventDispatcher.dispatchFeed(slotId, runnerUpAd);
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
                                    AdEventDispatcher.dispatchFeedAt(slotId, i, UnionAdLoader.feedAdCache.get(slotId).get(0));
                                }
                            }
                        } else {
                            // On a loss, every bidding entry is dispatched against the bidding
                            // top, and null is returned even though candidates exist.
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            for (int i = 0; i < UnionAdLoader.feedAdCache.get(slotId).size(); i++) {
                                AdEventDispatcher.dispatchFeedAt(slotId, i, UnionAdLoader.feedAdCache.get(slotId).get(0));
                            }
                            return null;
                        }
                    } else {
                        for (int i = 0; i < UnionAdLoader.feedAdCache.get(slotId).size(); i++) {
                            // Index 0 counts as the winner when the merged top matches on either
                            // tag or source; the tag alone still decides the removal below.
                            if (i == 0 && (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().source))) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFeed(slotId, runnerUpAd);
                            } else {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdEventDispatcher.dispatchFeedAt(slotId, i, ads.get(0));
                            }
                        }
                    }
                    // Only a tag match consumes the first element of feedAdCache2; a source-only
                    // match leaves it in place.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.feedAdCache2.containsKey(slotId) && null != UnionAdLoader.feedAdCache2.get(slotId) && UnionAdLoader.feedAdCache2.get(slotId).size() > 0) {
                        UnionAdLoader.feedAdCache2.get(slotId).remove(0);
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
        }
        // Fallback after an empty bidding list or a swallowed exception; it removes the waterfall
        // head by tag and returns the top.
        if (ads.size() > 0 && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(ads.get(0).getAdInfo().tag) && UnionAdLoader.feedAdCache2.containsKey(slotId) && null != UnionAdLoader.feedAdCache2.get(slotId) && UnionAdLoader.feedAdCache2.get(slotId).size() > 0) {
            UnionAdLoader.feedAdCache2.get(slotId).remove(0);
        }
        if (ads.size() > 0) {
            return ads.get(0);
        }
        return null;
    }

    /**
     * Rebuilds the same merged and sorted feed candidate list as pickFeedAd and reports the merged
     * top to every bidding entry. It returns nothing, removes nothing and sends no single-ad
     * dispatch, so repeated calls repeat the same dispatches. Any failure is silently ignored.
     */
    public static void refreshFeedAds(long slotId) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            if (AdCacheUtil.hasValidNativeCache(slotId)) {
                // The feed limit runs again on each refresh, before the bidding list is copied.
                AdCacheUtil.applyFeedBiddingLimit(slotId);
                ads.addAll(UnionAdLoader.feedAdCache.get(slotId));
            }
            if (AdCacheUtil.hasValidDrawCache(slotId)) {
                ads.addAll(UnionAdLoader.feedAdCache2.get(slotId));
            }
            Collections.sort(ads, new ComparatorSort());
            if (ads.size() > 0) {
                if (UnionAdLoader.feedAdCache.containsKey(slotId) && null != UnionAdLoader.feedAdCache.get(slotId) && UnionAdLoader.feedAdCache.get(slotId).size() > 0) {
                    // Dispatches only when the bidding list has entries, even if waterfall ads
                    // alone filled the merged list.
                    for (int i = 0; i < UnionAdLoader.feedAdCache.get(slotId).size(); i++) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ads.get(0).getAdInfo().cpm);
                        // Every index, including 0, gets the indexed dispatch with the merged top
                        // as reference; no entry is treated as the winner here.
                        AdEventDispatcher.dispatchFeedAt(slotId, i, ads.get(0));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
