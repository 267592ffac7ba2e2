/*
 * Wraps the TTAdSdk ad SDK for the union layer. It initializes the SDK for an app id, then loads
 * banner, feed, interstitial, splash, draw-video, full-screen and rewarded ads. Each SDK ad is
 * wrapped with an AdInfo2 record filled from the UnionAdSlot and handed to a listener, or to the
 * SdkLoadCallback that drives a waterfall of sources. Most public loaders read the shared static
 * initialized flag, which only the TTAdSdk.start success callback sets, so initSdk has to succeed
 * before those loaders request anything. Where a waterfall callback is given, failures and empty
 * responses move on to the next source while one is left, and only then reach the listener.
 * reportWin and reportBiddingLoss close an auction by passing prices, scaled by 100, to the
 * winning or losing SDK ad and reporting them through AdReporter.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONObject;

/**
 * Holds only static state and static methods, so the initialization flag, the last app id and the
 * ad cache below are shared by all callers.
 */
public final class AdLoader {

    /**
     * Config last built by initSdk. It is replaced on each new setup and gets the custom privacy
     * controller attached before TTAdSdk.init reads it.
     */
    private static TTAdConfig adConfig;
    /**
     * App id of the latest initSdk attempt. It is recorded before the SDK starts, so it is set
     * even if start later fails. initSdk compares it to decide whether a new id needs a fresh
     * setup, and loadRewardVideoAd3 passes it into the media extra params.
     */
    private static String initializedAppId;
    /**
     * Becomes true only in the TTAdSdk.start success callback, and nothing in this class resets
     * it. Loaders that check it refuse to load, with code 60006, while it is false.
     */
    static boolean initialized = false; //头条SDK是否已经初始化成功
    /**
     * Tag-to-AdInfo2 map filled by cacheAd and created lazily there, so it stays null until the
     * first valid cacheAd call. As a WeakHashMap, an entry can disappear once its tag string is no
     * longer strongly reachable elsewhere.
     */
    public static WeakHashMap<String, AdInfo2> adCache;

    /**
     * Reads the application label for the SDK config. Any exception, including a label that is not
     * a plain String and fails the cast, yields the empty string instead of aborting
     * initialization.
     */
    private static String getAppName(Context context) {
        String appName = "";
        try {
            appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        } catch (Exception e) {
        }

        return appName;
    }

    /**
     * 竞价胜出时向头条广告回传价格，并上报胜出数据
     */
    public static void reportWin(final long slotId, Object winnerAd, Object loserAd) {

        // Each branch picks a second price for the winner and multiplies it by 100 before passing
        // it to the SDK ad's win call. It then sets the winner's own ecpm2 as its price and
        // reports both ads. Any exception, such as a cpm string that does not parse, is caught at
        // the bottom and reported as a load event instead of being thrown to the caller.
        try {
            // Rewarded video and full-screen video accept a missing loser. The splash,
            // interstitial, banner and feed branches below require both ads to have the same type.
            if (winnerAd instanceof UnionRewardVideoAd) {
                // 视频广告
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winnerAd).getAdInfo().ecpm2, true);

                    // minCpm ends up scaled by 100. With a loser, it is the loser's cpm string
                    // times 100, so "12.5" gives 1250.0, and the bidding report replaces it when
                    // that report names a source. Without a loser, it is the slot's average cpm
                    // from the ADX manager times 100.
                    double minCpm = 0;
                    // 有二次竞价
                    if (loserAd != null && loserAd instanceof UnionRewardVideoAd) {

                        // 最小
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loserAd).getAdInfo().slotId);

                        // 传入下一名价格
                        minCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) loserAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) loserAd).getAdInfo().cpm) * 100;

                        // The bidding report can override the loser-based price. When it carries a
                        // non-empty source, its reportCpm becomes the second price and is also
                        // written back onto the loser's AdInfo2 as reportCpm and reportSource, so
                        // later reports of the loser carry the same figure.
                        BiddingReportData biddingReportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) winnerAd, (UnionRewardVideoAd) loserAd);
                        if (!TextUtils.isEmpty(biddingReportData.getSource())) {

                            // Dividing by 100 again turns the scaled price back into the cpm unit
                            // for the loser's record. A report cpm of 3.2 becomes 320.0 here and
                            // "3.2" on the loser.
                            minCpm = biddingReportData.getReportCpm() * 100;
                            ((UnionRewardVideoAd) loserAd).getAdInfo().reportCpm = minCpm / 100 + "";
                            ((UnionRewardVideoAd) loserAd).getAdInfo().reportSource = biddingReportData.getSource();
                        }
                    } else {

                        // 没有比价广告，使用平均ecpm
                        minCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    // After these logs, the win call receives the scaled second price, while
                    // setPrice receives the winner's ecpm2 as stored, without scaling.
                    // reportAdPrice then records the winner's AdInfo2 together with the loser
                    // object.
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + minCpm, true);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winnerAd).getAdInfo().ecpm2, true);

                    ((UnionRewardVideoAdImpl) winnerAd).ttAd.win(minCpm);
                    ((UnionRewardVideoAdImpl) winnerAd).ttAd.setPrice(((UnionRewardVideoAd) winnerAd).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionSplashAd && loserAd instanceof UnionSplashAd) {
                // The splash branch parses the loser's cpm string directly. A loser without
                // AdInfo2, or with a non-numeric cpm, throws and ends in the catch block without
                // calling win.
                if (winnerAd != null && ((UnionSplashAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionSplashAd) winnerAd).getAdInfo().ecpm2, true);
                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionSplashAd) loserAd).getAdInfo().cpm) * 100;
                    ((UnionSplashAd) winnerAd).getTTSplashAd().win(minCpm);
                    ((UnionSplashAd) winnerAd).getTTSplashAd().setPrice(((UnionSplashAd) winnerAd).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionInteractionAd && loserAd instanceof UnionInteractionAd) {
                // Interstitial wins go to the TTFullScreenVideoAd behind the union ad. The price
                // is the loser's cpm times 100, as in the splash branch.
                if (winnerAd != null && ((UnionInteractionAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionInteractionAd) winnerAd).getAdInfo().ecpm2, true);

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionInteractionAd) loserAd).getAdInfo().cpm) * 100;
                    ((UnionInteractionAd) winnerAd).getTTFullScreenVideoAd().win(minCpm);
                    ((UnionInteractionAd) winnerAd).getTTFullScreenVideoAd().setPrice(((UnionInteractionAd) winnerAd).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionInteractionAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionBannerAd && loserAd instanceof UnionBannerAd) {
                // Banner wins go to the express ad held by ExpressBannerAd, so the winner has to
                // be that implementation for the cast to succeed.
                if (winnerAd != null && ((UnionBannerAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionBannerAd) winnerAd).getAdInfo().ecpm2, true);

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionBannerAd) loserAd).getAdInfo().cpm) * 100;
                    ((ExpressBannerAd) winnerAd).expressAd.win(minCpm);
                    ((ExpressBannerAd) winnerAd).expressAd.setPrice(((UnionBannerAd) winnerAd).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionBannerAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));

                }
            } else if (winnerAd instanceof UnionFeedAd && loserAd instanceof UnionFeedAd) {
                // Feed wins go to the TTNativeExpressAd behind the union feed ad. The price is the
                // loser's cpm times 100, so "0.8" becomes 80.0.
                if (winnerAd != null && ((UnionFeedAd) winnerAd).getAdInfo() != null) {

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionFeedAd) loserAd).getAdInfo().cpm) * 100;

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFeedAd) winnerAd).getAdInfo().ecpm2, true);

                    ((UnionFeedAd) winnerAd).getTtNativeExpressAd().win(minCpm);
                    ((UnionFeedAd) winnerAd).getTtNativeExpressAd().setPrice(((UnionFeedAd) winnerAd).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionFullScreenVideoAd) {
                // The full-screen second price is built in three steps. It starts from the best
                // cpm among buffered slots, is replaced by the loser's cpm when a loser with
                // AdInfo2 exists, and falls back to the slot's average cpm if the result is zero
                // or negative.
                if (winnerAd != null && ((UnionFullScreenVideoAd) winnerAd).getAdInfo() != null) {

                    // 取缓存中最大的值
                    double minCpm = AdCacheUtil.getBestBuffSlotCpm() * 100;

                    // 比价广告的价格
                    if (loserAd != null && ((UnionFullScreenVideoAd) loserAd).getAdInfo() != null) {
                        // Example: a buffered best of 4.0 gives 400, and a loser at "3.5" replaces
                        // it with 350. The loser's price is used even when it is lower than the
                        // buffered one.
                        minCpm = Double.parseDouble(((UnionFullScreenVideoAd) loserAd).getAdInfo().cpm) * 100;
                    }

                    // Example: with no loser and nothing buffered the price is 0, so an average
                    // cpm of 6.0 turns into 600.
                    if (minCpm <= 0) {
                        minCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFullScreenVideoAd) winnerAd).getAdInfo().ecpm2, true);

                    // FullScreenVideoAdImpl exposes two SDK references. The plain full-screen ad
                    // is preferred, then the express ad. If both are null, no SDK call is made,
                    // but the report below still runs.
                    if (((FullScreenVideoAdImpl) winnerAd).toutiaoFullScreenAd != null) {
                        ((FullScreenVideoAdImpl) winnerAd).toutiaoFullScreenAd.win(minCpm);
                        ((FullScreenVideoAdImpl) winnerAd).toutiaoFullScreenAd.setPrice(((UnionFullScreenVideoAd) winnerAd).getAdInfo().ecpm2);
                    } else if (((FullScreenVideoAdImpl) winnerAd).toutiaoExpressAd != null) {
                        ((FullScreenVideoAdImpl) winnerAd).toutiaoExpressAd.win(minCpm);
                        ((FullScreenVideoAdImpl) winnerAd).toutiaoExpressAd.setPrice(((UnionFullScreenVideoAd) winnerAd).getAdInfo().ecpm2);
                    }

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFullScreenVideoAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception ex) {
            // Failures anywhere in the bidding path are reported with the slot id and the
            // exception's localized message instead of being rethrown.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), ex.getLocalizedMessage());
        }
    }

    /**
     * Traced guard: a first call with "a" (not initialized, no stored id) proceeds. A repeat with
     * "a" after success returns early. A later "b" proceeds and sets up again because the stored
     * id differs. An empty id before any setup returns early. If start failed, initialized stays
     * false, and a repeat with "a" runs the setup again.
     */
    public static void initSdk(final Context context, String appId, boolean isDebug, final UnionCustomController customController) {

        // 未初始化，或APPID有变化时才(重新)初始化
        if ((TextUtils.isEmpty(appId) || initialized) && (TextUtils.isEmpty(initializedAppId) || initializedAppId.equals(appId))) {
            return;
        }
        try {
            // The id is recorded before the config is built, so it is updated even when init or
            // start fails afterwards.
            initializedAppId = appId;

            //合规SDK配置
            String appName = getAppName(context);
            // These builder values are passed through unchanged. Debug follows the caller's flag,
            // and multi-process support is turned off.
            int titleBarTheme = 1;
            boolean allowShowNotify = true;
            boolean debug = isDebug;
            int directDownloadNetworkType[] = new int[]{4, 3};
            boolean supportMultiProcess = false;

            // The built config is kept in the static field, so the custom controller can be
            // attached to the same instance before TTAdSdk.init receives it.
            adConfig = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .titleBarTheme(titleBarTheme)
                    .allowShowNotify(allowShowNotify)
                    .debug(debug)
                    .directDownloadNetworkType(directDownloadNetworkType)
                    .supportMultiProcess(supportMultiProcess)
                    .build();

            // Privacy controller handed to the SDK. It refuses location, phone state, Wi-Fi state,
            // audio recording and Android ID use, and allows the installed-app list unless the ADX
            // manager forbids permissions. It supplies IMEI, OAID, MAC and Android ID values from
            // GlobalConfig itself.
            TTCustomController mController = new TTCustomController() {

                // Reads the forbid flag at the moment the SDK asks, instead of capturing it when
                // the controller is created.
                @Override
                public boolean alist() {
                    //是否允许sdk获取已安装应用列表
                    return !AdTool.getAdTool().getAdxManager().isForbidPerm();
                }

                @Override
                public boolean isCanUseLocation() {
                    //是否允许sdk获取位置信息
                    return false;
                }

                // Returns whatever GlobalConfig holds at call time; this controller adds no
                // handling of its own around these identifier values.
                @Override
                public String getDevImei() {
                    //传入imei
                    return GlobalConfig.getImei();
                }

                @Override
                public String getDevOaid() {
                    return GlobalConfig.getOAID();
                }

                @Override
                public String getMacAddress() {
                    return GlobalConfig.getMac();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    //是否允许sdk读取设备上的phone state相关信息（如读取手机的IMEI，IMSI等信息）
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    //是否允许sdk读取wifi状态
                    return false;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    //是否允许sdk使用RECORD_AUDIO权限
                    return false;
                }

                @Override
                public String getAndroidId() {
                    //androidId
                    return GlobalConfig.getAndroidId();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    //androidId
                    return false;
                }
            };
            // The controller is attached before TTAdSdk.init, so the config handed to init already
            // carries it.
            adConfig.setCustomController(mController);
            TTAdSdk.init(context, adConfig);

            // start reports its outcome through this callback. Until success runs, initialized
            // stays false and the guarded loaders answer with 60006.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // The flag is set before the controller is notified, so any load started from
                    // onInitEnd already passes the initialized checks.
                    initialized = true;
                    if (customController != null) {
                        customController.onInitEnd(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // Success is reported as a tagged event with code 1 and an empty message. The
                    // fail branch uses the SDK's own code and message instead.
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }

                @Override
                public void fail(int code, String msg) {
                    // On failure initialized is not touched. If it was still false, a later
                    // initSdk with the same id runs the full setup again.
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), code, msg);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }
            });

        } catch (Exception ex) {
            // Exceptions while building the config or calling init or start are reported with code
            // 0. The message is empty when the exception carries none.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0,
                    ex.getMessage() == null ? "" : ex.getMessage());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            ex.printStackTrace();
        }
    }

    /**
     * Loads express banners. No initialized check happens here; the request goes straight to
     * TTAdSdk with the slot's unit id and ad count.
     */
    public static void loadBannerAd(UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final SdkLoadCallback sdkCallback, final String adTag, final boolean isPreload){
        // A width of 0 counts as unset and is replaced by the screen width in dp. The height is
        // passed unchanged, including 0.
        float expressViewWidth = slot.getExpressViewWidth() ==0 ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        // PRELOAD or LOAD follows isPreload. Preload requests also skip the slot-error and load
        // reports below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressViewWidth, slot.getExpressViewHeight())
                .build();

        // The request is reported before the SDK call, so each attempt is counted whether or not a
        // result comes back.
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The native loader is bound to the activity that UnionActivityUtils currently tracks.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // SDK errors are reported as slot errors only for real loads; preloads skip that
                // report.
                if(!isPreload) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }

                // Waterfall rule shared by the callback loaders: while the SdkLoadCallback has
                // sources left, control passes to loadNextSdk and the listener hears nothing. Only
                // when the callback is null or exhausted does the listener get the error.
                if (sdkCallback != null && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(i, s);
                    }
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is handled like an error, with code -1 for the listener and
                // 60008 in the slot stats.
                if (list == null || list.size() == 0) {
                    if (sdkCallback != null && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Each returned express ad becomes one ExpressBannerAd. The list is built only
                // when there is a listener, but the show reports below run for every ad either
                // way.
                List<UnionBannerAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Banners pass type 0 to fromTtNativeExpress. The slot then overwrites
                    // display, routing and waterfall fields on the record; adTag goes into appId.
                    AdInfo2 adInfo = AdInfo2.fromTtNativeExpress(slot.getSlotId(),slot.getUnitId(), 0,list.get(i));
                    adInfo.appId = adTag;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.deepLink = slot.getWebInfo();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                    try {
                        // When the slot's waterfall switch matches the fixed value, the price
                        // comes from the ad's media extra info. The integer is kept as ecpm and
                        // divided by 100 for the cpm string, so 1250 becomes 12.5 before
                        // formatting. Otherwise the slot's configured cpm is used.
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())){
                            // A missing key or a non-Integer value throws here and is only logged,
                            // leaving ecpm and cpm as fromTtNativeExpress set them.
                            adInfo.ecpm = (Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),((float)(Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{})))/100).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }else{
                            adInfo.cpm = slot.getCpm();
                        }
                    }catch (Exception e){
                        Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+e.getMessage());
                    }

                    // Waterfall, expiry, retry, request-count and force fields are copied after
                    // pricing, so they are set even when pricing threw.
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.expireTime = slot.getValid_time();
                    adInfo.fetchDuration = System.currentTimeMillis()-slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.rtyCn = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();

                    // The wrapper receives the slot as well as the SDK ad and its record.
                    ExpressBannerAd expressBannerAd = new ExpressBannerAd(list.get(i), adInfo,slot);
                    if (listener != null) {
                        ads.add(expressBannerAd);
                    }
                    AdReporter.reportAdShow(adInfo);
                    // the fetch duration is reported once, then cleared
                    adInfo.fetchDuration = 0L;

                    // reportAdShow runs for every ad, but reportAdLoad runs only when this is not
                    // a preload.
                    if(!isPreload) {
                        AdReporter.reportAdLoad(adInfo);
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.wfSwitch);

                }
                // The listener gets the whole batch at once, after every ad has been wrapped and
                // reported.
                if (listener != null) {
                    listener.onLoad(ads);
                }
            }
        });
    }

    /**
     * Entry point for feed ads. It rejects a null slot or an uninitialized SDK, then picks the
     * self-rendered or express path by slot type.
     */
    public static void loadFeedAd4(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, SdkLoadCallback sdkCallback, String adTag, boolean isPreload){
        if (null == slot || !initialized){
            if (listener != null) {
                listener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            // The stats code is 60001 when the SDK is initialized, which here means the slot was
            // null, and 60006 when it is not. The listener sees 60006 in both cases.
            AdReporter.reportSlotStats(slot == null ? 0L : slot.getSlotId(),StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getAdCount());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getUnitId());
        // slotType 1 selects loadSimpleFeedAd, which ignores the waterfall callback and the
        // preload flag. Any other value uses loadFeedAd2.
        if(slot.getSlotType() == 1){
            loadSimpleFeedAd(slot, listener, adTag);
        }else {
            loadFeedAd2(slot, listener, sdkCallback, adTag, isPreload);
        }
    }

    /**
     * Self-rendered feed loader. It requests TTFeedAd objects with an accepted image size of 640
     * by 320, without a load type or waterfall callback, so any failure ends at the listener.
     */
    private static void loadSimpleFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, String key) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Errors go to the listener first, then to WaterfallSorter.handleFeedError with
                // the slot, code and message, then to the slot-error report, which here is sent
                // for preloads too.
                if (listener != null) {
                    listener.onError(i, s);
                }
                WaterfallSorter.handleFeedError(slot, i, s, StringFog.decrypt(new byte[]{}, new byte[]{}));

                AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty batch is reported as -1 to the listener and 60008 in stats, with no
                // fallback to another source.
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // These records get no price or waterfall fields. Only display fields and the
                    // retry count are copied from the slot.
                    AdInfo2 adInfo = AdInfo2.create(slot.getSlotId(),slot.getUnitId(), list.get(i));
                    adInfo.appId = key;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.deepLink = slot.getWebInfo();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.rtyCn = slot.getRty_cn();

                    // Self-rendered ads use the two-argument FeedAdWrapper constructor, without
                    // the slot or preload flag that the express path passes.
                    FeedAdWrapper adWrapper = new FeedAdWrapper(list.get(i),adInfo);

                    if (listener != null) {
                        ads.add(adWrapper);
                    }
                    AdReporter.reportAdShow(adInfo);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adWrapper.toString());

                }
                if (listener != null) {
                    listener.onLoad(ads);
                }
            }
        });
    }

    /**
     * 加载插屏广告
     */
    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback sdkCallback, final String adTag, final boolean isPreload) {


        // Both defaults depend on the width. An unset width gives 300 by 450. A set width uses the
        // slot's width and height as they are, so a zero height stays zero.
        float w = slot.getExpressViewWidth() == 0f ? 300f : slot.getExpressViewWidth();
        float h = slot.getExpressViewWidth() == 0f ? 450f : slot.getExpressViewHeight();
        // Exactly one ad is requested whatever the slot's ad count, and no initialized check comes
        // before the request.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setAdCount(1)
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(w, h).build();

        AdReporter.reportSlotRequest(slot,StringFog.decrypt(new byte[]{},new byte[]{}));
        // These interstitials come from the express interaction loader, not the full-screen video
        // loader that loadInteractionAd2 uses.
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, final String s) {

                // The waterfall callback takes precedence over the listener. The slot error is
                // then reported even for preloads, unlike the banner path.
                if (null != sdkCallback && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                } else if (null != listener) {
                    listener.onError(i, s);
                }
                AdReporter.reportSlotError(slot,StringFog.decrypt(new byte[]{},new byte[]{}),i + StringFog.decrypt(new byte[]{},new byte[]{}) + s);

                BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}),adSlot.getCodeId() + StringFog.decrypt(new byte[]{},new byte[]{}) + i + StringFog.decrypt(new byte[]{},new byte[]{}) + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Empty responses follow the same callback-first rule and report 60008 to the slot
                // stats.
                if (null == list || list.size() == 0) {
                    if (null != sdkCallback && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (null != listener) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{},new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(),StringFog.decrypt(new byte[]{},new byte[]{}), 60008,"");

                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}));
                    return;
                }

                List<UnionInteractionAd> adList = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {


                    // Price fields are not read from the ad here. cpm is the slot's configured
                    // value even when the waterfall switch is on.
                    AdInfo2 infoEntity = AdInfo2.fromTtNativeExpress(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                    infoEntity.appId = adTag;
                    infoEntity.appKey2 = slot.getAppInfo();
                    infoEntity.deepLink = slot.getWebInfo();
                    infoEntity.template = slot.getTemplate();
                    infoEntity.expressViewWidth = slot.getExpressViewWidth();
                    infoEntity.expressViewHeight = slot.getExpressViewHeight();

                    infoEntity.cpm = slot.getCpm();
                    infoEntity.wfSwitch = slot.getWf_switch();
                    infoEntity.wfSort = slot.getWf_sort();
                    infoEntity.expireTime = slot.getValid_time();
                    infoEntity.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();


                    // InteractionAdImpl receives the preload flag and the slot along with the SDK
                    // ad and record.
                    UnionInteractionAd interaction = new InteractionAdImpl(list.get(i), infoEntity, isPreload, slot);

                    if (null != listener) {
                        adList.add(interaction);
                    }

                    AdReporter.reportAdShow(infoEntity);
                    infoEntity.fetchDuration = 0;
                    if (!isPreload) {

                        AdReporter.reportAdLoad(infoEntity);
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + interaction.toString());


                }
                if (null != listener) {
                    listener.onLoad(adList);

                }
            }
        });
    }

    /**
     * 获取开屏广告
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final SdkLoadCallback sdkCallback, final String adTag, long loadTime, final boolean isPreload) {

        // Splash loading needs both a slot and a successful init. Otherwise the final else branch
        // chooses between moving down the waterfall and reporting 60006.
        if (null != adSlot && initialized) {

            AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}));
            // Two size pairs are prepared from the full screen: w by h in dp for the express view,
            // and width by height in pixels for images.
            float w = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int width = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
            int height = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float h = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), height);
            // A positive express height on the slot replaces h, and height is recomputed from it
            // with dp2px, so both pairs describe the same height.
            if (adSlot.getExpressViewHeight() > 0f) {
                h = adSlot.getExpressViewHeight();
                height = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), h);
            }

            // The width always follows the screen; only the height can be overridden by the slot.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adSlot.getUnitId())
                    .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(w, h)
                    .setImageAcceptedSize(width, height)
                    .build();

            TTAdNative adManager = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());

            BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + slot.getCodeId() + StringFog.decrypt(new byte[]{},new byte[]{}) + loadTime);

            // loadTime is narrowed to int and passed as the third argument of loadSplashAd, the
            // SDK's load timeout.
            adManager.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {


                // Load success is ignored here. The ad is delivered only once
                // onSplashRenderSuccess fires.
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    //加载成功
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    //加载失败
                    if (isPreload) {
                        StringFog.decrypt(new byte[]{},new byte[]{});

                        csjAdError.getCode();
                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getMsg();
                    } else {

                        // Only non-preload loads report the load failure as a slot error.
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}), csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg());


                    }
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg(), true);


                    // After logging, the waterfall callback is preferred. The listener hears the
                    // SDK's code and message only when no further source is left.
                    if ((null != sdkCallback) && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                    }
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    //广告渲染成功
                    if (csjSplashAd == null) {
                        // A null rendered ad is treated as an empty response. The loader moves to
                        // the next source or reports -1, with 60008 in stats for non-preload
                        // loads.
                        if (null != sdkCallback && !sdkCallback.isExhausted()) {
                            sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                        } else if (null != listener) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{},new byte[]{}));
                        }
                        if (isPreload) {
                            adSlot.getSlotId();
                            StringFog.decrypt(new byte[]{},new byte[]{});
                        } else {
                            AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{},new byte[]{}), 60008,"");
                        }
                        BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                        return;
                    }


                    // The splash record is built from the rendered CSJSplashAd and then filled
                    // from the slot.
                    final AdInfo2 infoEntity = AdInfo2.create(adSlot.getSlotId(), adSlot.getUnitId(), csjSplashAd);

                    infoEntity.appId = adTag;
                    infoEntity.appKey2 = adSlot.getAppInfo();
                    infoEntity.deepLink = adSlot.getWebInfo();
                    try {
                        // With the waterfall switch on, the integer from media extra info becomes
                        // ecpm2, and the cpm string is that integer divided by 100, so 880 gives
                        // 8.8 before formatting. Any exception here is ignored without logging.
                        if ((StringFog.decrypt(new byte[]{},new byte[]{}).equals(adSlot.getWf_switch())))
                        {
                            infoEntity.ecpm2 = (Integer) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{},new byte[]{}));
                            infoEntity.cpm = String.format(StringFog.decrypt(new byte[]{},new byte[]{}), (float) (int) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{},new byte[]{}))/ 100).replace(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}));
                        }else
                        {
                            infoEntity.cpm = adSlot.getCpm();
                        }
                    } catch (Exception e) {

                    }
                    infoEntity.wfSort = adSlot.getWf_sort();
                    infoEntity.wfSwitch = adSlot.getWf_switch();
                    // unitId is set again from the slot after pricing, together with the waterfall
                    // and expiry fields.
                    infoEntity.unitId = adSlot.getUnitId();
                    infoEntity.expireTime = adSlot.getValid_time();
                    infoEntity.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    // The show report runs before the listener call, and fetchDuration is cleared
                    // right after it, so the listener sees a zero duration.
                    UnionSplashAd splashAd = new SplashAdImpl(csjSplashAd, infoEntity);
                    AdReporter.reportAdShow(infoEntity);
                    infoEntity.fetchDuration = 0;
                    if (null != listener) {
                        listener.onLoad(splashAd);
                    }
                    if ((StringFog.decrypt(new byte[]{},new byte[]{}).equals(infoEntity.wfSwitch))) {
                        BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().cpm + StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().unitId);

                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().cpm + StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().unitId);

                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    //渲染失败

                    if (isPreload) {

                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getCode();
                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getMsg();
                    } else {
                        // Render failures are handled like load failures: a slot error for real
                        // loads, then the waterfall or the listener.
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}), csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg());


                    }
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg(), true);


                    if ((null != sdkCallback) && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                    }

                }
            }, (int) loadTime);
        } else {
            // Without a listener this branch does nothing: no stats report and no waterfall step.
            if (null != listener) {


                // If the SDK is not initialized and sources are left, the loader skips to the next
                // source. A null slot, or no sources left, gives the listener 60006, and stats get
                // 60001 (initialized, so the slot was null) or 60006.
                if ((!initialized) && (null != sdkCallback) && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                } else {
                    listener.onError(60006, StringFog.decrypt(new byte[]{},new byte[]{}));
                    AdReporter.reportSlotStats(adSlot==null ? 0L : adSlot.getSlotId(),StringFog.decrypt(new byte[]{},new byte[]{}),initialized ? 60001 : 60006,"");

                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                }
            }
        }

    }

    public static void loadDrawVideoAd(final UnionAdSlot slot, final SdkLoadCallback callback,
                                             final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String adTag, boolean preload){
        // Draw-video entry point with the same guard and codes as loadFeedAd4.
        if(slot==null || !initialized){
            if (listener!=null){
                listener.onError(60006, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            AdReporter.reportSlotStats(slot==null?0L:slot.getSlotId(), StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    initialized?60001:60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getAdCount());
        // slotType 1 loads self-rendered TTDrawFeedAd objects through loadDrawVideoAd2. Any other
        // type loads express draw ads through loadDrawVideoAd3.
        if (slot.getSlotType()==1){
            loadDrawVideoAd2(slot, callback, listener, adTag, preload);
        }else {
            loadDrawVideoAd3(slot, callback, listener, adTag, preload);
        }
    }

    /**
     * Loads one full-screen ad through the native express loader. It is driven by an AdLoadRequest
     * that bundles the cache flag, the waterfall callback, the listener and the tag. A null
     * request is ignored without any callback.
     */
    public static void loadExpressAd(UnionAdSlot slot, AdLoadRequest loadRequest){
        if (loadRequest==null){
            return;
        }
        // The listener hears 60006 even for a null slot. Only non-preload requests send stats,
        // using 60001 when initialized and 60006 otherwise.
        if(slot==null || !initialized){
            if (loadRequest.fullScreenListener!=null){
                loadRequest.fullScreenListener.onError(60006, StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}));
            }
            if (loadRequest.cacheEnabled){
                // preloads are not reported
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            }else {
                AdReporter.reportSlotStats(slot==null?0L:slot.getSlotId(), StringFog.decrypt(
                        new byte[]{},new byte[]{}),
                        initialized?60001:60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}), (slot==null?null:slot.getUnitId())+ StringFog.decrypt(
                    new byte[]{},new byte[]{})+60006+ StringFog.decrypt(
                    new byte[]{},
                    new byte[]{})+loadRequest.cacheEnabled, true);
            return;
        }
        // An unset width falls back to the screen width in dp. The height is passed as the slot
        // holds it.
        float width = slot.getExpressViewWidth()==0? UIUtils.getScreenWidthDp(
                AdUnionTool.getAdTool().getContext()) :slot.getExpressViewWidth();
        // This changes the caller's slot, so its ad count stays 1 after the call.
        slot.setAdCount(1);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setAdLoadType(loadRequest.cacheEnabled? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width, slot.getExpressViewHeight())
                .build();

        // cacheSlot receives the cache flag, where the banner and feed loaders use the plain
        // request report.
        AdReporter.cacheSlot(slot, StringFog.decrypt(
                new byte[]{}, new byte[]{}), loadRequest.cacheEnabled);
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(
                new byte[]{},
                new byte[]{})+slot.getUnitId()+ StringFog.decrypt(
                new byte[]{},new byte[]{})+width);
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(
                adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The whole error handler is wrapped, so an Exception thrown while logging or
                // reporting is swallowed here.
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}), slot.getUnitId()+ StringFog.decrypt(
                            new byte[]{},new byte[]{})+message
                            + StringFog.decrypt(new byte[]{},
                            new byte[]{})+code+ StringFog.decrypt(
                            new byte[]{},
                            new byte[]{})+loadRequest.cacheEnabled, !loadRequest.cacheEnabled);
                    // The log call above is flagged only for real loads, and the slot error is
                    // reported only for them as well.
                    if (!loadRequest.cacheEnabled){
                        AdReporter.reportSlotError(slot, StringFog.decrypt(
                                new byte[]{}, new byte[]{}),
                                code+ StringFog.decrypt(new byte[]{},
                                        new byte[]{})+message);
                    }
                    // With a callback, onLoadError is called first. If it returns false, the
                    // loader moves on with loadNextSdk; if it returns true, nothing further
                    // happens here. The listener is used only when no callback was given.
                    if (loadRequest.sdkCallback!=null){
                        if(!loadRequest.sdkCallback.onLoadError(code, message)){
                            loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                    new byte[]{},new byte[]{}));
                        }
                    }else if (loadRequest.fullScreenListener!=null){
                        loadRequest.fullScreenListener.onError(code, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(
                        new byte[]{}, new byte[]{})+loadRequest.cacheEnabled);
                // For real loads, 60008 goes to slot stats on every response, before the empty
                // check below.
                if (loadRequest.cacheEnabled){
                    // preloads are not reported
                    slot.getSlotId();
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                }else {
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(
                            new byte[]{},new byte[]{}), 60008, "");
                }
                // An empty response uses isExhausted, not onLoadError. The loader moves on while
                // sources remain; otherwise the listener gets -1 with the cache flag appended.
                if (ads==null || ads.size()==0){
                    if (loadRequest.sdkCallback!=null && !loadRequest.sdkCallback.isExhausted()){
                        loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                new byte[]{},new byte[]{}));
                    }else if (loadRequest.fullScreenListener!=null){
                        loadRequest.fullScreenListener.onError(-1, StringFog.decrypt(
                                new byte[]{},new byte[]{})+loadRequest.cacheEnabled);
                    }
                    return;

                }
                // Only the first ad is used, with type 3, even if the SDK returned more.
                AdInfo2 adInfo = AdInfo2.fromTtNativeExpress(slot.getSlotId(),slot.getUnitId(), 3, ads.get(0));
                adInfo.appId = loadRequest.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    if (StringFog.decrypt(new byte[]{},
                            new byte[]{}).equals(slot.getWf_switch())){
                        adInfo.ecpm2 = (Integer) ads.get(0).getMediaExtraInfo().get(StringFog.decrypt(
                                new byte[]{},new byte[]{}));
                        adInfo.cpm = String.format(
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}),
                                ((Integer)ads.get(0).getMediaExtraInfo().get(StringFog.decrypt(
                                        new byte[]{},new byte[]{}))).intValue()/100F)
                                .replace(StringFog.decrypt(new byte[]{},
                                        new byte[]{}), StringFog.decrypt(
                                        new byte[]{}, new byte[]{}));
                    }else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(
                            new byte[]{},
                            new byte[]{})+e.getMessage());
                }
                adInfo.expireTime = slot.getValid_time();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.sessionId = StringFog.decrypt(
                        new byte[]{},new byte[]{});
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                adInfo.adOnlineStatus = slot.getAd_online_staus();
                // containsFullScreenAd is asked about this slot and ad. When it answers true
                // during a preload, the ad is not wrapped: an ad error is reported and the
                // callback is given 60007.
                boolean containsFullScreenAd = AdSelector.containsFullScreenAd(
                        slot.getSlotId(), ads.get(0));
                if (loadRequest.cacheEnabled && containsFullScreenAd){
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(
                            new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (loadRequest.sdkCallback!=null){
                        if(!loadRequest.sdkCallback.onLoadError(60007, StringFog.decrypt(
                                new byte[]{}, new byte[]{}))){
                            loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                    new byte[]{},new byte[]{}));
                        }
                    }
                    return;
                }else {
                    // Otherwise the ad is wrapped and reported as shown, and it is reported as
                    // loaded only for real loads.
                    FullScreenVideoAdImpl fullScreenVideoAd = new FullScreenVideoAdImpl(ads.get(0), adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (!loadRequest.cacheEnabled){
                        AdReporter.reportAdLoad(adInfo);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})+adInfo.cpm);
                    // Preloads with a callback hand the ad to onAdLoaded. Real loads, and preloads
                    // without a callback, go to the listener.
                    if (loadRequest.sdkCallback!=null && loadRequest.cacheEnabled){
                        loadRequest.sdkCallback.onAdLoaded(fullScreenVideoAd);
                    }else if (loadRequest.fullScreenListener!=null){
                        loadRequest.fullScreenListener.onLoad(fullScreenVideoAd);
                    }
                }
            }
        });
    }

    /**
     * Stores an ad record under a tag. A later call with the same tag replaces the earlier record.
     */
    public static void cacheAd(String tag, AdInfo2 adInfo){
        // Empty or null tags and null records are dropped without any log or error.
        if(TextUtils.isEmpty(tag) || adInfo==null){
          return;
        }
        // The map is created on first use, so adCache stays null until a valid record arrives.
        if (adCache==null){
            adCache = new WeakHashMap<>();
        }
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(
                new byte[]{}, new byte[]{})+tag);
        adCache.put(tag, adInfo);
    }

    /**
     * Notifies the losing ad of the winning price and reports it.
     */
    public static void reportBiddingLoss(long slotId, Object winnerAd, Object loserAd) {
        // Handles the losing side of an auction, as reportWin handles the winning side. The
        // loser's SDK ad gets a loss call priced from the winner and scaled by 100, plus an adx
        // type label taken from the winner's source, and then the price is reported. A branch
        // matches if either ad has the type, so a null winner can still reach a branch through the
        // loser.
        try {
            if (winnerAd instanceof UnionRewardVideoAd || loserAd instanceof UnionRewardVideoAd) {
                // Example: a winner cpm of "7.25" gives 725.0. If the cpm equals the marker and
                // the lowest cpm for the slot is 5, "5" gives 500.0.
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {
                    AdInfo2 adInfo = ((UnionRewardVideoAd) winnerAd).getAdInfo();
                    int advertCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(adInfo.slotId);
                    String cpmText;
                    // a marker price falls back to the lowest configured cpm
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.cpm)) {
                        cpmText = String.valueOf(advertCpm);
                    } else {
                        cpmText = adInfo.cpm;
                    }
                    double cpm = Double.parseDouble(cpmText) * 100;
                    // adxType stays empty unless the winner's source matches one of two fixed
                    // values, each of which maps to its own label.
                    String adxType = "";
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adxType, true);

                     // A non-empty source in the bidding report overrides both the price and the
                     // label. Two known sources map to fixed labels, and any other source becomes
                     // the label itself. The price is also written back onto the loser's record,
                     // divided by 100.
                     BiddingReportData reportData = BiddingReporter.buildReportDataFxs(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            (UnionRewardVideoAd)winnerAd,
                            (UnionRewardVideoAd)loserAd
                    );
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        cpm = reportData.getReportCpm() * 100;

                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                            adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                            adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            adxType = reportData.getSource();
                        }
                        ((UnionRewardVideoAd) loserAd).getAdInfo().reportCpm = ""+(cpm/100);
                        ((UnionRewardVideoAd) loserAd).getAdInfo().reportSource = reportData.getSource();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adxType,true);
                    }
                    ((UnionRewardVideoAdImpl) loserAd).ttAd.loss(
                            cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                    // The loss call uses the final cpm and label, and the report carries the
                    // winner's record next to the loser.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            slotId,adInfo,(UnionRewardVideoAd) loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (winnerAd == null && loserAd != null) {
                        // With no winner, the loser is told it lost at the slot's average cpm
                        // times 100 with an empty label, so an average of 2.5 becomes 250.0. The
                        // report gets a null winner record.
                        double cpmCache = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmCache + StringFog.decrypt(new byte[]{}, new byte[]{}),true);
                        ((UnionRewardVideoAdImpl)loserAd).ttAd
                                .loss(cpmCache*100,
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) ,"");
                        AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                slotId,null,loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionSplashAd || loserAd instanceof UnionSplashAd) {
                // The splash, interstitial, banner and feed loss branches all read the winner's
                // cpm string times 100, so they need a winner with a record. Without one, the
                // exception ends in the catch block at the end.
                double cpm = Double.parseDouble(((UnionSplashAd) winnerAd).getAdInfo().cpm) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionSplashAd) loserAd).getTTSplashAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, ((UnionSplashAd) winnerAd).getAdInfo(), (UnionSplashAd) loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winnerAd instanceof UnionInteractionAd || loserAd instanceof UnionInteractionAd) {
                // Interstitial losses go to the TTFullScreenVideoAd inside the losing union ad.
                double cpm = Double.parseDouble(((UnionInteractionAd) winnerAd).getAdInfo().cpm) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionInteractionAd) loserAd).getTTFullScreenVideoAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, ((UnionInteractionAd) winnerAd).getAdInfo(), loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winnerAd instanceof UnionBannerAd || loserAd instanceof UnionBannerAd) {
                // Banner losses go to the express ad inside ExpressBannerAd, so the loser has to
                // be that implementation for the cast to succeed.
                double cpm = Double.parseDouble(((UnionBannerAd) winnerAd).getAdInfo().cpm) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((ExpressBannerAd) loserAd).expressAd
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, ((UnionBannerAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winnerAd instanceof UnionFeedAd || loserAd instanceof UnionFeedAd) {
                // Feed losses go to the TTNativeExpressAd of the losing feed ad, using the same
                // price and label rule.
                double cpm = Double.parseDouble(((UnionFeedAd) winnerAd).getAdInfo().cpm) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) winnerAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionFeedAd) loserAd).getTtNativeExpressAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, ((UnionFeedAd) winnerAd).getAdInfo(), loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winnerAd instanceof UnionFullScreenVideoAd || loserAd instanceof UnionFullScreenVideoAd) {
                // The full-screen loss price is the larger of the best buffered cpm and the
                // winner's cpm, both times 100. The average cpm is used as a fallback when that
                // result is not positive.
                double cpm = AdCacheUtil.getBestBuffSlotCpm() * 100;
                String adxType = "";
                AdInfo2 adInfo = null;
                if (winnerAd != null && ((UnionFullScreenVideoAd) winnerAd).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd) winnerAd).getAdInfo();
                    // Example: a buffered best of 4.0 gives 400 and a winner at "6.2" gives 620,
                    // so 620 is used. With a winner at "3", the buffered 400 stays.
                    cpm = cpm < Double.parseDouble(adInfo.cpm) * 100 ? Double.parseDouble(adInfo.cpm) * 100 : cpm;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                }
                // Example: with no winner and nothing buffered the price is 0, so an average of
                // 1.5 gives 150.
                cpm = cpm <= 0 ? AdTool.getAdTool().getAdxManager().getAvgCpm(slotId)*100 : cpm;
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);

                // The plain full-screen ad is preferred over the express ad. With neither set, no
                // loss call is made, but the price is still reported.
                if (((FullScreenVideoAdImpl) loserAd).toutiaoFullScreenAd != null) {
                    ((FullScreenVideoAdImpl) loserAd).toutiaoFullScreenAd
                            .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                } else if (((FullScreenVideoAdImpl) loserAd).toutiaoExpressAd != null) {
                    ((FullScreenVideoAdImpl) loserAd).toutiaoExpressAd
                            .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                }

                // Without a winner record, a fresh AdInfo2 carrying only the final price divided
                // by 100 is reported, so 150.0 becomes "1.5".
                if (adInfo == null) {
                    adInfo = new AdInfo2();
                    adInfo.cpm = (cpm / 100) + "";
                }
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, adInfo, loserAd,StringFog.decrypt(new byte[]{}, new byte[]{}));

            }
        } catch (Exception e) {
            // Errors are logged with their message and reported as a load event for the slot, as
            // in reportWin.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Express feed loader used by loadFeedAd4 for slot types other than 1. It requests the slot's
     * ad count and uses the waterfall callback as fallback.
     */
    private static void loadFeedAd2(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final SdkLoadCallback callback, final String adTag, final boolean isPreload) {
        float mExpressViewWidth = slot.getExpressViewWidth();
        // A zero width counts as unset and is replaced with the screen width in dp.
        if (mExpressViewWidth == 0.0f) {
            mExpressViewWidth = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        }
        // The accepted express height is passed as 0, and PRELOAD or LOAD follows isPreload.
        final AdSlot build = new AdSlot.Builder().setCodeId(slot.getUnitId()).setSupportDeepLink(true).setAdCount(slot.getAdCount()).setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setExpressViewAcceptedSize(mExpressViewWidth, 0.0f).build();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(build, new TTAdNative.NativeExpressAdListener() {
            @Override
            public final void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    // fall through to the next source while one is left
                    if (callback == null || callback.isExhausted()) {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // Stats get 60008 for an empty batch whether or not this was a preload.
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Each ad becomes a FeedAdWrapper that also keeps the preload flag and the slot.
                // The list is filled only when a listener exists.
                ArrayList<UnionFeedAd> feedAdWrappers = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Express feed records use type 0, and their display sizes are copied from the
                    // slot instead of the resolved request width.
                    final AdInfo2 fromTtNativeExpress = AdInfo2.fromTtNativeExpress(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                    fromTtNativeExpress.appId = adTag;
                    fromTtNativeExpress.appKey2 = slot.getAppInfo();
                    fromTtNativeExpress.deepLink = slot.getWebInfo();
                    fromTtNativeExpress.template = slot.getTemplate();
                    fromTtNativeExpress.expressViewWidth = slot.getExpressViewWidth();
                    fromTtNativeExpress.expressViewHeight = slot.getExpressViewHeight();
                    try {
                        String price;
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                            // price taken from the ad's extra info, divided by 100
                            fromTtNativeExpress.ecpm2 = (Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            price = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(((Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            price = slot.getCpm();
                        }
                        // cpm is assigned only after the price is computed, so an exception leaves
                        // cpm untouched even if ecpm2 was already set.
                        fromTtNativeExpress.cpm = price;
                    } catch (final Exception ex) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
                    }
                    fromTtNativeExpress.wfSwitch = slot.getWf_switch();
                    fromTtNativeExpress.wfSort = slot.getWf_sort();
                    fromTtNativeExpress.expireTime = slot.getValid_time();
                    fromTtNativeExpress.rtyCn = slot.getRty_cn();
                    final FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), fromTtNativeExpress, isPreload, slot);
                    if (listener != null) {
                        feedAdWrappers.add(feedAdWrapper);
                    }
                    AdReporter.reportAdShow(fromTtNativeExpress);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                }
                if (listener != null) {
                    listener.onLoad(feedAdWrappers);
                }
            }

            @Override
            public final void onError(final int n, final String s) {
                // On error, WaterfallSorter.handleFeedError runs first, before the waterfall step
                // or the listener. The slot error is reported only for real loads.
                WaterfallSorter.handleFeedError(slot, n, s, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(n, s);
                }
                if (!isPreload) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }
        });
    }

    /**
     * Interstitial loader backed by full-screen video ads. It has the same guard as the request
     * loaders, and it skips stats for preloads.
     */
    public static void loadInteractionAd2(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback callback, final String adTag, final boolean isPreload) {
        if (slot == null || !AdLoader.initialized) {
            if (listener != null) {
                listener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (isPreload) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(((slot == null) ? 0L : slot.getSlotId()), StringFog.decrypt(new byte[]{}, new byte[]{}), AdLoader.initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload, true);
            return;
        }
        // Forces one ad on the caller's slot before the request is built.
        slot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload);
        // The express size is fixed at 1080 by 1920. Orientation 0 on the slot maps to SDK value
        // 2, and any other value maps to 1.
        final AdSlot build = new AdSlot.Builder().setCodeId(slot.getUnitId()).setSupportDeepLink(true).setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setAdCount(slot.getAdCount()).setExpressViewAcceptedSize(1080.0f, 1920.0f).setOrientation((slot.getOrientation() == 0) ? 2 : 1).build();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFullScreenVideoAd(build, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public final void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad is treated as empty: the waterfall goes first, otherwise the listener
                // gets -1, and stats get 60008 in both cases.
                if (ttFullScreenVideoAd == null) {
                    if (callback == null || callback.isExhausted()) {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                final ArrayList<UnionInteractionAd> list = new ArrayList<UnionInteractionAd>();
                // The record is built with type 0 and then priced from media extra info when the
                // waterfall switch is on, as in the express feed loader.
                final AdInfo2 fromTtFullScreenVideo = AdInfo2.fromTtFullScreenVideo(slot.getSlotId(), slot.getUnitId(), 0, ttFullScreenVideoAd);
                fromTtFullScreenVideo.appId = adTag;
                fromTtFullScreenVideo.appKey2 = slot.getAppInfo();
                fromTtFullScreenVideo.deepLink = slot.getWebInfo();
                fromTtFullScreenVideo.template = slot.getTemplate();
                fromTtFullScreenVideo.expressViewWidth = slot.getExpressViewWidth();
                fromTtFullScreenVideo.expressViewHeight = slot.getExpressViewHeight();
                try {
                    String price;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        // price taken from the ad's extra info, divided by 100
                        fromTtFullScreenVideo.ecpm2 = (Integer) ttFullScreenVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        price = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(((Integer) ttFullScreenVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        price = slot.getCpm();
                    }
                    fromTtFullScreenVideo.cpm = price;
                } catch (final Exception ex) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
                }
                fromTtFullScreenVideo.wfSwitch = slot.getWf_switch();
                fromTtFullScreenVideo.rtyCn = slot.getRty_cn();
                fromTtFullScreenVideo.wfSort = slot.getWf_sort();
                fromTtFullScreenVideo.expireTime = slot.getValid_time();
                fromTtFullScreenVideo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                // The single wrapped ad is delivered as a one-element list, and only if a listener
                // exists.
                final InteractionAdImpl interactionAdImpl = new InteractionAdImpl(ttFullScreenVideoAd, fromTtFullScreenVideo, isPreload, slot);
                if (listener != null) {
                    list.add(interactionAdImpl);
                }
                AdReporter.reportAdShow(fromTtFullScreenVideo);
                fromTtFullScreenVideo.fetchDuration = 0L;
                if (!isPreload) {
                    AdReporter.reportAdLoad(fromTtFullScreenVideo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdImpl.toString());
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            // Cache callbacks are not used; the ad is delivered from onFullScreenVideoAdLoad
            // without waiting for caching.
            @Override
            public final void onFullScreenVideoCached() {
            }

            @Override
            public final void onFullScreenVideoCached(final TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public final void onError(final int n, final String s) {
                // Errors follow the waterfall-first rule, and the slot error report is sent only
                // for real loads.
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(n, s);
                }
                if (isPreload) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(n).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(s);
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s + StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload);
            }
        });
    }

    /**
     * Self-rendered draw-video loader for slot type 1. Unset sizes default to 1080 by 1920 for
     * both the image and express sizes, and set sizes are truncated to int.
     */
    private static void loadDrawVideoAd2(final UnionAdSlot slot,
                                         final SdkLoadCallback sdkCallback,
                                         final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                         final String appId,
                                         final boolean preload) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setImageAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 : (int) slot.getExpressViewWidth(),
                        slot.getExpressViewHeight() == 0 ? 1920 : (int) slot.getExpressViewHeight())
                .setExpressViewAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 : (int) slot.getExpressViewWidth(),
                        slot.getExpressViewHeight() == 0 ? 1920 : (int) slot.getExpressViewHeight())
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {

                // Empty results move down the waterfall or report -1 to the listener, and stats
                // get 60008 only for real loads.
                if (null == list || list.isEmpty()) {
                    if (sdkCallback != null && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (!preload) {
                        AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                // Records end with the slot's cpm rather than a price read from the ad, and every
                // ad is collected whether or not a listener exists.
                for (int i = 0; i < list.size(); i++) {
                    AdInfo2 adInfo = AdInfo2.create(slot.getSlotId(), slot.getUnitId(), list.get(i));
                    adInfo.appId = appId;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.deepLink = slot.getWebInfo();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.screenType = slot.getScreenType();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.cpm = slot.getCpm();
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.expireTime = slot.getValid_time();
                    adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                    UnionDrawVideoAd drawAd = new DrawVideoAdImpl(list.get(i), adInfo, slot);
                    drawAds.add(drawAd);
                    // setAdInfo is called again after construction with the same record that was
                    // passed to the constructor.
                    drawAd.setAdInfo(adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.fetchDuration = 0;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + drawAd.toString());
                }
                if (listener != null) {
                    listener.onLoad(drawAds);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors follow the waterfall-first rule, and the slot error is reported only for
                // real loads.
                if (sdkCallback != null && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }
                if (!preload) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
            }
        });

    }

    /**
     * Rewarded-video loader driven by an AdLoadRequest. During preloads it can skip the network
     * request entirely. It adds a user id, media extra and ext to the request, and delivers the ad
     * to the callback's cache or to the listener.
     */
    public static void loadRewardVideoAd3(final UnionAdSlot slot, final AdLoadRequest request) {
        if (null == request) {
            return;
        }
        // The guard works as in loadExpressAd: the listener gets 60006, and stats are sent only
        // for real loads.
        if (slot == null || !initialized) {
            if (request.rewardVideoListener != null) {
                request.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0L : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        slot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId(), !request.cacheEnabled);
        // During preloads, if AdCacheUtil already has a matching rewarded ad for this unit, no
        // request is made. The callback hears 60007 with the unit id and, if onLoadError returns
        // false, moves to the next source.
        if (request.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(slot.getUnitId())) {
            if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // ext is a fixed prefix followed by the unit id.
        String ext = StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId();
        // The user id is the ADX device id. The media extra comes from ExtraParamsUtils using the
        // app id recorded by the latest initSdk call.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(request.cacheEnabled ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setUserID(AdTool.getAdTool().getDeviceId())
                .setMediaExtra(ExtraParamsUtils.getExtraParams(initializedAppId, slot))
                .setExt(ext)
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1)
                .build();

        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);

        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int i, final String s) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                // reportSlotUpdate runs on every error, preload or not; the slot error report is
                // sent only for real loads.
                AdReporter.reportSlotUpdate(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i, s);
                if (request.cacheEnabled) {
                    String append = i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s;
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                // Same onLoadError protocol as loadExpressAd: when it returns false, this loader
                // calls loadNextSdk itself.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(i, s)) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(i, s);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {

                // A null ad uses isExhausted instead of onLoadError to choose between the next
                // source and a -1 for the listener.
                if (null == ttRewardVideoAd) {
                    if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.rewardVideoListener != null) {
                        request.rewardVideoListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    if (request.cacheEnabled) {
                        slot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                AdInfo2 adInfo = AdInfo2.create(slot.getSlotId(), slot.getUnitId(), ttRewardVideoAd);
                adInfo.appId = request.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    // sourceName is read from the JSON media extra that was sent with the request.
                    // optString yields an empty string when the key is absent, and a parse failure
                    // only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(adSlot.getMediaExtra());
                    adInfo.sourceName = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Pricing uses the same switch as the other loaders. The media extra integer goes
                // into ecpm2 and, divided by 100, into cpm, so 2000 gives 20.0 before formatting;
                // otherwise the slot cpm is used.
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = (Integer) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        String cpm = StringFog.decrypt(new byte[]{}, new byte[]{});
                        cpm = String.format(cpm, ((Integer) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))) / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo.cpm = cpm;
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                adInfo.adOnlineStatus = slot.getAd_online_staus();

                // containsRewardVideoAd is asked about this slot and ad. A true answer during a
                // preload reports an ad error and sends 60007 instead of delivering the ad.
                boolean containsAd = AdSelector.containsRewardVideoAd(slot.getSlotId(), ttRewardVideoAd);
                if (request.cacheEnabled && containsAd) {

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                UnionRewardVideoAdImpl rewardAd = new UnionRewardVideoAdImpl(ttRewardVideoAd, adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
                // Preloads with a callback hand the ad to onAdLoaded. Real loads, and preloads
                // without a callback, go to the listener.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(rewardAd);
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onLoad(rewardAd);
                }
            }

            // Both cached callbacks are empty, so delivery does not wait for the video to be
            // cached.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });

    }

    /**
     * Express draw-video loader for slot types other than 1. It sizes the view from the screen
     * unless the slot sets a size.
     */
    private static void loadDrawVideoAd3(final UnionAdSlot unionAdSlot, final SdkLoadCallback sdkLoadCallback, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener, final String tag, final boolean preload) {
        // The width starts as the screen width in dp, and the height as the screen height
        // converted from pixels to dp.
        float w = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int h = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float heightDp = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), h);
        // an explicit express view size on the slot overrides the screen size
        if (unionAdSlot.getExpressViewWidth() != 0) {
            // Slot sizes are truncated to whole numbers before use, so 360.7 becomes 360.0.
            w = (int)unionAdSlot.getExpressViewWidth();
        }
        if (unionAdSlot.getExpressViewHeight() != 0) {
            heightDp = (int)unionAdSlot.getExpressViewHeight();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + w + StringFog.decrypt(new byte[]{}, new byte[]{}) + heightDp);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unionAdSlot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(w, heightDp)
                .setAdCount(unionAdSlot.getAdCount())
                .build();
        AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        // Express draw ads come from loadExpressDrawFeedAd. Errors and empty results follow the
        // waterfall-first rule, and reports are sent only for real loads.
        mTTAdNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (drawVideoAdListener != null) {
                        drawVideoAdListener.onError(code, message);
                    }
                }
                if (!preload) {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (drawVideoAdListener != null) {
                            drawVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (!preload) {
                        AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionDrawVideoAd> unionDrawVideoAdList = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    // Records use type 3 and take their cpm from the slot, and every ad is
                    // collected whether or not a listener exists.
                    AdInfo2 adInfo2 = AdInfo2.fromTtNativeExpress(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), 3, ads.get(i));
                    adInfo2.appId = tag;
                    adInfo2.appKey2 = unionAdSlot.getAppInfo();
                    adInfo2.deepLink = unionAdSlot.getWebInfo();
                    adInfo2.expressViewWidth = unionAdSlot.getExpressViewWidth();
                    adInfo2.expressViewHeight = unionAdSlot.getExpressViewHeight();
                    adInfo2.screenType = unionAdSlot.getScreenType();
                    adInfo2.template = unionAdSlot.getTemplate();
                    adInfo2.expressViewWidth = unionAdSlot.getExpressViewWidth();
                    adInfo2.expressViewHeight = unionAdSlot.getExpressViewHeight();
                    adInfo2.cpm = unionAdSlot.getCpm();
                    adInfo2.wfSwitch = unionAdSlot.getWf_switch();
                    adInfo2.wfSort = unionAdSlot.getWf_sort();
                    adInfo2.expireTime = unionAdSlot.getValid_time();
                    adInfo2.fetchDuration = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                    UnionDrawVideoAd unionDrawVideoAd = new DrawVideoAdImpl(ads.get(i), adInfo2, unionAdSlot);
                    unionDrawVideoAdList.add(unionDrawVideoAd);
                    unionDrawVideoAd.setAdInfo(adInfo2);
                    AdReporter.reportAdShow(adInfo2);
                    adInfo2.fetchDuration = 0L;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionDrawVideoAd.toString());
                }
                if (drawVideoAdListener != null) {
                    drawVideoAdListener.onLoad(unionDrawVideoAdList);
                }
            }
        });
    }

    /**
     * Full-screen video loader driven by an AdLoadRequest. It shares the guard, the onLoadError
     * protocol, the duplicate check and the delivery rule of loadExpressAd, but uses
     * loadFullScreenVideoAd with fixed 1080 by 1920 sizes.
     */
    public static void loadFullScreenVideoAd2(final UnionAdSlot unionAdSlot, final AdLoadRequest adLoadRequest) {
        if (adLoadRequest == null) {
            return;
        }
        if (unionAdSlot == null || !initialized) {
            if (adLoadRequest.fullScreenListener != null) {
                adLoadRequest.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (adLoadRequest.cacheEnabled) {
                if (unionAdSlot != null) {
                    unionAdSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                // The stats code is 60006 when the SDK is not initialized and 60001 otherwise, the
                // latter meaning the slot was null.
                AdReporter.reportSlotStats(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), !initialized ? 60006 : 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), (unionAdSlot == null ? null : unionAdSlot.getUnitId()) + StringFog.decrypt(new byte[]{}, new byte[]{}) + "60006" + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled, true);
            return;
        }
        // Forces one ad on the caller's slot, which keeps that count after the call.
        unionAdSlot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled);
        // Orientation 0 maps to SDK value 2 and anything else to 1, as in loadInteractionAd2.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unionAdSlot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(adLoadRequest.cacheEnabled ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(unionAdSlot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(unionAdSlot.getOrientation() == 0 ? 2 : 1)
                .build();
        AdReporter.cacheSlot(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adLoadRequest.cacheEnabled);
        //开始广告加载
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // reportSlotUpdate runs for every error, while the slot error report is sent only
                // for real loads.
                AdReporter.reportSlotUpdate(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code, message);
                if (adLoadRequest.cacheEnabled) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(code).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(message);
                } else {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled);
                if (adLoadRequest.sdkCallback != null) {
                    if (!adLoadRequest.sdkCallback.onLoadError(code, message)) {
                        //请求下一个融合SDK
                        adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    if (adLoadRequest.fullScreenListener != null) {
                        adLoadRequest.fullScreenListener.onError(code, message);
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled);
                // For real loads, 60008 goes to stats on every callback, before the null check
                // below.
                if (adLoadRequest.cacheEnabled) {
                    unionAdSlot.getSlotId();
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                } else {
                    AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                }
                // A null ad goes to the next source while any remain. Only after that does the
                // listener get -1 with the cache flag appended.
                if (ad == null) {
                    if (adLoadRequest.sdkCallback != null && !adLoadRequest.sdkCallback.isExhausted()) {
                        //请求下一个融合SDK
                        adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (adLoadRequest.fullScreenListener != null) {
                        adLoadRequest.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled);
                    }
                    return;
                }

                // Type 3 record, priced as in the other loaders when the waterfall switch is on,
                // so 1500 from media extra gives 15.0 before formatting.
                AdInfo2 adInfo2 = AdInfo2.fromTtFullScreenVideo(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), 3, ad);
                adInfo2.appId = adLoadRequest.adTag;
                adInfo2.appKey2 = unionAdSlot.getAppInfo();
                adInfo2.deepLink = unionAdSlot.getWebInfo();
                try {
                    // price comes from the ad's media extra info, divided by 100
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                        adInfo2.ecpm2 = (Integer) ad.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo2.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), ((Integer) ad.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo2.cpm = unionAdSlot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo2.expireTime = unionAdSlot.getValid_time();
                adInfo2.wfSwitch = unionAdSlot.getWf_switch();
                adInfo2.wfSort = unionAdSlot.getWf_sort();
                adInfo2.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo2.fetchDuration = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();

                adInfo2.reqCount = unionAdSlot.getReq_count();
                adInfo2.rtyCn = unionAdSlot.getRty_cn();
                adInfo2.isForce = unionAdSlot.isIs_force();
                adInfo2.adOnlineStatus = unionAdSlot.getAd_online_staus();

                boolean hit = AdSelector.containsFullScreenAd(unionAdSlot.getSlotId(), ad);
                // a preloaded ad that was already loaded before is reported and skipped
                if (adLoadRequest.cacheEnabled && hit) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo2);
                    // A hit with no callback ends here without any listener call.
                    if (adLoadRequest.sdkCallback != null) {
                        if (!adLoadRequest.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            //请求下一个融合SDK
                            adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                } else {
                    FullScreenVideoAdImpl fullScreenVideoAd = new FullScreenVideoAdImpl(ad, adInfo2);
                    AdReporter.reportAdShow(adInfo2);
                    adInfo2.fetchDuration = 0L;
                    if (!adLoadRequest.cacheEnabled) {
                        AdReporter.reportAdLoad(adInfo2);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Preloads with a callback go to onAdLoaded. Real loads, and preloads without
                    // a callback, go to the listener if there is one.
                    if (adLoadRequest.sdkCallback != null && adLoadRequest.cacheEnabled) {
                        adLoadRequest.sdkCallback.onAdLoaded(fullScreenVideoAd);
                    } else {
                        if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onLoad(fullScreenVideoAd);
                        }
                    }
                }
            }

            // Both cached callbacks are empty; the ad is delivered as soon as
            // onFullScreenVideoAdLoad returns it.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
