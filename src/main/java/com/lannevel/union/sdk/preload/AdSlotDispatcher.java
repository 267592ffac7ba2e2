/*
 * Routes one ad request to a loader implementation chosen by the ad source, and builds the slot-id
 * lists for waterfall video preloading. Each dispatch method copies pricing and timing fields from
 * the AdTypeInfo onto the UnionAdSlot and stamps the fetch start time. It then compares the
 * source, ignoring case, against a chain of StringFog-decrypted names, and the first match hands
 * the slot and request to one loader. The class holds no fields, so calls share no state and need
 * no set order.
 */
package com.lannevel.union.sdk.preload;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位策略分发器
 * <p>
 * 根据广告源配置，将广告请求分发至对应的广告加载器。
 * <ul>
 *   <li>{@link #dispatchSlot} — 普通广告位分发</li>
 *   <li>{@link #dispatchPlacementSlot} — 带 placementId 的广告位分发</li>
 *   <li>{@link #dispatchExpressSlot} — 模板渲染广告位分发</li>
 *   <li>{@link #preloadWfVideo} — 瀑布流视频广告预加载</li>
 * </ul>
 */
public final class AdSlotDispatcher {

    /**
     * 分发普通广告位到对应的广告加载器
     * <p>
     * 根据 source 字符串将广告请求路由到对应的加载器实现，未匹配时使用默认的 AdLoader。
     */
    public static void dispatchSlot(UnionAdSlot slot, AdLoadRequest request, AdTypeInfo adTypeInfo) {
        // A null source matches no branch, because equalsIgnoreCase(null) returns false, so it
        // falls through to the final else.
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();

        // These fields are copied before routing so that every loader branch, including the
        // fallback, receives the same cpm, sort and validity values.
        slot.setCpm(adTypeInfo.getCpm());
        // Concatenating with an empty string turns the numeric sort into text, so a wf_sort of 3
        // becomes "3".
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        // Unlike dispatchPlacementSlot, this method and dispatchExpressSlot set is_fs before
        // routing.
        slot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The timestamp is taken before any loader is called, so fetch timing starts here.
        slot.setStartFetchTime(System.currentTimeMillis());

        // The branches are tested top to bottom, and only the first matching source name runs.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            // Only this branch and the VivoAdHelper branch also resolve an appId, which
            // AdUnionTool looks up by a decrypted key.
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(unitId);
            AdLoader3.loadInterstitial(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoader.loadFullScreenVideoAd2(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            BiddingHelper.loadFullScreenInterstitialAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoadHelper.loadFullScreenVideoAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(unitId);
            VivoAdHelper.loadInterstitialAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdBiddingHelper2.loadInterstitial(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            com.lannevel.union.sdk.loader.UnionAdLoader.loadFullScreenAd2(slot, request);
        } else {
            slot.setUnitId(unitId);
            AdLoader.loadFullScreenVideoAd2(slot, request);
        }
    }

    /**
     * Builds two lists: tss holds the ids to preload, and slots holds those plus the bidding,
     * highest and other ids, which receive offset updates. For example, slotId 5 equal to
     * biddingSlotId 5, with requestSlotId 9, bidFs 7, bidExp 0, highest 6 and other 0, gives tss
     * [9,7] and slots [9,7,5,6].
     */
    public static void preloadWfVideo(AdInfo2 adInfo2) {
        try {
            List<Long> tss = new ArrayList<>();
            List<Long> slots = new ArrayList<>();

            // Each id is read through AdTool's AdxManager, and an id of zero or less is treated as
            // not configured further down.
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long hightSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long bidFsSlotId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
            long bidExpSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();

            // 当前槽位为任一竞价相关槽位且 requestSlotId 有效时，改用 requestSlotId 作为首个槽位
            if ((biddingSlotId == adInfo2.slotId || hightSlotId == adInfo2.slotId ||
                    otherSlotId == adInfo2.slotId || bidExpSlotId == adInfo2.slotId || bidFsSlotId == adInfo2.slotId) && adInfo2.requestSlotId > 0) {
                // If requestSlotId is zero or negative, the else branch keeps the plain slotId
                // even when it matches a bidding slot.
                tss.add(adInfo2.requestSlotId);
                slots.add(adInfo2.requestSlotId);
            } else {
                tss.add(adInfo2.slotId);
                slots.add(adInfo2.slotId);
            }

            // Only positive ids are added, and no duplicates are removed here, so a slotId equal
            // to bidFsSlotId can appear twice.
            if (bidFsSlotId > 0) {
                tss.add(bidFsSlotId);
                slots.add(bidFsSlotId);
            }
            if (bidExpSlotId > 0) {
                tss.add(bidExpSlotId);
                slots.add(bidExpSlotId);
            }
            // The bidding, highest and other ids go only into slots, so they get offset updates
            // but are not passed to the preload call.
            if (biddingSlotId > 0) {
                slots.add(biddingSlotId);
            }
            if (hightSlotId > 0) {
                slots.add(hightSlotId);
            }
            if (otherSlotId > 0) {
                slots.add(otherSlotId);
            }

            // WaterfallSorter is resolved in this package because it is not imported, and it
            // receives the wider slots list before the preload runs.
            WaterfallSorter.updateBidOffsets(slots);

            // This unqualified UnionAdLoader resolves in this package, which makes it a different
            // class from the fully qualified loader.UnionAdLoader used by the dispatch methods.
            UnionAdLoader.getInstance().preLoadWfVideoAd(0, tss, true);

        } catch (Exception e) {
            // Any exception, for example from a null AdTool, is logged at debug level with its
            // message and then swallowed, so the caller never sees the failure.
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 分发带 placementId 的广告位到对应的广告加载器
     */
    public static void dispatchPlacementSlot(UnionAdSlot slot, AdLoadRequest request, AdTypeInfo adTypeInfo) {
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();

        // Only this method copies the placementId, and it sets no is_fs value and no express
        // width.
        slot.setPlacementId(adTypeInfo.getPlacementId());
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setStartFetchTime(System.currentTimeMillis());

        // Two source names share this branch, which sets rpm and does not set unitId. It passes
        // the source string and the request's listener, callback and cache flag as separate
        // arguments.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source) ||
                StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setRpm(adTypeInfo.getRpm());
            AdLoader2.loadRewardVideoAd5(slot, source, request.rewardVideoListener,
                    request.sdkCallback, request.cacheEnabled);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            // Within this method, this is the only branch that resolves an appId.
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(unitId);
            AdLoader3.loadRewardVideo(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            BiddingHelper.loadRewardVideoAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            // Like RewardAdManager below, this loader takes the request's fields unpacked, plus an
            // empty string, instead of the AdLoadRequest itself.
            AdBiddingHelper.loadRewardVideo(slot, request.rewardVideoListener, request.sdkCallback, "", request.cacheEnabled);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoader.loadRewardVideoAd3(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoadHelper.loadRewardVideoAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            VivoAdHelper.loadRewardVideoAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            RewardVideoManager.loadAd2(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            RewardAdManager.loadRewardAd(slot, request.rewardVideoListener, request.sdkCallback, "", request.cacheEnabled);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            NoahAdManager.loadRewardVideoAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdBiddingHelper2.loadRewardVideo(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            com.lannevel.union.sdk.loader.UnionAdLoader.loadRewardVideoAd2(slot, request);
        } else {
            // Unmatched sources go to AdLoader.loadRewardVideoAd3, the same loader used by one of
            // the named branches.
            slot.setUnitId(unitId);
            AdLoader.loadRewardVideoAd3(slot, request);
        }
    }

    /**
     * 分发模板渲染广告位到对应的广告加载器
     */
    public static void dispatchExpressSlot(UnionAdSlot slot, AdLoadRequest request, AdTypeInfo adTypeInfo) {
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();

        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setIs_fs(StringFog.decrypt(new byte[]{}, new byte[]{}));
        slot.setStartFetchTime(System.currentTimeMillis());
        // The express width is the screen width in dp minus 20, so a 360dp screen gives 340f. It
        // is set before routing, so every branch uses it.
        slot.setExpressViewWidth(UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) - 20.0f);

        // Only four source names are routed here, and the fallback reuses AdLoader.loadExpressAd,
        // matching the second branch.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(unitId);
            AdLoader3.loadExpressAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoader.loadExpressAd(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            BiddingHelper.loadExpressAdForSlot(slot, request);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            AdLoadHelper.loadExpressFeedAd(slot, request);
        } else {
            slot.setUnitId(unitId);
            AdLoader.loadExpressAd(slot, request);
        }
    }

}
