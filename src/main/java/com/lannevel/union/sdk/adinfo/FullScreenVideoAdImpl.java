package com.lannevel.union.sdk.adinfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
    public long showStartTime = 0;
    public UnifiedInterstitialAD gdtInterstitialAd;
    public FeedDialogUtils.AdRenderListener renderListener;
    public UnionFullScreenAdInteractionListener interactionListener;
    AdInfo2 adInfo;
    public String adSourceType;
    private long createTime = 0;
    public boolean shown;

    public TTNativeExpressAd toutiaoExpressAd;//头条自渲染
    public TTFullScreenVideoAd toutiaoFullScreenAd;
    public KsFullScreenVideoAd kuaishouFullScreenAd;
    public KsFeedAd kuaishouFeedAd;
    public NativeExpressADView expressView;
    public ExpressInterstitialAd baiduInterstitialAd;
    public ExpressResponse baiduExpressResponse;//百度自渲染
    public UnifiedVivoInterstitialAd vivoInterstitialAd;
    public static int vivoClickCount = 0;

    public WindNewInterstitialAd sigmobInterstitialAd;
    public IQyFullScreenAd iqiyiFullScreenAd;

    public FullScreenVideoAdImpl(AdInfo2 adInfo, String adSourceType) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = adSourceType;
        if (adInfo != null) {
            this.adInfo = adInfo;
        }
    }

    public FullScreenVideoAdImpl(TTFullScreenVideoAd toutiaoFullScreenAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.toutiaoFullScreenAd = toutiaoFullScreenAd;
        this.adInfo = adInfo;
        vivoClickCount = 0;
    }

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

    public FullScreenVideoAdImpl(TTNativeExpressAd toutiaoFullScreenAd, AdInfo2 adInfo) {
        this.createTime = System.currentTimeMillis();
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.toutiaoExpressAd = toutiaoFullScreenAd;
        this.adInfo = adInfo;
        vivoClickCount = 0;
    }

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
        return (System.currentTimeMillis() - this.createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        return adInfo != null ? this.adInfo.deviceId : StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public final String getId() {
        return adInfo != null ? this.adInfo.creativeId : "";
    }

    @Override
    public final String getWfSort() {
        return adInfo != null ? this.adInfo.placementId2 : "";
    }

    @Override
    public final boolean isApp() {
        return adInfo != null ? adInfo.appAd : true;
    }

    @Override
    public final boolean isClose() {
        if (adInfo != null) {
            return StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.sessionId);
        }
        return false;
    }

    @Override
    public final boolean isValid() {
        // 未配置过期时间时默认10分钟
        long expiredTime = adInfo != null && adInfo.expireTime > 0 ? adInfo.expireTime : 10 * 60 * 1000;
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + expiredTime);
        if (System.currentTimeMillis() - this.createTime >= expiredTime) {
            return false;
        }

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
                    adInfo.placementId = getCacheTime();
                }
                UnionRewardAdCountUtils.addRewardAdCount();
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && toutiaoFullScreenAd != null) {
                    TTFullScreenVideoAd temp = toutiaoFullScreenAd;
                    final UnionFullScreenAdInteractionListener listener = interactionListener;
                    if (temp != null) {
                        temp.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            private boolean skipped = false;

                            @Override
                            public final void onAdClose() {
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
                            public final void onAdShow() {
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
                            public final void onAdVideoBarClick() {
                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                                // vivo 渠道点击两次后关闭当前页面
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    if (++vivoClickCount >= 2) {
                                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                    }
                                }

                            }

                            @Override
                            public final void onSkippedVideo() {
                                AdReporter.reportAdClick(adInfo);
                                skipped = true;
                                if (listener != null) {
                                    listener.onSkippedVideo();
                                }
                                if(AdTool.getAdTool().getAdxManager().isVivoEnable()){
                                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                                }
                            }

                            @Override
                            public final void onVideoComplete() {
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

                        if (temp.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            temp.setDownloadListener(new TTAppDownloadListener() {
                                private boolean activeReported = false;
                                private boolean finishedReported = false;

                                @Override
                                public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                        AdReporter.reportAdReward(adInfo);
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
                                        AdReporter.reportAdFail(adInfo);
                                        if (adInfo != null) {
                                            String key = adInfo.appName;
                                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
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

                    toutiaoFullScreenAd.showFullScreenVideoAd(activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && gdtInterstitialAd != null) {
                    AdLoader3.showInterstitial(gdtInterstitialAd, activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && kuaishouFullScreenAd != null) {
                    FullScreenVideoAdImpl impl = FullScreenVideoAdImpl.this;
                    final KsFullScreenVideoAd ksFullScreenVideoAd = impl.kuaishouFullScreenAd;
                    final UnionFullScreenAdInteractionListener listener = impl.interactionListener;
                    if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            private boolean pageSkipped = false;
                            private boolean clickReported = false;

                            @Override
                            public final void onAdClicked() {
                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                                if (adInfo.appAd) {
                                    if (!clickReported) {
                                        AdReporter.reportAdReward(adInfo);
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
                                AdReporter.reportSlotStats(adInfo.timestamp, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009,what + StringFog.decrypt(new byte[]{}, new byte[]{})+ extra );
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
                    }

                    kuaishouFullScreenAd.showFullScreenVideoAd(activity, null);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && baiduInterstitialAd != null) {
                    BiddingHelper.showExpressInterstitial(baiduInterstitialAd, adInfo,activity);
                } else if(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType)){
                    VivoAdHelper.showInterstitialAd(vivoInterstitialAd,activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null && sigmobInterstitialAd != null) {
                    WindNewInterstitialAd ad = sigmobInterstitialAd;
                    AdInfo2 info = adInfo;
                    try {
                        if (ad != null && ad.isReady()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            HashMap<String, String> options = new HashMap<String, String>();
                            options.put(StringFog.decrypt(new byte[]{}, new byte[]{}), info.timestamp + "");
                            options.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            ad.show(options);
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.creativeId);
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

                    iqiyiFullScreenAd.showAd(activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && toutiaoExpressAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && expressView != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && kuaishouFeedAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && baiduExpressResponse != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
                } else {
                    AdReporter.reportAdCallback(adInfo, adSourceType);
                }
            }
        });
    }

    Handler mainHandler = new Handler(Looper.getMainLooper());
    int dislikeCount = 0;

    @Override
    public final String source() {
        return adSourceType;
    }

}
