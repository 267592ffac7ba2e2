/*
 * Wraps the KsAdSDK for the union layer: it starts the SDK, loads feed, interstitial, splash,
 * draw, reward-video and full-screen ads, and sends auction prices back after a bidding round.
 * Every loader follows the same path. It builds a KsScene from the UnionAdSlot, asks
 * KsAdSDK.getLoadManager() for ads, and then either wraps each returned ad with an AdInfo2 copy of
 * the slot settings or sends the failure onward. A failure goes to the waterfall callback, which
 * tries the next SDK, or to the caller's listener. The static sdkReady flag is set only by the
 * init success callback, so initSdk must have succeeded before most loaders will send a request.
 * notifyBidWin and notifyBidLoss take the wrapper objects these loaders produce and push prices
 * into the Ks ad objects they hold.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.utils.PackageListUtil;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.BiddingReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Stateless apart from its static fields, which every caller shares; all members are static and
 * there is no instance state.
 */
public final class AdLoadHelper {

    /**
     * Becomes true only inside the KsInitCallback.onSuccess of initSdk and is not reset anywhere
     * in this class; the feed, splash, draw, reward and full-screen loaders return error 60006
     * while it is false.
     */
    static boolean sdkReady = false;
    // 按广告位保存广告数据，弱引用持有
    public static WeakHashMap<String, AdInfo2> adInfoCache;
    /**
     * Set to the id passed to initSdk right after KsAdSDK.start(), before the start callback
     * reports success or failure; loadRewardVideoAd also passes it to
     * ExtraParamsUtils.getExtraParams.
     */
    private static String appId;

    // 屏幕宽度(dp)，无 context 时按 640 处理
    private static float getScreenWidthDp(Context context) {
        // The caller passes AdUnionTool's context, which may be null before the tool is set up;
        // 640 dp is then used as the width.
        if (context == null) {
            return 640.0F;
        }
        // A density of zero or less is treated as 1.0 so the division cannot divide by zero or
        // flip sign.
        float density = context.getResources().getDisplayMetrics().density;
        // The +0.5 makes the later int cast in the callers round to the nearest dp, e.g. 1080 px
        // at density 2.75 gives 392.73 + 0.5 = 393.23, which becomes 393 dp.
        return context.getResources().getDisplayMetrics().widthPixels / (density <= 0.0F ? 1.0F : density) + 0.5F;
    }

    /**
     * 竞价胜出时把第二高价回传给快手
     */
    public static void notifyBidWin(long slotId, Object ad, Object otherAd) {
        // Every branch runs inside one try. A cpm string that is not numeric, a null AdInfo2 on
        // the other ad, or a cast to an impl class that does not match is caught below and sent to
        // reportAdLoadEvent. The caller is never told of the failure.
        try {
            // Reward ads are handled whatever type otherAd has, and the method returns after this
            // block even when the ad has no AdInfo2.
            if (ad instanceof UnionRewardVideoAd) {
                if (ad != null && ((UnionRewardVideoAd) ad).getAdInfo() != null) {
                    double secondPrice;
                    // A competing reward ad supplies the second price from its cpm string, scaled
                    // by 100. If that cpm equals a fixed marker string, the lowest cpm configured
                    // for the competitor's slot is used instead. For example, cpm "2.3" gives
                    // 230.0, and the marker with a lowest cpm of 5 gives 500.0.
                    if (otherAd != null && otherAd instanceof UnionRewardVideoAd) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) otherAd).getAdInfo().slotId);
                        secondPrice = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) otherAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) otherAd).getAdInfo().cpm) * 100.0;
                        // When BiddingReporter returns a non-empty source, its report cpm replaces
                        // the second price. The same value, divided back by 100, is stored on the
                        // competitor's AdInfo2 as reportCpm together with reportSource, so later
                        // price reports see the adjusted figure.
                        BiddingReportData data = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) ad, (UnionRewardVideoAd) otherAd);
                        if (!TextUtils.isEmpty(data.getSource())) {
                            secondPrice = data.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportCpm = "" + secondPrice / 100.0;
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportSource = data.getSource();
                        }
                    } else {
                        // With no competing reward ad, the slot's average cpm from the ADX manager
                        // stands in for the second price, e.g. an average of 1.2 gives 120.0.
                        secondPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                    }
                    // The log carries this ad's own ecpm2, which setBidEcpm receives as the
                    // winning price on the next line.
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) ad).getAdInfo().ecpm2, true);
                    ((UnionRewardVideoAdImpl) ad).ksAd.setBidEcpm(((UnionRewardVideoAd) ad).getAdInfo().ecpm2, (long) secondPrice);
                    // Sends the winning ad's info plus the competitor to the price report; otherAd
                    // may be null here when the average cpm was used.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{-99, -88}, new byte[]{-10, -37}), slotId, ((UnionRewardVideoAd) ad).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                // Ends the call for every reward ad, including one without AdInfo2, so the
                // branches below only ever see non-reward ads.
                return;
            }
            // The splash, interstitial, feed and full-screen branches need both objects to be the
            // same type. Mixed or null pairs match no branch and the method does nothing.
            if (ad instanceof UnionSplashAd && otherAd instanceof UnionSplashAd) {
                if (ad != null && ((UnionSplashAd) ad).getAdInfo() != null) {
                    // The loser's cpm string is scaled by 100 and truncated to long, e.g. "0.857"
                    // gives 85.7 and then 85.
                    long bidPrice = (long) (Double.parseDouble(((UnionSplashAd) otherAd).getAdInfo().cpm) * 100.0);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bidPrice, true);
                    ((UnionSplashAd) ad).getKsSplashAd().setBidEcpm(((UnionSplashAd) ad).getAdInfo().ecpm2, bidPrice);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{-80, -100}, new byte[]{-37, -17}), slotId, ((UnionSplashAd) ad).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Reached only when the winner has AdInfo2; without it the if chain ends and
                    // the method returns with nothing sent.
                    return;
                }
            } else if (ad instanceof UnionInteractionAd && otherAd instanceof UnionInteractionAd) {
                // Same flow as splash: the competitor's cpm ×100 becomes the second price passed
                // to the Ks interstitial object next to this ad's ecpm2.
                if (ad != null && ((UnionInteractionAd) ad).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionInteractionAd) ad).getAdInfo().ecpm2, true);
                    // Parsing happens after the log line, so a bad cpm string still leaves the log
                    // entry before the exception is caught.
                    long bidPrice = (long) (Double.parseDouble(((UnionInteractionAd) otherAd).getAdInfo().cpm) * 100.0);
                    ((UnionInteractionAd) ad).getKsInterstitialAd().setBidEcpm(((UnionInteractionAd) ad).getAdInfo().ecpm2, bidPrice);
                    // Price report for the interstitial win, with the competing ad passed as the
                    // other side.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{-11, -50}, new byte[]{-98, -67}), slotId, ((UnionInteractionAd) ad).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (ad instanceof UnionFeedAd && otherAd instanceof UnionFeedAd) {
                // Feed wins use the competitor's cpm ×100 as the second price for the underlying
                // KsFeedAd.
                if (ad != null && ((UnionFeedAd) ad).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{-56, -1}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFeedAd) ad).getAdInfo().ecpm2, true);
                    // For example, a competitor cpm of "1.25" is sent as 125.
                    long bidPrice = (long) (Double.parseDouble(((UnionFeedAd) otherAd).getAdInfo().cpm) * 100.0);
                    ((UnionFeedAd) ad).getKsFeedAd().setBidEcpm(((UnionFeedAd) ad).getAdInfo().ecpm2, bidPrice);
                    // Price report for the feed win.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{-13, 26}, new byte[]{-104, 105}), slotId, ((UnionFeedAd) ad).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (ad instanceof UnionFullScreenVideoAd && otherAd instanceof UnionFullScreenVideoAd && ad != null && ((UnionFullScreenVideoAd) ad).getAdInfo() != null) {
                // Logs the winner's ecpm2 before any price is worked out.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{-60, -50}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFullScreenVideoAd) ad).getAdInfo().ecpm2, true);
                // Starts from the default bid price held by AdCacheUtil before the competitor's
                // cpm is applied.
                long bidPrice = (long) AdCacheUtil.getDefaultBidPrice();
                if (otherAd != null) {
                    // The competitor's cpm ×100 replaces the default, e.g. "3.4" gives 340.
                    bidPrice = (long) (Double.parseDouble(((UnionFullScreenVideoAd) otherAd).getAdInfo().cpm) * 100.0);
                }
                // A parsed price of zero or less, e.g. a competitor cpm of "0", falls back to the
                // slot's average cpm ×100, so an average of 1.5 sends 150.
                if (bidPrice <= 0L) {
                    bidPrice = (long) (AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0);
                }
                // FullScreenVideoAdImpl may hold either a KsFullScreenVideoAd or, when built by
                // loadExpressFeedAd, a KsFeedAd. Only the one that is present receives the bid.
                // The cast assumes the winner is that impl class.
                if (((FullScreenVideoAdImpl) ad).kuaishouFullScreenAd != null) {
                    ((FullScreenVideoAdImpl) ad).kuaishouFullScreenAd.setBidEcpm(((UnionFullScreenVideoAd) ad).getAdInfo().ecpm2, bidPrice);
                } else if (((FullScreenVideoAdImpl) ad).kuaishouFeedAd != null) {
                    ((FullScreenVideoAdImpl) ad).kuaishouFeedAd.setBidEcpm(((UnionFullScreenVideoAd) ad).getAdInfo().ecpm2, bidPrice);
                }
                // Price report for the full-screen win; it is sent even when neither Ks object was
                // present above.
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{127, -53}, new byte[]{20, -72}), slotId, ((UnionFullScreenVideoAd) ad).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // Any failure in the branches above ends here and is reported with the slot id and the
            // exception message; nothing is rethrown.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * @param appId   必须输入快手的app id
     */
    public static void initSdk(final Context context, String appId, boolean isDebug) {
        // Exceptions from KsAdSDK.init or start are caught below, so a failed start does not
        // propagate to the caller.
        try {
            // Decides whether the SDK must be started. It starts when a non-empty id arrives while
            // sdkReady is still false, or when a stored id exists and differs from the new one.
            // For example, a first "A" starts it, a repeat "A" after success is skipped, and a
            // later "B" starts it again.
            boolean init = false;
            if (!TextUtils.isEmpty(appId) && !sdkReady) init = true;
            // Because this test compares against the stored id, a null or empty id after a stored
            // one also counts as different and starts the SDK with that id.
            if (!TextUtils.isEmpty(AdLoadHelper.appId) && !AdLoadHelper.appId.equals(appId)) init = true;

            if (init) {
                // The config uses the host package name as app name and shows download
                // notifications; the debug flag is passed through unchanged.
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appId)
                        .appName(context.getPackageName())
                        .showNotification(true) // 是否展示下载通知栏
                        .customController(new KsCustomController() {
                             // Every can* method of this controller returns false, so the SDK is
                             // told not to read location, MAC, network state, phone state, OAID or
                             // the package list itself. The getters below supply values from
                             // GlobalConfig and PackageListUtil instead.
                             @Override
                             public boolean canReadLocation() {
                                return false;
                             }
                             @Override
                             public boolean canUseMacAddress() {
                                 return false;
                             }
                             @Override
                             public boolean canUseNetworkState() {
                                 return false;
                             }
                             @Override
                             public boolean canUsePhoneState() {
                                 return false;
                             }
                             @Override
                             public String getMacAddress() {
                                 // MAC address supplied from GlobalConfig rather than read by the
                                 // SDK.
                                 return GlobalConfig.getMac();
                             }
                             @Override
                             public String getOaid() {
                                 // OAID supplied from GlobalConfig; canUseOaid still returns
                                 // false.
                                 return GlobalConfig.getOAID();
                             }
                             @Override
                             public boolean canUseOaid() {
                                 return false;
                             }
                             @Override
                             public String getAndroidId() {
                                 // Android id supplied from GlobalConfig.
                                 return GlobalConfig.getAndroidId();
                             }
                             @Override
                             public String getImei() {
                                 // IMEI supplied from GlobalConfig.
                                 return GlobalConfig.getImei();
                             }
                             @Override
                             public boolean canReadInstalledPackages() {
                                 return false;
                             }
                             @Override
                             public List<String> getInstalledPackages() {
                                 // The installed-package list comes from PackageListUtil using the
                                 // context captured from initSdk's argument.
                                 return PackageListUtil.getInstance().getInstalledPackages(context);
                             }
                         })
                        .setStartCallback(new KsInitCallback() {
                            // The start callback is the only place that sets sdkReady, so loaders
                            // called before it arrives still get error 60006.
                            @Override
                            public void onSuccess() {
                                // Set before the success report so a load triggered by the report
                                // already sees the SDK as ready.
                                sdkReady = true;
                                // Success is reported as a tagged event with code 1 and an empty
                                // message.
                                AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // On failure sdkReady keeps its old value; the code and message
                                // from the SDK are reported unchanged.
                                AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), code, msg);
                                // Error log joining the SDK's failure code and message.
                                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg, true);
                            }
                        })
                        .debug(isDebug)
                        .build()
                );
                // start() runs after init() returns, and the app id is stored even though the
                // start callback may still fail.
                KsAdSDK.start();
                // Storing the id here is what lets a later call with a different id trigger the
                // second condition above.
                AdLoadHelper.appId = appId;
            }

        } catch (Exception e) {
            // Reported with code 0, and with an empty string when the exception has no message.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() == null ? "" : e.getMessage());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            // The stack trace is also printed so a failed start is visible in logcat.
            e.printStackTrace();
        }
    }

    /**
     * Feed自渲染
     */
    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener callback, final SdkLoadCallback slotCallback, final String adTag, final boolean isPreload) {
        // Zero is only used as the slot id in the stats report when adSlot is null, and as the
        // position id when the unit id is not a number.
        long unitId = 0;
        // When the slot is missing or the SDK is not ready, the listener gets 60006 in both cases.
        // The stats code tells them apart: 60001 when the SDK is ready, so the slot was null, and
        // 60006 otherwise. The waterfall callback is not advanced on this path.
        if (adSlot == null || !sdkReady) {
            if (callback != null) {
                callback.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(adSlot != null ? adSlot.getSlotId() : unitId, StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        float width;
        // A configured width of 0 means "fill the screen", so the screen width in dp is used
        // instead.
        if (adSlot.getExpressViewWidth() == 0.0F) {
            width = getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        } else {
            width = adSlot.getExpressViewWidth();
        }
        // The dp width is truncated to int before conversion, e.g. 360.5 dp becomes 360 dp and
        // then that many dp in pixels.
        int widthPx = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), (int) width);
        float expressViewHeight = adSlot.getExpressViewHeight();
        // Height is not defaulted; a height of 0 stays 0 px.
        int heightPx = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), (int) expressViewHeight);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + width + StringFog.decrypt(new byte[]{}, new byte[]{}) + widthPx + StringFog.decrypt(new byte[]{}, new byte[]{}) + heightPx);
        try {
            // A unit id that is not numeric leaves unitId at 0, and the request is still sent with
            // position id 0.
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // The scene carries the pixel size and the requested ad count from the slot.
        final KsScene scene = new KsScene.Builder(unitId)
                .width(widthPx)
                .height(heightPx)
                .adNum(adSlot.getAdCount())
                .build();

        // The request is reported before loading, so every attempt that passes the guard is
        // counted.
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Loads template feed ads; the result arrives on one of the two listener methods below.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                // The waterfall callback takes precedence: while it is present and not exhausted,
                // the next SDK is tried and the caller's listener is not told. Otherwise the
                // listener receives the SDK's code and message.
                if (slotCallback != null && !slotCallback.isExhausted()) {
                    slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (callback != null) {
                    callback.onError(code, msg);
                }
                // Preload requests skip the slot error report; the log below is still written.
                if (!isPreload)
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list is treated like an error with code -1, following the same
                // waterfall-first rule. It reports stats code 60008 whether or not this is a
                // preload.
                if (list == null || list.size() == 0) {
                    if (slotCallback != null && !slotCallback.isExhausted()) {
                        slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (callback != null) {
                        callback.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                List<UnionFeedAd> adList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each KsFeedAd gets its own AdInfo2, filled with the slot's app info, web
                    // info, template and view size.
                    AdInfo2 full = AdInfo2.fromFeedAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    full.appId = adTag;
                    full.appKey2 = adSlot.getAppInfo();
                    full.deepLink = adSlot.getWebInfo();
                    full.template = adSlot.getTemplate();
                    full.expressViewWidth = adSlot.getExpressViewWidth();
                    full.expressViewHeight = adSlot.getExpressViewHeight();

                    try {
                        // When the slot's waterfall switch equals a fixed value, the price comes
                        // from the ad itself. ecpm2 keeps the raw ECPM and cpm is ECPM/100
                        // formatted to text, e.g. 150 gives 1.5 before the string replace.
                        // Otherwise the slot's configured cpm is copied.
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                            full.ecpm2 = list.get(i).getECPM();
                            full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(i).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            full.cpm = adSlot.getCpm();
                        }
                    } catch (Exception e) {
                        // A failure while pricing is only logged; the ad is still wrapped, with
                        // whatever cpm was set before the failure.
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    // Waterfall switch, sort order, valid time and retry count are copied from the
                    // slot.
                    full.wfSwitch = adSlot.getWf_switch();
                    full.wfSort = adSlot.getWf_sort();
                    full.expireTime = adSlot.getValid_time();
                    full.rtyCn = adSlot.getRty_cn();


                    // The wrapper keeps the preload flag and the slot. It is added to the result
                    // only when a listener exists, but the show report below runs for every ad
                    // either way.
                    FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), full, isPreload, adSlot);
                    if (callback != null)
                        adList.add(feedAdWrapper);

                    // A show report is sent for every ad as soon as it is wrapped, before the
                    // listener receives the list.
                    AdReporter.reportAdShow(full);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                }
                // One onLoad call delivers all wrapped ads at once, in the order the SDK returned
                // them.
                if (callback != null) {
                    callback.onLoad(adList);
                }
            }
        });
    }


    /**
     * adSlot must not be null, because it is used on the first line. This loader does not check
     * sdkReady before requesting.
     */
    public static void loadInterstitialAd2(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener callback, final SdkLoadCallback slotCallback, final String adTag, final boolean isPreload) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
        // Zero stays as the position id when the unit id does not parse.
        long unitId = 0;
        try {
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // Exactly one interstitial is requested, whatever ad count the slot carries and the log
        // line above shows.
        final KsScene scene = new KsScene.Builder(unitId)
                .adNum(1)
                .build();

        // The request is reported before loading starts.
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Loads interstitial ads; results arrive on onError or onInterstitialAdLoad.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Same waterfall-first rule as the feed loader.
                if (slotCallback != null && !slotCallback.isExhausted()) {
                    slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (callback != null) {
                    callback.onError(code, msg);
                }

                // Unlike the feed loader, the slot error is reported for preload requests too.
                AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
            }

            // The count-only result is ignored; only the list callback produces ads.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // An empty result goes to the waterfall or the listener with -1, and stats code
                // 60008 is reported.
                if (list == null || list.size() == 0) {
                    if (slotCallback != null && !slotCallback.isExhausted()) {
                        slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (callback != null) {
                        callback.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                List<UnionInteractionAd> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each interstitial gets its own AdInfo2 built from the slot settings, like
                    // the feed path.
                    AdInfo2 full = AdInfo2.fromInterstitialAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    full.appId = adTag;
                    full.appKey2 = adSlot.getAppInfo();
                    full.deepLink = adSlot.getWebInfo();
                    full.template = adSlot.getTemplate();
                    full.expressViewWidth = adSlot.getExpressViewWidth();
                    full.expressViewHeight = adSlot.getExpressViewHeight();
                    // Same pricing rule as the feed path: the ad's ECPM when the waterfall switch
                    // matches, otherwise the slot cpm.
                    try {
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                            full.ecpm2 = list.get(i).getECPM();
                            full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(i).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            full.cpm = adSlot.getCpm();
                        }
                    } catch (Exception e) {
                        Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }

                    full.rtyCn = adSlot.getRty_cn();
                    full.wfSwitch = adSlot.getWf_switch();
                    full.wfSort = adSlot.getWf_sort();
                    full.expireTime = adSlot.getValid_time();
                    // Fetch time is measured from the slot's start-fetch timestamp to this
                    // callback.
                    full.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    // The wrapper is built for every ad but kept in the result only when a
                    // listener exists.
                    InteractionAdImpl interactionAd = new InteractionAdImpl(list.get(i), full, isPreload, adSlot);
                    if (callback != null)
                        list1.add(interactionAd);

                    AdReporter.reportAdShow(full);
                    // Reset after the show report so only that report carries the fetch time; the
                    // load report that follows sees 0.
                    full.fetchDuration = 0;
                    // Load reports are sent only for non-preload requests.
                    if (!isPreload) AdReporter.reportAdLoad(full);

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAd.toString());
                }

                // Delivers the whole list at once.
                if (callback != null) {
                    callback.onLoad(list1);
                }
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener callback, final SdkLoadCallback slotCallback, final String adTag, final boolean isPreload) {
        long unitId = 0;
        // Same guard as the feed loader: 60006 goes to the listener, and the stats code separates
        // a null slot (60001) from an SDK that is not ready (60006).
        if (adSlot == null || !sdkReady) {
            if (callback != null) {
                callback.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(adSlot != null ? adSlot.getSlotId() : unitId, StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // Unlike the feed loader, the request is reported before the unit id is parsed.
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));

        try {
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // Splash scenes carry only the position id, with no size or count.
        final KsScene scene = new KsScene.Builder(unitId).build();

        // A missing load manager goes straight to the listener with 60007 and does not advance the
        // waterfall. The listener is used here without a null check, so it must be set on this
        // path.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + scene.getPosId());
        // Splash results arrive as a single ad on onSplashScreenAdLoad, not as a list.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Preload failures send no slot error report; only the log line below is written.
                if (isPreload) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(code).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(msg);
                } else {
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg, true);

                // Here the error is reported first and then handed to the waterfall. The return
                // keeps the listener from also being told.
                if (slotCallback != null && !slotCallback.isExhausted()) {
                    slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (callback != null) {
                    callback.onError(code, msg);
                }

            }

            // The count-only result is ignored.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // A null ad counts as no fill. For non-preload requests it reports 60008, then
                // tries the next SDK if one remains, otherwise sends -1 to the listener.
                if (ad == null) {
                    if (isPreload) {
                        adSlot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);

                    if (slotCallback != null && !slotCallback.isExhausted()) {
                        slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (callback != null) {
                        callback.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the single returned ad is wrapped; template and view size are not copied
                // for splash.
                AdInfo2 full = AdInfo2.fromSplashAd(adSlot.getSlotId(), adSlot.getUnitId(), ad);
                full.appId = adTag;
                full.appKey2 = adSlot.getAppInfo();
                full.deepLink = adSlot.getWebInfo();

                try {
                    // Same pricing rule as the other loaders, using the splash ad's ECPM.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        full.ecpm2 = ad.getECPM();
                        full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        full.cpm = adSlot.getCpm();
                    }

                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }

                full.wfSort = adSlot.getWf_sort();
                full.wfSwitch = adSlot.getWf_switch();
                // unitId is overwritten with the slot's value after AdInfo2 was built from it.
                full.unitId = adSlot.getUnitId();
                full.expireTime = adSlot.getValid_time();
                // Fetch time runs from the slot's start timestamp to this callback.
                full.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                // SplashAdImpl is built without the preload flag or the slot, unlike the feed and
                // interstitial wrappers.
                UnionSplashAd splashAd = new SplashAdImpl(ad, full);
                AdReporter.reportAdShow(full);
                // Cleared after the show report so later reports do not repeat the fetch time.
                full.fetchDuration = 0;

                // The listener gets the ad before the price log below is written.
                if (callback != null)
                    callback.onLoad(splashAd);

                // Both log branches print the cpm; only the fixed prefix differs, depending on
                // whether the waterfall switch matched.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(full.wfSwitch))
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + splashAd.getAdInfo().cpm);
                else
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + splashAd.getAdInfo().cpm);
            }
        });
    }

    /**
     * The waterfall callback comes before the listener in this signature, the reverse of the other
     * list loaders.
     */
    public static void loadDrawAd2(final UnionAdSlot adSlot, final SdkLoadCallback slotCallback, final UnionDrawVideoAd.UnionDrawVideoAdListener callback, final String adTag, final boolean isPreload) {
        // Null slot or SDK not ready: the listener gets 60006; stats are reported only when this
        // is not a preload.
        if (adSlot == null || !sdkReady) {
            if (callback != null) {
                callback.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (isPreload) {
                if (adSlot != null) adSlot.getSlotId();
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // The request is reported before the unit id is parsed.
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
        // Starts at -1 rather than 0, so a unit id that is not numeric is requested as position
        // -1.
        long unitId = -1;
        try {
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // The requested count comes from the slot and is not forced to 1.
        final KsScene scene = new KsScene.Builder(unitId)
                .adNum(adSlot.getAdCount()).build();
        // Loads draw ads; results arrive on onDrawAdLoad or onError.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // Empty results go to the waterfall or the listener with -1; stats code 60008 is
                // reported only for non-preload requests.
                if (adList == null || adList.isEmpty()) {
                    if (slotCallback != null && !slotCallback.isExhausted())
                        slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    else if (callback != null)
                        callback.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (!isPreload)
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    // Each draw ad gets its own AdInfo2 filled from the slot, including its screen
                    // type.
                    AdInfo2 full = AdInfo2.fromDrawAd(adSlot.getSlotId(), adSlot.getUnitId(), adList.get(i));
                    full.appId = adTag;
                    full.appKey2 = adSlot.getAppInfo();
                    full.deepLink = adSlot.getWebInfo();
                    full.expressViewWidth = adSlot.getExpressViewWidth();
                    full.expressViewHeight = adSlot.getExpressViewHeight();
                    full.screenType = adSlot.getScreenType();
                    full.template = adSlot.getTemplate();
                    full.expressViewWidth = adSlot.getExpressViewWidth();
                    full.expressViewHeight = adSlot.getExpressViewHeight();
                    // Draw ads always take the slot's configured cpm; the ad's own ECPM is not
                    // read and ecpm2 is not set.
                    full.cpm = adSlot.getCpm();

                    full.wfSwitch = adSlot.getWf_switch();
                    full.wfSort = adSlot.getWf_sort();
                    full.expireTime = adSlot.getValid_time();
                    full.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    // The wrapper also takes the slot's scene. Unlike the feed path, it is added
                    // to the list whether or not a listener exists.
                    DrawVideoAdImpl video = new DrawVideoAdImpl(adList.get(i), full, adSlot.getScene(), adSlot);
                    list.add(video);
                    AdReporter.reportAdShow(full);
                    // Cleared after the show report so later reports see a fetch time of 0.
                    full.fetchDuration = 0;

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + video.toString());
                }

                // Delivers all draw ads at once.
                if (callback != null) {
                    callback.onLoad(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Waterfall-first on error; the slot error report is skipped for preload requests.
                if (slotCallback != null && !slotCallback.isExhausted())
                    slotCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                else if (callback != null)
                    callback.onError(code, msg);

                if (!isPreload)
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
            }
        });
    }

    /**
     * A null request returns silently, because both listeners and the cache flag live on it.
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final AdLoadRequest request) {
        if (request == null) return;
        long unitId = 0;
        // cacheEnabled plays the part the preload flag plays elsewhere: it suppresses the stats
        // report. The reward listener still gets 60006.
        if (adSlot == null || !sdkReady) {
            UnionRewardVideoAd.UnionRewardVideoAdListener listener = request.rewardVideoListener;
            if (listener != null) {
                request.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (adSlot != null) adSlot.getSlotId();
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot != null ? adSlot.getSlotId() : unitId, StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // In cache mode, if a matching reward ad is already cached for this unit, no request is
        // sent. The waterfall callback gets 60007, and when its onLoadError returns false the next
        // SDK is tried.
        if (request.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
            if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The slot is changed in place to ask for a single ad, so the caller's slot object keeps a
        // count of 1 afterwards.
        adSlot.setAdCount(1);

        // The last argument shows this log only when caching is off.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount(), !request.cacheEnabled);
        try {
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // Two entries go into the reward callback extra data: a device id and the extra params
        // built from the stored appId and the slot. The success path reads one entry back to fill
        // sourceName.
        Map<String, String> arr = new HashMap<>();
        arr.put(StringFog.decrypt(new byte[]{}, new byte[]{}), GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
        arr.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ExtraParamsUtils.getExtraParams(appId, adSlot));
        final KsScene scene = new KsScene.Builder(unitId).rewardCallbackExtraData(arr).build();
        // The slot is recorded together with the cache flag before the load is attempted.
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        // With no load manager, the waterfall takes over if it still has SDKs left; otherwise the
        // listener gets 60007.
        if (KsAdSDK.getLoadManager() == null) {
            if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (request.rewardVideoListener != null) {
                request.rewardVideoListener.onError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Reward results arrive on onRewardVideoAdLoad; onRewardVideoResult is ignored.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // In cache mode no slot error report is sent, but reportSlotUpdate below runs in
                // both modes.
                if (request.cacheEnabled) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(code).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(msg);
                } else {
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                }
                AdReporter.reportSlotUpdate(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code, msg);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);

                // When a waterfall callback exists, the reward listener is never told of the
                // error. onLoadError returning false moves to the next SDK, and returning true
                // leaves the error handled by the callback.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(code, msg)) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(code, msg);
                }

            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Empty results go to the waterfall or the listener with -1; stats code 60008 is
                // skipped in cache mode.
                if (list == null || list.size() == 0) {
                    if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.rewardVideoListener != null) {
                        request.rewardVideoListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    if (request.cacheEnabled) {
                        adSlot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                // Only the first reward ad is used, since the count was forced to 1.
                AdInfo2 full = AdInfo2.fromRewardVideoAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(0));

                // 从回调透传数据中取回渠道信息
                if (scene != null && scene.getRewardCallbackExtraData() != null) {
                    // Reads one extra-data entry back, parses it as JSON and copies one field into
                    // sourceName. A missing entry or invalid JSON only prints a stack trace and
                    // leaves sourceName unset.
                    try {
                        String extraData = (String) scene.getRewardCallbackExtraData().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        JSONObject jsonObject = new JSONObject(extraData);
                        full.sourceName = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Online status and the caller's tag come from the slot and the request
                // respectively.
                full.adOnlineStatus = adSlot.getAd_online_staus();
                full.appId = request.adTag;
                full.appKey2 = adSlot.getAppInfo();
                full.deepLink = adSlot.getWebInfo();

                try {
                    // Same pricing rule as the other loaders; in this branch ecpm2 keeps the raw
                    // ECPM that notifyBidWin later passes to setBidEcpm.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        full.ecpm2 = list.get(0).getECPM();
                        full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        full.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                full.wfSwitch = adSlot.getWf_switch();
                full.wfSort = adSlot.getWf_sort();
                full.expireTime = adSlot.getValid_time();
                // Fetch time, request count, retry count and the force flag are copied for the
                // reports.
                full.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                full.reqCount = adSlot.getReq_count();
                full.rtyCn = adSlot.getRty_cn();
                full.isForce = adSlot.isIs_force();
                // Checks whether an equal reward ad is already held for this slot. In cache mode
                // such a duplicate is reported as an ad error and dropped with 60007 to the
                // waterfall callback. Outside cache mode the result of the check has no effect.
                boolean match = AdSelector.containsRewardVideoAd(adSlot.getSlotId(), list.get(0));
                if (request.cacheEnabled && match) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(full);

                    if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // The wrapper keeps the KsRewardVideoAd that notifyBidWin and notifyBidLoss later
                // reach through its ksAd field.
                UnionRewardVideoAdImpl rewardVideoAd = new UnionRewardVideoAdImpl(list.get(0), full);
                AdReporter.reportAdShow(full);
                full.fetchDuration = 0;
                // Load reports go out only for direct, non-cached requests.
                if (!request.cacheEnabled) AdReporter.reportAdLoad(full);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                // In cache mode with a waterfall callback, the ad goes to onAdLoaded and the
                // listener is skipped. In every other case the listener, if set, gets onLoad.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(rewardVideoAd);
                    return;
                }
                if (request.rewardVideoListener != null)
                    request.rewardVideoListener.onLoad(rewardVideoAd);
            }
        });
    }

    /**
     * An empty position or null info is ignored. The map is created on first use, and a repeated
     * position replaces the earlier entry.
     */
    public static void cacheAdInfo(String adPosition, AdInfo2 full) {
        if (TextUtils.isEmpty(adPosition) || full == null) return;
        // WeakHashMap holds its keys weakly and its values strongly, so an entry goes away only
        // once the position string itself is no longer strongly reachable.
        if (adInfoCache == null) adInfoCache = new WeakHashMap<>();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adPosition);
        adInfoCache.put(adPosition, full);
    }

    /**
     * 竞价失败时把胜出价格回传给快手
     */
    public static void notifyBidLoss(long slotId, Object winnerAd, Object lostAd) {
        // As in notifyBidWin, every failure, including a wrong cast or a bad cpm string, is caught
        // and reported below.
        try {
            // If either side is a reward ad, the else branch handles the pair. Otherwise the first
            // type that either side matches picks the branch.
            if (!(winnerAd instanceof UnionRewardVideoAd) && !(lostAd instanceof UnionRewardVideoAd)) {
                // The branch is chosen if either side is a splash ad, but both sides are then
                // cast. A pair with a non-splash or null side throws and ends in the catch.
                if (winnerAd instanceof UnionSplashAd || lostAd instanceof UnionSplashAd) {
                    // The winner's cpm ×100 becomes winEcpm, e.g. "2.05" gives 205.0 and then 205.
                    double winPrice = Double.parseDouble(((UnionSplashAd) winnerAd).getAdInfo().cpm) * 100.0;
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = (int) winPrice;
                    ((UnionSplashAd) lostAd).getKsSplashAd().reportAdExposureFailed(2, reason);
                    // Price report for the lost splash with the winner's info.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) winnerAd).getAdInfo(), (UnionSplashAd) lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (winnerAd instanceof UnionInteractionAd || lostAd instanceof UnionInteractionAd) {
                    // Interstitial loss: the winner's cpm ×100 is reported as the winning ECPM to
                    // the losing ad.
                    double winPrice = Double.parseDouble(((UnionInteractionAd) winnerAd).getAdInfo().cpm) * 100.0;
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = (int) winPrice;
                    ((UnionInteractionAd) lostAd).getKsInterstitialAd().reportAdExposureFailed(2, reason);
                    // Price report for the lost interstitial.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionInteractionAd) winnerAd).getAdInfo(), lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (winnerAd instanceof UnionFeedAd || lostAd instanceof UnionFeedAd) {
                    // Feed loss: same conversion, sent to the losing KsFeedAd.
                    double winPrice = Double.parseDouble(((UnionFeedAd) winnerAd).getAdInfo().cpm) * 100.0;
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = (int) winPrice;
                    ((UnionFeedAd) lostAd).getKsFeedAd().reportAdExposureFailed(2, reason);
                    // Price report for the lost feed ad.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) winnerAd).getAdInfo(), lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Pairs with no full-screen side end here without any report.
                if (!(winnerAd instanceof UnionFullScreenVideoAd) && !(lostAd instanceof UnionFullScreenVideoAd)) {
                    return;
                }
                // The win price is the larger of the slot's average cpm and the winner's cpm, both
                // ×100. For example, an average of 1.0 and a winner of "1.8" give 180. When there
                // is no winner info, the average alone is used.
                double winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                AdInfo2 winnerInfo = null;
                if (winnerAd != null && ((UnionFullScreenVideoAd) winnerAd).getAdInfo() != null) {
                    winnerInfo = ((UnionFullScreenVideoAd) winnerAd).getAdInfo();
                    if (winPrice < Double.parseDouble(winnerInfo.cpm) * 100.0) {
                        winPrice = Double.parseDouble(winnerInfo.cpm) * 100.0;
                    }
                }
                double reportPrice = winPrice <= 0.0 ? AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0 : winPrice;
                // The reason carries the report price truncated to int.
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = (int) reportPrice;
                // The loser may hold a full-screen ad or a feed ad, as in notifyBidWin; the one
                // present receives the loss report.
                if (((FullScreenVideoAdImpl) lostAd).kuaishouFullScreenAd != null) {
                    ((FullScreenVideoAdImpl) lostAd).kuaishouFullScreenAd.reportAdExposureFailed(2, reason);
                } else if (((FullScreenVideoAdImpl) lostAd).kuaishouFeedAd != null) {
                    ((FullScreenVideoAdImpl) lostAd).kuaishouFeedAd.reportAdExposureFailed(2, reason);
                }
                // When there was no winner info, a placeholder AdInfo2 carries the report price as
                // cpm, e.g. 180 becomes "1.8", so the price report has a winner record.
                if (winnerInfo == null) {
                    winnerInfo = new AdInfo2();
                    winnerInfo.cpm = "" + reportPrice / 100.0;
                }
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winnerInfo, lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // A winner with info is cast to a reward ad even when only the loser was one, so a
                // non-reward winner throws and is caught.
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winnerAd).getAdInfo().slotId);
                    // Same price rule as notifyBidWin: the marker cpm maps to the slot's lowest
                    // cpm, and otherwise the winner's cpm is scaled by 100.
                    double winPrice = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) winnerAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) winnerAd).getAdInfo().cpm) * 100.0;
                    String source = StringFog.decrypt(new byte[]{}, new byte[]{});
                    // The source label only feeds the log lines; it picks one of two fixed labels
                    // based on the winner's sourceType, or keeps the default.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) winnerAd).getAdInfo().sourceType)) {
                        source = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) winnerAd).getAdInfo().sourceType)) {
                        source = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winPrice + StringFog.decrypt(new byte[]{}, new byte[]{}) + source, true);
                    // A non-empty source from BiddingReporter replaces the win price and is
                    // written onto the loser's AdInfo2 as reportCpm (÷100) and reportSource.
                    BiddingReportData data = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) winnerAd, (UnionRewardVideoAd) lostAd);
                    if (!TextUtils.isEmpty(data.getSource())) {
                        winPrice = data.getReportCpm() * 100.0;
                        ((UnionRewardVideoAd) lostAd).getAdInfo().reportCpm = "" + winPrice / 100.0;
                        ((UnionRewardVideoAd) lostAd).getAdInfo().reportSource = data.getSource();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winPrice + StringFog.decrypt(new byte[]{}, new byte[]{}) + source, true);
                    }
                    // The loser must be a UnionRewardVideoAdImpl, whose ksAd receives the winning
                    // ECPM truncated to int.
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = (int) winPrice;
                    ((UnionRewardVideoAdImpl) lostAd).ksAd.reportAdExposureFailed(2, reason);
                    // Price report for the lost reward ad with the winner's info.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) winnerAd).getAdInfo(), (UnionRewardVideoAd) lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // With no winner, the slot's average cpm ×100 is reported, e.g. 1.25 gives 125. A
                // winner without info, or both sides null, falls through with no report.
                if (winnerAd == null && lostAd != null) {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    // Logs the average cpm used as the winning price when no winner exists.
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm + StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = (int) (avgCpm * 100);
                    ((UnionRewardVideoAdImpl) lostAd).ksAd.reportAdExposureFailed(2, reason);
                    // The price report gets null as winner info in this case.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lostAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            }
        } catch (Exception e) {
            // Failures are logged and reported with the slot id; the caller is not told.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * 全屏视频的封装
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot adSlot, final AdLoadRequest request) {
        // Same contract as loadRewardVideoAd: a null request returns silently and cacheEnabled
        // suppresses stats.
        if (request == null) return;
        long unitId = 0;
        // Null slot or SDK not ready: the full-screen listener gets 60006; stats are reported only
        // outside cache mode.
        if (adSlot == null || !sdkReady) {
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener = request.fullScreenListener;
            if (listener != null) {
                request.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (adSlot != null) adSlot.getSlotId();
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot != null ? adSlot.getSlotId() : unitId, StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // Forces a single ad on the caller's slot object, which keeps that count afterwards.
        adSlot.setAdCount(1);
        // This log is shown only when caching is off.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount(), !request.cacheEnabled);

        try {
            // A unit id that is not numeric leaves the position id at 0.
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }
        // Full-screen scenes carry only the position id.
        final KsScene scene = new KsScene.Builder(unitId).build();
        // The slot is recorded with the cache flag before the load starts.
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        // This path does not check for a missing load manager before calling it.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Cache-mode errors send no slot error report; the log below is also hidden in
                // cache mode.
                if (request.cacheEnabled) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(code).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(msg);
                } else {
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg, !request.cacheEnabled);

                // With a waterfall callback, the listener is never told. onLoadError returning
                // false moves to the next SDK.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(code, msg)) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                } else if (request.fullScreenListener != null) {
                    request.fullScreenListener.onError(code, msg);
                }
            }

            // The result-only callback is ignored.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Empty results go to the waterfall or the listener with -1; stats code 60008 is
                // reported outside cache mode only.
                if (list == null || list.size() == 0) {
                    if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.fullScreenListener != null) {
                        request.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    if (request.cacheEnabled) {
                        adSlot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
                    return;
                }

                // Only the first full-screen ad is wrapped.
                AdInfo2 full = AdInfo2.fromFullScreenVideoAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(0));
                full.adOnlineStatus = adSlot.getAd_online_staus();
                full.appId = request.adTag;
                full.appKey2 = adSlot.getAppInfo();
                full.deepLink = adSlot.getWebInfo();

                try {
                    // Same pricing rule as the other loaders, using the full-screen ad's ECPM.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        full.ecpm2 = list.get(0).getECPM();
                        full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        full.cpm = adSlot.getCpm();
                    }

                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }

                full.expireTime = adSlot.getValid_time();
                full.wfSwitch = adSlot.getWf_switch();
                full.wfSort = adSlot.getWf_sort();
                // sessionId is set to a fixed string for every full-screen ad loaded here.
                full.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                // Fetch time runs from the slot's start timestamp to this callback.
                full.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                full.reqCount = adSlot.getReq_count();
                full.rtyCn = adSlot.getRty_cn();
                full.isForce = adSlot.isIs_force();
                // In cache mode an ad equal to one already held for the slot is rejected: it is
                // reported as an ad error and the waterfall callback gets 60007.
                boolean match = AdSelector.containsFullScreenAd(adSlot.getSlotId(), list.get(0));
                if (request.cacheEnabled && match) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(full);
                    if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // The wrapper holds the KsFullScreenVideoAd, which notifyBidWin and notifyBidLoss
                // reach through kuaishouFullScreenAd.
                FullScreenVideoAdImpl fullScreenVideoAdImpl = new FullScreenVideoAdImpl(list.get(0), full);
                AdReporter.reportAdShow(full);
                full.fetchDuration = 0;
                // Load reports go out only when caching is off.
                if (!request.cacheEnabled) AdReporter.reportAdLoad(full);

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);

                // Cache mode with a callback hands the ad to onAdLoaded; otherwise the full-screen
                // listener gets it.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(fullScreenVideoAdImpl);
                    return;
                }
                if (request.fullScreenListener != null)
                    request.fullScreenListener.onLoad(fullScreenVideoAdImpl);
            }
        });
    }

    /**
     * 用信息流广告填充全屏视频请求
     */
    public static void loadExpressFeedAd(final UnionAdSlot adSlot, final AdLoadRequest request) {
        // A null request returns silently; the feed ad loaded here is delivered through the
        // full-screen listener.
        if (request == null) return;
        long unitId = 0;
        // Null slot or SDK not ready: the full-screen listener gets 60006, and the log adds the
        // cache flag.
        if (adSlot == null || !sdkReady) {
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener = request.fullScreenListener;
            if (listener != null) {
                request.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (adSlot != null) adSlot.getSlotId();
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot != null ? adSlot.getSlotId() : unitId, StringFog.decrypt(new byte[]{}, new byte[]{}), sdkReady ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled, true);
            return;
        }
        float width;
        // As in loadFeedAd, a width of 0 means the screen width in dp.
        if (adSlot.getExpressViewWidth() == 0.0F) {
            width = getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        } else {
            width = adSlot.getExpressViewWidth();
        }
        // The width is truncated to whole dp before conversion to pixels.
        int widthPx = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), (int) width);
        float expressViewHeight = adSlot.getExpressViewHeight();
        // The pixel height is only used in the log line; the scene below sets no height.
        int heightPx = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), (int) expressViewHeight);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + width + StringFog.decrypt(new byte[]{}, new byte[]{}) + widthPx + StringFog.decrypt(new byte[]{}, new byte[]{}) + heightPx);
        try {
            // A unit id that is not numeric leaves the position id at 0.
            unitId = Long.parseLong(adSlot.getUnitId());
        } catch (Exception e) {
        }

        // The scene sets only width and the slot's ad count; the adSlot count is not forced to 1
        // here.
        final KsScene scene = new KsScene.Builder(unitId)
                .width(widthPx)
                .adNum(adSlot.getAdCount())
                .build();
        // The slot is recorded with the cache flag before loading.
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        // Loads template feed ads that will be presented as a full-screen ad.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // All of onError runs inside a try that discards any exception, including ones
                // thrown by the callbacks it calls.
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                    // The slot error report is sent only outside cache mode.
                    if (!request.cacheEnabled) {
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                    }

                    // With a waterfall callback, the listener is not told. onLoadError returning
                    // false moves to the next SDK.
                    if (request.sdkCallback != null) {
                        if (!request.sdkCallback.onLoadError(code, msg)) {
                            request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                    } else if (request.fullScreenListener != null) {
                        request.fullScreenListener.onError(code, msg);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // Unlike the other empty-result paths, the waterfall is asked through onLoadError
                // rather than isExhausted. Stats code 60008 is reported even in cache mode.
                if (list == null || list.size() == 0) {
                    if (request.sdkCallback != null) {
                        if (!request.sdkCallback.onLoadError(-1, StringFog.decrypt(new byte[]{}, new byte[]{})))
                            request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.fullScreenListener != null) {
                        request.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                // Only the first feed ad is used, even if the slot asked for more.
                AdInfo2 full = AdInfo2.fromFeedAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(0));
                full.appId = request.adTag;
                full.appKey2 = adSlot.getAppInfo();
                full.deepLink = adSlot.getWebInfo();
                full.template = adSlot.getTemplate();
                full.expressViewWidth = adSlot.getExpressViewWidth();
                full.expressViewHeight = adSlot.getExpressViewHeight();

                try {
                    // Same pricing rule as the other loaders, using the feed ad's ECPM.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        full.ecpm2 = list.get(0).getECPM();
                        full.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        full.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }

                // Waterfall settings, valid time and retry count are copied from the slot.
                full.wfSwitch = adSlot.getWf_switch();
                full.wfSort = adSlot.getWf_sort();
                full.expireTime = adSlot.getValid_time();
                full.rtyCn = adSlot.getRty_cn();

                // Wrapping the feed ad in FullScreenVideoAdImpl is what makes kuaishouFeedAd
                // non-null, the case notifyBidWin and notifyBidLoss check for.
                FullScreenVideoAdImpl fullScreenVideoAdImpl = new FullScreenVideoAdImpl(list.get(0), full);

                AdReporter.reportAdShow(full);
                // fetchDuration is not measured on this path; it is only reset after the show
                // report.
                full.fetchDuration = 0;
                // Load reports go out only when caching is off.
                if (!request.cacheEnabled) AdReporter.reportAdLoad(full);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + full.cpm);
                // Cache mode with a callback hands the ad to onAdLoaded; otherwise the full-screen
                // listener, if set, gets it.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(fullScreenVideoAdImpl);
                    return;
                }
                if (request.fullScreenListener != null)
                    request.fullScreenListener.onLoad(fullScreenVideoAdImpl);
            }
        });
    }

}
