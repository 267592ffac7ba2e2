package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdRequest;
import com.lannevel.union.sdk.ad.InterstitialAdImpl;
import com.lannevel.union.sdk.cache.AdCacheChecker;
import com.lannevel.union.sdk.cache.AdPreloader;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;
import java.util.WeakHashMap;

public final class AdLoader3 {
    private static final String logTag = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static WeakHashMap<String, AdInfo> adInfoCache;
    private static boolean initialized;
    private static long lastShowTime = 0;
    private static String currentKey;
    private static NativeUnifiedAD nativeUnifiedAd;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadInterstitial(UnionAdSlot slot, final AdRequest request) {
        if (null == request) {
            return;
        }
        if (null == slot) {
            if (null != request.listener) {
                request.listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheMode) {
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
        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheMode);
        final InterstitialAdImpl impl = new InterstitialAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        impl.gdtInterstitialAd = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdInfo adInfo = AdInfo
                        .fromGdtInterstitial(
                                slot.getSlotId(),
                                slot.getUnitId(),
                                impl.gdtInterstitialAd, true
                        );
                adInfo.appId = request.appId;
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
                    adInfo.deviceId = context;
                } catch (Exception e) {

                }
                adInfo.expireTime = slot.getValid_time();
                adInfo.appKey = slot.getWf_switch();
                adInfo.placementId2 = slot.getWf_sort();
                String context = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.sessionId = context;
                adInfo.buttonText = slot.getAd_online_staus();
                adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.pageIndex = slot.getReq_count();
                adInfo.width = slot.getRty_cn();
                adInfo.muted = slot.isIs_force();
                impl.setAdInfo(adInfo);
                boolean isFull = AdCacheChecker.containsFullScreenAd(slot.getSlotId(), impl.gdtInterstitialAd);
                if (request.cacheMode && isFull) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (request.fallbackListener != null) {
                        if (request.fallbackListener.shouldRetry(60007,
                                StringFog.decrypt(new byte[]{}, new byte[]{})))
                            return;
                        request.fallbackListener.retry(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AdReporter.reportAdShow(adInfo);
                adInfo.timestamp2 = 0;
                if (!request.cacheMode) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheMode);
                if (request.fallbackListener != null && request.cacheMode) {
                    request.fallbackListener.onAdLoaded(impl);
                    return;
                }
                if (request.listener != null) {
                    request.listener.onLoad(impl);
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
                if (impl.getAdInfo() != null && impl.getAdInfo().dislikeCount && !clicked) {
                    AdReporter.reportAdReward(impl.getAdInfo());
                    reportWin(impl.getAdInfo().appName, impl.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onADClosed() {
                try {
                    long time = System.currentTimeMillis() - lastShowTime;
                    AdReporter.reportAdClose(impl.getAdInfo());
                    AdReporter.reportAdCacheTime(impl.getAdInfo(), time);
                    AdReporter.reportAdComplete(impl.getAdInfo());
                    boolean reach = AdCacheChecker.isRewardTimeReached(impl.getAdInfo(), time);
                    if (reach) {
                        AdReporter.reportAdHide(impl.getAdInfo());
                    }
                    if (impl.getAdInteractionListener() != null) {
                        impl.getAdInteractionListener().onVideoComplete();
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reach);
                        impl.getAdInteractionListener().onRewardVerify(reach, 0, "");
                        impl.getAdInteractionListener().onAdClose();
                    }
                    AdPreloader.preloadWfVideo(impl.getAdInfo());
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
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheMode, !request.cacheMode);
                    if (request.cacheMode) {
                        String temp = StringFog.decrypt(new byte[]{}, new byte[]{});
                        temp += adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                    } else {
                        AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    }
                    if (request.fallbackListener != null) {
                        if (request.fallbackListener.shouldRetry(adError.getErrorCode(), adError.getErrorMsg()))
                            return;
                        request.fallbackListener.retry(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.listener != null) {
                        request.listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
        impl.gdtInterstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        impl.gdtInterstitialAd.loadFullScreenAD();
    }
}
