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
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdLoader3 {
    private static WeakHashMap<String, AdInfo2> adInfoCache;

    /**
     * 竞价失败通知
     *
     * @param requestId   请求ID
     * @param maxCpmAd    当次最高cpm的广告
     * @param lowestCpmAd 当次竞价失败的广告
     */
    public static void notifyLoss(long requestId,
                                  Object maxCpmAd,
                                  Object lowestCpmAd) {
        try {
            if (maxCpmAd instanceof UnionRewardVideoAd
                    || lowestCpmAd instanceof UnionRewardVideoAd) {
                if (maxCpmAd != null && ((UnionRewardVideoAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{82, -26, 67, -8, 69, -18, 67, -29, 78, -23, 64, -8, 75, -24, 64}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) * 100, true);
                    int tencentAvgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) maxCpmAd).getAdInfo().slotId);
                    double tencentLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(tencentAvgCpm) : ((UnionRewardVideoAd) maxCpmAd).getAdInfo().cpm) * 100;

                    BiddingReportData biddingReportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) maxCpmAd, (UnionRewardVideoAd) lowestCpmAd);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        tencentLossCpm = biddingReportData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) lowestCpmAd).getAdInfo().reportCpm = String.valueOf(tencentLossCpm / 100);
                        ((UnionRewardVideoAd) lowestCpmAd).getAdInfo().networkType = biddingReportData.getSource();
                    }
                    Map<String, Object> biddingMap = new HashMap<>();
                    biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), tencentLossCpm);
                    biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                    String adnKey;
                    int adnValue;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) maxCpmAd).getAdInfo().platform)) {
                        adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adnValue = 1;
                    } else {
                        adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adnValue = 2;
                    }
                    biddingMap.put(adnKey, adnValue);
                    ((UnionRewardVideoAdImpl) lowestCpmAd).tencentAd.sendLossNotification(biddingMap);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, ((UnionRewardVideoAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double avgFxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(requestId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgFxsCpm, true);
                    double tencentLossCpm = avgFxsCpm * 100;
                    ((UnionRewardVideoAdImpl) lowestCpmAd).tencentAd.sendLossNotification((int) (tencentLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionInteractionAd
                    || lowestCpmAd instanceof UnionInteractionAd) {
                if (maxCpmAd != null && ((UnionInteractionAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{-123, 108, -108, 114, -110, 100, -108, 105, -103, 99, -105, 114, -100, 98, -105}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) * 100, true);
                    int iflytekAvgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) maxCpmAd).getAdInfo().slotId);
                    double iflyteLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(iflytekAvgCpm) : ((UnionInteractionAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((UnionInteractionAd) lowestCpmAd).getUnifiedInterstitialAD().sendLossNotification((int) (iflyteLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionInteractionAd) maxCpmAd).getAdInfo().platform) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, ((UnionInteractionAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double avgFxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(requestId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgFxsCpm, true);
                    double iflyteLossCpm = avgFxsCpm * 100;
                    ((UnionInteractionAd) lowestCpmAd).getUnifiedInterstitialAD().sendLossNotification((int) (iflyteLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionSplashAd
                    || lowestCpmAd instanceof UnionSplashAd) {
                Map<String, Object> biddingMap = new HashMap<>();
                double winnerCpm = Double.parseDouble(((UnionSplashAd) maxCpmAd).getAdInfo().cpm) * 100;
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                String adnKey;
                int adnValue;
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) maxCpmAd).getAdInfo().platform) && Double.parseDouble(((UnionSplashAd) maxCpmAd).getAdInfo().cpm) > Double.parseDouble(((UnionSplashAd) lowestCpmAd).getAdInfo().cpm)) {
                    adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                    adnValue = 1;
                } else {
                    adnKey = StringFog.decrypt(new byte[]{}, new byte[]{});
                    adnValue = 2;
                }
                biddingMap.put(adnKey, adnValue);
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerCpm);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winnerCpm, true);
                ((UnionSplashAd) lowestCpmAd).getSplashAD().sendLossNotification(biddingMap);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, ((UnionSplashAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (maxCpmAd instanceof UnionBannerAd
                    || lowestCpmAd instanceof UnionBannerAd) {
                if (maxCpmAd != null && ((UnionBannerAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionBannerAd) maxCpmAd).getAdInfo().cpm) * 100);
                    int bannerAvgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionBannerAd) maxCpmAd).getAdInfo().slotId);
                    double bannerLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(bannerAvgCpm) : ((UnionBannerAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((ExpressBannerAd) lowestCpmAd).gdtBannerView.sendLossNotification((int) (bannerLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionBannerAd) maxCpmAd).getAdInfo().platform) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, ((UnionBannerAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double bannerLossCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(requestId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerLossCpm, true);
                    double fxsLossCpm = bannerLossCpm * 100;
                    ((ExpressBannerAd) lowestCpmAd).gdtBannerView.sendLossNotification((int) (fxsLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionFeedAd
                    || lowestCpmAd instanceof UnionFeedAd) {
                if (maxCpmAd != null && ((UnionFeedAd) maxCpmAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + Double.parseDouble(((UnionFeedAd) maxCpmAd).getAdInfo().cpm) * 100);
                    int feedAvgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionFeedAd) maxCpmAd).getAdInfo().slotId);
                    double feedLossCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) maxCpmAd).getAdInfo().cpm) ? String.valueOf(feedAvgCpm) : ((UnionFeedAd) maxCpmAd).getAdInfo().cpm) * 100;
                    ((UnionFeedAd) lowestCpmAd).getGdtExpressFeedAd().sendLossNotification((int) (feedLossCpm), 1, StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) maxCpmAd).getAdInfo().platform) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, ((UnionFeedAd) maxCpmAd).getAdInfo(), lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (maxCpmAd == null && lowestCpmAd != null) {
                    double feedLossCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(requestId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedLossCpm, true);
                    double fxsLossCpm = feedLossCpm * 100;
                    ((UnionFeedAd) lowestCpmAd).getGdtExpressFeedAd().sendLossNotification((int) (fxsLossCpm), 1, "");
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, null, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (maxCpmAd instanceof UnionFullScreenVideoAd
                    || lowestCpmAd instanceof UnionFullScreenVideoAd) {
                double winnerCpm = AdCacheUtil.getMaxSlotCpm() * 100;
                String identityNum = StringFog.decrypt(new byte[]{}, new byte[]{});
                AdInfo2 winnerAdInfo = null;
                if (maxCpmAd != null && ((UnionFullScreenVideoAd) maxCpmAd).getAdInfo() != null) {
                    winnerAdInfo = ((UnionFullScreenVideoAd) maxCpmAd).getAdInfo();
                    int adxAvgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(winnerAdInfo.slotId);
                    winnerCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(winnerAdInfo.cpm)
                            ? String.valueOf(adxAvgCpm)
                            : winnerAdInfo.cpm) * 100;
                    identityNum = StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(winnerAdInfo.platform)
                            ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{});
                }

                if (winnerCpm <= 0) {
                    double fxsCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(requestId);
                    winnerCpm = fxsCpm * 100;
                }

                Map<String, Object> biddingMap = new HashMap<>();
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerCpm);
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                biddingMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), identityNum);
                if (((FullScreenVideoAdImpl) lowestCpmAd).gdtInterstitialAd != null) {
                    ((FullScreenVideoAdImpl) lowestCpmAd).gdtInterstitialAd.sendLossNotification(biddingMap);
                } else if (((FullScreenVideoAdImpl) lowestCpmAd).expressView != null) {
                    ((FullScreenVideoAdImpl) lowestCpmAd).expressView.sendLossNotification(biddingMap);
                }

                if (winnerAdInfo == null) {
                    winnerAdInfo = new AdInfo2();
                    winnerAdInfo.cpm = winnerCpm / 100 + "";
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + winnerCpm);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, winnerAdInfo, lowestCpmAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }


}
