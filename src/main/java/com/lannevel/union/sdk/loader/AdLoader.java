package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.report.AdReporter;
import java.util.WeakHashMap;

public final class AdLoader {

    private static TTAdConfig adConfig;
    private static String adTag;
    static boolean initialized = false; //头条SDK是否已经初始化成功
    public static WeakHashMap<String, AdInfo2> adCache;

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
    public static void reportWin(final long lastWinPositionId, Object object1, Object object2) {

        try {
            if (object1 instanceof UnionRewardVideoAd) {
                // 视频广告
                if (object1 != null && ((UnionRewardVideoAd) object1).getAdInfo() != null) {

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) object1).getAdInfo().ecpm2, true);

                    double minCpm = 0;
                    // 有二次竞价
                    if (object2 != null && object2 instanceof UnionRewardVideoAd) {

                        // 最小
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) object2).getAdInfo().timestamp);

                        // 传入下一名价格
                        minCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) object2).getAdInfo().deviceId) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) object2).getAdInfo().deviceId) * 100;

                        BiddingReportData biddingReportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) object1, (UnionRewardVideoAd) object2);
                        if (!TextUtils.isEmpty(biddingReportData.getSource())) {

                            minCpm = biddingReportData.getReportCpm() * 100;
                            ((UnionRewardVideoAd) object2).getAdInfo().networkType = minCpm / 100 + "";
                            ((UnionRewardVideoAd) object2).getAdInfo().carrier = biddingReportData.getSource();
                        }
                    } else {

                        // 没有比价广告，使用平均ecpm
                        minCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(lastWinPositionId) * 100;
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + minCpm, true);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) object1).getAdInfo().ecpm2, true);

                    ((UnionRewardVideoAdImpl) object1).ttAd.win(minCpm);
                    ((UnionRewardVideoAdImpl) object1).ttAd.setPrice(((UnionRewardVideoAd) object1).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionRewardVideoAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (object1 instanceof UnionSplashAd && object2 instanceof UnionSplashAd) {
                if (object1 != null && ((UnionSplashAd) object1).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionSplashAd) object1).getAdInfo().ecpm2, true);
                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionSplashAd) object2).getAdInfo().deviceId) * 100;
                    ((UnionSplashAd) object1).getTTSplashAd().win(minCpm);
                    ((UnionSplashAd) object1).getTTSplashAd().setPrice(((UnionSplashAd) object1).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionSplashAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (object1 instanceof UnionInteractionAd && object2 instanceof UnionInteractionAd) {
                if (object1 != null && ((UnionInteractionAd) object1).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionInteractionAd) object1).getAdInfo().ecpm2, true);

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionInteractionAd) object2).getAdInfo().deviceId) * 100;
                    ((UnionInteractionAd) object1).getTTFullScreenVideoAd().win(minCpm);
                    ((UnionInteractionAd) object1).getTTFullScreenVideoAd().setPrice(((UnionInteractionAd) object1).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionInteractionAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (object1 instanceof UnionBannerAd && object2 instanceof UnionBannerAd) {
                if (object1 != null && ((UnionBannerAd) object1).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionBannerAd) object1).getAdInfo().ecpm2, true);

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionBannerAd) object2).getAdInfo().deviceId) * 100;
                    ((ExpressBannerAd) object1).expressAd.win(minCpm);
                    ((ExpressBannerAd) object1).expressAd.setPrice(((UnionBannerAd) object1).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionBannerAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));

                }
            } else if (object1 instanceof UnionFeedAd && object2 instanceof UnionFeedAd) {
                if (object1 != null && ((UnionFeedAd) object1).getAdInfo() != null) {

                    // 传入下一名价格
                    double minCpm = Double.parseDouble(((UnionFeedAd) object2).getAdInfo().deviceId) * 100;

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFeedAd) object1).getAdInfo().ecpm2, true);

                    ((UnionFeedAd) object1).getTtNativeExpressAd().win(minCpm);
                    ((UnionFeedAd) object1).getTtNativeExpressAd().setPrice(((UnionFeedAd) object1).getAdInfo().ecpm2);

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionFeedAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (object1 instanceof UnionFullScreenVideoAd && object2 instanceof UnionFullScreenVideoAd) {
                if (object1 != null && ((UnionFullScreenVideoAd) object1).getAdInfo() != null) {

                    // 取缓存中最大的值
                    double minCpm = (double) AdCacheUtil.getMaxSlotCpm() * 100;

                    // 比价广告的价格
                    if (object2 != null && ((UnionFullScreenVideoAd) object2).getAdInfo() != null) {
                        minCpm = Double.parseDouble(((UnionFullScreenVideoAd) object2).getAdInfo().deviceId) * 100;
                    }

                    if (minCpm <= 0) {
                        minCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(lastWinPositionId) * 100;
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFullScreenVideoAd) object1).getAdInfo().ecpm2, true);

                    if (((FullScreenVideoAdImpl) object1).toutiaoFullScreenAd != null) {
                        ((FullScreenVideoAdImpl) object1).toutiaoFullScreenAd.win(minCpm);
                        ((FullScreenVideoAdImpl) object1).toutiaoFullScreenAd.setPrice(((UnionFullScreenVideoAd) object1).getAdInfo().ecpm2);
                    } else if (((FullScreenVideoAdImpl) object1).toutiaoExpressAd != null) {
                        ((FullScreenVideoAdImpl) object1).toutiaoExpressAd.win(minCpm);
                        ((FullScreenVideoAdImpl) object1).toutiaoExpressAd.setPrice(((UnionFullScreenVideoAd) object1).getAdInfo().ecpm2);
                    }

                    // winData
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, ((UnionFullScreenVideoAd) object1).getAdInfo(), object2, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception ex) {
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), lastWinPositionId, StringFog.decrypt(new byte[]{}, new byte[]{}), ex.getLocalizedMessage());
        }
    }

    public static void initSdk(final Context context, String appId, boolean isDebug, final UnionCustomController customController) {

        // 未初始化，或APPID有变化时才(重新)初始化
        if ((TextUtils.isEmpty(appId) || initialized) && (TextUtils.isEmpty(adTag) || adTag.equals(appId))) {
            return;
        }
        try {
            adTag = appId;

            //合规SDK配置
            String appName = getAppName(context);
            int titleBarTheme = 1;
            boolean allowShowNotify = true;
            boolean debug = isDebug;
            int directDownloadNetworkType[] = new int[]{4, 3};
            boolean supportMultiProcess = false;

            adConfig = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .titleBarTheme(titleBarTheme)
                    .allowShowNotify(allowShowNotify)
                    .debug(debug)
                    .directDownloadNetworkType(directDownloadNetworkType)
                    .supportMultiProcess(supportMultiProcess)
                    .build();

            TTCustomController mController = new TTCustomController() {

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
            adConfig.setCustomController(mController);
            TTAdSdk.init(context, adConfig);

            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    initialized = true;
                    if (customController != null) {
                        customController.onInitEnd(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }

                @Override
                public void fail(int code, String msg) {
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), code, msg);
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }
            });

        } catch (Exception ex) {
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0,
                    ex.getMessage() == null ? "" : ex.getMessage());
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            ex.printStackTrace();
        }
    }
}
