/*
 * Wraps the HeyTap mobile-ad SDK's reward video for the union layer. init2 starts the SDK once,
 * loadAd2 requests a RewardVideoAd for a UnionAdSlot and AdLoadRequest, and reportWin and
 * reportLoss pass bidding results back to a loaded ad. Each loadAd2 call that gets past its guards
 * builds one UnionRewardVideoAdImpl and one listener. The listener fills an AdInfo2 on success,
 * reports playback stages through AdReporter and forwards them to the ad's interaction listener.
 * Results go to either the mediation sdkCallback or the caller's rewardVideoListener. The static
 * initialized flag gates loading and exit, and the static playStartTime links a play start to its
 * close.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Holds only static state and static entry points, so one SDK session is shared by every caller in
 * the process.
 */
public final class RewardVideoManager {

    /**
     * Set by the init callback whether it succeeded or failed, so it means init has finished
     * rather than init has succeeded. It is never reset here, including by exitSdk.
     */
    private static boolean initialized = false;
    /**
     * Shared by all loaded ads: a later onVideoPlayStart from any ad overwrites it before an
     * earlier ad's close reads it.
     */
    private static long playStartTime;

    public static void init2(Context context, String appId, boolean debuggable) {
        // An empty appId or a finished init makes repeat calls no-ops. A call made while init is
        // still pending passes this guard and calls init again.
        if (TextUtils.isEmpty(appId) || initialized) return;
        try {
            boolean isForbidPerm = AdTool.getAdTool().getAdxManager().isForbidPerm();
            // 创建InitParams实例
            InitParams initParams;
            // setAdvanceModel(2) is added only when the ADX manager reports isForbidPerm.
            // Otherwise only the debug flag is set.
            if (isForbidPerm) {
                initParams = new InitParams.Builder()
                        .setDebug(debuggable) // 开启调试模式，false：关闭调试信息，true：开启调试信息
                        .setAdvanceModel(2)
                        .build();
            } else {
                initParams = new InitParams.Builder()
                        .setDebug(debuggable) // 开启调试模式，false：关闭调试信息，true：开启调试信息
                        .build();
            }
            MobAdManager.getInstance().init(context, appId, initParams, new IInitListener() {
                @Override
                public void onFailed(final String s) {
                    // Also set on failure, so loadAd2 will attempt loads after a failed init and
                    // init2 will not retry it.
                    initialized = true;
                    AdReporter.reportTaggedEvent(
                            StringFog.decrypt(new byte[]{}, new byte[]{}), 0, s);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + s, true);
                }

                @Override
                public void onSuccess() {
                    initialized = true;
                    AdReporter.reportTaggedEvent(
                            StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }
            });
        } catch (Exception e) {
            // If init throws before any callback runs, initialized stays false, so a later init2
            // call can try again.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            e.printStackTrace();
        }

    }


    public static void loadAd2(UnionAdSlot adSlot, AdLoadRequest loadRequest) {
        // A null request has no callback or listener to notify, so it is dropped without any
        // report.
        if (loadRequest == null) return;
        if (adSlot == null || !initialized) {
            // Mediation is handed on to the next SDK while the chain is not exhausted. Only when
            // there is no sdkCallback, or the chain is exhausted, does the caller's listener get
            // error 60006.
            if (loadRequest.sdkCallback != null && !loadRequest.sdkCallback.isExhausted()) {
                loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                if (loadRequest.rewardVideoListener != null) {
                    loadRequest.rewardVideoListener.onError(60006,
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            if (loadRequest.cacheEnabled) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                // Stats go out only for uncached loads. For example, with init finished but adSlot
                // null, this reports slot 0 with code 60001. With init not finished it reports
                // 60006.
                AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // Exactly one reward video is requested per slot.
        adSlot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId(),
                !loadRequest.cacheEnabled);
        // 在预加载队列中找到了同样的广告位，此时不请求网络
        if (loadRequest.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
            if (loadRequest.sdkCallback != null) {
                loadRequest.sdkCallback.onStart();
            }
            return;
        }
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), loadRequest.cacheEnabled);

        // Created before the listener so the listener's callbacks can capture it. Its oppoAd is
        // filled in after the listener is built.
        UnionRewardVideoAdImpl ado = new UnionRewardVideoAdImpl(null,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        IRewardVideoAdListener rewardVideoAdListener = new IRewardVideoAdListener() {
            // Per listener, and so per loaded ad, so the download-start report and the cache entry
            // happen once even if the user clicks repeatedly.
            private boolean clickReported;

            @Override
            public void onAdSuccess() {
                // Reads ado.oppoAd, which is safe only because the assignment of oppoAd happens
                // before loadAd is called.
                AdInfo2 adInfo = AdInfo2.fromHeytapRewardVideo(adSlot.getSlotId(), adSlot.getUnitId(), ado.oppoAd);
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.appId = loadRequest.adTag;
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                try {
                    // When wf_switch matches the constant, the price comes from the SDK's eCPM.
                    // Otherwise it comes from the slot's configured cpm. For example, an eCPM of
                    // 1234 becomes 12.34f before it is formatted and the text is replaced.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        adInfo.ecpm2 = ado.oppoAd.getECPM();
                        String cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), (float) (ado.oppoAd.getECPM() / 100f))
                                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo.cpm = cpm;
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    // If pricing throws, cpm is left unset and the rest of the AdInfo2 is still
                    // filled and delivered.
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.expireTime = adSlot.getValid_time();
                // 加载耗时
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCn = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();
                ado.setAdInfo(adInfo);
                AdReporter.reportAdShow(adInfo);
                // Cleared right after reportAdShow, so reportAdLoad and later reports carry 0
                // instead of the load time.
                adInfo.fetchDuration = 0L;
                if (!loadRequest.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), !loadRequest.cacheEnabled);
                // The sdkCallback gets the ad only when caching is on. An uncached load goes to
                // rewardVideoListener even if an sdkCallback is present.
                if (loadRequest.sdkCallback != null && loadRequest.cacheEnabled) {
                    loadRequest.sdkCallback.onAdLoaded(ado);
                } else {
                    if (loadRequest.rewardVideoListener != null) {
                        loadRequest.rewardVideoListener.onLoad(ado);
                    }
                }
            }

            @Override
            public void onAdClick(long dist) {
                if (ado.getAdInteractionListener() != null) {
                    ado.getAdInteractionListener().onAdVideoBarClick();
                }
                // Reported on every click. Only the app-ad download report and the cache entry
                // below are limited to the first click.
                AdReporter.reportAdInstall(ado.getAdInfo());
                // 只在第一次点击时上报并缓存
                if (ado.getAdInfo() != null && ado.getAdInfo().appAd && !clickReported) {
                    AdReporter.reportAdDownloadStarted(ado.getAdInfo());
                    VivoAdHelper.cacheAdInfo(ado.getAdInfo().appName, ado.getAdInfo());
                    clickReported = true;
                }
            }

            // Only the String-only overload below drives failure handling. Errors arriving here
            // are ignored.
            @Override
            public void onAdFailed(int errNo, String errMsg) {
                //do nothing
            }

            @Override
            public void onAdFailed(String errMsg) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg, !loadRequest.cacheEnabled);
                // 失败上报
                if (loadRequest.cacheEnabled) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                } else {
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), errMsg);
                }
                // When onLoadError returns false, the next SDK is tried. A true result means the
                // callback handled the error itself. Without an sdkCallback, the listener gets
                // 60007 instead.
                if (loadRequest.sdkCallback != null) {
                    if (!loadRequest.sdkCallback.onLoadError(60007, errMsg)) {
                        loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    if (loadRequest.rewardVideoListener != null) {
                        loadRequest.rewardVideoListener.onError(60007, errMsg);
                    }
                }
            }

            @Override
            public void onVideoPlayStart() {
                // The start time is recorded before any reporting, so both close paths below can
                // measure watch time from it.
                playStartTime = System.currentTimeMillis();
                AdReporter.reportAdDisplay(ado.getAdInfo());
                if (ado.getAdInteractionListener() != null) {
                    ado.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                AdReporter.reportAdClose(ado.getAdInfo());
                if (ado.getAdInteractionListener() != null) {
                    ado.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayError(String errMsg) {
                // Reported against the slot id with code 60009 and the player's message, whether
                // or not caching was used.
                AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60009, errMsg);
                if (ado.getAdInteractionListener() != null) {
                    ado.getAdInteractionListener().onVideoError();
                }
            }

            @Override
            public void onVideoPlayClose(long playedTime) {
                // The whole close sequence is wrapped so that a failing dialog or report never
                // propagates into the SDK's callback.
                try {
                    FeedDialogUtils.showAgainDialog(ado.getAdInteractionListener(), ado.getAdInfo());
                    AdReporter.reportAdComplete(ado.getAdInfo());
                    // For example, a play start at 10000 ms and a close at 40000 ms gives a
                    // spentTime of 30000 ms.
                    long spentTime = System.currentTimeMillis() - playStartTime;
                    AdReporter.reportAdCacheTime(ado.getAdInfo(), spentTime);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId());
                    // Runs last, after the completion reports for this ad, and starts a waterfall
                    // preload based on its AdInfo2.
                    AdSlotDispatcher.preloadWfVideo(ado.getAdInfo());
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onLandingPageOpen() {
            }

            @Override
            public void onLandingPageClose() {
                // Repeats the same sequence as onVideoPlayClose, so closing the landing page also
                // counts as completion and triggers a preload.
                try {
                    FeedDialogUtils.showAgainDialog(ado.getAdInteractionListener(), ado.getAdInfo());
                    AdReporter.reportAdComplete(ado.getAdInfo());
                    long spentTime = System.currentTimeMillis() - playStartTime;
                    AdReporter.reportAdCacheTime(ado.getAdInfo(), spentTime);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId());
                    AdSlotDispatcher.preloadWfVideo(ado.getAdInfo());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onReward(Object... objects) {
                AdReporter.reportAdHide(ado.getAdInfo());
                if (ado.getAdInteractionListener() != null) {
                    // The reward is always verified as true. The second argument is 2 when
                    // UnionAdLoader has initialized and 1 otherwise, and the amount is fixed at
                    // 3000.
                    ado.getAdInteractionListener().onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 3000, "");
                }
            }

        };
        // The ad is bound to the current activity that is not an ad activity, and oppoAd must be
        // assigned before loadAd so that onAdSuccess can read it.
        ado.oppoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), rewardVideoAdListener);
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams
                .Builder()
                .setFetchTimeout(2000)
                .build();
        ado.oppoAd.loadAd(rewardVideoAdParams);
    }


    /**
     * A null ad is ignored. Showing an ad that has not been loaded is left to the SDK.
     */
    public static void showAd(RewardVideoAd ad) {
        if (ad != null) {
            ad.showAd();
        }
    }

    public static void reportWin(long slotId, Object ad, Object loserAd) {
        try {
            // instanceof is false for null, so both null ads and foreign ad types return here
            // before anything is reported.
            if (!(ad instanceof UnionRewardVideoAd) || ad == null || ((UnionRewardVideoAd) ad).getAdInfo() == null)
                return;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) ad).getAdInfo().ecpm2, true);
            double winCpm;
            // With a losing rival, the win price is the rival's cpm times 100. For example, "12.5"
            // gives 1250.0. If the rival's cpm equals the constant, the ADX lowest cpm for the
            // rival's slot is used instead.
            if (loserAd != null && loserAd instanceof UnionRewardVideoAd) {
                int xsCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loserAd).getAdInfo().slotId);
                winCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                        .equals(((UnionRewardVideoAd) loserAd).getAdInfo().cpm) ? String.valueOf(xsCpm) : ((UnionRewardVideoAd) loserAd).getAdInfo().cpm) * 100;
                BiddingReportData biddingReportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) ad, (UnionRewardVideoAd) loserAd);
                // A non-empty source from the bidding report overrides the price. For example,
                // reportCpm 8.0 gives 800.0, and the loser records "8.0" along with that source.
                if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                    winCpm = biddingReportData.getReportCpm() * 100;
                    ((UnionRewardVideoAd) loserAd).getAdInfo().reportCpm = winCpm / 100 + "";
                    ((UnionRewardVideoAd) loserAd).getAdInfo().reportSource = biddingReportData.getSource();
                }
            } else {
                // Without a rival, the price is the ADX average cpm for this slot times 100.
                winCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + winCpm, true);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) ad).getAdInfo().ecpm2, true);
            ((UnionRewardVideoAdImpl) ad).oppoAd.notifyRankWin((int) winCpm);
            AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    slotId, ((UnionRewardVideoAd) ad).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }


    public static void reportLoss(long slotId, Object optimalAd, Object loseAd) {
        try {
            // Returns only when neither ad is a UnionRewardVideoAd. A call where just one side
            // qualifies goes on.
            if (!(optimalAd instanceof UnionRewardVideoAd) && !(loseAd instanceof UnionRewardVideoAd))
                return;
            if (optimalAd != null && ((UnionRewardVideoAd) optimalAd).getAdInfo() != null) {
                int xsCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) optimalAd).getAdInfo().slotId);
                // The loss price is the winner's cpm times 100, or the ADX lowest cpm for the
                // winner's slot when its cpm equals the constant. For example, "6.2" gives 620.0.
                double lossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                        .equals(((UnionRewardVideoAd) optimalAd).getAdInfo().cpm) ?
                        String.valueOf(xsCpm) : ((UnionRewardVideoAd) optimalAd).getAdInfo().cpm) * 100;
                String reason = StringFog.decrypt(new byte[]{}, new byte[]{});
                // The reason sent to the SDK depends on the winner's source, with a default when
                // neither source matches.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) optimalAd).getAdInfo().source)) {
                    reason = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) optimalAd).getAdInfo().source)) {
                    reason = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + lossCpm
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + reason, true);
                BiddingReportData reportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        (UnionRewardVideoAd) optimalAd, (UnionRewardVideoAd) loseAd);
                // A non-empty source from the bidding report replaces both the price and the
                // reason. The loser stores the price divided back by 100 as text.
                if (!TextUtils.isEmpty(reportData.getSource())) {
                    lossCpm = reportData.getReportCpm() * 100;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                        reason = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                        reason = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    ((UnionRewardVideoAd) loseAd).getAdInfo().reportCpm = lossCpm / 100 + "";
                    ((UnionRewardVideoAd) loseAd).getAdInfo().reportSource = reportData.getSource();
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + lossCpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + reason, true);
                }
                ((UnionRewardVideoAdImpl) loseAd).oppoAd.notifyRankLoss(1, reason, (int) lossCpm);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slotId, ((UnionRewardVideoAd) optimalAd).getAdInfo(), (UnionRewardVideoAd) loseAd,
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (optimalAd == null && loseAd != null) {
                double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm
                        + StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                ((UnionRewardVideoAdImpl) loseAd).oppoAd.notifyRankLoss(1,
                        StringFog.decrypt(new byte[]{}, new byte[]{}), (int) (avgCpm * 100));
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, loseAd,
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as a load event, so reportLoss never throws to
            // the caller.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }


    }

    public static void exitSdk() {
        try {
            // Exits only after init has finished and while a non-ad activity exists. Any exception
            // is swallowed so that shutdown cannot fail.
            if (initialized && UnionActivityUtils.getInstance().getCurrentNotAdActivity() != null) {
                MobAdManager.getInstance().exit(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            }
        } catch (Exception ignored) {

        }
    }
}
