package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.EighthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.FifthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.FirstSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.FourthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.NinthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.SecondSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.SeventhSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.SixthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.TenthSourceRewardAdapter;
import com.lannevel.union.sdk.adapter.ThirdSourceRewardAdapter;

public final class RewardAdDispatcher {
    public static void dispatchRewardAds(long adSlotId, UnionRewardVideoAd unionRewardVideoAd) {
        try {
            for (int index = 0; index < UnionAdLoader.rewardVideoAltCache.get(adSlotId).size(); index++) {
                if (UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo() != null) {
                    UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo().dispatched = true;
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(index).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index).getAdInfo().status != AdCacheUtil.newBiddingStatus ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{})).toString());
                if (UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index).getAdInfo().status != AdCacheUtil.newBiddingStatus) {
                    String str = UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index).getAdInfo().source;
                    // Hand the cached ad to the adapter matching its source
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        FirstSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        SecondSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        ThirdSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        FourthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        FifthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        SixthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        SeventhSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        EighthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(adSlotId).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        NinthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(str)) {
                        TenthSourceRewardAdapter.attachCachedAd(adSlotId, unionRewardVideoAd, UnionAdLoader.rewardVideoAltCache.get(Long.valueOf(adSlotId)).get(index));
                    }
                }
            }
            BLogger.e(StringFog.decrypt(new byte[]{29, -91, 12, -69, 10, -83, 12, -96, 1, -86, 15, -69, 6, -95, 31, -69, 4, -85, 15}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
