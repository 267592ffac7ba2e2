package com.lannevel.union.sdk.loader;

import android.text.TextUtils;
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
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.report.AdReporter;
import java.util.WeakHashMap;

public final class AdLoader {
    public static WeakHashMap<String, AdInfo2> adCache;

    /**
     * Notifies the losing ad of the winning price and reports it.
     */
    public static void reportBiddingLoss(long timeMillis, Object advertAd, Object unionAd) {
        try {
            if (advertAd instanceof UnionRewardVideoAd || unionAd instanceof UnionRewardVideoAd) {
                if (advertAd != null && ((UnionRewardVideoAd) advertAd).getAdInfo() != null) {
                    AdInfo2 adInfo = ((UnionRewardVideoAd) advertAd).getAdInfo();
                    int advertCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(adInfo.timestamp);
                    String cpmText;
                    // a marker price falls back to the lowest configured cpm
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.deviceId)) {
                        cpmText = String.valueOf(advertCpm);
                    } else {
                        cpmText = adInfo.deviceId;
                    }
                    double cpm = Double.parseDouble(cpmText) * 100;
                    String adxType = "";
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + adxType, true);

                     BiddingReportData reportData = BiddingReporter.buildReportDataFxs(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            (UnionRewardVideoAd)advertAd,
                            (UnionRewardVideoAd)unionAd
                    );
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        cpm = reportData.getReportCpm() * 100;

                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                            adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())) {
                            adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            adxType = reportData.getSource();
                        }
                        ((UnionRewardVideoAd) unionAd).getAdInfo().networkType = ""+(cpm/100);
                        ((UnionRewardVideoAd) unionAd).getAdInfo().carrier = reportData.getSource();
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adxType,true);
                    }
                    ((UnionRewardVideoAdImpl) unionAd).ttAd.loss(
                            cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            timeMillis,adInfo,(UnionRewardVideoAd) unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (advertAd == null && unionAd != null) {
                        double cpmCache = AdTool.getAdTool().getAdxManager().getAvgCpm(timeMillis);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmCache + StringFog.decrypt(new byte[]{}, new byte[]{}),true);
                        ((UnionRewardVideoAdImpl)unionAd).ttAd
                                .loss(cpmCache*100,
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) ,"");
                        AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                timeMillis,null,unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (advertAd instanceof UnionSplashAd || unionAd instanceof UnionSplashAd) {
                double cpm = Double.parseDouble(((UnionSplashAd) advertAd).getAdInfo().deviceId) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionSplashAd) unionAd).getTTSplashAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        timeMillis, ((UnionSplashAd) advertAd).getAdInfo(), (UnionSplashAd) unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (advertAd instanceof UnionInteractionAd || unionAd instanceof UnionInteractionAd) {
                double cpm = Double.parseDouble(((UnionInteractionAd) advertAd).getAdInfo().deviceId) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionInteractionAd) unionAd).getTTFullScreenVideoAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        timeMillis, ((UnionInteractionAd) advertAd).getAdInfo(), unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (advertAd instanceof UnionBannerAd || unionAd instanceof UnionBannerAd) {
                double cpm = Double.parseDouble(((UnionBannerAd) advertAd).getAdInfo().deviceId) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((ExpressBannerAd) unionAd).expressAd
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        timeMillis, ((UnionBannerAd) advertAd).getAdInfo(), unionAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (advertAd instanceof UnionFeedAd || unionAd instanceof UnionFeedAd) {
                double cpm = Double.parseDouble(((UnionFeedAd) advertAd).getAdInfo().deviceId) * 100;
                String adxType = "";
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) advertAd).getAdInfo().source)) {
                    adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);
                ((UnionFeedAd) unionAd).getTtNativeExpressAd()
                        .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        timeMillis, ((UnionFeedAd) advertAd).getAdInfo(), unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (advertAd instanceof UnionFullScreenVideoAd || unionAd instanceof UnionFullScreenVideoAd) {
                double cpm = AdCacheUtil.getMaxSlotCpm() * 100;
                String adxType = "";
                AdInfo2 adInfo = null;
                if (advertAd != null && ((UnionFullScreenVideoAd) advertAd).getAdInfo() != null) {
                    adInfo = ((UnionFullScreenVideoAd) advertAd).getAdInfo();
                    cpm = cpm < Double.parseDouble(adInfo.deviceId) * 100 ? Double.parseDouble(adInfo.deviceId) * 100 : cpm;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source)) {
                        adxType = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                }
                cpm = cpm <= 0 ? AdTool.getAdTool().getAdxManager().getAvgCpm(timeMillis)*100 : cpm;
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm);

                if (((FullScreenVideoAdImpl) unionAd).toutiaoFullScreenAd != null) {
                    ((FullScreenVideoAdImpl) unionAd).toutiaoFullScreenAd
                            .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                } else if (((FullScreenVideoAdImpl) unionAd).toutiaoExpressAd != null) {
                    ((FullScreenVideoAdImpl) unionAd).toutiaoExpressAd
                            .loss(cpm, StringFog.decrypt(new byte[]{}, new byte[]{}), adxType);
                }

                if (adInfo == null) {
                    adInfo = new AdInfo2();
                    adInfo.deviceId = (cpm / 100) + "";
                }
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        timeMillis, adInfo, unionAd,StringFog.decrypt(new byte[]{}, new byte[]{}));

            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), timeMillis,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

}
