package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

// Bridges union ads to the GDT SDK: win notifications between two bids, SDK start-up and splash display.
public final class AdLoader3 {

    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static NativeUnifiedAD nativeAd;

    private static long lastShowTime = 0;

    private static boolean initialized = false;

    private static String adSource;

    private static WeakHashMap<String, AdInfo2> adInfoCache;

    public static void reportWin(long timestamp, Object winAdObj, Object loseAdObj) {
        try {
            if (winAdObj instanceof UnionRewardVideoAd) {
                UnionRewardVideoAd winAd = (UnionRewardVideoAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                double reportCpm = 0;
                if (loseAdObj != null && loseAdObj instanceof UnionRewardVideoAd) {
                    UnionRewardVideoAd loseAd = (UnionRewardVideoAd) loseAdObj;
                    int adxCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(loseAd.getAdInfo().timestamp);
                    String platformCpm = StringFog.decrypt(new byte[]{}, new byte[]{}).equals(loseAd.getAdInfo().deviceId) ? String.valueOf(adxCpm) : loseAd.getAdInfo().deviceId;
                    reportCpm = Double.parseDouble(platformCpm) * 100;
                    BiddingReportData reportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd, loseAd);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reportCpm, true);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        reportCpm = reportData.getReportCpm() * 100;
                        loseAd.getAdInfo().networkType = (reportCpm / 100) + "";
                        loseAd.getAdInfo().carrier = reportData.getSource();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + reportCpm, true);
                    }
                } else {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(timestamp);
                    reportCpm = avgCpm * 100;
                }

                Map<String, Object> ecpmMap = new HashMap<>();
                ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd.getAdInfo().ecpm2);
                ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), reportCpm);
                ((UnionRewardVideoAdImpl) winAd).tencentAd.sendWinNotification(ecpmMap);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionInteractionAd && loseAdObj instanceof UnionInteractionAd) {
                UnionInteractionAd winAd = (UnionInteractionAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                ((InteractionAdImpl) winAd).getUnifiedInterstitialAD().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionSplashAd && loseAdObj instanceof UnionSplashAd) {
                UnionSplashAd winAd = (UnionSplashAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                winAd.getSplashAD().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionBannerAd && loseAdObj instanceof UnionBannerAd) {
                UnionBannerAd winAd = (UnionBannerAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                ((ExpressBannerAd) winAd).gdtBannerView.sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionFeedAd && loseAdObj instanceof UnionFeedAd) {
                UnionFeedAd winAd = (UnionFeedAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);
                winAd.getGdtExpressFeedAd().sendWinNotification(winAd.getAdInfo().ecpm2);

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winAdObj instanceof UnionFullScreenVideoAd && loseAdObj instanceof UnionFullScreenVideoAd) {
                UnionFullScreenVideoAd winAd = (UnionFullScreenVideoAd) winAdObj;
                if (winAd == null || winAd.getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winAd.getAdInfo().ecpm2, true);

                if (((FullScreenVideoAdImpl) winAd).gdtInterstitialAd != null) {
                    ((FullScreenVideoAdImpl) winAd).gdtInterstitialAd.sendWinNotification(winAd.getAdInfo().ecpm2);
                } else if (((FullScreenVideoAdImpl) winAd).expressView != null) {
                    Map<String, Object> ecpmMap = new HashMap<>();
                    ecpmMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winAd.getAdInfo().ecpm2);
                    ((FullScreenVideoAdImpl) winAd).expressView.sendWinNotification(ecpmMap);
                }

                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, winAd.getAdInfo(), loseAdObj, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }

    }

    /**
     * 初始化优量汇sdk参数
     */
    public static void initSdk(final Context context, final String appId) {
        try {
            final boolean forbidPerm = AdTool.getAdTool().getAdxManager().isForbidPerm();

            //未禁止权限时才允许收集应用安装状态
            GlobalSetting.setEnableCollectAppInstallStatus(!forbidPerm);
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
            if (!TextUtils.isEmpty(appId) && !initialized || !TextUtils.isEmpty(adSource) && !adSource.equals(appId)) {
                GDTAdSdk.initWithoutStart(context, appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        initialized = true;
                        adSource = appId;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + forbidPerm, true);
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
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() == null ? "" : e.getMessage());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            e.printStackTrace();
        }
    }

    public static void showSplashAd(ViewGroup container, SplashAD ad) {
        if (ad != null) {
            ad.showAd(container);
        }
    }
}
