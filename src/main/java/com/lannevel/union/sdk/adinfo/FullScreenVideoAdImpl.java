/*
 * Wraps one loaded full-screen or interstitial ad from one of several ad SDKs behind the
 * UnionFullScreenVideoAd interface, together with its AdInfo2 metadata and a source-type string.
 * An SDK-specific constructor or a public field supplies the ad object. showFullScreenVideoAd
 * posts to the main thread and picks the first branch whose source-type constant matches and whose
 * ad object is set. That branch either attaches SDK listeners and shows the ad, or hands off to a
 * helper or the feed dialog. The listeners forward events to the caller's interaction listener and
 * to AdReporter, and share showStartTime: show callbacks set it and close callbacks turn it into a
 * watched duration for reward checks. The static nested listeners serve the feed-dialog path and
 * reach back into the wrapper for adInfo, showStartTime and dislikeCount.
 */
package com.lannevel.union.sdk.adinfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import java.util.HashMap;

/**
 * 激励视频广告入口信息
 */
public final class FullScreenVideoAdImpl implements UnionFullScreenVideoAd {
    /**
     * Set by the show callbacks; close callbacks subtract it from the current time to get the
     * watched duration, e.g. shown at 1,000,000 ms and closed at 1,030,000 ms gives 30,000 ms. If
     * a close arrives before any show callback it is still 0, so the duration equals the current
     * epoch time.
     */
    public long showStartTime = 0;
    /**
     * Only assigned from outside; the matching show branch passes it to AdLoader3 without
     * attaching any listener here.
     */
    public UnifiedInterstitialAD gdtInterstitialAd;
    public FeedDialogUtils.AdRenderListener renderListener;
    /**
     * The TTFullScreenVideoAd, KsFullScreenVideoAd and IQyFullScreenAd branches copy this into a
     * final local when the show runs. Set it before calling showFullScreenVideoAd; a later change
     * does not reach listeners that are already attached.
     */
    public UnionFullScreenAdInteractionListener interactionListener;
    /**
     * May stay null when the first constructor gets null; the getters below fall back to defaults
     * in that case. Callbacks read this field at event time, so a later setAdInfo changes what
     * they report.
     */
    AdInfo2 adInfo;
    /**
     * Compared case-insensitively against constants in showFullScreenVideoAd to choose a branch;
     * the SDK-specific constructors fix it to one constant each.
     */
    public String adSourceType;
    /**
     * Start point for both getCacheTime and the expiry check in isValid; it is set once, at
     * construction.
     */
    private long createTime = 0;
    public boolean shown;

    /**
     * The show branch for this object goes through FeedDialogUtils.showFeedDialog rather than an
     * SDK show call.
     */
    public TTNativeExpressAd toutiaoExpressAd;//头条自渲染
    public TTFullScreenVideoAd toutiaoFullScreenAd;
    public KsFullScreenVideoAd kuaishouFullScreenAd;
    public KsFeedAd kuaishouFeedAd;
    public NativeExpressADView expressView;
    public ExpressInterstitialAd baiduInterstitialAd;
    public ExpressResponse baiduExpressResponse;//百度自渲染
    public UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * Static, so it is shared by every instance. Only the two TTFullScreenVideoAd and
     * TTNativeExpressAd constructors reset it to zero, so clicks on one ad count toward the next
     * unless one of those constructors ran in between.
     */
    public static int vivoClickCount = 0;

    public WindNewInterstitialAd sigmobInterstitialAd;
    public IQyFullScreenAd iqiyiFullScreenAd;

    /**
     * Sets only the source type and metadata; the SDK object must be assigned to the matching
     * public field afterwards, or showing falls through to the final reporting branch.
     */
    public FullScreenVideoAdImpl(AdInfo2 adInfo, String adSourceType) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = adSourceType;
        if (adInfo != null) {
            this.adInfo = adInfo;
        }
    }

    /**
     * Besides fixing the source type, this resets the shared vivo click counter so the new ad
     * starts from zero clicks.
     */
    public FullScreenVideoAdImpl(TTFullScreenVideoAd toutiaoFullScreenAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.toutiaoFullScreenAd = toutiaoFullScreenAd;
        this.adInfo = adInfo;
        vivoClickCount = 0;
    }

    /**
     * Unlike the TT constructors, this one leaves vivoClickCount unchanged.
     */
    public FullScreenVideoAdImpl(KsFullScreenVideoAd ksFullScreenAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.kuaishouFullScreenAd = ksFullScreenAd;
        this.adInfo = adInfo;
    }

    public FullScreenVideoAdImpl(KsFeedAd ksFeedAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.kuaishouFeedAd = ksFeedAd;
        this.adInfo = adInfo;
    }

    /**
     * Resets the shared click counter like the TTFullScreenVideoAd constructor; this ad is shown
     * through the feed dialog.
     */
    public FullScreenVideoAdImpl(TTNativeExpressAd toutiaoFullScreenAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.toutiaoExpressAd = toutiaoFullScreenAd;
        this.adInfo = adInfo;
        vivoClickCount = 0;
    }

    /**
     * Stores the response that isValid checks with isAdAvailable and that the feed-dialog branch
     * renders.
     */
    public FullScreenVideoAdImpl(ExpressResponse expressResponse, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.baiduExpressResponse = expressResponse;
        this.adInfo = adInfo;
    }

    @Override
    public final AdInfo2 getAdInfo() {
        return this.adInfo;
    }

    @Override
    public final UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return this.interactionListener;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, as a string; integer division truncates, so 125,999 ms
        // gives "125".
        return (System.currentTimeMillis() - this.createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        // Falls back to a fixed constant string when no metadata is attached.
        return adInfo != null ? this.adInfo.cpm : StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public final String getId() {
        return adInfo != null ? this.adInfo.unitId : "";
    }

    @Override
    public final String getWfSort() {
        return adInfo != null ? this.adInfo.wfSort : "";
    }

    @Override
    public final boolean isApp() {
        // Defaults to true when no metadata is attached.
        return adInfo != null ? adInfo.appAd : true;
    }

    @Override
    public final boolean isClose() {
        if (adInfo != null) {
            // True only when the session id equals a fixed constant; without metadata the answer
            // is always false.
            return StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.sessionId);
        }
        return false;
    }

    @Override
    public final boolean isValid() {
        // 未配置过期时间时默认10分钟
        long expiredTime = adInfo != null && adInfo.expireTime > 0 ? adInfo.expireTime : 10 * 60 * 1000;
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + expiredTime);
        // The boundary counts as expired: with the default, an ad created exactly 600,000 ms ago
        // is already invalid.
        if (System.currentTimeMillis() - this.createTime >= expiredTime) {
            return false;
        }

        // Only the response and express-view objects get an SDK-side validity check; the other ad
        // objects pass on age alone.
        if (baiduExpressResponse != null && !baiduExpressResponse.isAdAvailable()) {
            return false;
        }

        if (expressView != null && !expressView.isValid()) {
            return false;
        }

        return true;
    }

    @Override
    public final void setAdInfo(AdInfo2 ad) {
        this.adInfo = ad;
    }

    @Override
    public final void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void showFullScreenVideoAd(final Activity activity) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSourceType);
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (adInfo != null) {
                    // Stamps the age in seconds into the metadata just before showing, so reports
                    // made later carry the age at show time.
                    adInfo.cacheTime = getCacheTime();
                }
                // Counted before a branch is chosen, so the count rises even when no ad object
                // matches and the final reporting branch runs.
                UnionRewardAdCountUtils.addRewardAdCount();
                // Branch order matters: the first branch whose constant matches and whose object
                // is non-null wins, so a later branch only runs when no earlier one applies.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && toutiaoFullScreenAd != null) {
                    TTFullScreenVideoAd temp = toutiaoFullScreenAd;
                    // Captured once here; every callback below uses this snapshot rather than the
                    // field.
                    final UnionFullScreenAdInteractionListener listener = interactionListener;
                    if (temp != null) {
                        temp.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            private boolean skipped = false;

                            @Override
                            public final void onAdClose() {
                                try {
                                    // Milliseconds since onAdShow set showStartTime; this
                                    // duration, not the SDK's own reward signal, decides the
                                    // reward.
                                    long cacheTime = System.currentTimeMillis() - showStartTime;
                                    AdReporter.reportAdCacheTime(adInfo, cacheTime);
                                    AdReporter.reportAdComplete(adInfo);
                                    boolean verifiedResult = AdSelector.isRewardTimeReached(adInfo, cacheTime);
                                    if (verifiedResult) {
                                        AdReporter.reportAdHide(adInfo);
                                    }
                                    if (listener != null) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + verifiedResult);
                                        // Reward amount is always 0 and the reward name empty;
                                        // only the boolean carries the result.
                                        listener.onRewardVerify(verifiedResult, 0, "");
                                        listener.onAdClose();
                                    }

                                    // Preloading runs only after the caller has heard about the
                                    // close, so a new ad is requested once this one is dismissed.
                                    AdSlotDispatcher.preloadWfVideo(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public final void onAdShow() {
                                AdReporter.reportAdDisplay(adInfo);
                                // Set after the display report and before the caller is told; the
                                // close handler measures from this moment.
                                showStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                                // Paired with stopCheckKeyboardStatus in onAdClose; both use the
                                // same singleton.
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

                                if (adInfo != null) {
                                    // Gets the advertised app's name from metadata; nothing
                                    // happens when metadata is missing.
                                    IntentGuard.initGuard(adInfo.appName);
                                }
                            }

                            @Override
                            public final void onAdVideoBarClick() {
                                // A bar click is reported through reportAdInstall, the same call
                                // the other SDK paths use for clicks.
                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                                // vivo 渠道点击两次后关闭当前页面
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    // Pre-increment on the shared static counter: the first click
                                    // makes it 1, the second makes it 2 and finishes the activity.
                                    // That is whatever UnionActivityUtils reports as current, not
                                    // necessarily the one passed to showFullScreenVideoAd.
                                    if (++vivoClickCount >= 2) {
                                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                    }
                                }

                            }

                            @Override
                            public final void onSkippedVideo() {
                                // A skip is reported through reportAdClick; the Kuaishou path
                                // reports skips the same way.
                                AdReporter.reportAdClick(adInfo);
                                skipped = true;
                                if (listener != null) {
                                    listener.onSkippedVideo();
                                }
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    // Under the isVivoEnable flag a skip finishes the current
                                    // activity straight away, with no click-count condition.
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }

                            @Override
                            public final void onVideoComplete() {
                                // Completion is reported through reportAdClose. The activity is
                                // finished only when both the isVivoEnable and isClose flags hold.
                                AdReporter.reportAdClose(adInfo);
                                if (listener != null) {
                                    listener.onVideoComplete();
                                }
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    if(AdTool.getAdTool().getAdxManager().isClose()){
                                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                    }
                                }
                            }
                        });

                        // Download tracking is attached only for ads whose interaction type is
                        // download; other ads get no download reports.
                        if (temp.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            temp.setDownloadListener(new TTAppDownloadListener() {
                                // Per-listener flags make each report fire at most once, even
                                // though the SDK calls onDownloadActive repeatedly as progress
                                // changes.
                                private boolean activeReported = false;
                                private boolean finishedReported = false;

                                @Override
                                public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                        AdReporter.reportAdDownloadStarted(adInfo);
                                        activeReported = true;
                                    }
                                }

                                @Override
                                public final void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

                                }

                                @Override
                                public final void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }

                                @Override
                                public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!finishedReported) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                        AdReporter.reportAdDownloadFinished(adInfo);
                                        if (adInfo != null) {
                                            String key = adInfo.appName;
                                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
                                            // On the first finish, the metadata is stored under
                                            // the app name with AdLoader.cacheAd; when there is no
                                            // metadata, only the finished report and the flag run.
                                            AdLoader.cacheAd(key, adInfo);
                                        }
                                        finishedReported = true;
                                    }
                                }

                                @Override
                                public final void onIdle() {

                                }

                                @Override
                                public final void onInstalled(String fileName, String appName) {

                                }
                            });
                        }
                    }

                    // Called after both listeners are set, so early show callbacks are not missed;
                    // the field and temp are the same object here.
                    toutiaoFullScreenAd.showFullScreenVideoAd(activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && gdtInterstitialAd != null) {
                    AdLoader3.showFullScreenInterstitial(gdtInterstitialAd, activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && kuaishouFullScreenAd != null) {
                    FullScreenVideoAdImpl impl = FullScreenVideoAdImpl.this;
                    final KsFullScreenVideoAd ksFullScreenVideoAd = impl.kuaishouFullScreenAd;
                    final UnionFullScreenAdInteractionListener listener = impl.interactionListener;
                    // A disabled ad only logs an error: nothing is shown and the caller's listener
                    // gets no callback at all.
                    if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            // These flags are per show, because a new listener object is made each
                            // time this branch runs.
                            private boolean pageSkipped = false;
                            private boolean clickReported = false;

                            @Override
                            public final void onAdClicked() {
                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                                // Reads appAd straight from the field with no null check, unlike
                                // onVideoPlayStart below.
                                if (adInfo.appAd) {
                                    if (!clickReported) {
                                        AdReporter.reportAdDownloadStarted(adInfo);
                                        AdLoadHelper.cacheAdInfo(adInfo.appName, adInfo);
                                        clickReported = true;
                                    }
                                }
                            }

                            @Override
                            public final void onPageDismiss() {
                                try {
                                    long cacheTime = System.currentTimeMillis() - showStartTime;
                                    AdReporter.reportAdCacheTime(adInfo, cacheTime);
                                    AdReporter.reportAdComplete(adInfo);
                                    boolean verifiedResult = AdSelector.isRewardTimeReached(adInfo, cacheTime);
                                    if (verifiedResult) {
                                        AdReporter.reportAdHide(adInfo);
                                    }
                                    if (listener != null) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + verifiedResult);
                                        listener.onRewardVerify(verifiedResult, 0, "");
                                        listener.onAdClose();
                                    }

                                    AdSlotDispatcher.preloadWfVideo(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public final void onVideoPlayError(int what, int extra) {
                                // Reports slot statistics with status 60009 and a detail string
                                // made from the SDK's what and extra codes joined by a constant
                                // separator, then tells the caller about the error.
                                AdReporter.reportSlotStats(adInfo.slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009,what + StringFog.decrypt(new byte[]{}, new byte[]{})+ extra );
                                if (listener != null) {
                                    listener.onVideoError();
                                }
                            }

                            @Override
                            public final void onVideoPlayEnd() {
                                AdReporter.reportAdClose(adInfo);
                                if (listener != null) {
                                    listener.onVideoComplete();
                                }
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    if(AdTool.getAdTool().getAdxManager().isClose()){
                                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                    }
                                }
                            }

                            @Override
                            public final void onVideoPlayStart() {
                                AdReporter.reportAdDisplay(adInfo);
                                showStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

                                if (adInfo != null) {
                                    IntentGuard.initGuard(adInfo.appName);
                                }
                            }

                            @Override
                            public final void onSkippedVideo() {
                                AdReporter.reportAdClick(adInfo);
                                pageSkipped = true;
                                if (listener != null) {
                                    listener.onSkippedVideo();
                                }
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }
                        });
                        // The second argument passes no play configuration.
                        kuaishouFullScreenAd.showFullScreenVideoAd(activity, null);
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && baiduInterstitialAd != null) {
                    // BiddingHelper also gets the metadata; no listener is attached in this class
                    // for this branch.
                    BiddingHelper.showExpressInterstitial(baiduInterstitialAd, adInfo,activity);
                } else if(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType)){
                    // Chosen on source type alone, without the non-null check the other branches
                    // make, so vivoInterstitialAd goes to VivoAdHelper as it is.
                    VivoAdHelper.showInterstitialAd(vivoInterstitialAd,activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null && sigmobInterstitialAd != null) {
                    WindNewInterstitialAd ad = sigmobInterstitialAd;
                    AdInfo2 info = adInfo;
                    try {
                        // Shown only when the SDK reports it ready. Otherwise the unit id is
                        // logged and reportAdCallback records a constant, and the caller gets no
                        // callback.
                        if (ad != null && ad.isReady()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // Show options carry the slot id as a string plus one fixed key-value
                            // pair.
                            HashMap<String, String> options = new HashMap<String, String>();
                            options.put(StringFog.decrypt(new byte[]{}, new byte[]{}), info.slotId + "");
                            options.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            ad.show(options);
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.unitId);
                            AdReporter.reportAdCallback(info, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } catch (Exception e) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        e.printStackTrace();
                    }

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && iqiyiFullScreenAd != null) {
                    FullScreenVideoAdImpl temp = FullScreenVideoAdImpl.this;
                    final IQyFullScreenAd fullScreenAd = temp.iqiyiFullScreenAd;
                    final UnionFullScreenAdInteractionListener listener = temp.interactionListener;
                    if (fullScreenAd != null) {
                        // Unlike the other SDK branches, close and error notices to the caller are
                        // posted back to the main handler. The reward result is computed first and
                        // captured as final for that posted task.
                        fullScreenAd.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {

                            @Override
                            public void onAdClose() {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                                try {
                                    final long cacheTime = System.currentTimeMillis() - showStartTime;
                                    AdReporter.reportAdCacheTime(adInfo, cacheTime);
                                    AdReporter.reportAdComplete(adInfo);

                                    final boolean verifiedResult = AdSelector.isRewardTimeReached(adInfo, cacheTime);
                                    if (verifiedResult) {
                                        AdReporter.reportAdHide(adInfo);
                                    }

                                    // Because this is posted, the caller's onRewardVerify and
                                    // onAdClose run after preloadWfVideo and
                                    // stopCheckKeyboardStatus below, the reverse of the TT and
                                    // Kuaishou order.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + verifiedResult);
                                                listener.onRewardVerify(verifiedResult, 0, "");
                                                listener.onAdClose();
                                            }
                                        }
                                    });

                                    AdSlotDispatcher.preloadWfVideo(adInfo);
                                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClick() {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                                AdReporter.reportAdDisplay(adInfo);
                                showStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                            }

                            @Override
                            public void onError(int code, String message) {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                                // Only the caller notice is posted; the log above runs on whatever
                                // thread the SDK uses.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onVideoError();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onVideoComplete() {
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                                AdReporter.reportAdClose(adInfo);
                                if (listener != null) {
                                    listener.onVideoComplete();
                                }
                            }
                        });
                    }

                    // Called after setAdInteractionListener so that show and close callbacks are
                    // caught.
                    iqiyiFullScreenAd.showAd(activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && toutiaoExpressAd != null) {
                    // The four feed-dialog branches share one call; FeedDialogUtils gets this
                    // wrapper and picks the ad object that is set, wiring the static listeners
                    // below.
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && expressView != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && kuaishouFeedAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && baiduExpressResponse != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else {
                    // Reached when no branch matched, e.g. the source type matched a constant but
                    // that branch's ad object was null; it reports the source type and the caller
                    // gets no callback.
                    AdReporter.reportAdCallback(adInfo, adSourceType);
                }
            }
        });
    }

    /**
     * Runs before any constructor body despite its position, so it is ready for the first
     * showFullScreenVideoAd and for the iQiyi callbacks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts dislike selections across the life of this instance; TtDislikeCallback reads and
     * increments it, and nothing here resets it.
     */
    int dislikeCount = 0;

    @Override
    public final String source() {
        return adSourceType;
    }

    /**
     * All three callbacks ignore their events; the wrapper reference is kept but never read.
     */
    public static final class BaiduExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {
        final FullScreenVideoAdImpl adImpl;

        public BaiduExpressDislikeListener(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
            this.adImpl = fullScreenVideoAdImpl;
        }

        @Override
        public void onDislikeItemClick(String str) {
        }

        @Override
        public void onDislikeWindowShow() {
        }

        @Override
        public void onDislikeWindowClose() {
        }
    }

    /**
     * Bridges response events to the caller and to the feed dialog's render listener. It does not
     * set showStartTime, so the close-time duration logic from the show branches does not cover
     * this path.
     */
    public static final class BaiduExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {
        final FullScreenVideoAdImpl adImpl;
        final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener adListener;
        final FeedDialogUtils.AdRenderListener renderListener;

        public BaiduExpressInteractionListener(FullScreenVideoAdImpl fullScreenVideoAdImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
            this.adImpl = fullScreenVideoAdImpl;
            this.adListener = unionFullScreenAdInteractionListener;
            this.renderListener = adRenderListener;
        }

        @Override
        public void onAdClick() {
            // The caller hears of the click before it is reported, the reverse of the order in the
            // SDK branches above.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.adListener != null) {
                this.adListener.onAdVideoBarClick();
            }
            AdReporter.reportAdInstall(this.adImpl.adInfo);
        }

        @Override
        public void onAdExposed() {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.adListener != null) {
                this.adListener.onAdShow();
            }
            if (this.adImpl.adInfo != null) {
                // Overwrites the metadata's source with a constant before the display report, so
                // that report carries the new value.
                this.adImpl.adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            AdReporter.reportAdDisplay(this.adImpl.adInfo);
        }

        @Override
        public void onAdRenderSuccess(View view, float f, float f2) {
            if (this.renderListener != null) {
                this.renderListener.onRenderSuccess();
            }
        }

        @Override
        public void onAdRenderFail(View view, String str, int i) {
            if (this.renderListener != null) {
                // Turns the SDK's failure into one string, the code and message joined by a
                // constant separator, for the dialog's render listener.
                this.renderListener.onRenderFail(i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
            }
        }

        @Override
        public void onAdUnionClick() {
        }
    }

    public static final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
        final FullScreenVideoAdImpl adImpl;

        public TtDislikeCallback(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
            this.adImpl = fullScreenVideoAdImpl;
        }

        @Override
        public void onSelected(int i, String str, boolean z) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str + StringFog.decrypt(new byte[]{}, new byte[]{}) + z);
            this.adImpl.dislikeCount++;
            if (this.adImpl.dislikeCount >= 2) {
                FeedDialogUtils.dismissFeedDialog();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onShow() {
        }
    }

    /**
     * The only feed-path listener that also stamps showStartTime when the ad shows.
     */
    public static final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        final FullScreenVideoAdImpl adImpl;
        final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener adListener;
        final FeedDialogUtils.AdRenderListener renderListener;

        public TtExpressInteractionListener(FullScreenVideoAdImpl fullScreenVideoAdImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
            this.adImpl = fullScreenVideoAdImpl;
            this.adListener = unionFullScreenAdInteractionListener;
            this.renderListener = adRenderListener;
        }

        @Override
        public void onAdClicked(View view, int i) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.adListener != null) {
                this.adListener.onAdVideoBarClick();
            }
            AdReporter.reportAdInstall(this.adImpl.adInfo);
        }

        @Override
        public void onAdShow(View view, int i) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Stamped before the caller is told, so close-time measurements on the wrapper start
            // from this exposure.
            this.adImpl.showStartTime = System.currentTimeMillis();
            if (this.adListener != null) {
                this.adListener.onAdShow();
            }
            if (this.adImpl.adInfo != null) {
                // Sets the source to a constant before the display report, as the other feed-path
                // listeners do.
                this.adImpl.adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            AdReporter.reportAdDisplay(this.adImpl.adInfo);
        }

        @Override
        public void onRenderSuccess(View view, float f, float f2) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.renderListener != null) {
                this.renderListener.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(View view, String str, int i) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
            if (this.renderListener != null) {
                // Same code-plus-message failure string as the Baidu render failure above.
                this.renderListener.onRenderFail(i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
            }
        }
    }

    /**
     * Standalone version of the inline download listener above: a start and a finish report at
     * most once per listener instance, with the metadata cached by app name on finish.
     */
    public static final class TtDownloadListener implements TTAppDownloadListener {
        private boolean activeReported;
        private boolean finishedReported;
        final FullScreenVideoAdImpl adImpl;

        public TtDownloadListener(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
            this.adImpl = fullScreenVideoAdImpl;
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long j, long j2, String str, String str2) {
            if (!this.activeReported) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                AdReporter.reportAdDownloadStarted(this.adImpl.adInfo);
                this.activeReported = true;
            }
        }

        @Override
        public void onDownloadPaused(long j, long j2, String str, String str2) {
        }

        @Override
        public void onDownloadFailed(long j, long j2, String str, String str2) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onDownloadFinished(long j, String str, String str2) {
            if (!this.finishedReported) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                AdReporter.reportAdDownloadFinished(this.adImpl.adInfo);
                if (this.adImpl.adInfo != null) {
                    String str3 = this.adImpl.adInfo.appName;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + str3);
                    // Skipped when the wrapper has no metadata; the finished report above still
                    // runs with the null value.
                    AdLoader.cacheAd(str3, this.adImpl.adInfo);
                }
                this.finishedReported = true;
            }
        }

        @Override
        public void onInstalled(String str, String str2) {
        }
    }

    /**
     * Forwards feed clicks and exposures. It does not stamp showStartTime, and the dislike and
     * download-tips callbacks do nothing.
     */
    public static final class KsInteractionListener implements KsFeedAd.AdInteractionListener {
        final FullScreenVideoAdImpl adImpl;
        final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener adListener;

        public KsInteractionListener(FullScreenVideoAdImpl fullScreenVideoAdImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener) {
            this.adImpl = fullScreenVideoAdImpl;
            this.adListener = unionFullScreenAdInteractionListener;
        }

        @Override
        public void onAdClicked() {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.adListener != null) {
                this.adListener.onAdVideoBarClick();
            }
            AdReporter.reportAdInstall(this.adImpl.adInfo);
        }

        @Override
        public void onAdShow() {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (this.adListener != null) {
                this.adListener.onAdShow();
            }
            if (this.adImpl.adInfo != null) {
                // Overwrites the metadata's source before the display report, matching the other
                // exposure handlers.
                this.adImpl.adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            AdReporter.reportAdDisplay(this.adImpl.adInfo);
        }

        @Override
        public void onDislikeClicked() {
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }
    }

    /**
     * Passes the feed ad's render result on to the dialog's render listener; nothing is done when
     * that listener is null.
     */
    public static final class KsRenderListener implements KsFeedAd.AdRenderListener {
        final FullScreenVideoAdImpl adImpl;
        final FeedDialogUtils.AdRenderListener renderListener;

        public KsRenderListener(FullScreenVideoAdImpl fullScreenVideoAdImpl, FeedDialogUtils.AdRenderListener adRenderListener) {
            this.adImpl = fullScreenVideoAdImpl;
            this.renderListener = adRenderListener;
        }

        @Override
        public void onAdRenderSuccess(View view) {
            if (this.renderListener != null) {
                this.renderListener.onRenderSuccess();
            }
        }

        @Override
        public void onAdRenderFailed(int i, String str) {
            if (this.renderListener != null) {
                // Joins the failure code and message with a separator string for the dialog.
                this.renderListener.onRenderFail(i + StringFog.decrypt(new byte[]{85}, new byte[]{}) + str);
            }
        }
    }

    /**
     * Closing the response only dismisses the feed dialog; no caller onAdClose is sent from here.
     */
    public static final class BaiduExpressCloseListener implements ExpressResponse.ExpressCloseListener {
        final FullScreenVideoAdImpl adImpl;

        public BaiduExpressCloseListener(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
            this.adImpl = fullScreenVideoAdImpl;
        }

        @Override
        public void onAdClose(ExpressResponse expressResponse) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    /**
     * Every callback is empty; the privacy, permission and download-window events are accepted and
     * dropped.
     */
    public static final class BaiduDownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {
        final FullScreenVideoAdImpl adImpl;

        public BaiduDownloadWindowListener(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
            this.adImpl = fullScreenVideoAdImpl;
        }

        @Override
        public void onADPrivacyClick() {
        }

        @Override
        public void onADFunctionClick() {
        }

        @Override
        public void onADPermissionShow() {
        }

        @Override
        public void onADPermissionClose() {
        }

        @Override
        public void adDownloadWindowShow() {
        }

        @Override
        public void adDownloadWindowClose() {
        }
    }
}
