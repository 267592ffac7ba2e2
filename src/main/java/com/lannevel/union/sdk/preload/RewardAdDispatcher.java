/*
 * Tells each reward-video ad cached for one slot that it was dispatched, then sends a per-source
 * report for every entry not in the new-bidding state. dispatchRewardAds reads the cached list
 * from the preload package's UnionAdLoader, flags each entry's ad info and hands the entry to the
 * one loader class whose source constant matches. Failures of any kind are caught and logged, so
 * callers never see an exception.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;

public final class RewardAdDispatcher {
    /**
     * Takes the slot id and the ad that was chosen; every report call receives both plus the
     * cached entry it concerns.
     */
    public static void dispatchRewardAds(long adSlotId, UnionRewardVideoAd unionRewardVideoAd) {
        try {
            // The list is fetched from the cache again on each step and its size is checked each
            // time, with the slot id boxed to Long for the lookup.
            for (int index = 0; index < UnionAdLoader.rewardVideoAltCache.get(adSlotId).size(); index++) {
                // The flag is set before the status test, so entries that are skipped further down
                // are still marked as dispatched.
                if (UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo() != null) {
                    UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo().dispatched = true;
                }
                // An entry whose ad info is null gets past the check above but throws when its
                // status is read here; the catch below then ends the whole pass.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(index).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index).getAdInfo().status != AdCacheUtil.newBiddingStatus ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{})).toString());
                // Entries whose status equals newBiddingStatus are only flagged and logged, never
                // reported to a source.
                if (UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index).getAdInfo().status != AdCacheUtil.newBiddingStatus) {
                    // The source is passed as the argument of equals on each constant, so a null
                    // source matches no branch and the entry gets no report; only the first
                    // matching branch runs.
                    String str = UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo().source;
                    // Hand the cached ad to the adapter matching its source
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        AdLoader3.notifyLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        AdLoader.reportBiddingLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        AdLoadHelper.notifyBidLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        BiddingHelper.reportBiddingFail(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        VivoAdHelper.reportLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        RewardVideoManager.reportLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        AdBiddingHelper.reportLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        NoahAdManager.reportLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        AdBiddingHelper2.reportLoss(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        // Fully qualified because this package has its own UnionAdLoader, the one
                        // that holds the cache.
                        com.lannevel.union.sdk.loader.UnionAdLoader.reportBiddingFallback(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    }
                }
            }
            BLogger.e(StringFog.decrypt(new byte[]{29, -91, 12, -69, 10, -83, 12, -96, 1, -86, 15, -69, 6, -95, 31, -69, 4, -85, 15}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // Entries before the failing one have already been flagged and reported; later entries
            // are left untouched and only the exception message is logged.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
