/*
 * Computes the cpm and source to report for a bidding result between a live reward-video ad and a
 * preloaded one, and returns them in a BiddingReportData. Each builder parses both ads' cpm
 * strings and picks a coefficient from the scene's bidding-report band list. It then blends or
 * scales the price and truncates it to two decimals. Except for one fixed adType, it also floors
 * the price to a step of 5 or 100 and checks it against a bound. Both lookups read the same band
 * list and differ only in which coefficient they return. A parse or lookup failure is logged, and
 * the data is returned without setReportCpm or setSource having been called.
 */
package com.lannevel.union.sdk.preload;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class BiddingReporter {

    /**
     * Walks the scene's bands in list order and returns the xs of the first band whose range holds
     * selfCpm. The range is [mincpm, maxcpm), or open-ended from mincpm when maxcpm is 0. With no
     * switch, no bands or no match it returns 0, which makes the blend in buildReportDataXs equal
     * loserCpm.
     */
    private static double lookupXs(double selfCpm, String scene) {
        AdSetting.Data.As.Bdr biddingDataReportSwitch = AdTool.getAdTool().getAdxManager().getBiddingDataReportSwitch(scene);
        if (null != biddingDataReportSwitch && null != biddingDataReportSwitch.getBxs() &&
                biddingDataReportSwitch.getBxs().size() > 0) {
            for (int i = 0; i < biddingDataReportSwitch.getBxs().size(); i++) {
                double maxcpm = biddingDataReportSwitch.getBxs().get(i).getMaxcpm();
                double mincpm = biddingDataReportSwitch.getBxs().get(i).getMincpm();
                boolean yes = true;
                if (maxcpm == 0.0) {
                    yes = selfCpm >= mincpm;
                } else {
                    yes = selfCpm >= mincpm && selfCpm < biddingDataReportSwitch.getBxs().get(i).getMaxcpm();
                }
                if (yes) {
                    return biddingDataReportSwitch.getBxs().get(i).getXs();
                }
            }
        }
        return 0.0d;
    }

    /**
     * Here ad is the winner and preloadAd the loser; if either is null, an empty data object is
     * returned.
     */
    public static BiddingReportData buildReportDataXs(String scene, UnionRewardVideoAd ad, UnionRewardVideoAd preloadAd) {
        BiddingReportData data = new BiddingReportData();
        if (null != ad && null != preloadAd) {
            try {
                double selfCpm = Double.parseDouble(ad.getAdInfo().cpm);
                String selfSource = ad.getAdInfo().source;
                double loserCpm = Double.parseDouble(preloadAd.getAdInfo().cpm);
                String loserSource = preloadAd.getAdInfo().source;
                double xs = lookupXs(selfCpm, scene);
                // Blends the two prices by xs and truncates to cents: xs 0.5, selfCpm 80 and
                // loserCpm 61 give 70.50.
                double rptCpm = new BigDecimal(xs * selfCpm + (1.0 - xs) * loserCpm)
                        .setScale(2, RoundingMode.DOWN).doubleValue();
                // For this fixed adType the blended value is reported as is, skipping the step
                // rounding and the cap below.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(preloadAd.getAdInfo().adType)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserCpm);
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + selfSource + StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserCpm);
                    // When the scene string equals the preloaded ad's source, the loser's own cpm
                    // is reported unchanged.
                    if (scene.equals(preloadAd.getAdInfo().source)) {
                        rptCpm = loserCpm;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        //千元以上按百向下取整，否则按5向下取整
                        int i = (int) rptCpm;
                        // Example: 1234.56 gives 1200; 47.9 gives 45, because the units digit 7 is
                        // at least 5; 43.2 gives 40. Below 10 the result is 0 or 5.
                        rptCpm = rptCpm >= 1000.0 ? i / 100 * 100 : (i % 10 / 5 == 0 ? i / 10 * 10 : i / 10 * 10 + 5);
                        // The stepped price must not exceed the winner's cpm; if it does, loserCpm
                        // is reported instead.
                        if (rptCpm > selfCpm) {
                            rptCpm = loserCpm;
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                }
                // In this method the reported source is the preloaded ad's source.
                data.setReportCpm(rptCpm);
                data.setSource(loserSource);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), scene + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserSource);
            } catch (Exception e) {
                // Failures such as a non-numeric cpm string land here, and the data goes back
                // without price or source.
                Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), scene + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return data;
    }

    /**
     * Same band search as lookupXs, keyed on the given cpm and returning fxs. It returns 0 when
     * nothing matches, so the raw price in buildReportDataFxs equals selfCpm.
     */
    private static double lookupFxs(double cpm, String scene) {
        AdSetting.Data.As.Bdr biddingDataReportSwitch = AdTool.getAdTool().getAdxManager().getBiddingDataReportSwitch(scene);
        if (null != biddingDataReportSwitch && null != biddingDataReportSwitch.getBxs() &&
                biddingDataReportSwitch.getBxs().size() > 0) {
            for (int i = 0; i < biddingDataReportSwitch.getBxs().size(); i++) {
                double maxcpm = biddingDataReportSwitch.getBxs().get(i).getMaxcpm();
                double mincpm = biddingDataReportSwitch.getBxs().get(i).getMincpm();
                boolean yes = true;
                if (maxcpm == 0.0) {
                    yes = cpm >= mincpm;
                } else {
                    yes = cpm >= mincpm && cpm < biddingDataReportSwitch.getBxs().get(i).getMaxcpm();
                }
                if (yes) {
                    return biddingDataReportSwitch.getBxs().get(i).getFxs();
                }
            }
        }
        return 0.0d;
    }

    /**
     * Roles are reversed from buildReportDataXs: preloadAd supplies selfCpm and ad supplies
     * loserCpm. The band is chosen by the ad's cpm, and the reported source starts as the
     * preloaded ad's source.
     */
    public static BiddingReportData buildReportDataFxs(String scene, UnionRewardVideoAd preloadAd, UnionRewardVideoAd ad) {
        BiddingReportData data = new BiddingReportData();
        if (null != preloadAd && null != ad) {
            try {
                double selfCpm = Double.parseDouble(preloadAd.getAdInfo().cpm);
                String selfSource = preloadAd.getAdInfo().source;
                double loserCpm = Double.parseDouble(ad.getAdInfo().cpm);
                String loserSource = preloadAd.getAdInfo().source;
                double fxs = lookupFxs(loserCpm, scene);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + fxs);
                // Scales the preloaded ad's cpm up by fxs: fxs 0.1 on 50 gives 55.00, which the
                // step rounding keeps at 55.
                double rawCpm = (fxs + 1.0) * selfCpm;
                double rptCpm = new BigDecimal(rawCpm)
                        .setScale(2, RoundingMode.DOWN).doubleValue();
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(preloadAd.getAdInfo().adType)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserCpm);
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + selfSource + StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserCpm);
                    // For an ad that was not preloaded and whose scene equals loserSource, the
                    // unscaled selfCpm is reported.
                    if (scene.equals(loserSource) && !ad.getAdInfo().preloaded) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        rptCpm = selfCpm;
                    } else {
                        //千元以上按百向下取整，否则按5向下取整
                        int i = (int) rptCpm;
                        // Same step rule as in buildReportDataXs, e.g. 58.3 becomes 55.
                        rptCpm = rptCpm >= 1000.0 ? i / 100 * 100 : (i % 10 / 5 == 0 ? i / 10 * 10 : i / 10 * 10 + 5);
                        // Stepping down must not take the price below selfCpm; if it does, the
                        // untruncated rawCpm is used. For example, selfCpm 52 with fxs 0.05 gives
                        // 54.6, which steps to 50, so about 54.6 is reported.
                        if (rptCpm < selfCpm) {
                            rptCpm = rawCpm;
                        }
                    }
                }

                BLogger.d(ad.getAdInfo().preloaded ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserSource + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.getAdInfo().preloaded);

                //如果换源开关开启，会给一部分概率去选源进行上报
                AdSetting.Data.As.Bdr biddingDataReportSwitch = AdTool.getAdTool().getAdxManager().getBiddingDataReportSwitch(scene);
                // luckyNum lies in [0, 100), so swe works as a percentage. swe 30 switches the
                // source on about 30% of calls, and swe of 100 or more always does.
                double luckyNum = Math.random() * 100.0;
                // The swap needs a preloaded ad whose own source equals loserSource, plus a
                // non-null switch. The new source is the id that chooseRandSource returns for the
                // current one.
                if (ad.getAdInfo().preloaded && loserSource.equals(ad.getAdInfo().source) && null != biddingDataReportSwitch && biddingDataReportSwitch.getSwe() >= luckyNum) {
                    loserSource = AdTool.getAdTool().getAdxManager().chooseRandSource(loserSource).getId();
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + loserSource);
                }
                data.setReportCpm(rptCpm);
                data.setSource(loserSource);
                BLogger.d(ad.getAdInfo().preloaded ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}), scene + StringFog.decrypt(new byte[]{}, new byte[]{}) + selfCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + rptCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + loserSource);
            } catch (Exception e) {
                // The log tag depends on whether ad was preloaded; the data is returned without
                // price or source.
                Log.e(ad.getAdInfo().preloaded ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}), scene + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return data;
    }
}
