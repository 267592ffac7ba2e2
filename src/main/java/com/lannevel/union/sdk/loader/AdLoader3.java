/*
 * Connects the union ad layer to the GDT SDK. Each load method builds a GDT ad object for a
 * UnionAdSlot and wraps it in a union wrapper, and its anonymous listener turns SDK callbacks into
 * an AdInfo2 record that holds the slot's app, deep-link and waterfall fields. That record goes to
 * AdReporter, and the wrapper goes to the caller's listener or SdkLoadCallback. When a load fails,
 * most loaders pass the request to the next SDK through loadNextSdk while the chain is not
 * exhausted, and otherwise call the caller's onError. reportWin and notifyLoss send bidding
 * results back to the GDT object held inside a winning or losing wrapper. Static state shared by
 * all of these includes the SDK start flags, the timestamp of the last show, the most recent
 * native ad instance and a lazily created cache of clicked app ads.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.ReportHandler;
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
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.RewardVideoAdListener;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

// Bridges union ads to the GDT SDK: win notifications between two bids, SDK start-up and splash display.
public final class AdLoader3 {

    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Bound to the main looper, so the delayed retry posted by showInterstitialWithRetry runs on
     * the UI thread whichever thread called it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the most recent NativeUnifiedAD created by the first loadFeedAd or by loadDrawVideoAd.
     * Each call replaces it, so only the latest native request stays referenced from here.
     */
    private static NativeUnifiedAD nativeAd;

    /**
     * Millisecond timestamp of the latest open or show callback from the interstitial, reward
     * video and full-screen interstitial listeners. Their close handlers subtract it from the
     * current time, so the value is shared by all those ad types and the last one opened wins. It
     * is 0 until a first show.
     */
    private static long lastShowTime = 0;

    /**
     * Set only in the start success callback of initSdk. It stays false while a start is pending
     * or after a failed start, so the next initSdk call tries again.
     */
    private static boolean initialized = false;

    /**
     * App id of the last successful start. initSdk compares the next app id against it to decide
     * on a restart, and loadRewardVideo passes it into the server-side verification custom data.
     */
    private static String initializedAppId;

    /**
     * Created on the first cacheAd call and maps an app name to the AdInfo2 of a clicked app ad.
     * As a WeakHashMap it keeps an entry only while the key string is strongly reachable
     * elsewhere; once an entry is gone, releaseCachedAd returns false for that key.
     */
    private static WeakHashMap<String, AdInfo2> adInfoCache;
    private static String cachedString;
    private static String currentKey;
    private static NativeUnifiedAD nativeUnifiedAd;

    /**
     * The reward video branch runs whenever the winner is a reward video, with or without a loser.
     * Every other branch needs the winner and the loser to be the same wrapper type, so a pair of
     * mixed types sends nothing. The casts to implementation classes assume the wrappers were
     * built by the loaders in this class.
     */
    public static void reportWin(long slotId, Object winAdObj, Object loseAdObj) {
        try {
            if (winAdObj instanceof UnionRewardVideoAd) {
                UnionRewardVideoAd winAd = (UnionRewardVideoAd) winAdObj;
                // Without an AdInfo2 there is no eCPM to send, so the method returns quietly with
                // no notification and no price report.
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                // Second price sent with the win, scaled by 100. It stays 0 only if neither branch
                // below assigns it.
                double reportCpm = 0;
                if (loseAdObj != null && loseAdObj instanceof UnionRewardVideoAd) {
                    UnionRewardVideoAd loseAd = (UnionRewardVideoAd) loseAdObj;
                    // Fallback price: the lowest cpm the ADX manager holds for the loser's slot.
                    // It is used only when the loser's cpm string equals the constant compared on
                    // the next line.
                    int adxCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(loseAd.getAdInfo().slotId);
                    String platformCpm = StringFog.decrypt(new byte[]{}, new byte[]{}).equals(loseAd.getAdInfo().cpm) ? String.valueOf(adxCpm) : loseAd.getAdInfo().cpm;
                    // Scales the loser's price by 100, so a cpm of "3.5" gives a reportCpm of
                    // 350.0. A cpm that Double.parseDouble cannot read throws
                    // NumberFormatException, and the outer catch reports it as a load event.
                    reportCpm = Double.parseDouble(platformCpm) * 100;
                    // The bidding reporter may supply its own price and source. When its source is
                    // non-empty, that price replaces the one from the loser's cpm and is also
                    // written back onto the loser's AdInfo2 together with the source.
                    BiddingReportData reportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd, loseAd);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reportCpm, true);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        // Example: a getReportCpm() of 4.2 gives a reportCpm of 420.0. The loser's
                        // reportCpm field then stores "4.2", the unscaled value as text, because
                        // the value is divided by 100 again before the concatenation.
                        reportCpm = reportData.getReportCpm() * 100;
                        loseAd.getAdInfo().reportCpm = (reportCpm / 100) + "";
                        loseAd.getAdInfo().reportSource = reportData.getSource();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reportCpm, true);
                    }
                } else {
                    // With no reward video loser, the slot's average cpm from the ADX manager
                    // stands in and is scaled the same way, so an average of 2.0 gives 200.0.
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    reportCpm = avgCpm * 100;
                }

                // The win map holds the winner's own eCPM and the second price under two separate
                // keys. sendWinNotification on the GDT reward video object receives the whole map.
                Map<String, Object> ecpmMap = new HashMap<>();
                ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd.getAdInfo().ecpm2);
                ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), reportCpm);
                ((UnionRewardVideoAdImpl) winAd).tencentAd.sendWinNotification(ecpmMap);

                // The price is reported after the notification has been sent. loseAdObj may be
                // null here when the average-cpm path was taken.
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionInteractionAd && loseAdObj instanceof UnionInteractionAd) {
                // The interstitial, splash, banner and feed branches send only the winner's eCPM,
                // with no second price, to the GDT object the wrapper holds. After that each of
                // them sends the same price report.
                UnionInteractionAd winAd = (UnionInteractionAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                ((InteractionAdImpl) winAd).getUnifiedInterstitialAD().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionSplashAd && loseAdObj instanceof UnionSplashAd) {
                UnionSplashAd winAd = (UnionSplashAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                winAd.getSplashAD().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionBannerAd && loseAdObj instanceof UnionBannerAd) {
                UnionBannerAd winAd = (UnionBannerAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                ((ExpressBannerAd) winAd).gdtBannerView.sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionFeedAd && loseAdObj instanceof UnionFeedAd) {
                UnionFeedAd winAd = (UnionFeedAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                winAd.getGdtExpressFeedAd().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionFullScreenVideoAd && loseAdObj instanceof UnionFullScreenVideoAd) {
                UnionFullScreenVideoAd winAd = (UnionFullScreenVideoAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);

                // The full-screen wrapper holds either a unified interstitial, set by
                // loadInterstitial, or a native express view, set by loadExpressAd. The
                // interstitial takes the eCPM directly, and the express view takes it as a map
                // entry. If neither is set, only the price report runs.
                if (((FullScreenVideoAdImpl) winAd).gdtInterstitialAd != null) {
                    ((FullScreenVideoAdImpl) winAd).gdtInterstitialAd.sendWinNotification(winAd.getAdInfo().ecpm2);
                } else if (((FullScreenVideoAdImpl) winAd).expressView != null) {
                    Map<String, Object> ecpmMap = new HashMap<>();
                    ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd.getAdInfo().ecpm2);
                    ((FullScreenVideoAdImpl) winAd).expressView.sendWinNotification(ecpmMap);
                }

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // Exceptions from every branch end here and are not rethrown, so a caller cannot tell
            // a failed notification from a sent one except through this report.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }

    }

    /**
     * 初始化优量汇sdk参数
     */
    public static void initSdk(final Context context, final String appId) {
        // The privacy settings are applied on every call, before the start check, so a change in
        // the forbid flag takes effect even when the SDK has already started.
        try {
            // One flag controls all consents: when permission use is forbidden, install-status
            // collection and each of the four privacy entries below are set to false.
            final boolean forbidPerm = AdTool.getAdTool().getAdxManager().isForbidPerm();

            //未禁止权限时才允许收集应用安装状态
            GlobalSetting.setEnableCollectAppInstallStatus(!forbidPerm);
            // The same four-entry map feeds both the privacy-info setting and the
            // conversion-optimisation setting.
            Map<String, Boolean> userPrivacy = new HashMap<>();
            userPrivacy.put(StringFog.decrypt(new byte[]{}, new byte[]{}), !forbidPerm);
            userPrivacy.put(StringFog.decrypt(new byte[]{}, new byte[]{}), !forbidPerm);
            userPrivacy.put(StringFog.decrypt(new byte[]{}, new byte[]{}), !forbidPerm);
            userPrivacy.put(StringFog.decrypt(new byte[]{}, new byte[]{}), !forbidPerm);
            //隐私信息授权
            GlobalSetting.setAgreeReadPrivacyInfo(userPrivacy);
            // 转化优化信息授权
            GlobalSetting.setConvOptimizeInfo(userPrivacy);

            // 首次初始化，或 appId 与上次启动时不同时重新初始化
            if (!TextUtils.isEmpty(appId) && !initialized || !TextUtils.isEmpty(initializedAppId) && !initializedAppId.equals(appId)) {
                // && binds tighter than ||. The SDK starts when appId is non-empty and no start
                // has succeeded yet, or when an earlier successful start used a different
                // non-empty app id. Example: after starting with A, a call with B starts again,
                // while a repeat call with A does nothing. Because initialized is set only later
                // in onStartSuccess, a second call made before that callback starts the SDK again.
                GDTAdSdk.initWithoutStart(context, appId);
                // initWithoutStart registers the context and app id. start then begins the
                // asynchronous start, whose outcome arrives in the listener below.
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        // The flags are updated only here, so a failed start leaves them unchanged
                        // and the next initSdk call retries.
                        initialized = true;
                        initializedAppId = appId;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + forbidPerm, true);
                        // Success is reported with status 1. The failure paths report 0 with the
                        // exception message, or with an empty string when the message is null.
                        AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() == null ? "" : e.getMessage());
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    }
                });
            }
        } catch (Exception e) {
            // This catch also covers failures in the privacy setup above, which are reported
            // exactly like a failed start.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() == null ? "" : e.getMessage());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            e.printStackTrace();
        }
    }

    /**
     * loadSplashAd only fetches a splash, so this is where a fetched SplashAD is shown inside the
     * container. A null ad is ignored without any report.
     */
    public static void showSplashAd(ViewGroup container, SplashAD ad) {
        if (ad != null) {
            ad.showAd(container);
        }
    }

    /**
     * Creates a GDT UnifiedBannerView for the slot, wires its callbacks to an ExpressBannerAd
     * wrapper and starts the load. The result reaches mAdListener as a one-element list. When
     * reportEnabled is true, onADReceive leaves out the extra load report.
     */
    public static void loadBannerAd(final UnionAdSlot mSlot,
                                    final UnionBannerAd.UnionBannerAdListener mAdListener,
                                    final SdkLoadCallback callback, String appId, boolean reportEnabled) {
        // A null slot fails at once: the listener gets code 60001, and a slot stat is sent for
        // slot id 0 because no slot id exists on this path.
        if (mSlot == null) {
            if (mAdListener != null) {
                mAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(mSlot == null ? 0 : mSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getAdCount()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getUnitId());

        // The request is reported before the banner view is created.
        AdReporter.reportSlotRequest(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));

        // The wrapper is created first so the listener can capture it. Its gdtBannerView is
        // assigned only after the view constructor returns and before loadAD.
        final ExpressBannerAd expressBannerAd = new ExpressBannerAd(mSlot);

        // The banner is bound to the activity that UnionActivityUtils returns as the current
        // activity that is not an ad activity.
        UnifiedBannerView bv = new UnifiedBannerView(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                mSlot.getUnitId(), new UnifiedBannerADListener() {
            // Filled in by onADReceive. Until then, the exposure, close and click reports receive
            // null.
            private AdInfo2 adInfo;

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + hashCode());
                // try the next SDK in the chain before reporting the error to the caller
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (mAdListener != null) {
                        mAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
                // The slot error is reported whether the failure went on to the next SDK or to the
                // listener. The code and the message are joined into a single string.
                AdReporter.reportSlotError(mSlot,
                        StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // Builds the record from the loaded banner view, then copies the slot's app info,
                // web info and waterfall settings onto it.
                adInfo = AdInfo2.fromGdtBanner(mSlot.getSlotId(),
                        mSlot.getUnitId(), expressBannerAd.gdtBannerView);
                adInfo.appId = appId;
                adInfo.appKey2 = mSlot.getAppInfo();
                adInfo.deepLink = mSlot.getWebInfo();
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                try {
                    // with waterfall enabled the price comes from the banner's own eCPM, else from the slot
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(
                            mSlot.getWf_switch())) {
                        // The raw eCPM is kept in ecpm2 and also divided by 100 into the cpm
                        // string. A raw 1234 becomes 12.34 before it is formatted and the
                        // replacement is applied.
                        adInfo.ecpm2 = expressBannerAd.gdtBannerView.getECPM();
                        adInfo.ecpmLevel = expressBannerAd.gdtBannerView.getECPMLevel();
                        String eCPMStr = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                expressBannerAd.gdtBannerView.getECPM() / 100f);
                        adInfo.cpm = eCPMStr.replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + eCPMStr
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getUnitId());
                    } else {
                        // Without waterfall pricing, the slot's configured cpm is used unchanged.
                        adInfo.cpm = mSlot.getCpm();
                    }
                } catch (Exception e) {
                    // If reading the eCPM throws, cpm keeps the value AdInfo2.fromGdtBanner gave
                    // it, and the load carries on with the remaining fields.
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.wfSwitch = mSlot.getWf_switch();
                adInfo.wfSort = mSlot.getWf_sort();
                adInfo.expireTime = mSlot.getValid_time();
                // Time in milliseconds from the slot's fetch start to this callback. A fetch
                // started at 1000 and received at 1800 gives 800.
                adInfo.fetchDuration = System.currentTimeMillis() - mSlot.getStartFetchTime();
                adInfo.reqCount = mSlot.getReq_count();
                adInfo.rtyCn = mSlot.getRty_cn();
                adInfo.isForce = mSlot.isIs_force();
                AdReporter.reportAdShow(adInfo);
                // reset once the fetch duration has been reported
                adInfo.fetchDuration = 0;

                // With reportEnabled true the load report is left out. The show report above is
                // sent in both cases.
                if (!reportEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                // The wrapper receives its AdInfo2 only inside this block, so without a listener
                // the wrapper has no record, while the captured adInfo still drives this
                // listener's own reports.
                if (mAdListener != null) {
                    expressBannerAd.setAdInfo(adInfo);
                    List<UnionBannerAd> reqBannerAdList = new ArrayList<>();
                    reqBannerAdList.add(expressBannerAd);
                    mAdListener.onLoad(reqBannerAdList);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().cpm
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().adDetail
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().wfSwitch);
                }
            }

            @Override
            public void onADExposure() {
                // The caller's interaction listener is optional. The display report and the
                // waterfall preload below run either way.
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdShow();
                }
                AdReporter.reportAdDisplay(adInfo);
                // Each exposure starts a waterfall banner preload for the same slot through
                // UnionAdLoader.
                UnionAdLoader.getInstance().preloadBannerWf(mSlot);
            }

            @Override
            public void onADClosed() {
                // Completion is reported before the caller's onAdClose runs, so the report is sent
                // even if that listener throws.
                AdReporter.reportAdComplete(adInfo);
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onADClicked() {
                // A banner click is reported through reportAdInstall, the same call every click
                // handler in this class uses.
                AdReporter.reportAdInstall(adInfo);
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdClick();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        });

        // This must stay before loadAD so the view is set before any callback reads gdtBannerView
        // through the wrapper.
        expressBannerAd.gdtBannerView = bv;
        // no automatic refresh
        bv.setRefresh(0);
        // A refresh interval of 0 keeps the banner fixed. loadAD starts the request, and the
        // result arrives in onADReceive or onNoAD.
        bv.loadAD();
    }

    /**
     * Loads GDT native unified feed ads for the given slot.
     *
     * @param mSlot
     * @param feedAdListener
     * @param callback
     * @param appId
     */
    public static void loadFeedAd(final UnionAdSlot mSlot,
                                  final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                  final SdkLoadCallback callback, String appId) {

        // Loads mSlot.getAdCount() native unified ads and wraps each one as a FeedAdWrapper with
        // its own AdInfo2. Unlike the banner path, no eCPM or waterfall fields are set here. A
        // null slot fails at once with code 60001 and a slot stat for slot id 0.
        if (mSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(mSlot == null ? 0 : mSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getAdCount());

        // the express width is read here but not passed on
        float width = 0;
        if (mSlot.getExpressViewWidth() != 0) {
            width = mSlot.getExpressViewWidth();
        }
        AdReporter.reportSlotRequest(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));

        // The new instance replaces the shared nativeAd field, which loadDrawVideoAd also writes.
        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), mSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list sends code -1 to the listener and stat 60008. Unlike
                // onNoAD, it does not pass on to the next SDK in the chain.
                if (adList != null && adList.size() != 0) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
                    List<UnionFeedAd> feedAds = new ArrayList<>();
                    for (int i = 0; i < adList.size(); i++) {
                        // Each returned ad gets its own AdInfo2, so the listener receives one
                        // wrapper per ad, in the same order as adList.
                        AdInfo2 adInfo2 = AdInfo2.fromNativeUnified(mSlot.getSlotId(
                        ), mSlot.getUnitId(), adList.get(i));
                        adInfo2.appId = appId;
                        adInfo2.appKey2 = mSlot.getAppInfo();
                        adInfo2.deepLink = mSlot.getWebInfo();
                        adInfo2.template = mSlot.getTemplate();
                        adInfo2.expressViewWidth = mSlot.getExpressViewWidth();
                        adInfo2.expressViewHeight = mSlot.getExpressViewHeight();
                        adInfo2.rtyCn = mSlot.getRty_cn();

                        FeedAdWrapper feedAdWrapper = new FeedAdWrapper(adList.get(i), adInfo2);
                        // Wrappers are collected only when a listener exists, but the show report
                        // below is sent for every ad regardless.
                        if (feedAdListener != null) {
                            feedAds.add(feedAdWrapper);
                        }
                        AdReporter.reportAdShow(adInfo2);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());

                    }
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(feedAds);
                    }

                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(mSlot.getSlotId(),
                            StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        mSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());

                // The waterfall sorter records the error for the slot before the chain moves on,
                // whichever branch follows.
                WaterfallSorter.handleFeedError(mSlot, adError.getErrorCode(), adError.getErrorMsg(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));

                // try the next SDK in the chain before reporting the error to the caller
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                AdReporter.reportSlotError(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                        adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorMsg());
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorMsg());
            }
        });

        // Requests as many ads as the slot asks for. The result arrives in onADLoaded or onNoAD.
        nativeAd.loadData(mSlot.getAdCount());

    }

    // Loads a GDT unified interstitial ad for the slot and reports the outcome.
    public static void load(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback callback, String source, final boolean silent) {
        // A null slot still sends code 60001 to the listener; silent decides only whether the slot
        // stat is sent. When silent is true, the slot reports are also left out in onNoAD, and the
        // load report is left out in onRenderSuccess.
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (silent) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The wrapper is created before the GDT object so the listener methods can refer to it.
        // The GDT object is attached through setUnifiedInterstitialAD right after construction.
        final UnionInteractionAd interactionAd = new InteractionAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            boolean reported = false;
            // Makes sure the download report and cacheAd run only on the first click of an app ad
            // handled by this listener.
            private boolean clicked;

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                // getAdInfo is still null until onRenderSuccess has run, so an exposure before
                // that sends a null record.
                AdReporter.reportAdDisplay(interactionAd.getAdInfo());
            }

            @Override
            public void onADClosed() {
                // Every step shares one try, so if onAdClose throws, the cache-time report,
                // completion report and preload after it are skipped, and the exception is
                // dropped.
                try {
                    if (interactionAd.getInteractionListener() != null) {
                        interactionAd.getInteractionListener().onAdClose();
                    }
                    // Shown time is the current time minus the lastShowTime set in onADOpened.
                    // Opened at 10000 and closed at 25000 gives 15000.
                    AdReporter.reportAdCacheTime(interactionAd.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    AdReporter.reportAdComplete(interactionAd.getAdInfo());
                    // Closing starts the next waterfall interstitial preload for the same slot.
                    UnionAdLoader.getInstance().preloadInteractionAdWf(slot);
                } catch (Exception e) {}
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                // Stored in the shared static field, so opening any other ad type before this one
                // closes changes the duration measured on close.
                lastShowTime = System.currentTimeMillis();
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADClicked() {
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClick(null);
                }
                AdReporter.reportAdInstall(interactionAd.getAdInfo());
                // App ads are reported as a download and cached under their app name once per
                // listener. Later clicks send only the install report above.
                if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().appAd && !clicked) {
                    AdReporter.reportAdDownloadStarted(interactionAd.getAdInfo());
                    AdLoader3.cacheAd(interactionAd.getAdInfo().appName, interactionAd.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + silent + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
                    if (silent) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(error.getErrorCode())
                                .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(error.getErrorMsg());
                    } else {
                        // The slot error is sent only for loads that are not silent.
                        AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    }
                    // While the chain still has SDKs left, the listener is not told about the
                    // error. It hears about it only when the chain is exhausted or there is no
                    // callback.
                    if (callback != null && !callback.isExhausted()) {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                } catch (Exception e){}
            }

            @Override
            public void onRenderSuccess() {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                // The ad is read back from the wrapper, so setUnifiedInterstitialAD must run
                // before loadAD. loadInterstitial passes true where this call passes false.
                AdInfo2 adInfo = AdInfo2.fromGdtInterstitial(slot.getSlotId(), slot.getUnitId(), interactionAd.getUnifiedInterstitialAD(), false);
                // On this path the source argument is stored as the record's appId.
                adInfo.appId = source;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                adInfo.screenType = slot.getScreenType();
                adInfo.template = slot.getTemplate();
                adInfo.expressViewWidth = slot.getExpressViewWidth();
                adInfo.expressViewHeight = slot.getExpressViewHeight();
                try {
                    // Same pricing rule as the banner: with waterfall on, the raw eCPM goes into
                    // ecpm2 and a value divided by 100 into cpm; otherwise the slot's cpm is used.
                    // If this throws, cpm stays as AdInfo2.fromGdtInterstitial set it.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = interactionAd.getUnifiedInterstitialAD().getECPM();
                        adInfo.ecpmLevel = interactionAd.getUnifiedInterstitialAD().getECPMLevel();
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), interactionAd.getUnifiedInterstitialAD().getECPM() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }

                } catch (Exception ignored) {

                }

                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();//有效期
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                // The record is attached before the reports and the listener call, so the
                // exposure, click and bidding code reads the filled record.
                interactionAd.setAdInfo(adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                // Silent loads send only the show report. Other loads also send the load report.
                if (!silent) {
                    AdReporter.reportAdLoad(adInfo);
                }
                // The interstitial reaches the caller only after rendering succeeds. onADReceive
                // is empty, so receiving an ad alone does not count as a load.
                if (listener != null) {
                    final List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(interactionAd);
                    listener.onLoad(list);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderFail() {
                // A render failure goes only to the interaction listener set on the wrapper. If
                // none is set, the failure is dropped, and the load listener never hears about it.
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onVideoCached() {
            }
        });

        interactionAd.setUnifiedInterstitialAD(unifiedInterstitialAD);

        // Auto-play is not muted, so interstitial videos play with sound.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        unifiedInterstitialAD.loadAD();
    }

    // 优量汇开屏
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final SdkLoadCallback callback, final String adSource, long timeOut, final boolean skipErrorReport) {
        // Fetch-only splash loader: the ad is fetched here and shown later through showSplashAd.
        // timeOut is cast to int for the SDK constructor, so only values within the int range pass
        // through unchanged.
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(slot == null ? 0L : slot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001,
                    "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                    new byte[]{}),true);
            return;
        }
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{})+ slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + timeOut);

        // The wrapper is created before the SplashAD so the listener can capture it. setSplashAd
        // links the two after construction.
        final UnionSplashAd splashAd = new SplashAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        // 创建开屏广告对象实例
        SplashAD splashAD = new SplashAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new SplashADZoomOutListener() {

            private long createdAt = System.currentTimeMillis();

            // Set on the first click of an app ad, so the download report and cacheAd run only
            // once for this splash.
            private boolean reported;

            @Override
            public void onADPresent() {
                //	广告展示
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADExposure() {
                // 广告曝光
                AdReporter.reportAdDisplay(splashAd.getAdInfo());
            }

            @Override
            public void onADClicked() {
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdClick(null);
                }

                //广告点击
                AdReporter.reportAdInstall(splashAd.getAdInfo());

                // 应用类广告只上报一次
                if (splashAd.getAdInfo() != null
                        && splashAd.getAdInfo().appAd && !reported) {
                    AdReporter.reportAdDownloadStarted(splashAd.getAdInfo());
                    AdLoader3.cacheAd(splashAd.getAdInfo().appName, splashAd.getAdInfo());
                    reported = true;
                }
            }

            @Override
            public void onADDismissed() {
                // Dismissal is reported through reportAdClick before the caller's onAdSkip is
                // called.
                AdReporter.reportAdClick(splashAd.getAdInfo());
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public void onADTick(long l) {

            }

            // The expiry timestamp from the SDK is not stored. The record's expiry comes from the
            // slot's valid time instead.
            @Override
            public void onADLoaded(long expireTimestamp) {
                // The SplashAD is read through the wrapper, so setSplashAd must run before
                // fetchAdOnly.
                final AdInfo2 adInfo2 = AdInfo2.fromSplash(slot.getSlotId(), slot.getUnitId(), splashAd.getSplashAD());
                adInfo2.appId = adSource;
                try {
                    String price;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo2.ecpm2 = splashAd.getSplashAD().getECPM();
                        adInfo2.ecpmLevel = splashAd.getSplashAD().getECPMLevel();
                        price = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                splashAd.getSplashAD().getECPM() / 100F)
                                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                                );
                    } else {
                        price = slot.getCpm();
                    }

                    // This assignment is inside the try, so if reading the eCPM throws, cpm keeps
                    // the value AdInfo2.fromSplash gave it.
                    adInfo2.cpm = price;
                } catch (Exception e) {
                }
                adInfo2.wfSort = slot.getWf_sort();
                adInfo2.wfSwitch = slot.getWf_switch();
                adInfo2.appKey2 = slot.getAppInfo();
                adInfo2.deepLink = slot.getWebInfo();
                adInfo2.unitId = slot.getUnitId();
                adInfo2.expireTime = slot.getValid_time();
                adInfo2.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                splashAd.setAdInfo(adInfo2);
                AdReporter.reportAdShow(adInfo2);

                adInfo2.fetchDuration = 0;

                // The splash hands over the wrapper itself rather than a list, and this path sends
                // no separate load report.
                if (listener != null) {
                    listener.onLoad(splashAd);
                }

                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo2.wfSwitch)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            +adInfo2.cpm);
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            +adInfo2.cpm);
                }

            }

            @Override
            public void onZoomOut() {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                if (listener != null) {
                    listener.onZoomOut();
                }
            }

            @Override
            public boolean isSupportZoomOut() {
                // The caller's listener decides whether zoom-out is supported. Without a listener,
                // the SDK is told it is not supported.
                if (listener != null) {
                    return listener.isSupportZoomOut();
                } else {
                    return false;
                }
            }

            @Override
            public void onZoomOutPlayFinish() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // With skipErrorReport true no slot error is sent. The log and the chain handling
                // below run either way.
                if (skipErrorReport) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(adError.getErrorCode())
                            .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(adError.getErrorMsg());
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                            adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + adError.getErrorMsg());
                }

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{})
                        + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg(), true);

                // 还有其他广告源时交给下一个加载，否则回调失败
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        // The message the listener receives is a constant prefix followed by the
                        // SDK's error message.
                        listener.onError(adError.getErrorCode(), StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    }
                }
            }
        }, (int)timeOut);
        // Attached before fetchAdOnly so the callbacks can reach the SplashAD through the wrapper.
        splashAd.setSplashAd(splashAD);
        // Fetches without showing. Display happens later through showSplashAd with a container.
        splashAD.fetchAdOnly();
    }

    //优量汇原生 Draw 视频广告
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final SdkLoadCallback callback,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       final String adSource, final boolean skipErrorReport) {
        // Draw video loader built on native unified ads; its parameter order is slot, callback,
        // listener. A null slot fails at once with code 60001 and a slot stat for slot id 0.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(adSlot == null ? 0L : adSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001,
                    "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));


        // Replaces the shared nativeAd field, which the first loadFeedAd also writes.
        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Unlike the first loadFeedAd, an empty result here moves on to the next SDK while
                // the chain has entries, and the 60008 stat respects skipErrorReport.
                if (list == null || list.size() == 0) {

                    if (callback != null && !callback.isExhausted()) {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{},
                                    new byte[]{}));
                        }
                    }

                    if (!skipErrorReport) {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + list.size());

                List<UnionDrawVideoAd> drawVideoAdList = new ArrayList<>();
                UnionDrawVideoAd unionDrawVideoAd;
                for (int i = 0; i < list.size(); i++) {
                    // Each ad gets its own record carrying the slot's configured cpm. No eCPM is
                    // read from the SDK on this path, whatever the waterfall switch says.
                    AdInfo2 adInfo2 = AdInfo2.fromNativeUnified(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo2.appId = adSource;
                    adInfo2.appKey2 = adSlot.getAppInfo();
                    adInfo2.deepLink = adSlot.getWebInfo();
                    adInfo2.expressViewWidth = adSlot.getExpressViewWidth();
                    adInfo2.expressViewHeight = adSlot.getExpressViewHeight();
                    adInfo2.screenType = adSlot.getScreenType();
                    adInfo2.template = adSlot.getTemplate();
                    adInfo2.expressViewWidth = adSlot.getExpressViewWidth();
                    adInfo2.expressViewHeight = adSlot.getExpressViewHeight();
                    adInfo2.cpm = adSlot.getCpm();
                    adInfo2.wfSwitch = adSlot.getWf_switch();
                    adInfo2.wfSort = adSlot.getWf_sort();
                    adInfo2.expireTime = adSlot.getValid_time();
                    adInfo2.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    // Besides the ad data and its record, the wrapper receives the slot's scene
                    // and the slot itself.
                    unionDrawVideoAd = new DrawVideoAdImpl(list.get(i),
                            adInfo2, adSlot.getScene(), adSlot);
                    drawVideoAdList.add(unionDrawVideoAd);
                    AdReporter.reportAdShow(adInfo2);

                    adInfo2.fetchDuration = 0;

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{}) + unionDrawVideoAd.toString());
                }
                if (listener != null) {
                    listener.onLoad(drawVideoAdList);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Same order as the other loaders: try the next SDK first, and tell the listener
                // only when the chain is exhausted or absent.
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
                if (!skipErrorReport) {
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                            adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + adError.getErrorMsg());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }
        });
        // Requests the slot's ad count. The ads arrive in onADLoaded or the failure in onNoAD.
        nativeAd.loadData(adSlot.getAdCount());
    }

    /**
     * 全屏展示插屏广告
     */
    public static void showFullScreenInterstitial(UnifiedInterstitialAD ad, Activity activity) {
        // Shows the interstitial full screen in the given activity. A null ad is reported through
        // reportAdCallback with a null record instead.
        if (ad != null) {
            ad.showFullScreenAD(activity);
            return;
        }
        AdReporter.reportAdCallback((AdInfo2) null,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 展示插屏广告，广告无效时延迟一秒后再展示
     */
  public static void showInterstitialWithRetry( final UnifiedInterstitialAD ad, final AdInfo2 adInfo, final Activity activity) {
        // A null ad cannot be shown, so the supplied record is reported through reportAdCallback
        // and the method returns.
        if (ad == null) {
            AdReporter.reportAdCallback(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // An ad that is not yet valid is shown once, after 1000 ms on the main thread, without
        // checking its validity again. Exceptions from that delayed show are dropped. A valid ad
        // is shown at once on the calling thread.
        if (!ad.isValid()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                        ad.show(activity);
                    } catch (Exception ignored) {}
                }
            }, 1000);
        } else {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            ad.show(activity);
        }
    }

    /**
     * 展示广点通激励视频
     */
    public static void showRewardVideo(RewardVideoAD ad) {
        // After showAD, the ad's validity is checked right away. If it reads false, an event with
        // the validity, eCPM and network name is sent through ReportHandler. A null ad is logged
        // and reported with a null record.
        if (ad != null) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ad.showAD();
            // 展示后ad.isValid()为false时上报监测
            if (ad != null && !ad.isValid()) {
                Map<String, String> map = new HashMap<>();
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + ad.isValid()); // 标记isValid目前是false
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + ad.getECPM());
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + ad.getAdNetWorkName());
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
            }
        } else {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdCallback((AdInfo2) null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 缓存广告信息
     */
    public static void cacheAd(String key, AdInfo2 adInfo) {
        // Empty keys and null records are ignored. A key already present is overwritten, so only
        // the last clicked ad for each app name is kept.
        if (!TextUtils.isEmpty(key) && adInfo != null) {
            if (adInfoCache == null) {
                adInfoCache = new WeakHashMap<>();
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
            adInfoCache.put(key, adInfo);
        }
    }

    /**
     * Returns true and sends reportAdInfo only when a record was stored under the key. The entry
     * is removed, so a second call with the same key returns false. A map that was never created
     * or is empty also gives false.
     */
    public static boolean releaseCachedAd(String key) {
        if (adInfoCache == null || adInfoCache.size() == 0) {
            return false;
        }
        AdInfo2 adInfo = adInfoCache.remove(key);
        if (adInfo != null) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
            AdReporter.reportAdInfo(adInfo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 竞价失败通知
     *
     * @param slotId      请求ID
     * @param maxCpmAd    当次最高cpm的广告
     * @param lowestCpmAd 当次竞价失败的广告
     */
    public static void notifyLoss(long slotId,
                                  Object maxCpmAd,
                                  Object lowestCpmAd) {
        // Either argument having the type selects the branch, so maxCpmAd may be null. In most
        // branches a missing winner falls back to the slot's average ADX cpm. Any exception, such
        // as a null loser, an unexpected wrapper class or an unreadable cpm, is logged and
        // reported as a load event.
        try {
            if (maxCpmAd instanceof UnionRewardVideoAd
                    || lowestCpmAd instanceof UnionRewardVideoAd) {
                // With a winner record, the price is the winner's cpm times 100, or the lowest ADX
                // cpm for its slot when that cpm equals the constant compared on 1015. A cpm of
                // "8" gives 800.0.
                if (maxCpmAd != null && ((UnionRewardVideoAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{82, -26, 67, -8, 69, -18, 67, -29, 78, -23, 64, -8, 75, -24, 64}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) * 100, true);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) maxCpmAd).getAdInfo().slotId);
                    double tencentLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) * 100;

                    // As in reportWin, a non-empty source from the bidding reporter replaces the
                    // price, and both the source and String.valueOf of the unscaled price are
                    // written onto the loser's record.
                    BiddingReportData biddingReportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) maxCpmAd, (UnionRewardVideoAd) lowestCpmAd);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        tencentLossCpm = biddingReportData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) lowestCpmAd).getAdInfo().reportCpm = String.valueOf(tencentLossCpm / 100);
                        ((UnionRewardVideoAd) lowestCpmAd).getAdInfo().reportSource = biddingReportData.getSource();
                    }
                    // The loss map holds the price, a second entry fixed at 1, and a
                    // winner-identity entry. The identity is 1 under one key when the winner's
                    // source equals the constant, and 2 under another key otherwise.
                    Map<String, Object> biddingMap = new HashMap<>();
                    biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), tencentLossCpm);
                    biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                    String adnKey;
                    int adnValue;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) maxCpmAd).getAdInfo().source)) {
                        adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adnValue = 1;
                    } else {
                        adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adnValue = 2;
                    }
                    biddingMap.put(adnKey, adnValue);
                    ((UnionRewardVideoAdImpl) lowestCpmAd).tencentAd.sendLossNotification(biddingMap);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    // No winner record: the loss price is the slot's average ADX cpm times 100,
                    // truncated to int for the three-argument notification. An average of 1.237
                    // gives 123.7, which is sent as 123.
                    double avgFxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgFxsCpm, true);
                    double tencentLossCpm = avgFxsCpm * 100;
                    ((UnionRewardVideoAdImpl) lowestCpmAd).tencentAd.sendLossNotification((int) (tencentLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionInteractionAd
                    || lowestCpmAd instanceof UnionInteractionAd) {
                if (maxCpmAd != null && ((UnionInteractionAd) maxCpmAd).getAdInfo() != null) {
                    // Same price rule as the reward branch but without the bidding reporter. The
                    // loss is sent as an int price, a fixed 1, and a string chosen by whether the
                    // winner's source equals the constant.
                    BLogger.d(StringFog.decrypt(new byte[]{-123, 108, -108, 114, -110, 100, -108, 105, -103, 99, -105, 114, -100, 98, -105}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) * 100, true);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) maxCpmAd).getAdInfo().slotId);
                    // The int cast truncates: a cpm of "2.999" gives 299.9, which is sent as 299.
                    double iflyteLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((UnionInteractionAd) lowestCpmAd).getUnifiedInterstitialAD().sendLossNotification((int) (iflyteLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) maxCpmAd).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionInteractionAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double avgFxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgFxsCpm, true);
                    double iflyteLossCpm = avgFxsCpm * 100;
                    ((UnionInteractionAd) lowestCpmAd).getUnifiedInterstitialAD().sendLossNotification((int) (iflyteLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionSplashAd
                    || lowestCpmAd instanceof UnionSplashAd) {
                // The splash branch reads the cpm of both the winner and the loser without a null
                // check. A null argument or record throws, the catch reports it, and no loss
                // notification is sent.
                Map<String, Object> biddingMap = new HashMap<>();
                double winnerCpm = Double.parseDouble(((UnionSplashAd) maxCpmAd).getAdInfo().cpm) * 100;
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                String adnKey;
                int adnValue;
                // The identity value is 1 under the first key only when the winner's source
                // matches the constant and its cpm is strictly higher than the loser's. Equal cpms
                // such as "5" and "5" take the other key with value 2.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) maxCpmAd).getAdInfo().source) && Double.parseDouble(((UnionSplashAd) maxCpmAd).getAdInfo().cpm) > Double.parseDouble(((UnionSplashAd) lowestCpmAd).getAdInfo().cpm)) {
                    adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                    adnValue = 1;
                } else {
                    adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                    adnValue = 2;
                }
                biddingMap.put(adnKey, adnValue);
                // The winner's price, scaled by 100, goes into the map after the identity entries,
                // and the whole map is passed to the losing SplashAD.
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerCpm);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winnerCpm, true);
                ((UnionSplashAd) lowestCpmAd).getSplashAD().sendLossNotification(biddingMap);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (maxCpmAd instanceof UnionBannerAd
                    || lowestCpmAd instanceof UnionBannerAd) {
                // Banner losses follow the interstitial rule: winner cpm or lowest ADX cpm, times
                // 100, truncated to int, then a source-dependent string. The loser must be an
                // ExpressBannerAd for the cast to succeed.
                if (maxCpmAd != null && ((UnionBannerAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionBannerAd) maxCpmAd).getAdInfo().cpm) * 100);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionBannerAd) maxCpmAd).getAdInfo().slotId);
                    double bannerLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionBannerAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((ExpressBannerAd) lowestCpmAd).gdtBannerView.sendLossNotification((int) (bannerLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) maxCpmAd).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionBannerAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    // Average-cpm fallback for a missing winner, scaled by 100 and truncated as in
                    // the other branches. An empty string goes in place of the winner identity.
                    double bannerLossCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerLossCpm, true);
                    double fxsLossCpm = bannerLossCpm * 100;
                    ((ExpressBannerAd) lowestCpmAd).gdtBannerView.sendLossNotification((int) (fxsLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionFeedAd
                    || lowestCpmAd instanceof UnionFeedAd) {
                // Feed losses use the same rule, sent to the GDT express feed object that the
                // losing wrapper holds.
                if (maxCpmAd != null && ((UnionFeedAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionFeedAd) maxCpmAd).getAdInfo().cpm) * 100);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionFeedAd) maxCpmAd).getAdInfo().slotId);
                    double feedLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionFeedAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((UnionFeedAd) lowestCpmAd).getGdtExpressFeedAd().sendLossNotification((int) (feedLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) maxCpmAd).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double feedLossCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedLossCpm, true);
                    double fxsLossCpm = feedLossCpm * 100;
                    ((UnionFeedAd) lowestCpmAd).getGdtExpressFeedAd().sendLossNotification((int) (fxsLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionFullScreenVideoAd
                    || lowestCpmAd instanceof UnionFullScreenVideoAd) {
                // The starting price is the best buffered slot cpm from AdCacheUtil times 100. A
                // winner record replaces it with its own cpm, using the same lowest-cpm fallback
                // as the other branches.
                double winnerCpm = AdCacheUtil.getBestBuffSlotCpm() * 100;
                String identityNum = StringFog.decrypt(new byte[]{}, new byte[]{});
                AdInfo2 winnerAdInfo = null;
                if (maxCpmAd != null && ((UnionFullScreenVideoAd) maxCpmAd).getAdInfo() != null) {
                    winnerAdInfo = ((UnionFullScreenVideoAd) maxCpmAd).getAdInfo();
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(winnerAdInfo.slotId);
                    winnerCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(winnerAdInfo.cpm)
                            ? String.valueOf(lowestCpm)
                            : winnerAdInfo.cpm) * 100;
                    identityNum = StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(winnerAdInfo.source)
                            ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{});
                }

                // A price of zero or less, for example no winner and a best buffered cpm of 0, is
                // replaced by the slot's average ADX cpm times 100.
                if (winnerCpm <= 0) {
                    double fxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    winnerCpm = fxsCpm * 100;
                }

                Map<String, Object> biddingMap = new HashMap<>();
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerCpm);
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), identityNum);
                // The loss map goes to whichever GDT object the full-screen wrapper holds,
                // checking the interstitial first. If it holds neither, nothing is sent, but the
                // price is still reported.
                if (((FullScreenVideoAdImpl) lowestCpmAd).gdtInterstitialAd != null) {
                    ((FullScreenVideoAdImpl) lowestCpmAd).gdtInterstitialAd.sendLossNotification(biddingMap);
                } else if (((FullScreenVideoAdImpl) lowestCpmAd).expressView != null) {
                    ((FullScreenVideoAdImpl) lowestCpmAd).expressView.sendLossNotification(biddingMap);
                }

                // With no winner, a placeholder record carries the price into reportAdPrice: a
                // price of 350.0 becomes cpm "3.5".
                if (winnerAdInfo == null) {
                    winnerAdInfo = new AdInfo2();
                    winnerAdInfo.cpm = winnerCpm / 100 + "";
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winnerCpm);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, winnerAdInfo, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

        } catch (Exception e) {
            // Logs the message and reports the failure as a load event for slotId. Any
            // notification not yet sent is simply lost.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Load reward video.
     *
     * @param slot    The ad slot for fetching ad
     * @param request The params for fetching ad
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdLoadRequest request) {
        // A null request has nowhere to deliver a result, so the method returns without a callback
        // or a report.
        if (request == null) {
            return;
        }
        // A null slot sends code 60001 to the reward listener. A slot stat for slot id 0 is sent
        // only when the request is not a preload.
        if (slot == null) {
            if (request.rewardVideoListener != null)
                request.rewardVideoListener.onError(60001, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            if (request.cacheEnabled) {
                // nothing is reported for a preload request
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(0L, StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // For a preload, a matching reward ad already cached for the unit stops the load. A
        // missing sdkCallback, or onLoadError(60007, ...) returning true, ends the request here;
        // false moves on to the next SDK.
        if (request.cacheEnabled && (AdCacheUtil.hasMatchingRewardAd(slot.getUnitId()))) {
            if (request.sdkCallback == null || request.sdkCallback.onLoadError(60007,
                    slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                return;
            } else {
                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
        }

        // The slot is recorded together with the preload flag before the load starts.
        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId(), !request.cacheEnabled);

        // The listener owns an adHolder wrapper. Its tencentAd is assigned after the RewardVideoAD
        // is built and before loadAD, and every callback reaches the ad and its record through
        // that holder.
        final RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {

            @Override
            public void onADLoad() {
                // Built from the holder's GDT ad, which is why tencentAd must be set before
                // loadAD. request.adTag is stored as the record's appId.
                final AdInfo2 adInfo = AdInfo2.fromRewardVideo(slot.getSlotId(), slot.getUnitId(), adHolder.tencentAd);
                adInfo.appId = request.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    // With waterfall on, the raw eCPM goes into ecpm2 and the value divided by 100
                    // as a float, for example 1234 to 12.34, is formatted into cpm. Otherwise the
                    // slot's cpm is used. An exception leaves cpm as the factory set it.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = adHolder.tencentAd.getECPM();
                        adInfo.ecpmLevel = adHolder.tencentAd.getECPMLevel();
                        String tmp = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                ((float) adHolder.tencentAd.getECPM() / 100));
                        adInfo.cpm = tmp.replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.adOnlineStatus = slot.getAd_online_staus();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                adHolder.setAdInfo(adInfo);

                // Second duplicate check after loading: if AdSelector already holds this ad for
                // the slot, a preload treats the new ad as a duplicate.
                boolean hasCache = AdSelector.containsRewardVideoAd(slot.getSlotId(), adHolder.tencentAd);

                if (request.cacheEnabled && hasCache) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // The duplicate is marked with reportAdError. A missing sdkCallback, or
                    // onLoadError returning true, then ends the request; false moves on to the
                    // next SDK.
                    AdReporter.reportAdError(adInfo);
                    if (request.sdkCallback == null || request.sdkCallback.onLoadError(60007,
                            StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        return;
                    } else {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                }

                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0L;
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
                // A preload with an sdkCallback delivers through onAdLoaded. Any other request,
                // including a preload without an sdkCallback, falls through to the reward
                // listener's onLoad.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(adHolder);
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onLoad(adHolder);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // Written to the shared static field that onADClose reads to compute how long the
                // ad was shown.
                AdLoader3.lastShowTime = System.currentTimeMillis();
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onAdShow();
            }

            @Override
            public void onADExpose() {
                // The holder's cache time is copied onto the record before the display report, so
                // it is included in that report.
                if (adHolder.getAdInfo() != null) {
                    adHolder.getAdInfo().cacheTime = adHolder.getCacheTime();
                }

                AdReporter.reportAdDisplay(adHolder.getAdInfo());
                // Keyboard status checking starts at exposure and stops again in onADClose.
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (adHolder.getAdInfo() != null) {
                    // The intent guard is set up with the record's app name. It is skipped when
                    // the holder has no record.
                    IntentGuard.initGuard(adHolder.getAdInfo().appName);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward is always passed on as verified. The second argument is 2 when
                // UnionAdLoader.initialized is set, and 1 otherwise.
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0, "");

                AdInfo2 adInfo = adHolder.getAdInfo();
                // Concatenating with "" turns a missing map entry into the text "null" instead of
                // throwing.
                String time = map.get(StringFog.decrypt(new byte[]{}, new byte[]{})) + "";
                // Every reward sets the shared UnionAdLoader.adLoading flag.
                UnionAdLoader.adLoading = true;
                Map<String, String> params = AdReporter.buildReportParams(adInfo);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time);
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                // The tip views are removed only for records with adType 3. Any other type, or a
                // missing record, returns right after the event is sent.
                if (adInfo == null || adInfo.adType != 3) {
                    return;
                }
                ViewUtils.removeClickViewTips();
                ViewUtils.removeFullCountdownViewTips();
            }

            @Override
            public void onVideoComplete() {
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onVideoComplete();
                // Video completion is reported through reportAdClose, after the caller has been
                // told.
                AdReporter.reportAdClose(adHolder.getAdInfo());
            }

            @Override
            public void onADClick() {
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onAdVideoBarClick();
                AdReporter.reportAdInstall(adHolder.getAdInfo());
                // The download report and cacheAd run on the first click of an app ad, guarded by
                // the listener's clicked flag.
                if (adHolder.getAdInfo() != null && adHolder.getAdInfo().appAd) {
                    if (!clicked) {
                        AdReporter.reportAdDownloadStarted(adHolder.getAdInfo());
                        AdLoader3.cacheAd(adHolder.getAdInfo().appName, adHolder.getAdInfo());
                        clicked = true;
                    }
                }
            }

            @Override
            public void onADClose() {
                try {
                    // The again-dialog is shown first. Because all steps share one try, an
                    // exception there also skips the completion, cache-time, preload and keyboard
                    // steps.
                    FeedDialogUtils.showAgainDialog(adHolder.getAdInteractionListener(), adHolder.getAdInfo());
                    AdReporter.reportAdComplete(adHolder.getAdInfo());
                    // Shown time is the current time minus the shared lastShowTime. Shown at 5000
                    // and closed at 35000 gives 30000.
                    long cacheTime = System.currentTimeMillis() - AdLoader3.lastShowTime;
                    AdReporter.reportAdCacheTime(adHolder.getAdInfo(), cacheTime);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId());
                    AdSlotDispatcher.preloadWfVideo(adHolder.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(AdError adError) {
                int errCode = adError.getErrorCode();
                String errMsg = adError.getErrorMsg();

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + errCode
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());

                // A preload sends no slot error. Direct requests report the code and message
                // joined together.
                if (request.cacheEnabled) {
                    // nothing is reported for a preload request
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(errCode)
                            .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errMsg);
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                            errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                }
                // Unlike the slot error above, the slot update is sent for both preload and direct
                // requests.
                AdReporter.reportSlotUpdate(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), errCode, errMsg);
                // With an sdkCallback, onLoadError decides: true stops here and false moves on to
                // the next SDK. The reward listener is used only when there is no sdkCallback.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(errCode, errMsg)) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(errCode, errMsg);
                }
            }
        };

        final RewardVideoAD wfRewardVideo = new RewardVideoAD(
                UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                slot.getUnitId(),
                rewardVideoAdListener);

        // Server-side verification carries the device id and extra parameters built from
        // initializedAppId and the slot. If building them throws, the ad loads without
        // verification options.
        try {
            wfRewardVideo.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()))
                    .setCustomData(ExtraParamsUtils.getExtraParams(initializedAppId, slot))
                    .build());
        } catch (Exception e) {
        }
        // The holder gets the ad before loadAD, so onADLoad can read it.
        rewardVideoAdListener.adHolder.tencentAd = wfRewardVideo;
        rewardVideoAdListener.adHolder.tencentAd.loadAD();
    }

    public static void loadInterstitial(UnionAdSlot slot, final AdLoadRequest request) {
        // A null request returns without reporting anything, because there is no listener to
        // receive the result.
        if (null == request) {
            return;
        }
        // A null slot sends code 60001 to the full-screen listener. The slot stat is sent only for
        // requests that are not preloads.
        if (null == slot) {
            if (null != request.fullScreenListener) {
                request.fullScreenListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (null != slot) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(null == slot ? 0 : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        // The wrapper is built with a null first argument. Its gdtInterstitialAd field is assigned
        // from the constructor result below, and the listener reaches the ad through that field.
        final FullScreenVideoAdImpl impl = new FullScreenVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        impl.gdtInterstitialAd = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Passes true to the same factory that load() calls with false.
                AdInfo2 adInfo = AdInfo2
                        .fromGdtInterstitial(
                                slot.getSlotId(),
                                slot.getUnitId(),
                                impl.gdtInterstitialAd, true
                        );
                adInfo.appId = request.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    String context;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = impl.gdtInterstitialAd.getECPM();
                        adInfo.ecpmLevel = impl.gdtInterstitialAd.getECPMLevel();
                        context = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), impl.gdtInterstitialAd.getECPM() / 100f)
                                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        context = slot.getCpm();
                    }
                    adInfo.cpm = context;
                } catch (Exception e) {

                }
                adInfo.expireTime = slot.getValid_time();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                // sessionId is set from a constant string, not taken from the slot.
                String context = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.sessionId = context;
                adInfo.adOnlineStatus = slot.getAd_online_staus();
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                impl.setAdInfo(adInfo);
                // Duplicate check against AdSelector's store for the slot. Only preloads act on
                // it.
                boolean isFull = AdSelector.containsFullScreenAd(slot.getSlotId(), impl.gdtInterstitialAd);
                if (request.cacheEnabled && isFull) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    // Without an sdkCallback, a duplicate preload ends after the error report.
                    // onLoadError returning true also ends it, and false moves on to the next SDK.
                    if (request.sdkCallback != null) {
                        if (request.sdkCallback.onLoadError(60007,
                                StringFog.decrypt(new byte[]{}, new byte[]{})))
                            return;
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
                // A preload with an sdkCallback delivers through onAdLoaded and returns. Every
                // other case goes to the full-screen listener, if one is set.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(impl);
                    return;
                }
                if (request.fullScreenListener != null) {
                    request.fullScreenListener.onLoad(impl);
                }
            }

            @Override
            public void onVideoCached() {
            }

            // 只处理首次点击
            private boolean clicked;

            @Override
            public void onADClicked() {
                if (impl.getAdInteractionListener() != null) {
                    impl.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportAdInstall(impl.getAdInfo());
                if (impl.getAdInfo() != null && impl.getAdInfo().appAd && !clicked) {
                    AdReporter.reportAdDownloadStarted(impl.getAdInfo());
                    cacheAd(impl.getAdInfo().appName, impl.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onADClosed() {
                try {
                    // Shown time comes from the shared lastShowTime. AdSelector decides from the
                    // record and this time whether the reward time was reached, and a hide report
                    // is sent when it was.
                    long time = System.currentTimeMillis() - lastShowTime;
                    AdReporter.reportAdClose(impl.getAdInfo());
                    AdReporter.reportAdCacheTime(impl.getAdInfo(), time);
                    AdReporter.reportAdComplete(impl.getAdInfo());
                    boolean reach = AdSelector.isRewardTimeReached(impl.getAdInfo(), time);
                    if (reach) {
                        AdReporter.reportAdHide(impl.getAdInfo());
                    }
                    // The close, cache-time and completion reports run first. Then, only when a
                    // listener is set, it receives video complete, the reward check with the
                    // reached flag, and close, in that order.
                    if (impl.getAdInteractionListener() != null) {
                        impl.getAdInteractionListener().onVideoComplete();
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reach);
                        impl.getAdInteractionListener().onRewardVerify(reach, 0, "");
                        impl.getAdInteractionListener().onAdClose();
                    }
                    AdSlotDispatcher.preloadWfVideo(impl.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                // 记录展示开始时间，关闭时计算展示时长
                lastShowTime = System.currentTimeMillis();
                if (impl.getAdInteractionListener() != null) {
                    impl.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onADExposure() {
                AdReporter.reportAdDisplay(impl.getAdInfo());
                // Keyboard status checking starts here and stops in onADClosed.
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (impl.getAdInfo() != null) {
                    IntentGuard.initGuard(impl.getAdInfo().appName);
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled, !request.cacheEnabled);
                    if (request.cacheEnabled) {
                        String temp = StringFog.decrypt(new byte[]{}, new byte[]{});
                        temp += adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                    } else {
                        AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    }
                    // An sdkCallback takes priority: onLoadError returning true stops, and false
                    // moves on to the next SDK. The full-screen listener hears the error only when
                    // there is no sdkCallback.
                    if (request.sdkCallback != null) {
                        if (request.sdkCallback.onLoadError(adError.getErrorCode(), adError.getErrorMsg()))
                            return;
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.fullScreenListener != null) {
                        request.fullScreenListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
        // Video is set to play with sound. loadFullScreenAD requests the full-screen form of the
        // interstitial.
        impl.gdtInterstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        impl.gdtInterstitialAd.loadFullScreenAD();
    }

    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final SdkLoadCallback callback, final String appKey, final boolean fromPreLoad) {
        // Express feed loader using NativeExpressAD; it requests exactly one ad whatever the
        // slot's ad count. With fromPreLoad true, the slot error and the load report at exposure
        // are skipped. A null slot fails at once with code 60001.
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getAdCount());
        // A width of 0 falls back to 300. The AdConstant flags can replace the width with
        // MATCH_PARENT and the height with WRAP_CONTENT. Example: width 0, height 250 and neither
        // flag set give ADSize(300, 250).
        float expressViewWidth = slot.getExpressViewWidth() == 0.0F ? 300.0f : slot.getExpressViewWidth();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        ADSize adSize = new ADSize(AdConstant.isAdFullWidth ? LayoutParams.MATCH_PARENT : (int) expressViewWidth, AdConstant.isAdAutoHeight ? LayoutParams.WRAP_CONTENT : (int) slot.getExpressViewHeight());
        NativeExpressAD.NativeExpressADListener nativeADListener = new NativeExpressAD.NativeExpressADListener() {
            // Hold the last ad built in onADLoaded. The click, close, exposure and render
            // callbacks use these fields rather than the view passed to them.
            private AdInfo2 adInfo;
            private FeedAdWrapper feedAdWrapper;
            // Set on the first click of an app ad, so the download report and cacheAd run only
            // once.
            private boolean rewarded;

            @Override
            public final void onADClicked(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getInteractionListener() != null) {
                    feedAdWrapper.getInteractionListener().onAdClick(ad);
                }
                AdReporter.reportAdInstall(adInfo);
                // only the first click of such an ad is reported here
                if (adInfo != null && adInfo.appAd && !rewarded) {
                    AdReporter.reportAdDownloadStarted(adInfo);
                    cacheAd(adInfo.appName, adInfo);
                    rewarded = true;
                }
            }

            @Override
            public final void onADClosed(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getDislikeCallback() != null) {
                    // A close is passed to the wrapper's dislike callback as onSelected(1, "",
                    // true), provided a callback is set.
                    feedAdWrapper.getDislikeCallback().onSelected(1, "", true);
                }
            }

            @Override
            public final void onADLeftApplication(NativeExpressADView ad) {
            }

            @Override
            public final void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                WaterfallSorter.handleFeedError(slot, adError.getErrorCode(), adError.getErrorMsg(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (!fromPreLoad) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public final void onADExposure(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getInteractionListener() != null) {
                    feedAdWrapper.getInteractionListener().onAdShow(ad);
                }

                if (adInfo != null) {
                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                if (!fromPreLoad) {
                    // On this path the load report is sent at exposure rather than in onADLoaded,
                    // and only when the request is not a preload.
                    AdReporter.reportAdLoad(adInfo);
                }
                AdReporter.reportAdDisplay(adInfo);

                // Each exposure starts a waterfall feed preload for the same slot.
                UnionAdLoader.getInstance().preloadFeedWf(slot);
            }

            @Override
            public final void onADLoaded(List<NativeExpressADView> adList) {
                // A null or empty list moves on to the next SDK while the chain has entries,
                // otherwise sends code -1 to the listener. Stat 60008 is sent in both cases.
                if (adList == null || adList.size() == 0) {
                    if (callback != null && !callback.isExhausted()) {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
                List<UnionFeedAd> unionAds = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    // Each ad gets a new wrapper and record, which replace the listener fields, so
                    // after the loop those fields hold the last ad.
                    feedAdWrapper = new FeedAdWrapper(adList.get(i));
                    adInfo = AdInfo2.fromNativeExpressView(slot.getSlotId(), slot.getUnitId(), adList.get(i), false);
                    adInfo.appId = appKey;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.deepLink = slot.getWebInfo();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    try {
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                            adInfo.ecpm2 = feedAdWrapper.getGdtExpressFeedAd().getECPM();
                            adInfo.ecpmLevel = feedAdWrapper.getGdtExpressFeedAd().getECPMLevel();
                            String value = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), feedAdWrapper.getGdtExpressFeedAd().getECPM() / 100.0f);
                            adInfo.cpm = value.replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            adInfo.cpm = slot.getCpm();
                        }
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.expireTime = slot.getValid_time();
                    adInfo.rtyCn = slot.getRty_cn();
                    // The record is attached and the wrapper collected only when a listener
                    // exists. The show report below is sent either way.
                    if (listener != null) {
                        feedAdWrapper.setAdInfo(adInfo);
                        unionAds.add(feedAdWrapper);
                    }
                    AdReporter.reportAdShow(adInfo);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                }

                if (listener != null) {
                    listener.onLoad(unionAds);
                }
            }

            @Override
            public final void onRenderFail(NativeExpressADView ad) {
            }

            @Override
            public final void onRenderSuccess(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // On render, the stored record is refilled from the rendered view, and the slot
                // and pricing fields are applied again. The result replaces the adInfo field that
                // later click and exposure reports read; the wrapper's record is not set again
                // here.
                adInfo = AdInfo2.fillFromExpressView(adInfo, ad);
                adInfo.appId = appKey;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                adInfo.template = slot.getTemplate();
                adInfo.expressViewWidth = slot.getExpressViewWidth();
                adInfo.expressViewHeight = slot.getExpressViewHeight();
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = feedAdWrapper.getGdtExpressFeedAd().getECPM();
                        adInfo.ecpmLevel = feedAdWrapper.getGdtExpressFeedAd().getECPMLevel();
                        String value = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), feedAdWrapper.getGdtExpressFeedAd().getECPM() / 100.0f);
                        adInfo.cpm = value.replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
            }
        };
        NativeExpressAD feedAD = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                adSize, slot.getUnitId(), nativeADListener);
        // Feed video starts muted, with auto-play policy 0.
        feedAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests a single ad. The result arrives in onADLoaded or onNoAD.
        feedAD.loadAD(1);
    }

    // Loads one native express ad for the slot and reports its load, show and click events.
    public static void loadExpressAd(final UnionAdSlot adUnionSlot, final AdLoadRequest request) {
        // A null request returns without any callback or report.
        if (request == null) {
            return;
        }
        
        // A null slot sends code 60001 to the full-screen listener. The slot stat is sent only for
        // requests that are not preloads.
        if (adUnionSlot == null) {
            if (request.fullScreenListener != null) {
                request.fullScreenListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (adUnionSlot != null) {
                    adUnionSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adUnionSlot == null ? 0L : adUnionSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        
        AdReporter.cacheSlot(adUnionSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        final FullScreenVideoAdImpl adUnion = new FullScreenVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        float width;
        // A width of 0 falls back to the screen width in dp from UIUtils, so a 360 dp screen gives
        // width 360 unless full width is forced by AdConstant.
        if (adUnionSlot.getExpressViewWidth() == 0.0F) {
            width = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        } else {
            width = adUnionSlot.getExpressViewWidth();
        }
        int adWidth = AdConstant.isAdFullWidth ? LayoutParams.MATCH_PARENT : (int) width;
        int height = AdConstant.isAdAutoHeight ? LayoutParams.WRAP_CONTENT : (int) adUnionSlot.getExpressViewHeight();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adUnionSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + width);
        ADSize adSize = new ADSize(adWidth, height);
        
        NativeExpressAD expressAd = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSize, adUnionSlot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
                    
                    @Override
                    public final void onNoAD(AdError adError) {
                        try {
                            BLogger.e(
                                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled,
                                    !request.cacheEnabled
                            );
                            if (!request.cacheEnabled) {
                                AdReporter.reportSlotError(adUnionSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                            }
                            if (request.sdkCallback != null) {
                                if (!request.sdkCallback.onLoadError(adError.getErrorCode(), adError.getErrorMsg())) {
                                    request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }
                            } else if (request.fullScreenListener != null) {
                                request.fullScreenListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                            }
                        } catch (Exception e) {
                            
                        }
                    }
                    
                    @Override
                    public final void onADLoaded(List<NativeExpressADView> list) {
                        if (request == null) {
                            return;
                        }
                        
                        // An empty result asks sdkCallback.onLoadError(-1, ...) and moves on to
                        // the next SDK when it returns false. Without an sdkCallback the
                        // full-screen listener gets -1. Stat 60008 is sent in every case.
                        if (list == null || list.size() == 0) {
                            if (request.sdkCallback != null) {
                                if (!request.sdkCallback.onLoadError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                    request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }
                            } else if (request.fullScreenListener != null) {
                                request.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                            AdReporter.reportSlotStats(adUnionSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                        
                        // Only the first view is used, which matches the single ad requested by
                        // loadAD(1).
                        AdInfo2 adInfo = AdInfo2.fromNativeExpressView(adUnionSlot.getSlotId(), adUnionSlot.getUnitId(), list.get(0), true);
                        adInfo.appId = request.adTag;
                        adInfo.appKey2 = adUnionSlot.getAppInfo();
                        adInfo.deepLink = adUnionSlot.getWebInfo();
                        
                        try {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adUnionSlot.getWf_switch())) {
                                // This path stores the raw eCPM in ecpm, while reportWin and the
                                // other loaders read and write ecpm2. The cpm string is derived
                                // the same way, divided by 100.
                                adInfo.ecpm = list.get(0).getECPM();
                                adInfo.ecpmLevel = list.get(0).getECPMLevel();
                                adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            } else {
                                adInfo.cpm = adUnionSlot.getCpm();
                            }
                        } catch (Exception e) {
                        }

                        adInfo.expireTime = adUnionSlot.getValid_time();
                        adInfo.wfSwitch = adUnionSlot.getWf_switch();
                        adInfo.wfSort = adUnionSlot.getWf_sort();
                        adInfo.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adInfo.adOnlineStatus = adUnionSlot.getAd_online_staus();
                        adInfo.fetchDuration = System.currentTimeMillis() - adUnionSlot.getStartFetchTime();
                        adInfo.reqCount = adUnionSlot.getReq_count();
                        adInfo.rtyCn = adUnionSlot.getRty_cn();
                        adInfo.isForce = adUnionSlot.isIs_force();
                        adUnion.setAdInfo(adInfo);
                        // The wrapper keeps the view, so reportWin and notifyLoss can reach it
                        // through expressView.
                        adUnion.expressView = list.get(0);
                        
                        // Duplicate check against AdSelector for the slot. Only preloads act on
                        // it.
                        boolean contains = AdSelector.containsFullScreenAd(adUnionSlot.getSlotId(), adUnion.expressView);
                        if (request.cacheEnabled && contains) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            AdReporter.reportAdError(adInfo);
                            // A duplicate preload moves on to the next SDK only when an
                            // sdkCallback exists and onLoadError returns false. Otherwise it ends
                            // after the error report.
                            if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        } else {
                            AdReporter.reportAdShow(adInfo);
                            adInfo.fetchDuration = 0L;
                            if (!request.cacheEnabled) {
                                AdReporter.reportAdLoad(adInfo);
                            }
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.cpm);
                            // A preload with an sdkCallback delivers through onAdLoaded and
                            // returns. Every other case goes to the full-screen listener, if one
                            // is set.
                            if (request.sdkCallback != null && request.cacheEnabled) {
                                request.sdkCallback.onAdLoaded(adUnion);
                                return;
                            }
                            
                            if (request.fullScreenListener != null) {
                                request.fullScreenListener.onLoad(adUnion);
                            }
                        }
                    }
                    
                    @Override
                    public final void onRenderFail(NativeExpressADView adView) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // Render results go only to the wrapper's renderListener, which the caller
                        // may set after onLoad. Without it they are dropped.
                        if (adUnion.renderListener != null) {
                            adUnion.renderListener.onRenderFail(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public final void onRenderSuccess(NativeExpressADView adView) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (adUnion.renderListener != null) {
                            adUnion.renderListener.onRenderSuccess();
                        }
                    }
                    
                    @Override
                    public final void onADExposure(final NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // The wrapper records the exposure time in showStartTime, and the record's
                        // source is overwritten before the reports below.
                        adUnion.showStartTime = System.currentTimeMillis();
                        if (adUnion.getAdInfo() != null) {
                            adUnion.getAdInfo().source = StringFog.decrypt(new byte[]{}, new byte[]{});
                        }
                        
                        if (!request.cacheEnabled) {
                            // For direct requests the load report is sent here as well as in
                            // onADLoaded.
                            AdReporter.reportAdLoad(adUnion.getAdInfo());
                        }
                        AdReporter.reportAdDisplay(adUnion.getAdInfo());
                        if (adUnion.getAdInfo() != null) {
                            IntentGuard.initGuard(adUnion.getAdInfo().appName);
                        }
                        if (adUnion != null && adUnion.getAdInteractionListener() != null) {
                            adUnion.getAdInteractionListener().onAdShow();
                        }
                    }
                    
                    @Override
                    public final void onADClicked(final NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (adUnion.getAdInteractionListener() != null) {
                            adUnion.getAdInteractionListener().onAdVideoBarClick();
                        }
                        
                        AdReporter.reportAdInstall(adUnion.getAdInfo());
                        // Only the first click of this ad is reported here
                        if(adUnion.getAdInfo() != null && adUnion.getAdInfo().appAd && !clicked) {
                            AdReporter.reportAdDownloadStarted(adUnion.getAdInfo());
                            AdLoader3.cacheAd(adUnion.getAdInfo().appName, adUnion.getAdInfo());
                            clicked = true;
                        }
                    }
                    
                    private boolean clicked;
                    
                    @Override
                    public final void onADLeftApplication(NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    
                    @Override
                    public final void onADClosed(NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // A close dismisses the feed dialog through FeedDialogUtils. No report is
                        // sent and the interaction listener is not called.
                        FeedDialogUtils.dismissFeedDialog();
                    }
                });
        
        // Video plays with sound. loadAD(1) requests exactly one express ad for the slot.
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        expressAd.loadAD(1);
    }
}
