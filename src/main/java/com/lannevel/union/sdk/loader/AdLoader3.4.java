package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader3 {

    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static boolean initialized = false;
    private static long lastShowTime = 0;

    private static String adSource;

    private static WeakHashMap<String, AdInfo2> adInfoCache;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static NativeUnifiedAD nativeAd;

    // 优量汇开屏
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                    final SdkLoadCallback callback, final String adSource, long timeOut, final boolean skipErrorReport) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotError(slot == null ? 0L : slot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001,
                    "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                    new byte[]{}),true);
            return;
        }
        AdReporter.reportRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{})+ slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + timeOut);

        final UnionSplashAd splashAd = new SplashAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        // 创建开屏广告对象实例
        SplashAD splashAD = new SplashAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new SplashADZoomOutListener() {

            private long createdAt = System.currentTimeMillis();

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
                    AdReporter.reportAdReward(splashAd.getAdInfo());
                    AdLoader3.reportWin(splashAd.getAdInfo().appName, splashAd.getAdInfo());
                    reported = true;
                }
            }

            @Override
            public void onADDismissed() {
                AdReporter.reportAdClick(splashAd.getAdInfo());
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                final AdInfo2 adInfo2 = AdInfo2.fromSplashAd(slot.getSlotId(), slot.getUnitId(), splashAd.getSplashAD());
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

                    adInfo2.deviceId = price;
                } catch (Exception e) {
                }
                adInfo2.placementId2 = slot.getWf_sort();
                adInfo2.appKey = slot.getWf_switch();
                adInfo2.appKey2 = slot.getAppInfo();
                adInfo2.deepLink = slot.getWebInfo();
                adInfo2.creativeId = slot.getUnitId();
                adInfo2.expireTime = slot.getValid_time();
                adInfo2.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                splashAd.setAdInfo(adInfo2);
                AdReporter.reportAdLoaded(adInfo2);

                adInfo2.timestamp2 = 0;

                if (listener != null) {
                    listener.onLoad(splashAd);
                }

                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo2.appKey)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            +adInfo2.deviceId);
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})
                            +adInfo2.deviceId);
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
                if (skipErrorReport) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(adError.getErrorCode())
                            .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(adError.getErrorMsg());
                } else {
                    AdReporter.reportRequestFailed(slot, StringFog.decrypt(new byte[]{}, new byte[]{}),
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
                        listener.onError(adError.getErrorCode(), StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    }
                }
            }
        }, (int)timeOut);
        splashAd.setSplashAd(splashAD);
        splashAD.fetchAdOnly();
    }

    //优量汇原生 Draw 视频广告
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final SdkLoadCallback callback,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       final String adSource, final boolean skipErrorReport) {
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotError(adSlot == null ? 0L : adSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001,
                    "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
        AdReporter.reportRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));


        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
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
                        AdReporter.reportSlotError(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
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
                    AdInfo2 adInfo2 = AdInfo2.fromNativeAd(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo2.appId = adSource;
                    adInfo2.appKey2 = adSlot.getAppInfo();
                    adInfo2.deepLink = adSlot.getWebInfo();
                    adInfo2.score = adSlot.getExpressViewWidth();
                    adInfo2.rate = adSlot.getExpressViewHeight();
                    adInfo2.clickCount = adSlot.getScreenType();
                    adInfo2.errorCode = adSlot.getTemplate();
                    adInfo2.score = adSlot.getExpressViewWidth();
                    adInfo2.rate = adSlot.getExpressViewHeight();
                    adInfo2.deviceId = adSlot.getCpm();
                    adInfo2.appKey = adSlot.getWf_switch();
                    adInfo2.placementId2 = adSlot.getWf_sort();
                    adInfo2.expireTime = adSlot.getValid_time();
                    adInfo2.timestamp2 = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    unionDrawVideoAd = new DrawVideoAdImpl(list.get(i),
                            adInfo2, adSlot.getScene(), adSlot);
                    drawVideoAdList.add(unionDrawVideoAd);
                    AdReporter.reportAdLoaded(adInfo2);

                    adInfo2.timestamp2 = 0;

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{}) + unionDrawVideoAd.toString());
                }
                if (listener != null) {
                    listener.onLoad(drawVideoAdList);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
                if (!skipErrorReport) {
                    AdReporter.reportRequestFailed(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                            adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + adError.getErrorMsg());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }
        });
        nativeAd.loadData(adSlot.getAdCount());
    }


}
