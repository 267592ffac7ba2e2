package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdLoader3 {
    private static final String logTag = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static WeakHashMap<String, AdInfo2> adInfoCache;
    private static boolean initialized;

    /**
     * 全屏展示插屏广告
     */
    public static void showFullScreenInterstitial(UnifiedInterstitialAD ad, Activity activity) {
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
        if (ad == null) {
            AdReporter.reportAdCallback(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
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
        if (!TextUtils.isEmpty(key) && adInfo != null) {
            if (adInfoCache == null) {
                adInfoCache = new WeakHashMap<>();
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
            adInfoCache.put(key, adInfo);
        }
    }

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

}
