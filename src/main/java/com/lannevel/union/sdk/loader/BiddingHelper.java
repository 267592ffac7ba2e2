/*
 * Connects the union ad layer to the Baidu ad SDK. It starts that SDK once, loads feed, express,
 * interstitial, splash, reward-video and full-screen ads for a UnionAdSlot, and reports the
 * results of price competitions back to it. Each load method turns an SDK response into an AdInfo2
 * filled from the slot, taking the price either from the response's ECPM level or from the slot's
 * configured cpm, then reports it and hands it to a listener or, in cache mode, to an
 * SdkLoadCallback. On failure the method either asks that callback to try the next SDK or passes
 * the error to the listener. The static initialized flag is set only when the background init
 * succeeds, and it gates the express, reward and full-screen loads. reportBiddingSuccess and
 * reportBiddingFail take a winner and a loser ad, pack the opposing price with buildBidParams, and
 * call biddingSuccess on the winning Baidu object or biddingFail on the losing one.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every member is static, so the SDK state, the shared bid fields and the app-name cache are
 * shared by the whole process.
 */
public final class BiddingHelper {

    /**
     * Source code of the best cached ad, written by updateSourceLabel and sent as a custom
     * parameter with reward-video requests. It keeps its last value when a later refresh finds no
     * cached ad.
     */
    public static String sourceLabel = "";

    /**
     * Set to the app id only after the background SDK init succeeds, and later passed to
     * ExtraParamsUtils for the reward-video extra info. It stays null until then.
     */
    private static String appId;

    /**
     * Price of the best cached ad in hundredths, as a decimal string: cpm "2.5" gives "250". The
     * int cast truncates any fraction, and a cpm that fails to parse leaves the previous value.
     */
    public static String cpmCents = "";

    /**
     * Flips to true on the init thread once BDAdConfig.init returns. The express, reward and
     * full-screen loads refuse with an error until then, and initSdk stops starting new inits once
     * it is set.
     */
    private static boolean initialized;

    /**
     * Maps an app name to its AdInfo2; app-ad clicks fill it and consumeCachedAdInfo drains it. It
     * is created on the first put, and as a WeakHashMap it keeps an entry only while its key
     * string is reachable elsewhere.
     */
    private static WeakHashMap<String, AdInfo2> adInfoCache;

    /**
     * Builds the ordered parameter map for biddingSuccess and biddingFail: the price truncated to
     * an int, the source code parsed as an Integer, the current time in whole seconds, and a
     * loss-reason number chosen from sourceId. A sourceCode that is not a decimal integer makes
     * Integer.valueOf throw NumberFormatException into the caller, where the reporting methods
     * catch it.
     */
    private static LinkedHashMap<String, Object> buildBidParams(double cpm, String sourceCode, String sourceId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), (int) cpm);
        // The reason number starts at 3. An empty or null sourceId gives 4, a sourceId equal to
        // the first fixed value keeps 3, one equal to the second fixed value gives 2, and any
        // other gives 4.
        int loss = 3;
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Integer.valueOf(sourceCode));
        // Dividing the millisecond clock by 1000 gives whole seconds and drops the remainder.
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() / 1000L);
        if (!TextUtils.isEmpty(sourceId)) {
            if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sourceId)) {
                loss = !StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sourceId) ? 4 : 2;
            }
        } else {
            loss = 4;
        }
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), loss);
        return params;
    }

    /**
     * Same map as buildBidParams plus one extra code entry. reportBiddingFail passes 203 when a
     * winner is known and 201 when a reward loser has no winner.
     */
    private static LinkedHashMap<String, Object> buildBidParamsWithCode(double cpm, String sourceCode, String sourceId, int code) {
        LinkedHashMap<String, Object> params = buildBidParams(cpm, sourceCode, sourceId);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), code);
        return params;
    }

    /**
     * Tells the winning Baidu ad that it won, passing the loser's price as the second price. The
     * reward-video branch needs only the winner to be a reward ad and falls back to slot figures
     * when the loser is unusable. The splash, interaction, feed and full-screen branches need both
     * ads to be of the same type. Mismatched types do nothing, and any exception, such as an
     * unparsable price, is caught and sent as a load event.
     */
    public static void reportBiddingSuccess(long slotId, Object winnerAd, Object loserAd) {
        try {
            if (winnerAd instanceof UnionRewardVideoAd) {
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {
                    // Default source code used when no loser is known; the loser's mapped source
                    // replaces it below.
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winnerAd).getAdInfo().ecpm2, true);
                    double loserCpm;
                    String appKey;
                    // Only a reward-video loser with an AdInfo2 supplies a real price. Otherwise
                    // the slot's average cpm is used.
                    if (loserAd != null && (loserAd instanceof UnionRewardVideoAd) && ((UnionRewardVideoAd) loserAd).getAdInfo() != null) {
                        // Lowest cpm configured for the loser's slot. It is used when the loser's
                        // cpm text equals a fixed marker rather than a number.
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loserAd).getAdInfo().slotId);
                        String deviceId = StringFog.decrypt(new byte[]{}, new byte[]{});
                        String loserPriceText = ((UnionRewardVideoAd) loserAd).getAdInfo().cpm;
                        if (deviceId.equals(loserPriceText)) {
                            loserPriceText = String.valueOf(lowestCpm);
                        }
                        // Converts the price to hundredths, so "2.5" gives 250.0. Non-numeric text
                        // throws and lands in the catch at the end.
                        loserCpm = Double.parseDouble(loserPriceText) * 100.0d;
                        // If BiddingReporter names a report source, its report cpm replaces the
                        // loser's price and is written back onto the loser's AdInfo2. For example,
                        // report cpm 3.0 gives loserCpm 300.0 and reportCpm "3.0".
                        BiddingReportData reportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) winnerAd, (UnionRewardVideoAd) loserAd);
                        if (!TextUtils.isEmpty(reportData.getSource())) {
                            loserCpm = 100.0d * reportData.getReportCpm();
                            ((UnionRewardVideoAd) loserAd).getAdInfo().reportCpm = "" + (loserCpm / 100.0d);
                            ((UnionRewardVideoAd) loserAd).getAdInfo().reportSource = reportData.getSource();
                        }
                        // The loser's source becomes the numeric source code, and its wfSwitch
                        // becomes the sourceId that picks the loss-reason number.
                        sourceCode = mapSourceLabel(((UnionRewardVideoAd) loserAd).getAdInfo().source);
                        appKey = ((UnionRewardVideoAd) loserAd).getAdInfo().wfSwitch;
                    } else {
                        // With no usable loser, the slot's average cpm in hundredths is sent with
                        // an empty sourceId, which makes buildBidParams pick reason 4.
                        loserCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0d;
                        appKey = "";
                    }
                    ((UnionRewardVideoAdImpl) winnerAd).baiduAd.biddingSuccess(buildBidParams(loserCpm, sourceCode, appKey), new NoopBiddingListener());
                    // After the SDK call, hands the slot, the winner's info and the loser to
                    // AdReporter.reportAdPrice under fixed labels.
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Each matched branch returns here, so the final return is reached only when
                    // nothing was reported.
                    return;
                }
            } else if (winnerAd instanceof UnionSplashAd && loserAd instanceof UnionSplashAd) {
                // Splash pair: the loser's ecpm2 holds its parsed ECPM level, which the loaders
                // divide by 100 to get cpm. It is therefore already on the hundredth scale and is
                // passed without multiplying.
                if (winnerAd != null && ((UnionSplashAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionSplashAd) winnerAd).getAdInfo().ecpm2, true);
                    // sourceId and the source code keep an empty value and a fixed code when the
                    // loser has no AdInfo2.
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    if (loserAd != null && ((UnionSplashAd) loserAd).getAdInfo() != null) {
                        sourceId = ((UnionSplashAd) loserAd).getAdInfo().wfSwitch;
                        sourceCode = mapSourceLabel(((UnionSplashAd) loserAd).getAdInfo().source);
                    }
                    ((UnionSplashAd) winnerAd).getBdSplashAd().biddingSuccess(buildBidParams((double) ((UnionSplashAd) loserAd).getAdInfo().ecpm2, sourceCode, sourceId), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (winnerAd instanceof UnionInteractionAd && loserAd instanceof UnionInteractionAd) {
                // Interaction pair: same steps as the splash branch, with the loser's ecpm2 sent
                // to the winner's express interstitial.
                if (winnerAd != null && ((UnionInteractionAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionInteractionAd) winnerAd).getAdInfo().ecpm2, true);
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    if (loserAd != null && ((UnionInteractionAd) loserAd).getAdInfo() != null) {
                        sourceId = ((UnionInteractionAd) loserAd).getAdInfo().wfSwitch;
                        sourceCode = mapSourceLabel(((UnionInteractionAd) loserAd).getAdInfo().source);
                    }
                    ((UnionInteractionAd) winnerAd).getBdExpressInterstitialAd().biddingSuccess(buildBidParams((double) ((UnionInteractionAd) loserAd).getAdInfo().ecpm2, sourceCode, sourceId), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionInteractionAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (winnerAd instanceof UnionFeedAd && loserAd instanceof UnionFeedAd) {
                // Feed pair: same source and sourceId handling, with the price sent to whichever
                // Baidu object the winner wraps.
                if (winnerAd != null && ((UnionFeedAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFeedAd) winnerAd).getAdInfo().ecpm2, true);
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    if (loserAd != null && ((UnionFeedAd) loserAd).getAdInfo() != null) {
                        sourceId = ((UnionFeedAd) loserAd).getAdInfo().wfSwitch;
                        sourceCode = mapSourceLabel(((UnionFeedAd) loserAd).getAdInfo().source);
                    }
                    // The loser's price is read once and reused for either SDK call below.
                    int loserEcpm = ((UnionFeedAd) loserAd).getAdInfo().ecpm2;
                    // A feed winner holds either a native SSP ad or an express one. The native ad
                    // is tried first, and if both are null no SDK call is made, but the price is
                    // still reported.
                    if (((UnionFeedAd) winnerAd).getSspFeedAd() != null) {
                        ((UnionFeedAd) winnerAd).getSspFeedAd().biddingSuccess(buildBidParams((double) loserEcpm, sourceCode, sourceId), new NoopBiddingListener());
                    } else if (((UnionFeedAd) winnerAd).getSspExpressFeedAd() != null) {
                        ((UnionFeedAd) winnerAd).getSspExpressFeedAd().biddingSuccess(buildBidParams((double) loserEcpm, sourceCode, sourceId), new NoopBiddingListener());
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (winnerAd instanceof UnionFullScreenVideoAd && loserAd instanceof UnionFullScreenVideoAd && winnerAd != null
                    && ((UnionFullScreenVideoAd) winnerAd).getAdInfo() != null) {
                // Full-screen pair: the winner's AdInfo2 check is part of the else-if, so a winner
                // without AdInfo2 goes straight to the final return.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFullScreenVideoAd) winnerAd).getAdInfo().ecpm2, true);
                String sourceId = "";
                String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                if (loserAd != null && ((UnionFullScreenVideoAd) loserAd).getAdInfo() != null) {
                    sourceId = ((UnionFullScreenVideoAd) loserAd).getAdInfo().wfSwitch;
                    sourceCode = mapSourceLabel(((UnionFullScreenVideoAd) loserAd).getAdInfo().source);
                }
                int loserEcpm = ((UnionFullScreenVideoAd) loserAd).getAdInfo().ecpm2;
                // The winner's interstitial object takes precedence over its express response.
                if (((FullScreenVideoAdImpl) winnerAd).baiduInterstitialAd != null) {
                    ((FullScreenVideoAdImpl) winnerAd).baiduInterstitialAd.biddingSuccess(buildBidParams((double) loserEcpm, sourceCode, sourceId), new NoopBiddingListener());
                } else if (((FullScreenVideoAdImpl) winnerAd).baiduExpressResponse != null) {
                    ((FullScreenVideoAdImpl) winnerAd).baiduExpressResponse.biddingSuccess(buildBidParams((double) loserEcpm, sourceCode, sourceId), new NoopBiddingListener());
                }
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFullScreenVideoAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            // Reached when no branch matched, including reward, splash, interaction or feed
            // winners whose AdInfo2 is null.
            return;
        } catch (Exception e) {
            // Any failure is reported as a load event with the slot id and the exception's
            // localized message. Examples are a NumberFormatException from a price or a
            // ClassCastException from an unexpected implementation class.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            return;
        }
    }

    /**
     * Applies the permission switches on every call with a non-empty appId, then starts the
     * one-time SDK init on a new named thread. The thread sets initialized and appId only on
     * success, so loads that check initialized are refused until it finishes.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        try {
            // Failures while reading the flag or setting permissions are swallowed so the init
            // below still runs.
            if (!TextUtils.isEmpty(appId)) {
                // When the ADX manager forbids permissions, every switch except storage is turned
                // off; storage is always granted.
                boolean forbidPerm = AdTool.getAdTool().getAdxManager().isForbidPerm();
                boolean permissionAllowed = !forbidPerm;
                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(permissionAllowed);
                MobadsPermissionSettings.setPermissionLocation(permissionAllowed);
                MobadsPermissionSettings.setPermissionAppList(permissionAllowed);
                MobadsPermissionSettings.setPermissionDeviceInfo(permissionAllowed);
                BLogger.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + forbidPerm);
            }
        } catch (Exception ignore) {
        }
        // The permissions above are refreshed even when the SDK is already initialized. Only the
        // SDK init runs once, and an empty appId skips it.
        if (initialized || TextUtils.isEmpty(appId)) {
            return;
        }
        BLogger.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
        // The init runs off the calling thread. Its outcome is visible only through the
        // initialized flag and the tagged event report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appName = GlobalConfig.getAppName(context);
                    // Download-dialog settings are fixed here and applied to the whole SDK through
                    // BDAdConfig.
                    BDDialogParams dialogParams = new BDDialogParams.Builder().setDlDialogType(1).setDlDialogAnimStyle(0).build();
                    new BDAdConfig.Builder().setAppName(appName).setAppsid(appId).setDialogParams(dialogParams).setDebug(debug).build(context).init();
                    // Set only after init() returns without throwing, so after a failed init loads
                    // stay refused and a later initSdk call runs the init again.
                    initialized = true;
                    BiddingHelper.appId = appId;
                    // Reports a tagged event with status 1 on success. The catch reports status 0
                    // with the exception message, or an empty string when there is none.
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    BLogger.i(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getName());
                } catch (Exception e) {
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() != null ? e.getMessage() : "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    e.printStackTrace();
                }
            }
        }, StringFog.decrypt(new byte[]{}, new byte[]{})).start();
    }

    /**
     * Shows a loaded express interstitial on the given activity. A null ad is reported through
     * reportAdCallback, and an ad that is not ready is left unshown with no report.
     */
    public static void showExpressInterstitial(ExpressInterstitialAd bdExpressInterstitialAd, AdInfo2 adInfo2, Activity activity) {
        if (bdExpressInterstitialAd == null) {
            AdReporter.reportAdCallback(adInfo2, StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else if (bdExpressInterstitialAd.isReady()) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            bdExpressInterstitialAd.show(activity);
        }
    }

    /**
     * Turns off the SDK's skip dialog before showing; a null ad is ignored.
     */
    public static void showRewardVideo(RewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null) {
            rewardVideoAd.setShowDialogOnSkip(false);
            rewardVideoAd.show();
        }
    }

    /**
     * Requests native feed ads for the slot and wraps each response in a FeedAdWrapper, delivering
     * all of them in one onLoad list. It runs without checking initialized. Empty results and SDK
     * errors go to the next SDK while the SdkLoadCallback is not exhausted, and otherwise to the
     * listener's onError.
     */
    public static void loadFeedAd3(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener feedAdListener, SdkLoadCallback sdkLoadCallback, String adTag, boolean isPreload) {
        // A null slot gets error 60001 and slot stats under id 0.
        if (unionAdSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            long slotId = unionAdSlot == null ? 0L : unionAdSlot.getSlotId();
            AdReporter.reportSlotStats(slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // A new BaiduNativeManager is built for each call from the app context and the slot's unit
        // id, with default request parameters.
        new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), unionAdSlot.getUnitId()).loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as no fill and takes the same fallback as onNoAd.
                if (list != null && list.size() != 0) {
                    List<UnionFeedAd> feedAdList = new ArrayList<>();
                    for (int i = 0; i < list.size(); ++i) {
                        // Each response gets its own AdInfo2 with the slot's app info, web info,
                        // template and express size copied in, so later reports carry the slot's
                        // settings.
                        AdInfo2 adInfo2 = AdInfo2.fromBaiduNative(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), list.get(i));
                        adInfo2.appId = adTag;
                        adInfo2.appKey2 = unionAdSlot.getAppInfo();
                        adInfo2.deepLink = unionAdSlot.getWebInfo();
                        adInfo2.template = unionAdSlot.getTemplate();
                        adInfo2.expressViewWidth = unionAdSlot.getExpressViewWidth();
                        adInfo2.expressViewHeight = unionAdSlot.getExpressViewHeight();
                        try {
                            // When the slot's waterfall switch equals a fixed value, the price
                            // comes from the response's ECPM level. ecpm2 is the level as an int,
                            // and cpm is the level divided by 100, then formatted and
                            // character-replaced. For example, level "250" gives ecpm2 250 and a
                            // cpm built from 2.5. Otherwise the slot's configured cpm is used.
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                                adInfo2.ecpm2 = Integer.parseInt(list.get(i).getECPMLevel());
                                adInfo2.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                adInfo2.ecpmLevel = list.get(i).getECPMLevel();
                            } else {
                                adInfo2.cpm = unionAdSlot.getCpm();
                            }
                        } catch (Exception e) {
                            // A non-numeric ECPM level is only logged, and cpm and ecpm2 keep
                            // whatever fromBaiduNative set.
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                        adInfo2.wfSwitch = unionAdSlot.getWf_switch();
                        adInfo2.wfSort = unionAdSlot.getWf_sort();
                        adInfo2.expireTime = unionAdSlot.getValid_time();
                        adInfo2.rtyCn = unionAdSlot.getRty_cn();
                        // The wrapper keeps the response, its AdInfo2, the preload flag and the
                        // slot.
                        FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), adInfo2, isPreload, unionAdSlot);
                        // Wrappers are collected only when a listener can receive them, but each
                        // ad is still reported below.
                        if (feedAdListener != null) {
                            feedAdList.add(feedAdWrapper);
                        }

                        AdReporter.reportAdShow(adInfo2);

                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                    }

                    // All wrappers go out together in a single onLoad call after the loop.
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(feedAdList);
                    }

                } else {
                    // Fallback order: the next SDK while the callback has candidates left,
                    // otherwise error -1 to the listener. Stats code 60008 is reported in both
                    // cases.
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (feedAdListener != null) {
                        feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onNativeFail(int errcode, String errmsg, NativeResponse nativeResponse) {
                // Load failure takes the same fallback as an empty list, passing the SDK's own
                // code and message when no next SDK is tried. Slot errors are reported only for
                // non-preload requests.
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (feedAdListener != null) {
                    feedAdListener.onError(errcode, errmsg);
                }

                if (!isPreload) {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                }

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
            }

            @Override
            public void onNoAd(int errcode, String errmsg, NativeResponse nativeResponse) {
                // No fill is handled exactly like a load failure.
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (feedAdListener != null) {
                    feedAdListener.onError(errcode, errmsg);
                }

                if (!isPreload) {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                }

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }
        });
    }

    /**
     * Loads an express interstitial for the slot and delivers it as a one-element list once the
     * SDK reports it cached. The UnionInteractionAd is created before the SDK object so the
     * listener can close over it, and its AdInfo2 is filled only in onAdCacheSuccess. After the ad
     * closes, the next interstitial for the slot is preloaded through UnionAdLoader.
     */
    public static void loadInteractionAd(UnionAdSlot unionAdSlot, UnionInteractionAd.UnionInteractionAdListener interactionAdListener, SdkLoadCallback sdkLoadCallback, String adTag, boolean preload) {
        // A null slot gets error 60001; slot stats are reported only for non-preload requests.
        if (unionAdSlot == null) {
            if (interactionAdListener != null) {
                interactionAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (preload) {
                if (unionAdSlot != null) {
                    unionAdSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Created empty here; the listener fills in its AdInfo2, and the SDK ad is attached just
        // before load().
        final UnionInteractionAd interactionAd = new InteractionAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));
        ExpressInterstitialListener bdExpressInterstitialListener = new ExpressInterstitialListener() {
            // clickFlag limits the download-start report and the AdLoader3 cache to the first
            // click on an app ad. showTime marks exposure so the close handler can measure display
            // time.
            private boolean clickFlag;
            private long showTime = 0L;

            @Override
            public void onADExposed() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                // The exposure time is kept so onAdClose can report how long the ad stayed up.
                this.showTime = System.currentTimeMillis();
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdShow(null);
                }
                AdReporter.reportAdDisplay(interactionAd.getAdInfo());
            }

            @Override
            public void onADExposureFailed() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }

            @Override
            public void onADLoaded() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }

            @Override
            public void onAdCacheFailed() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                // A cache failure reaches the app as a render failure with an empty message and
                // code 0.
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onAdClick() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);

                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClick(null);
                }

                // Every click is reported; the app-download branch below runs at most once per ad.
                AdReporter.reportAdInstall(interactionAd.getAdInfo());
                // For an app ad, the first click reports the download start and caches the AdInfo2
                // under its app name through AdLoader3. clickFlag then blocks repeats.
                if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().appAd && !clickFlag) {
                    AdReporter.reportAdDownloadStarted(interactionAd.getAdInfo());
                    AdLoader3.cacheAd(interactionAd.getAdInfo().appName, interactionAd.getAdInfo());
                    clickFlag = true;
                }
            }

            @Override
            public void onAdClose() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);

                // Runs the listener first, then the duration and completion reports, then the
                // preload of the next interstitial. Any exception is swallowed so a reporting
                // error never escapes the SDK callback.
                try {
                    if (interactionAd.getInteractionListener() != null) {
                        interactionAd.getInteractionListener().onAdClose();
                    }

                    // Duration is the current time minus the exposure time. An ad shown at 10,000
                    // ms and closed at 25,000 ms reports 15,000.
                    AdReporter.reportAdCacheTime(interactionAd.getAdInfo(), (System.currentTimeMillis() - this.showTime));
                    AdReporter.reportAdComplete(interactionAd.getAdInfo());
                    // Refills the waterfall for this slot as soon as the current ad is gone.
                    UnionAdLoader.getInstance().preloadInteractionAdWf(unionAdSlot);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAdFailed(int errcode, final String errmsg) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg, true);
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + preload + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId());
                    // Preload failures are only logged; other requests also report a slot error.
                    if (preload) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(errcode).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errmsg);
                    } else {
                        AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                    }

                    // While the callback has SDKs left, the next one is tried and the listener is
                    // not told. Only the failure with no fallback left reaches onError.
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (interactionAdListener != null) {
                        interactionAdListener.onError(errcode, errmsg);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onAdCacheSuccess() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                // Built from the SDK interstitial attached before load(), so that attachment must
                // stay ahead of load().
                AdInfo2 adInfo = AdInfo2.fromBaiduInterstitial(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), interactionAd.getBdExpressInterstitialAd());
                adInfo.appId = adTag;
                adInfo.appKey2 = unionAdSlot.getAppInfo();
                adInfo.deepLink = unionAdSlot.getWebInfo();
                adInfo.screenType = unionAdSlot.getScreenType();
                adInfo.template = unionAdSlot.getTemplate();
                adInfo.expressViewWidth = unionAdSlot.getExpressViewWidth();
                adInfo.expressViewHeight = unionAdSlot.getExpressViewHeight();
                // Same price rule as the feed loader, except that a non-numeric ECPM level falls
                // back to the slot's configured cpm.
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                        adInfo.ecpm2 = Integer.parseInt(interactionAd.getBdExpressInterstitialAd().getECPMLevel());
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(interactionAd.getBdExpressInterstitialAd().getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo.ecpmLevel = interactionAd.getBdExpressInterstitialAd().getECPMLevel();
                    } else {
                        adInfo.cpm = unionAdSlot.getCpm();
                    }
                } catch (Exception e) {
                    adInfo.cpm = unionAdSlot.getCpm();
                }

                adInfo.wfSwitch = unionAdSlot.getWf_switch();
                adInfo.wfSort = unionAdSlot.getWf_sort();
                adInfo.expireTime = unionAdSlot.getValid_time();
                adInfo.rtyCn = unionAdSlot.getRty_cn();
                // Fetch time is the current time minus the slot's start-fetch time. It is sent
                // once with reportAdShow and then cleared to 0, so later reports on the same
                // AdInfo2 do not repeat it.
                adInfo.fetchDuration = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                interactionAd.setAdInfo(adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0L;
                // reportAdLoad is skipped for preloads.
                if (!preload) {
                    AdReporter.reportAdLoad(adInfo);
                }

                // The listener always receives a one-element list.
                if (interactionAdListener != null) {
                    List<UnionInteractionAd> inters = new ArrayList<>();
                    inters.add(interactionAd);
                    interactionAdListener.onLoad(inters);
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            }

            @Override
            public void onNoAd(int errcode, final String errmsg) {
                // No fill gets the same logging, reporting and fallback as onAdFailed.
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg, true);
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + preload + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId());
                    if (preload) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(errcode).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errmsg);
                    } else {
                        AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                    }

                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (interactionAdListener != null) {
                        interactionAdListener.onError(errcode, errmsg);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }
        };
        // The SDK ad is tied to the current non-ad activity. The listener and the holder are set
        // before load() because onAdCacheSuccess reads the ad back from interactionAd.
        ExpressInterstitialAd fullScreenVideoAdExpress = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), unionAdSlot.getUnitId());
        fullScreenVideoAdExpress.setLoadListener(bdExpressInterstitialListener);
        interactionAd.setBdExpressInterstitialAd(fullScreenVideoAdExpress);
        fullScreenVideoAdExpress.load();

    }

    /**
     * Loads a splash ad sized from the screen and passes the SplashAdImpl to onLoad when the SDK
     * reports it cached. loadtime goes to the SDK as a request extra. Everything after the null
     * check runs inside a try that swallows exceptions, so a failure during setup produces no
     * callback.
     */
    public static void loadSplashAd(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener splashAdListener, SdkLoadCallback sdkLoadCallback, String adTag, long loadtime, boolean preload) {
        // A null slot gets error 60001 and stats under id 0.
        if (unionAdSlot == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        try {
            AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + loadtime);
            final UnionSplashAd splashAd = new SplashAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));
            SplashInteractionListener bdSplashInteractionListener = new SplashInteractionListener() {
                // showTime marks onAdPresent; clickFlag limits the app-download handling to the
                // first click.
                private long showTime = 0L;
                boolean clickFlag = false;

                @Override
                public void onAdDismissed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                    // Dismissal is reported through reportAdSkip and passed to the app as
                    // onAdTimeOver.
                    AdReporter.reportAdSkip(splashAd.getAdInfo());
                    if (splashAd.getInteractionListener() != null) {
                        splashAd.getInteractionListener().onAdTimeOver();
                    }

                }

                @Override
                public void onAdPresent() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Presentation time is kept so onAdExposed can report the gap until exposure.
                    this.showTime = System.currentTimeMillis();
                    if (splashAd.getInteractionListener() != null) {
                        splashAd.getInteractionListener().onAdShow(null);
                    }
                    AdReporter.reportAdDisplay(splashAd.getAdInfo());
                }

                @Override
                public void onAdClick() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (splashAd.getInteractionListener() != null) {
                        splashAd.getInteractionListener().onAdClick(null);
                    }
                    AdReporter.reportAdInstall(splashAd.getAdInfo());
                    // For an app ad, the first click reports the download start and caches the
                    // AdInfo2 by app name; clickFlag blocks repeats.
                    if (splashAd.getAdInfo() != null && splashAd.getAdInfo().appAd && !clickFlag) {
                        AdReporter.reportAdDownloadStarted(splashAd.getAdInfo());
                        AdLoader3.cacheAd(splashAd.getAdInfo().appName, splashAd.getAdInfo());
                        clickFlag = true;
                    }
                }

                @Override
                public void onAdExposed() {
                    // Exposure reports the time since onAdPresent through reportAdCacheTime.
                    AdReporter.reportAdCacheTime(splashAd.getAdInfo(), (System.currentTimeMillis() - this.showTime));
                }

                @Override
                public void onAdSkip() {
                    // A user skip is reported through reportAdClick and forwarded to the app as
                    // onAdSkip.
                    AdReporter.reportAdClick(splashAd.getAdInfo());
                    if (splashAd.getInteractionListener() != null) {
                        splashAd.getInteractionListener().onAdSkip();
                    }
                }

                @Override
                public void onADLoaded() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdCacheFailed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailed(String errormsg) {
                    // Preload failures are only logged; other requests also report a slot error.
                    if (preload) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errormsg);
                    }

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errormsg, true);
                    // Falls to the next SDK while the callback has candidates. Otherwise the app
                    // gets code 1 with the SDK message appended to a fixed prefix.
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (splashAdListener != null) {
                        splashAdListener.onError(1, StringFog.decrypt(new byte[]{}, new byte[]{}) + errormsg);
                    }

                }

                @Override
                public void onAdCacheSuccess() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                    // AdInfo2.create reads the SplashAd that was attached before load().
                    AdInfo2 adInfo = AdInfo2.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), splashAd.getBdSplashAd());
                    adInfo.appId = adTag;
                    try {
                        // Same price rule as the other loaders. A non-numeric level is ignored,
                        // and cpm keeps whatever create set.
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                            adInfo.ecpm2 = Integer.parseInt(splashAd.getBdSplashAd().getECPMLevel());
                            adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(splashAd.getBdSplashAd().getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            adInfo.ecpmLevel = splashAd.getBdSplashAd().getECPMLevel();
                        } else {
                            adInfo.cpm = unionAdSlot.getCpm();
                        }
                    } catch (Exception exception) {

                    }

                    adInfo.wfSort = unionAdSlot.getWf_sort();
                    adInfo.wfSwitch = unionAdSlot.getWf_switch();
                    adInfo.appKey2 = unionAdSlot.getAppInfo();
                    adInfo.deepLink = unionAdSlot.getWebInfo();
                    adInfo.unitId = unionAdSlot.getUnitId();
                    adInfo.expireTime = unionAdSlot.getValid_time();
                    // Fetch time since the slot's start-fetch time goes out with reportAdShow and
                    // is then cleared to 0.
                    adInfo.fetchDuration = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                    splashAd.setAdInfo(adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (splashAdListener != null) {
                        splashAdListener.onLoad(splashAd);
                    }

                    // Picks one of two log tags by whether the waterfall switch matched the fixed
                    // value, then logs the cpm under that tag.
                    boolean switchMatched = StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.wfSwitch);
                    byte[] tagKey = new byte[7];
                    String tag;
                    StringBuilder message;
                    String prefix;
                    if (switchMatched) {
                        tagKey[0] = 97;
                        tagKey[1] = -74;
                        tagKey[2] = 112;
                        tagKey[3] = -88;
                        tagKey[4] = 120;
                        tagKey[5] = -72;
                        tagKey[6] = 115;
                        tag = StringFog.decrypt(tagKey, new byte[]{});
                        message = new StringBuilder();
                        prefix = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        tagKey[0] = -116;
                        tagKey[1] = -101;
                        tagKey[2] = -99;
                        tagKey[3] = -123;
                        tagKey[4] = -107;
                        tagKey[5] = -107;
                        tagKey[6] = -98;
                        tag = StringFog.decrypt(tagKey, new byte[]{});
                        message = new StringBuilder();
                        prefix = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    BLogger.d(tag, message.append(prefix).append(adInfo.cpm).toString());
                }

                @Override
                public void onLpClosed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Closing the landing page is reported and forwarded exactly like a skip.
                    AdReporter.reportAdClick(splashAd.getAdInfo());
                    if (splashAd.getInteractionListener() != null) {
                        splashAd.getInteractionListener().onAdSkip();
                    }
                }
            };
            // The extras carry loadtime as a string plus two fixed key-value pairs.
            RequestParameters.Builder paramsBuiler = new RequestParameters.Builder();
            paramsBuiler.addExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(loadtime));
            paramsBuiler.addExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            paramsBuiler.addExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Width is getScreenWidthDp cast to int. Height is getScreenHeightInPx converted by
            // px2dip, so the local dp holds pixels and paramw holds the converted height.
            float dw = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int dp = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            int paramw = (int) UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), dp);
            paramsBuiler.setWidth((int) dw);
            paramsBuiler.setHeight(paramw);

            // The listener goes into the SplashAd constructor, and setBdSplashAd runs before
            // load() so onAdCacheSuccess can read the ad back.
            final SplashAd bdSplashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), unionAdSlot.getUnitId(), paramsBuiler.build(), bdSplashInteractionListener);
            splashAd.setBdSplashAd(bdSplashAd);
            bdSplashAd.load();
        } catch (Exception ignore) {

        }
    }

    /**
     * Loads express ads and wraps each one as a FullScreenVideoAdImpl. With cacheEnabled and an
     * SdkLoadCallback, ads go to the callback's onAdLoaded; otherwise they go to
     * fullScreenListener.onLoad, once per response. On empty results or errors the callback's
     * onLoadError decides, and a false return moves to the next SDK. A null request returns with
     * no callback or report.
     */
    public static void loadExpressAdForSlot(UnionAdSlot adSlot, AdLoadRequest adLoadRequest) {
        if (adLoadRequest == null) {
            return;
        }
        // Needs both a slot and a finished SDK init; otherwise control falls to the error path
        // after this block.
        if (adSlot != null && initialized) {
            // Registers the slot with AdReporter, together with the cache flag, before the
            // request.
            AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adLoadRequest.cacheEnabled);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                            adSlot.getExpressViewWidth());
            new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId()).loadExpressAd(new RequestParameters.Builder().build(), new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> expressResponses) {
                    // With an SdkLoadCallback, onLoadError gets code -1 first, and only a false
                    // return moves to the next SDK. fullScreenListener is used only when there is
                    // no callback.
                    if (expressResponses == null || expressResponses.size() == 0) {
                        if (adLoadRequest.sdkCallback != null) {
                            if (!adLoadRequest.sdkCallback.onLoadError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        } else if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        // Each response is handled on its own, so a list of several ads yields
                        // several deliveries.
                        for (int i = 0; i < expressResponses.size(); ++i) {
                            AdInfo2 adInfo2 = AdInfo2.fromBaiduExpress(adSlot.getSlotId(), adSlot.getUnitId(), expressResponses.get(i));
                            adInfo2.appId = adLoadRequest.adTag;
                            adInfo2.appKey2 = adSlot.getAppInfo();
                            adInfo2.deepLink = adSlot.getWebInfo();
                            adInfo2.template = adSlot.getTemplate();
                            adInfo2.expressViewWidth = adSlot.getExpressViewWidth();
                            adInfo2.expressViewHeight = adSlot.getExpressViewHeight();
                            try {
                                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                                    adInfo2.ecpm2 = Integer.parseInt(expressResponses.get(i).getECPMLevel());
                                    adInfo2.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(expressResponses.get(i).getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    adInfo2.ecpmLevel = expressResponses.get(i).getECPMLevel();
                                } else {
                                    adInfo2.cpm = adSlot.getCpm();
                                }
                            } catch (Exception e) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                            }
                            adInfo2.wfSwitch = adSlot.getWf_switch();
                            adInfo2.wfSort = adSlot.getWf_sort();
                            adInfo2.expireTime = adSlot.getValid_time();
                            adInfo2.rtyCn = adSlot.getRty_cn();

                            FullScreenVideoAdImpl fullScreenAd = new FullScreenVideoAdImpl(expressResponses.get(i), adInfo2);
                            AdReporter.reportAdShow(adInfo2);
                            adInfo2.fetchDuration = 0L;
                            // Cache-mode loads skip reportAdLoad.
                            if (!adLoadRequest.cacheEnabled) {
                                AdReporter.reportAdLoad(adInfo2);
                            }

                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.cpm);

                            // The callback receives ads only in cache mode. Otherwise the
                            // full-screen listener receives them, even when a callback is present.
                            if (adLoadRequest.sdkCallback != null && adLoadRequest.cacheEnabled) {
                                adLoadRequest.sdkCallback.onAdLoaded(fullScreenAd);
                            } else if (adLoadRequest.fullScreenListener != null) {
                                adLoadRequest.fullScreenListener.onLoad(fullScreenAd);
                            }
                        }
                    }
                }

                @Override
                public void onNativeFail(int errCode, String errMsg, ExpressResponse response) {
                    try {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled, !adLoadRequest.cacheEnabled);
                        // Slot errors are reported only outside cache mode.
                        if (!adLoadRequest.cacheEnabled) {
                            AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                        }

                        // When onLoadError returns true, the failure counts as handled and nothing
                        // else happens. The listener is notified only when there is no callback.
                        if (adLoadRequest.sdkCallback != null) {
                            if (!adLoadRequest.sdkCallback.onLoadError(errCode, errMsg)) {
                                adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                return;
                            }
                        } else if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onError(errCode, errMsg);
                        }
                    } catch (Exception ignore) {

                    }
                }

                @Override
                public void onNoAd(int errCode, String errMsg, ExpressResponse response) {
                    try {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg);

                        // No fill follows the same rules as a load failure; cache-mode failures
                        // are only logged.
                        if (adLoadRequest.cacheEnabled) {
                            StringFog.decrypt(new byte[]{}, new byte[]{});
                            new StringBuilder().append(errCode).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errMsg);
                        } else {
                            AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                        }

                        if (adLoadRequest.sdkCallback != null) {
                            if (!adLoadRequest.sdkCallback.onLoadError(errCode, errMsg)) {
                                adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                return;
                            }
                        } else if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onError(errCode, errMsg);
                        }
                    } catch (Exception ignore) {

                    }
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }
            });
            return;
        }

        // Not ready: the listener gets 60006. Outside cache mode, stats use 60001 when init is
        // done (the slot was null) and 60006 when it is not. For example, initialized false with a
        // valid slot reports 60006 under that slot's id.
        if (adLoadRequest.fullScreenListener != null) {
            adLoadRequest.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        if (adLoadRequest.cacheEnabled) {
            if (adSlot != null) {
                adSlot.getSlotId();
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            long slotId = 0L;
            if (adSlot != null) {
                slotId = adSlot.getSlotId();
            }
            AdReporter.reportSlotStats(slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), BiddingHelper.initialized ? 60001 : 60006, "");
        }
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled, true);
    }

    /**
     * Refreshes sourceLabel and cpmCents from one ad and logs the new pair. The log reads
     * adInfo.unitId, so adInfo must not be null.
     */
    public static void updateBidInfo(AdInfo2 adInfo) {
        updateSourceLabel(adInfo);
        updateCpmCents(adInfo);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceLabel
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmCents
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.unitId
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.cpm);
    }

    /**
     * Stores the AdInfo2 under the app name, replacing any earlier entry for that name. Empty
     * names and null infos are ignored.
     */
    public static void cacheAdInfo(String appName, AdInfo2 adInfo) {
        if (!TextUtils.isEmpty(appName) && adInfo != null) {
            if (adInfoCache == null) {
                adInfoCache = new WeakHashMap<>();
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + appName);
            adInfoCache.put(appName, adInfo);
        }
    }

    /**
     * Removes and reports the AdInfo2 cached for appName, returning true only when one was found,
     * so each cached entry is reported at most once. An absent or empty map returns false.
     */
    public static boolean consumeCachedAdInfo(String appName) {
        WeakHashMap<String, AdInfo2> cache = adInfoCache;
        if (cache != null && cache.size() != 0) {
            AdInfo2 adInfo = adInfoCache.remove(appName);
            if (adInfo != null) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + appName);
                AdReporter.reportAdInfo(adInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the losing Baidu ad what price beat it. A reward-video ad on either side selects the
     * reward branch first. Otherwise splash, interaction, feed and full-screen are checked in that
     * order, and each matches when either argument has that type. The winning price goes out in
     * hundredths with code 203, or 201 when a reward loser had no winner. Exceptions are logged
     * and reported as a load event.
     */
    public static void reportBiddingFail(long slotId, Object winnerAd, Object loserAd) {
        try {
            if (!(winnerAd instanceof UnionRewardVideoAd) && !(loserAd instanceof UnionRewardVideoAd)) {
                if (winnerAd instanceof UnionSplashAd || loserAd instanceof UnionSplashAd) {
                    // The price starts as the slot's average cpm in hundredths. It is replaced by
                    // the winner's cpm when the winner is a splash ad with AdInfo2, so "1.2" gives
                    // 120.0.
                    double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0d;
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    AdInfo2 adInfo;
                    if (winnerAd instanceof UnionSplashAd && winnerAd != null && ((UnionSplashAd) winnerAd).getAdInfo() != null) {
                        adInfo = ((UnionSplashAd) winnerAd).getAdInfo();
                        cpm = Double.parseDouble(adInfo.cpm) * 100.0d;
                        sourceId = adInfo.wfSwitch;
                        sourceCode = mapSourceLabel(adInfo.source);
                    } else {
                        // With no winner, reportAdPrice receives null info.
                        adInfo = null;
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                    ((UnionSplashAd) loserAd).getBdSplashAd().biddingFail(buildBidParamsWithCode(cpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, adInfo, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (winnerAd instanceof UnionInteractionAd || loserAd instanceof UnionInteractionAd) {
                    // The price is the winner's cpm in hundredths. The winner's wfSwitch and
                    // mapped source fill sourceId and the source code when it has AdInfo2.
                    double cpm = Double.parseDouble(((UnionInteractionAd) winnerAd).getAdInfo().cpm) * 100.0d;
                    byte[] tagKey = new byte[15];
                    tagKey[0] = -125;
                    tagKey[1] = 15;
                    tagKey[2] = -110;
                    tagKey[3] = 17;
                    tagKey[4] = -108;
                    tagKey[5] = 7;
                    tagKey[6] = -110;
                    tagKey[7] = 10;
                    tagKey[8] = -97;
                    tagKey[9] = 0;
                    tagKey[10] = -111;
                    tagKey[11] = 17;
                    tagKey[12] = -102;
                    tagKey[13] = 1;
                    tagKey[14] = -111;
                    BLogger.d(StringFog.decrypt(tagKey, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    if (winnerAd instanceof UnionInteractionAd && winnerAd != null && ((UnionInteractionAd) winnerAd).getAdInfo() != null) {
                        sourceId = ((UnionInteractionAd) winnerAd).getAdInfo().wfSwitch;
                        sourceCode = mapSourceLabel(((UnionInteractionAd) winnerAd).getAdInfo().source);
                    }
                    ((UnionInteractionAd) loserAd).getBdExpressInterstitialAd().biddingFail(buildBidParamsWithCode(cpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionInteractionAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (winnerAd instanceof UnionFeedAd || loserAd instanceof UnionFeedAd) {
                    // The winner's cpm in hundredths goes to the loser's native SSP ad if present,
                    // otherwise to its express ad.
                    double cpm = Double.parseDouble(((UnionFeedAd) winnerAd).getAdInfo().cpm) * 100.0d;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                    String sourceId = "";
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    if (winnerAd != null && ((UnionFeedAd) winnerAd).getAdInfo() != null) {
                        sourceId = ((UnionFeedAd) winnerAd).getAdInfo().wfSwitch;
                        sourceCode = mapSourceLabel(((UnionFeedAd) winnerAd).getAdInfo().source);
                    }
                    if (((UnionFeedAd) loserAd).getSspFeedAd() != null) {
                        ((UnionFeedAd) loserAd).getSspFeedAd().biddingFail(buildBidParamsWithCode(cpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    } else if (((UnionFeedAd) loserAd).getSspExpressFeedAd() != null) {
                        ((UnionFeedAd) loserAd).getSspExpressFeedAd().biddingFail(buildBidParamsWithCode(cpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                if (winnerAd instanceof UnionFullScreenVideoAd || loserAd instanceof UnionFullScreenVideoAd) {
                    // Starts from the best buffered slot cpm in hundredths and keeps the higher of
                    // that and the winner's cpm. A buffered 1.0 (100) against a winner at "1.5"
                    // (150) gives 150.
                    double cpm = AdCacheUtil.getBestBuffSlotCpm() * 100.0d;
                    String sourceCode = StringFog.decrypt(new byte[]{}, new byte[]{});
                    String sourceId = "";
                    AdInfo2 adInfo;
                    if (winnerAd != null && winnerAd instanceof UnionFullScreenVideoAd
                            && ((UnionFullScreenVideoAd) winnerAd).getAdInfo() != null) {
                        adInfo = ((UnionFullScreenVideoAd) winnerAd).getAdInfo();
                        if (cpm < Double.parseDouble(adInfo.cpm) * 100.0d) {
                            cpm = Double.parseDouble(adInfo.cpm) * 100.0d;
                        }
                        sourceCode = mapSourceLabel(adInfo.source);
                        sourceId = adInfo.wfSwitch;
                    } else {
                        adInfo = null;
                    }
                    // A price of zero or less falls back to the slot's average cpm in hundredths.
                    double reportCpm = cpm <= 0.0d ? AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0d : cpm;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reportCpm, true);
                    // The loser is cast to FullScreenVideoAdImpl, and its interstitial takes
                    // precedence over its express response.
                    FullScreenVideoAdImpl loserFsVideo = (FullScreenVideoAdImpl) loserAd;
                    if (loserFsVideo.baiduInterstitialAd != null) {
                        loserFsVideo.baiduInterstitialAd.biddingFail(buildBidParamsWithCode(reportCpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    } else if (loserFsVideo.baiduExpressResponse != null) {
                        loserFsVideo.baiduExpressResponse.biddingFail(buildBidParamsWithCode(reportCpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    }
                    // With no winner info, a bare AdInfo2 carries the reported price back in whole
                    // units so reportAdPrice still sees it; 80.0 gives cpm "0.8".
                    if (adInfo == null) {
                        adInfo = new AdInfo2();
                        adInfo.cpm = "" + reportCpm / 100.0d;
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, adInfo, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else {
                // Reward branch with a winner: a winner cpm equal to a fixed marker is replaced by
                // the lowest cpm of the winner's slot before scaling by 100.
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winnerAd).getAdInfo().slotId);
                    double cpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winnerAd).getAdInfo().cpm) ? String.valueOf(lowestCpm)
                            : ((UnionRewardVideoAd) winnerAd).getAdInfo().cpm) * 100.0d;
                    String sourceId = ((UnionRewardVideoAd) winnerAd).getAdInfo().wfSwitch;
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    String source = ((UnionRewardVideoAd) winnerAd).getAdInfo().source;
                    // A non-empty report source from BiddingReporter overrides both the price and
                    // the source, and the price is also stored on the loser's AdInfo2.
                    BiddingReportData reportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) winnerAd, (UnionRewardVideoAd) loserAd);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        cpm = reportData.getReportCpm() * 100.0d;
                        ((UnionRewardVideoAd) loserAd).getAdInfo().reportCpm = "" + cpm / 100.0d;
                        ((UnionRewardVideoAd) loserAd).getAdInfo().reportSource = reportData.getSource();
                        source = reportData.getSource();
                    }
                    // The source, possibly replaced above, is mapped to the numeric code given to
                    // buildBidParams.
                    String sourceCode = mapSourceLabel(source);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceCode, true);
                    ((UnionRewardVideoAdImpl) loserAd).baiduAd.biddingFail(buildBidParamsWithCode(cpm, sourceCode, sourceId, 203), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) winnerAd).getAdInfo(), (UnionRewardVideoAd) loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // No winner: the slot's average cpm, a fixed source code and an empty sourceId
                // (reason 4) go out with code 201.
                if (winnerAd == null && loserAd != null) {
                    double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0d;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm + StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    ((UnionRewardVideoAdImpl) loserAd).baiduAd.biddingFail(buildBidParamsWithCode(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), "", 201), new NoopBiddingListener());
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            // Errors are logged and reported with the slot id and the exception message; nothing
            // is rethrown.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Express version of the feed loader. It needs a finished init, reports each ad through
     * reportAdShow and, unless preloading, reportAdLoad, and delivers all FeedAdWrappers in one
     * onLoad call. Empty results and errors use the same next-SDK-or-onError fallback as
     * loadFeedAd3.
     */
    public static void loadExpressFeedAd(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener feedAdListener, SdkLoadCallback sdkLoadCallback, String adTag, boolean isPreload) {
        if (unionAdSlot != null && initialized) {
            // Registers the slot with the preload flag used as its cache flag.
            AdReporter.cacheSlot(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), isPreload);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getExpressViewWidth());
            new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), unionAdSlot.getUnitId()).loadExpressAd(new RequestParameters.Builder().build(), new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onLpClosed() {
                }

                @Override
                public void onNativeFail(int errcode, String errmsg, ExpressResponse response) {
                    try {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload, !isPreload);
                        // While SDKs remain, the next one is tried and the listener is not told.
                        // Slot errors are reported only for non-preload requests.
                        if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                            sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else if (feedAdListener != null) {
                            feedAdListener.onError(errcode, errmsg);
                        }
                        if (!isPreload) {
                            AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                        }
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // A non-empty list is built, reported and delivered, then the method returns.
                    // The code after this block handles null or empty lists.
                    if (list != null && list.size() != 0) {
                        List<UnionFeedAd> feedAdList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            AdInfo2 adInfo2 = AdInfo2.fromBaiduExpress(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), list.get(i));
                            adInfo2.appId = adTag;
                            adInfo2.appKey2 = unionAdSlot.getAppInfo();
                            adInfo2.deepLink = unionAdSlot.getWebInfo();
                            adInfo2.template = unionAdSlot.getTemplate();
                            adInfo2.expressViewWidth = unionAdSlot.getExpressViewWidth();
                            adInfo2.expressViewHeight = unionAdSlot.getExpressViewHeight();
                            try {
                                // Same price rule as the other loaders; a non-numeric ECPM level
                                // is only logged.
                                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                                    adInfo2.ecpm2 = Integer.parseInt(list.get(i).getECPMLevel());
                                    adInfo2.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(list.get(i).getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    adInfo2.ecpmLevel = list.get(i).getECPMLevel();
                                } else {
                                    adInfo2.cpm = unionAdSlot.getCpm();
                                }
                            } catch (Exception e) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                            }
                            adInfo2.wfSwitch = unionAdSlot.getWf_switch();
                            adInfo2.wfSort = unionAdSlot.getWf_sort();
                            adInfo2.expireTime = unionAdSlot.getValid_time();
                            adInfo2.rtyCn = unionAdSlot.getRty_cn();
                            FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), adInfo2, isPreload, unionAdSlot);
                            if (feedAdListener != null) {
                                feedAdList.add(feedAdWrapper);
                            }
                            AdReporter.reportAdShow(adInfo2);
                            // fetchDuration is cleared after reportAdShow, so reportAdLoad and
                            // later reports carry 0.
                            adInfo2.fetchDuration = 0L;
                            if (!isPreload) {
                                AdReporter.reportAdLoad(adInfo2);
                            }
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.cpm);
                        }
                        if (feedAdListener != null) {
                            feedAdListener.onLoad(feedAdList);
                        }
                        return;
                    }
                    // No fill falls to the next SDK or to error -1, and stats code 60008 is
                    // reported either way.
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (feedAdListener != null) {
                        feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onNoAd(int errcode, String errmsg, ExpressResponse response) {
                    try {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload, !isPreload);
                        // No fill takes the same path as a load failure.
                        if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                            sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else if (feedAdListener != null) {
                            feedAdListener.onError(errcode, errmsg);
                        }
                        if (!isPreload) {
                            AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                        }
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onVideoDownloadSuccess() {
                }
            });
            return;
        }
        // Not ready: the listener gets 60006. Outside preload, stats use 60001 when init is done
        // (the slot was null) and 60006 when it is not.
        if (feedAdListener != null) {
            feedAdListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        if (isPreload) {
            if (unionAdSlot != null) {
                unionAdSlot.getSlotId();
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            AdReporter.reportSlotStats(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
        }
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + isPreload, true);
    }

    /**
     * Loads one Baidu reward video for the slot. In cache mode, loaded ads go to the
     * SdkLoadCallback; otherwise they go to rewardVideoListener. Before the request, the best
     * cached AdInfo2 for the slot refreshes sourceLabel and cpmCents, which are sent as custom
     * request parameters. A null request returns silently, and a null slot or unfinished init
     * gives error 60001.
     */
    public static void loadRewardVideoAd(UnionAdSlot adSlot, AdLoadRequest adLoadRequest) {
        if (adLoadRequest == null) {
            return;
        }
        if (adSlot != null && initialized) {
            // Each request asks for a single ad.
            adSlot.setAdCount(1);
            // In cache mode a unit that already holds a cached ad is skipped
            if (adLoadRequest.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
                // The skip is reported to onLoadError with code 60007. A false return moves to the
                // next SDK, and in every case this load stops here.
                if (adLoadRequest.sdkCallback != null && !adLoadRequest.sdkCallback.onLoadError(60007, adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                return;
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
            try {
                AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adLoadRequest.cacheEnabled);
                // The wrapper starts without a Baidu ad; baiduAd is assigned right after
                // construction so the listener can reach it.
                final UnionRewardVideoAdImpl rewardVideoAd = new UnionRewardVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
                RewardVideoAd bdRewardVideoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), new RewardVideoAd.RewardVideoAdListener() {
                    // Set on show and used on close to report how long the video was up.
                    private long showTime = 0L;

                    @Override
                    public void onAdClick() {
                        try {
                            if (rewardVideoAd.getAdInteractionListener() != null) {
                                rewardVideoAd.getAdInteractionListener().onAdVideoBarClick();
                            }
                            AdReporter.reportAdInstall(rewardVideoAd.getAdInfo());
                            // For an app ad, every click caches the AdInfo2 under its app name,
                            // replacing the previous entry, and reports a download start.
                            if (rewardVideoAd.getAdInfo().appAd) {
                                cacheAdInfo(rewardVideoAd.getAdInfo().appName, rewardVideoAd.getAdInfo());
                                AdReporter.reportAdDownloadStarted(rewardVideoAd.getAdInfo());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        try {
                            // Order: the completion and duration reports, the replay dialog, then
                            // a waterfall preload from this ad's AdInfo2. Exceptions are
                            // swallowed.
                            AdReporter.reportAdComplete(rewardVideoAd.getAdInfo());
                            AdReporter.reportAdCacheTime(rewardVideoAd.getAdInfo(), System.currentTimeMillis() - showTime);
                            FeedDialogUtils.showAgainDialog(rewardVideoAd.getAdInteractionListener(), rewardVideoAd.getAdInfo());
                            AdSlotDispatcher.preloadWfVideo(rewardVideoAd.getAdInfo());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailed(String errmsg) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                        // Cache-mode failures are only logged; other requests report a slot error.
                        if (adLoadRequest.cacheEnabled) {
                            StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errmsg);
                        }
                        // Failures reach onLoadError or the listener with code 60007, not the
                        // SDK's own code. A true return from onLoadError ends the handling.
                        if (adLoadRequest.sdkCallback != null) {
                            if (!adLoadRequest.sdkCallback.onLoadError(60007, errmsg)) {
                                adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                return;
                            }
                        } else if (adLoadRequest.rewardVideoListener != null) {
                            adLoadRequest.rewardVideoListener.onError(60007, errmsg);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // AdInfo2.create reads rewardVideoAd.baiduAd, which is assigned before
                        // load().
                        AdInfo2 adInfo = AdInfo2.create(adSlot.getSlotId(), adSlot.getUnitId(), rewardVideoAd.baiduAd);
                        adInfo.appId = adLoadRequest.adTag;
                        adInfo.appKey2 = adSlot.getAppInfo();
                        adInfo.deepLink = adSlot.getWebInfo();
                        // A non-numeric ECPM level throws before cpm is assigned, leaving the
                        // value that create set.
                        try {
                            String cpm;
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                                adInfo.ecpm2 = Integer.parseInt(rewardVideoAd.baiduAd.getECPMLevel());
                                adInfo.ecpmLevel = rewardVideoAd.baiduAd.getECPMLevel();
                                cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(rewardVideoAd.baiduAd.getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            } else {
                                cpm = adSlot.getCpm();
                            }
                            adInfo.cpm = cpm;
                        } catch (Exception e) {
                        }
                        adInfo.wfSwitch = adSlot.getWf_switch();
                        adInfo.wfSort = adSlot.getWf_sort();
                        adInfo.expireTime = adSlot.getValid_time();
                        // Fetch time, request count, retry count and the force flag come from the
                        // slot. fetchDuration is cleared after reportAdShow.
                        adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                        adInfo.reqCount = adSlot.getReq_count();
                        adInfo.rtyCn = adSlot.getRty_cn();
                        adInfo.isForce = adSlot.isIs_force();
                        rewardVideoAd.setAdInfo(adInfo);
                        AdReporter.reportAdShow(adInfo);
                        adInfo.fetchDuration = 0L;
                        if (!adLoadRequest.cacheEnabled) {
                            AdReporter.reportAdLoad(adInfo);
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !adLoadRequest.cacheEnabled);
                        // In cache mode with a callback, the ad goes only to the callback;
                        // otherwise it goes to the listener, if there is one.
                        if (adLoadRequest.sdkCallback != null && adLoadRequest.cacheEnabled) {
                            adLoadRequest.sdkCallback.onAdLoaded(rewardVideoAd);
                            return;
                        }
                        if (adLoadRequest.rewardVideoListener != null) {
                            adLoadRequest.rewardVideoListener.onLoad(rewardVideoAd);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdReporter.reportAdDisplay(rewardVideoAd.getAdInfo());
                        // The show time is recorded right after the display report and used for
                        // the duration sent on close.
                        showTime = System.currentTimeMillis();
                        if (rewardVideoAd.getAdInteractionListener() != null) {
                            rewardVideoAd.getAdInteractionListener().onAdShow();
                        }
                        // IntentGuard is started with the ad's app name once the ad has info.
                        if (rewardVideoAd.getAdInfo() != null) {
                            IntentGuard.initGuard(rewardVideoAd.getAdInfo().appName);
                        }
                    }

                    @Override
                    public void onAdSkip(float playScale) {
                        // A skip is reported through reportAdClick and forwarded as
                        // onSkippedVideo.
                        AdReporter.reportAdClick(rewardVideoAd.getAdInfo());
                        if (rewardVideoAd.getAdInteractionListener() != null) {
                            rewardVideoAd.getAdInteractionListener().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        if (rewardVideoAd.getAdInteractionListener() != null) {
                            // The second argument is 2 when UnionAdLoader reports itself
                            // initialized and 1 otherwise. The verification is then reported
                            // through reportAdHide whether or not the reward was verified.
                            rewardVideoAd.getAdInteractionListener()
                                    .onRewardVerify(verified, UnionAdLoader.initialized ? 2 : 1, 0, "");
                        }
                        AdReporter.reportAdHide(rewardVideoAd.getAdInfo());
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void playCompletion() {
                        // Play completion is reported before the app is told.
                        AdReporter.reportAdComplete(rewardVideoAd.getAdInfo());
                        if (rewardVideoAd.getAdInteractionListener() != null) {
                            rewardVideoAd.getAdInteractionListener().onVideoComplete();
                        }
                    }
                }, false);
                rewardVideoAd.baiduAd = bdRewardVideoAd;
                // The user id is the device id from GlobalConfig. The extra info combines the
                // appId saved at init with this slot.
                bdRewardVideoAd.setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
                bdRewardVideoAd.setExtraInfo(ExtraParamsUtils.getExtraParams(appId, adSlot));
                // The best cached ad for the slot, if any, refreshes the shared bid fields. With
                // none, the values from an earlier request remain.
                AdInfo2 cachedAdInfo = AdCacheUtil.getBestAdInfo(adSlot.getSlotId());
                if (cachedAdInfo != null) {
                    updateBidInfo(cachedAdInfo);
                }
                // The OAID is always attached; the source label and the price in hundredths are
                // attached only when both are non-empty.
                RequestParameters.Builder builder = new RequestParameters.Builder()
                        .addCustExt(StringFog.decrypt(new byte[]{}, new byte[]{}), GlobalConfig.getOAID());
                if (!TextUtils.isEmpty(sourceLabel) && !TextUtils.isEmpty(cpmCents)) {
                    builder.addCustExt(StringFog.decrypt(new byte[]{}, new byte[]{}), sourceLabel)
                            .addCustExt(StringFog.decrypt(new byte[]{}, new byte[]{}), cpmCents);
                }
                bdRewardVideoAd.setRequestParameters(builder.build());
                bdRewardVideoAd.load();
                return;
            } catch (Exception e) {
                // A setup failure goes straight to ReportHandler with the slot id, a fixed event
                // name and the exception message. No listener or callback is told.
                long slotId = adSlot.getSlotId();
                String event = StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = e.getMessage();
                Map<String, String> params = AdReporter.buildReportParams(null);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slotId));
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), event);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), message);
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                return;
            }
        }
        // Null slot or unfinished init: error 60001 to the listener, with stats under id 0 when
        // the slot is null.
        if (adLoadRequest.rewardVideoListener != null) {
            adLoadRequest.rewardVideoListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        AdReporter.reportSlotStats(adSlot == null ? 0L : adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores cpm times 100, truncated to an int, so "2.5" gives "250". A null adInfo or a null or
     * non-numeric cpm throws inside the try and keeps the previous value.
     */
    private static void updateCpmCents(AdInfo2 adInfo) {
        try {
            cpmCents = "" + (int) (Double.parseDouble(adInfo.cpm) * 100.0d);
        } catch (Exception e) {
        }
    }

    /**
     * Maps an ad source name to the source code sent in bid parameters by checking four fixed
     * values in order and returning a fixed default when none matches, including for null.
     * buildBidParams parses the result with Integer.valueOf, so each returned value must be a
     * decimal integer string.
     */
    private static String mapSourceLabel(String source) {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        return StringFog.decrypt(new byte[]{}, new byte[]{}).equals(source)
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}).equals(source)
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}).equals(source)
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{}).equals(source)
                ? StringFog.decrypt(new byte[]{}, new byte[]{})
                : StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Loads an express interstitial and exposes it as a FullScreenVideoAdImpl. On close,
     * AdSelector decides from the display time whether the reward is earned, and the listener gets
     * onVideoComplete, onRewardVerify and onAdClose in that order. Failures move to the next SDK
     * while the callback is not exhausted. Delivery goes to the callback in cache mode and to
     * fullScreenListener otherwise.
     */
    public static void loadFullScreenInterstitialAd(UnionAdSlot adSlot, AdLoadRequest adLoadRequest) {
        if (adSlot != null && initialized) {
            // Each request asks for a single ad.
            adSlot.setAdCount(1);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId()
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled);
            AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adLoadRequest.cacheEnabled);
            // The wrapper starts without an SDK object; baiduInterstitialAd is assigned just
            // before load().
            final FullScreenVideoAdImpl fullScreenAd = new FullScreenVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
            ExpressInterstitialListener bdExpressInterstitialListener = new ExpressInterstitialListener() {
                // clickFlag limits the download handling to the first click on an app ad; showTime
                // marks exposure for the reward judgment on close.
                private boolean clickFlag;
                private long showTime = 0L;

                @Override
                public void onADExposed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                    showTime = System.currentTimeMillis();
                    if (fullScreenAd.getAdInteractionListener() != null) {
                        fullScreenAd.getAdInteractionListener().onAdShow();
                    }
                    AdReporter.reportAdDisplay(fullScreenAd.getAdInfo());
                    // IntentGuard is started with the app name once the ad has info.
                    if (fullScreenAd.getAdInfo() != null) {
                        IntentGuard.initGuard(fullScreenAd.getAdInfo().appName);
                    }
                }

                @Override
                public void onADExposureFailed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }

                @Override
                public void onADLoaded() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }

                @Override
                public void onAdCacheFailed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }

                @Override
                public void onAdCacheSuccess() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                            + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getScreenType());
                    // Built from fullScreenAd.baiduInterstitialAd, which must be assigned before
                    // load() for this read to find it.
                    AdInfo2 adInfo = AdInfo2.fromBaiduInterstitial(adSlot.getSlotId(), adSlot.getUnitId(), fullScreenAd.baiduInterstitialAd);
                    adInfo.appId = adLoadRequest.adTag;
                    adInfo.appKey2 = adSlot.getAppInfo();
                    adInfo.deepLink = adSlot.getWebInfo();
                    adInfo.screenType = adSlot.getScreenType();
                    // Besides the usual slot fields, this ad carries the slot's online status and
                    // a fixed tag.
                    adInfo.adOnlineStatus = adSlot.getAd_online_staus();
                    adInfo.template = adSlot.getTemplate();
                    adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                    adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                    try {
                        String cpm;
                        // Same price rule as the other loaders; a non-numeric level falls back to
                        // the slot's configured cpm.
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                            adInfo.ecpm2 = Integer.parseInt(fullScreenAd.baiduInterstitialAd.getECPMLevel());
                            adInfo.ecpmLevel = fullScreenAd.baiduInterstitialAd.getECPMLevel();
                            cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(Float.parseFloat(fullScreenAd.baiduInterstitialAd.getECPMLevel()) / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            cpm = adSlot.getCpm();
                        }
                        adInfo.cpm = cpm;
                    } catch (Exception e) {
                        adInfo.cpm = adSlot.getCpm();
                    }
                    adInfo.wfSwitch = adSlot.getWf_switch();
                    adInfo.wfSort = adSlot.getWf_sort();
                    adInfo.expireTime = adSlot.getValid_time();
                    // Fetch time since the slot's start-fetch time goes out with reportAdShow and
                    // is then cleared to 0.
                    adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                    adInfo.reqCount = adSlot.getReq_count();
                    adInfo.rtyCn = adSlot.getRty_cn();
                    adInfo.isForce = adSlot.isIs_force();
                    adInfo.tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                    fullScreenAd.setAdInfo(adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.fetchDuration = 0L;
                    if (!adLoadRequest.cacheEnabled) {
                        AdReporter.reportAdLoad(adInfo);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId()
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getCpm()
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getWf_switch());
                    // In cache mode with a callback, the ad goes only to the callback; otherwise
                    // it goes to fullScreenListener.
                    if (adLoadRequest.sdkCallback != null && adLoadRequest.cacheEnabled) {
                        adLoadRequest.sdkCallback.onAdLoaded(fullScreenAd);
                        return;
                    }
                    if (adLoadRequest.fullScreenListener != null) {
                        adLoadRequest.fullScreenListener.onLoad(fullScreenAd);
                    }
                }

                @Override
                public void onAdClick() {
                    try {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                        if (fullScreenAd.getAdInteractionListener() != null) {
                            fullScreenAd.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdReporter.reportAdInstall(fullScreenAd.getAdInfo());
                        // For an app ad, the first click reports the download start and caches the
                        // AdInfo2 by app name; clickFlag blocks repeats.
                        if (fullScreenAd.getAdInfo() != null && fullScreenAd.getAdInfo().appAd && !clickFlag) {
                            AdReporter.reportAdDownloadStarted(fullScreenAd.getAdInfo());
                            cacheAdInfo(fullScreenAd.getAdInfo().appName, fullScreenAd.getAdInfo());
                            clickFlag = true;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClose() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                    try {
                        // Display time is the current time minus exposure. It feeds both the
                        // duration report and the reward judgment below.
                        long duration = System.currentTimeMillis() - showTime;
                        AdReporter.reportAdCacheTime(fullScreenAd.getAdInfo(), duration);
                        AdReporter.reportAdComplete(fullScreenAd.getAdInfo());
                        AdReporter.reportAdComplete(fullScreenAd.getAdInfo());
                        // AdSelector judges the reward from the AdInfo2 and the display time. Only
                        // an earned reward is reported through reportAdHide.
                        boolean rewarded = AdSelector.isRewardTimeReached(fullScreenAd.getAdInfo(), duration);
                        if (rewarded) {
                            AdReporter.reportAdHide(fullScreenAd.getAdInfo());
                        }
                        // The app gets the reward result between onVideoComplete and onAdClose,
                        // with 0 and an empty string as the remaining arguments.
                        if (fullScreenAd.getAdInteractionListener() != null) {
                            fullScreenAd.getAdInteractionListener().onVideoComplete();
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + rewarded);
                            fullScreenAd.getAdInteractionListener().onRewardVerify(rewarded, 0, "");
                            fullScreenAd.getAdInteractionListener().onAdClose();
                        }
                        // Preloads the next waterfall video after the app has been told the ad
                        // closed.
                        AdSlotDispatcher.preloadWfVideo(fullScreenAd.getAdInfo());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdFailed(int errcode, String errmsg) {
                    try {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                        // Cache-mode failures are only logged; other requests report a slot error.
                        if (adLoadRequest.cacheEnabled) {
                            StringFog.decrypt(new byte[]{}, new byte[]{});
                            new StringBuilder().append(errcode).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errmsg);
                        } else {
                            AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                        }
                        // Uses isExhausted rather than onLoadError: while SDKs remain, the next is
                        // tried and fullScreenListener is not told.
                        if (adLoadRequest.sdkCallback != null && !adLoadRequest.sdkCallback.isExhausted()) {
                            adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                        if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onError(errcode, errmsg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLpClosed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }

                @Override
                public void onNoAd(int errcode, String errmsg) {
                    try {
                        // No fill follows the same rules as onAdFailed.
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                        if (adLoadRequest.cacheEnabled) {
                            StringFog.decrypt(new byte[]{}, new byte[]{});
                            new StringBuilder().append(errcode)
                                    .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errmsg);
                        } else {
                            AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errcode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errmsg);
                        }
                        if (adLoadRequest.sdkCallback != null && !adLoadRequest.sdkCallback.isExhausted()) {
                            adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                        if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onError(errcode, errmsg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }

                @Override
                public void onVideoDownloadSuccess() {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId());
                }
            };
            // The listener and holder are set before load() so onAdCacheSuccess can read the
            // interstitial back from fullScreenAd.
            ExpressInterstitialAd bdExpressInterstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance()
                    .getCurrentNotAdActivity(), adSlot.getUnitId());
            bdExpressInterstitialAd.setLoadListener(bdExpressInterstitialListener);
            fullScreenAd.baiduInterstitialAd = bdExpressInterstitialAd;
            bdExpressInterstitialAd.load();
            return;
        }
        // Not ready: the listener gets 60006. Outside cache mode, stats use 60001 when init is
        // done (the slot was null) and 60006 when it is not.
        if (adLoadRequest.fullScreenListener != null) {
            adLoadRequest.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        if (adLoadRequest.cacheEnabled) {
            if (adSlot != null) {
                adSlot.getSlotId();
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            AdReporter.reportSlotStats(adSlot == null ? 0L : adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
        }
        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.cacheEnabled, true);
    }

    /**
     * Maps adInfo.source to sourceLabel through four fixed comparisons and a fallback, with the
     * same structure as mapSourceLabel. A null adInfo leaves the label unchanged.
     */
    private static void updateSourceLabel(AdInfo2 adInfo) {
        if (adInfo != null) {
            String label;
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                label = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                label = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                label = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                label = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                label = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            sourceLabel = label;
        }
    }

    // The bidding result callback carries nothing the caller needs.
    private static final class NoopBiddingListener implements BiddingListener {
        @Override
        public void onBiddingResult(boolean result, String msg, HashMap<String, Object> remoteParam) {
        }
    }
}
