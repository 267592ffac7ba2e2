/*
 * Connects the union ad layer to the Sigmob WindAds SDK. It starts that SDK from an app-id/app-key
 * config string, loads Sigmob interstitial and reward video ads for a UnionAdSlot, and sends
 * bidding win and loss prices back to Sigmob. Both loaders need initSdk to have set the static
 * sdkInitialized flag first; otherwise they fail at once with code 60006. A successful load builds
 * an AdInfo2 from the slot and the Sigmob eCPM, attaches it to a FullScreenVideoAdImpl or
 * UnionRewardVideoAdImpl, and hands that ad to the cache callback or the app listener. reportWin
 * and reportLoss later cast the ads back to these impl classes to reach the stored Sigmob ad
 * objects.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper; all state is the single flag below, and each Sigmob ad's per-load state
 * lives in the anonymous listener created for it.
 */
public final class AdBiddingHelper2 {
    /**
     * Set only by initSdk after startWithOptions returns without throwing, and never cleared here,
     * so later initSdk calls do nothing and both loaders stay open for the rest of the process.
     */
    private static boolean sdkInitialized;

    /**
     * Tells Sigmob that its ad (loser) lost an auction, sending the price to beat in hundredths,
     * the low-price loss reason and a label for the winning network. The reward path runs if
     * either argument is a UnionRewardVideoAd; otherwise the full-screen path runs if either is a
     * UnionFullScreenVideoAd; otherwise nothing happens. Every exception is caught, logged and
     * reported as a load event, so the caller never sees one.
     */
    public static void reportLoss(long slotId, Object winner, Object loser) {
        try {
            if (!(winner instanceof UnionRewardVideoAd) && !(loser instanceof UnionRewardVideoAd)) {
                if (winner instanceof UnionFullScreenVideoAd || loser instanceof UnionFullScreenVideoAd) {
                    String winnerAdn = "";
                    UnionFullScreenVideoAd winnerAd;
                    // Prices are kept ×100 for Sigmob, starting from the best buffered slot cpm,
                    // so a buffered cpm of 3.5 becomes 350.0.
                    double cpmFen = AdCacheUtil.getBestBuffSlotCpm() * 100;
                    AdInfo2 adInfo = null;
                    if (winner != null) {
                        winnerAd = (UnionFullScreenVideoAd) winner;
                        if (winnerAd.getAdInfo() != null) {
                            adInfo = winnerAd.getAdInfo();
                            // The winner's cpm string must parse as a number, or the whole notice
                            // falls into the catch block. The larger of the two prices is kept:
                            // buffer 2.0 gives 200, winner "3.1" gives 310, so 310 is sent.
                            double adxPrice = Double.parseDouble(adInfo.cpm) * 100;
                            if (cpmFen < adxPrice) {
                                cpmFen = adxPrice;
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmFen);
                            }
                            // Picks the winner label by matching the winner's source against four
                            // constants, with a fifth as the default. The label stays empty when
                            // there is no winner or it has no AdInfo.
                            winnerAdn = StringFog.decrypt(new byte[]{}, new byte[]{})
                                    .equals(winnerAd.getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                                    : StringFog.decrypt(new byte[]{}, new byte[]{})
                                    .equals(winnerAd.getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                                    : StringFog.decrypt(new byte[]{}, new byte[]{})
                                    .equals(winnerAd.getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                                    : StringFog.decrypt(new byte[]{}, new byte[]{})
                                    .equals(winnerAd.getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                                    : StringFog.decrypt(new byte[]{}, new byte[]{});
                        }
                    }
                    // With no buffered ad and no priced winner, the price falls back to the ADX
                    // average cpm for this slot, scaled the same ×100.
                    if (cpmFen <= 0.0) {
                        cpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmFen);
                    }
                    // One map carries price, loss reason and winner label; the same three keys are
                    // built again in the reward branches below.
                    Map<String, Object> result = new HashMap<>();
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), cpmFen);
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerAdn);
                    // loser is expected to be a FullScreenVideoAdImpl made by loadInterstitial. A
                    // null or other type makes the cast or field access throw, and the catch block
                    // handles it without sending a notice.
                    if (((FullScreenVideoAdImpl) loser).sigmobInterstitialAd != null) {
                        ((FullScreenVideoAdImpl) loser).sigmobInterstitialAd.sendLossNotificationWithInfo(result);
                    }
                    // When there was no winner info, a stand-alone AdInfo2 carries the price back
                    // in original units for reportAdPrice, e.g. 350.0 becomes "3.5".
                    if (adInfo == null) {
                        adInfo = new AdInfo2();
                        adInfo.cpm = cpmFen / 100 + "";
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, adInfo, loser,
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else {
                // Reward path without a priced winner: only the case of no winner at all with a
                // loser present sends a notice. A winner lacking AdInfo gets nothing.
                if (winner == null || ((UnionRewardVideoAd) winner).getAdInfo() == null) {
                    if (winner == null && loser != null) {
                        // Here the average is held unscaled; the ×100 is applied when the map
                        // entry is written below, so Sigmob gets the same hundredths as in the
                        // other branches.
                        double cpmFen = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmFen, true);
                        Map<String, Object> result = new HashMap<>();
                        result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), cpmFen * 100);
                        result.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                        // There is no winner, so the network label is a fixed constant rather than
                        // one mapped from a source.
                        result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (((UnionRewardVideoAdImpl) loser).windAd != null) {
                            ((UnionRewardVideoAdImpl) loser).windAd.sendLossNotificationWithInfo(result);
                        }
                        AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, loser,
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    // Reward path with a priced winner: the price to beat comes from the winner's
                    // own AdInfo.
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winner).getAdInfo().ecpm, true);
                    // When the winner's cpm equals a constant marker, the lowest ADX cpm for the
                    // winner's slot is used instead. For example, cpm "2.4" yields 240.0, and a
                    // marker cpm with lowest cpm 2 yields 200.0.
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winner).getAdInfo().slotId);
                    String priceText = StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winner).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) winner).getAdInfo().cpm;
                    double cpmFen = Double.parseDouble(priceText) * 100;
                    // A non-empty source from BiddingReporter overrides the price. Its report cpm
                    // ×100 replaces cpmFen, and the loser's AdInfo records that cpm in original
                    // units plus the source, e.g. 1.8 gives 180.0 sent and "1.8" stored.
                    BiddingReportData biddingReportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            (UnionRewardVideoAd) winner, (UnionRewardVideoAd) loser);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        cpmFen = biddingReportData.getReportCpm() * 100;
                        double rewardOnePrice = cpmFen / 100;
                        ((UnionRewardVideoAd) loser).getAdInfo().reportCpm = rewardOnePrice + "";
                        ((UnionRewardVideoAd) loser).getAdInfo().reportSource = biddingReportData.getSource();
                    }
                    Map<String, Object> result = new HashMap<>();
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), cpmFen);
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    // Same five-way source-to-label mapping as the full-screen branch, applied to
                    // the reward winner.
                    String winnerAdn = StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winner).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winner).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winner).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) winner).getAdInfo().source) ? StringFog.decrypt(new byte[]{}, new byte[]{})
                            : StringFog.decrypt(new byte[]{}, new byte[]{});

                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), winnerAdn);
                    // windAd is the WindRewardVideoAd that loadRewardVideo stored on the impl
                    // before calling loadAd.
                    if (((UnionRewardVideoAdImpl) loser).windAd != null) {
                        ((UnionRewardVideoAdImpl) loser).windAd.sendLossNotificationWithInfo(result);
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                            ((UnionRewardVideoAd) winner).getAdInfo(), loser, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            // Failures are logged and reported with the slot id; nothing is sent to Sigmob for
            // that auction.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Tells Sigmob that its ad (winner) won, sending the winner's stored ecpm and the second price
     * in hundredths. Only reward video and full-screen winners are handled; a winner without
     * AdInfo returns silently. Exceptions are caught and reported like in reportLoss.
     */
    public static void reportWin(long slotId, Object winner, Object loser) {
        try {
            if (winner instanceof UnionRewardVideoAd) {
                if (winner == null || ((UnionRewardVideoAd) winner).getAdInfo() == null) {
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winner).getAdInfo().ecpm);
                // The second price comes from the loser only when it is a reward video with
                // AdInfo; otherwise the slot's ADX average is used.
                double dingRewardCpm;
                if (loser != null && loser instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) loser).getAdInfo() != null) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) loser).getAdInfo().slotId);
                    // Same marker rule as in reportLoss, but it uses the loser's cpm and slot. For
                    // example, a loser cpm of "1.25" becomes 125.0.
                    String priceText = StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd) loser).getAdInfo().cpm) ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) loser).getAdInfo().cpm;
                    dingRewardCpm = Double.parseDouble(priceText) * 100;
                    BLogger.d(StringFog.decrypt(new byte[]{
                            -37, 103, -54, 121, -52, 111, -54, 98, -57, 104, -55, 121, -62, 105, -55
                    }, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + dingRewardCpm);
                    // A non-empty source from buildReportDataXs replaces the second price and is
                    // written onto the loser's AdInfo in original units.
                    BiddingReportData biddingReportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            (UnionRewardVideoAd) winner, (UnionRewardVideoAd) loser);
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        dingRewardCpm = biddingReportData.getReportCpm() * 100;
                        double rewardOnePrice = dingRewardCpm / 100;
                        ((UnionRewardVideoAd) loser).getAdInfo().reportCpm = rewardOnePrice + "";
                        ((UnionRewardVideoAd) loser).getAdInfo().reportSource = biddingReportData.getSource();
                        BLogger.d(StringFog.decrypt(new byte[]{
                                77, -106, 92, -120, 90, -98, 92, -109, 81, -103, 95, -120, 84, -104, 95
                        }, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + dingRewardCpm, true);
                    }
                } else {
                    // No usable loser: the average cpm for this slot, ×100, stands in as the
                    // second price.
                    dingRewardCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                }
                Map<String, Object> result = new HashMap<>();
                // The first entry is the winner's ecpm as set at load time from Sigmob's eCPM; the
                // second is the scaled second price.
                result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ((UnionRewardVideoAd) winner).getAdInfo().ecpm);
                result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dingRewardCpm);
                if (((UnionRewardVideoAdImpl) winner).windAd != null) {
                    ((UnionRewardVideoAdImpl) winner).windAd.sendWinNotificationWithInfo(result);
                }
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                        ((UnionRewardVideoAd) winner).getAdInfo(), loser, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                if (winner instanceof UnionFullScreenVideoAd) {
                    if (winner == null || ((UnionFullScreenVideoAd) winner).getAdInfo() == null) {
                        return;
                    }
                    // Full-screen winner: the second price defaults to the best buffered cpm ×100.
                    double winFullPrice = AdCacheUtil.getBestBuffSlotCpm() * 100;
                    double realWinPricef = winFullPrice;
                    // A priced full-screen loser replaces the default outright, even when it is
                    // lower. For example, buffer 4.0 gives 400, loser "2.0" gives 200, and 200 is
                    // sent.
                    if (loser != null && loser instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) loser).getAdInfo() != null) {
                        realWinPricef = Double.parseDouble(((UnionFullScreenVideoAd) loser).getAdInfo().cpm) * 100;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + realWinPricef);
                    }
                    // A price of zero or less, from an empty buffer or a zero loser cpm, falls
                    // back to the slot's ADX average ×100.
                    if (realWinPricef <= 0.0) {
                        realWinPricef = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + realWinPricef);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFullScreenVideoAd) winner).getAdInfo().ecpm, true);
                    Map<String, Object> result = new HashMap<>();
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ((UnionFullScreenVideoAd) winner).getAdInfo().ecpm);
                    result.put(StringFog.decrypt(new byte[]{}, new byte[]{}), realWinPricef);
                    // The notice goes through the WindNewInterstitialAd that loadInterstitial
                    // stored on the impl.
                    if (((FullScreenVideoAdImpl) winner).sigmobInterstitialAd != null) {
                        ((FullScreenVideoAdImpl) winner).sigmobInterstitialAd.sendWinNotificationWithInfo(result);
                    }
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                            ((UnionFullScreenVideoAd) winner).getAdInfo(), loser, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
                    StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Starts the Sigmob SDK once. The config is split on a constant separator and must yield
     * exactly two non-empty parts: app id, then app key. A failed start is reported as a tagged
     * event with status 0 and leaves the flag false, so a later call can try again.
     */
    public static void initSdk(Context context, String configString) {
        try {
            if (!TextUtils.isEmpty(configString) && !sdkInitialized) {
                // split takes a regular expression, so the separator constant is read as a regex
                // pattern.
                String[] values = configString.split(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (values == null || values.length != 2) {
                    return;
                }
                String appId = values[0];
                String appKey = values[1];
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                    WindAdOptions options = new WindAdOptions(appId, appKey);
                    // The flag is set only after this call returns; an exception here skips the
                    // flag and the success event.
                    WindAds.sharedAds().startWithOptions(context, options);
                    sdkInitialized = true;
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            // The message is replaced by an empty string when the exception has none, so the
            // tagged event never gets a null.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0,
                    e.getMessage() != null ? e.getMessage() : "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads one Sigmob interstitial for the slot. A null request returns without any callback. A
     * missing slot or an uninitialized SDK fails at once. Otherwise a load starts whose result
     * arrives in the listener below, and that listener also drives every later show, click and
     * close report for the returned ad.
     */
    public static void loadInterstitial(final UnionAdSlot adSlot, final AdLoadRequest reqExtra) {
        if (reqExtra == null) {
            return;
        }
        // On early failure, fullScreenListener gets 60006 in every case. Only non-cache requests
        // report slot stats: 60001 when the SDK is up (so the slot was null) and 60006 when it is
        // not.
        if (adSlot == null || !sdkInitialized) {
            if (reqExtra.fullScreenListener != null) {
                reqExtra.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (reqExtra.cacheEnabled) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + (adSlot == null ? null : adSlot.getUnitId())
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + reqExtra.cacheEnabled, true);
            return;
        }
        // Each Sigmob request yields a single ad, so the slot's ad count is pinned to one.
        adSlot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + reqExtra.cacheEnabled);
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), reqExtra.cacheEnabled);
        // The impl is created first so every listener callback can close over it; its Sigmob ad is
        // attached just before loadAd further down.
        final FullScreenVideoAdImpl fullScreenVideoAdImpl = new FullScreenVideoAdImpl(null,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        WindNewInterstitialAdRequest adRequest = new WindNewInterstitialAdRequest(adSlot.getUnitId(), null, null);
        WindNewInterstitialAd sigmobInterstitialAd = new WindNewInterstitialAd(adRequest);
        // The listener holds per-ad state: the show time, used to measure viewing time at close,
        // and a first-click flag for app ads.
        sigmobInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            private long showStartTimeXs = 0;
            private boolean isReward;

            // Turns a Sigmob load into an AdInfo2 from slot config and Sigmob's eCPM, attaches it
            // to the impl, reports it, then delivers the impl to the cache callback or the app
            // listener.
            @Override
            public void onInterstitialAdLoadSuccess(final String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                long slotId = adSlot.getSlotId();
                String unitId = adSlot.getUnitId();
                final AdInfo2 adInfo = new AdInfo2(slotId, unitId);
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                // sourceType is fixed at 3 for every Sigmob-loaded ad in this class.
                adInfo.sourceType = 3;
                adInfo.appId = reqExtra.adTag;
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                try {
                    // When the slot's waterfall switch equals a constant, the price comes from
                    // Sigmob. ecpm is the eCPM string parsed as an int, and cpm is that value
                    // /100, formatted with a constant pattern and a replace, e.g. "350" gives ecpm
                    // 350 and cpm formatted from 3.5. Otherwise cpm is the slot's configured cpm.
                    // A parse failure is only logged, and the fields after this block are still
                    // filled.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        adInfo.ecpm = Integer.parseInt(fullScreenVideoAdImpl.sigmobInterstitialAd.getEcpm());
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                Float.parseFloat(fullScreenVideoAdImpl.sigmobInterstitialAd.getEcpm()) / 100)
                                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.expireTime = adSlot.getValid_time();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.adOnlineStatus = adSlot.getAd_online_staus();
                // fetchDuration is elapsed time since the slot began fetching. It is sent once
                // with reportAdShow, then zeroed so later reports carry 0.
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCn = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();
                fullScreenVideoAdImpl.setAdInfo(adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                // Cache fills skip the load report; only direct requests count as loads here.
                if (!reqExtra.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), !reqExtra.cacheEnabled);
                // A cache-enabled request with a sdkCallback gets onAdLoaded; any other case,
                // including cache-enabled without a callback, goes to fullScreenListener.
                if (reqExtra.sdkCallback != null && reqExtra.cacheEnabled) {
                    reqExtra.sdkCallback.onAdLoaded(fullScreenVideoAdImpl);
                } else if (reqExtra.fullScreenListener != null) {
                    reqExtra.fullScreenListener.onLoad(fullScreenVideoAdImpl);
                }
            }

            // Preload results are only logged; delivery happens only in the load-success callback.
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
            }

            // A preload failure is logged only; the real failure path is the load-error callback.
            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
            }

            // Non-cache requests report the slot error as code plus message. A sdkCallback that
            // returns false from onLoadError triggers loadNextSdk so the next network is tried;
            // the app listener is told only when there is no sdkCallback. Exceptions here are
            // swallowed.
            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                try {
                    if (reqExtra.cacheEnabled) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(windAdError.getErrorCode())
                                .append(StringFog.decrypt(new byte[]{}, new byte[]{}))
                                .append(windAdError.getMessage());
                    } else {
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                                windAdError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                        + windAdError.getMessage());
                    }
                    if (reqExtra.sdkCallback != null) {
                        if (!reqExtra.sdkCallback.onLoadError(windAdError.getErrorCode(), windAdError.getMessage())) {
                            reqExtra.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else if (reqExtra.fullScreenListener != null) {
                        reqExtra.fullScreenListener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getErrorCode()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getMessage());
                } catch (Exception e) {
                }
            }

            // Records the show time that the close callback subtracts, reports the display, and
            // forwards onAdShow.
            @Override
            public void onInterstitialAdShow(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                showStartTimeXs = System.currentTimeMillis();
                AdReporter.reportAdDisplay(fullScreenVideoAdImpl.getAdInfo());
                if (fullScreenVideoAdImpl.getAdInteractionListener() != null) {
                    fullScreenVideoAdImpl.getAdInteractionListener().onAdShow();
                }
            }

            // Reports a show failure under stats code 60009 with Sigmob's code and message, then
            // forwards onVideoError.
            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
                try {
                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60009,
                            windAdError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + windAdError.getMessage());
                    if (fullScreenVideoAdImpl.getAdInteractionListener() != null) {
                        fullScreenVideoAdImpl.getAdInteractionListener().onVideoError();
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getErrorCode()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getMessage());
                } catch (Exception e) {

                }
            }

            // Every click reports an install event and forwards a bar click. For app ads, only the
            // first click reports a download start and caches the AdInfo under its app name
            // through AdLoader3.
            @Override
            public void onInterstitialAdClicked(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                try {
                    AdReporter.reportAdInstall(fullScreenVideoAdImpl.getAdInfo());
                    if (fullScreenVideoAdImpl.getAdInteractionListener() != null) {
                        //点击广告
                        fullScreenVideoAdImpl.getAdInteractionListener().onAdVideoBarClick();
                    }
                    if (fullScreenVideoAdImpl.getAdInfo() != null) {
                        if (fullScreenVideoAdImpl.isApp()) {
                            // only the first click of an app ad is reported and cached
                            if (!isReward) {
                                AdReporter.reportAdDownloadStarted(fullScreenVideoAdImpl.getAdInfo());
                                AdLoader3.cacheAd(fullScreenVideoAdImpl.getAdInfo().appName, fullScreenVideoAdImpl.getAdInfo());
                                isReward = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Reports complete, cache time and close, in that order, using the time since
            // onInterstitialAdShow. If show never fired the start time is 0, so the measured time
            // equals the current epoch millis.
            @Override
            public void onInterstitialAdClosed(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                try {
                    long stopPlayTimeXs = System.currentTimeMillis() - showStartTimeXs;
                    AdReporter.reportAdComplete(fullScreenVideoAdImpl.getAdInfo());
                    AdReporter.reportAdCacheTime(fullScreenVideoAdImpl.getAdInfo(), stopPlayTimeXs);
                    AdReporter.reportAdClose(fullScreenVideoAdImpl.getAdInfo());
                    // AdSelector decides from the AdInfo and viewing time whether the reward is
                    // due, e.g. 15000 ms viewed is passed as 15000. A yes adds a hide report and
                    // is passed to onRewardVerify.
                    boolean isXs = AdSelector.isRewardTimeReached(fullScreenVideoAdImpl.getAdInfo(), stopPlayTimeXs);
                    if (isXs) {
                        AdReporter.reportAdHide(fullScreenVideoAdImpl.getAdInfo());
                    }
                    // Listener calls run in a fixed order: video complete, reward verdict with
                    // amount 0 and an empty name, then close.
                    if (fullScreenVideoAdImpl.getAdInteractionListener() != null) {
                        fullScreenVideoAdImpl.getAdInteractionListener().onVideoComplete();
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + isXs);
                        fullScreenVideoAdImpl.getAdInteractionListener().onRewardVerify(isXs, 0, "");
                        fullScreenVideoAdImpl.getAdInteractionListener().onAdClose();
                    }
                    // After close, preloadWfVideo is handed this ad's AdInfo, and keyboard-status
                    // checking stops.
                    AdSlotDispatcher.preloadWfVideo(fullScreenVideoAdImpl.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }
        });
        // Attached before loadAd so the load-success callback can read getEcpm through the impl,
        // and so reportWin and reportLoss can reach it later.
        fullScreenVideoAdImpl.sigmobInterstitialAd = sigmobInterstitialAd;
        sigmobInterstitialAd.loadAd();
    }

    /**
     * Loads one Sigmob reward video for the slot, following the same path as loadInterstitial. For
     * cache-enabled requests it first checks for an already cached matching reward ad. Play-start,
     * play-end, reward and close events are split across separate callbacks below.
     */
    public static void loadRewardVideo(final UnionAdSlot adSlot, final AdLoadRequest reqExtra) {
        if (reqExtra == null) {
            return;
        }
        // Early failure mirrors the interstitial path: 60006 to rewardVideoListener, and slot
        // stats only for non-cache requests.
        if (adSlot == null || !sdkInitialized) {
            if (reqExtra.rewardVideoListener != null) {
                reqExtra.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (reqExtra.cacheEnabled) {
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        adSlot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId(), !reqExtra.cacheEnabled);

        // A cache fill is skipped when AdCacheUtil already holds a matching reward ad for this
        // unit. The sdkCallback gets 60007, and loadNextSdk runs if onLoadError returns false;
        // with no sdkCallback nobody is notified.
        if (reqExtra.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
            if (reqExtra.sdkCallback != null && !reqExtra.sdkCallback.onLoadError(60007,
                    adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                reqExtra.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), reqExtra.cacheEnabled);
        // Created before the listener so callbacks can close over it; windAd is set just before
        // loadAd.
        final UnionRewardVideoAdImpl rewardVideoAd = new UnionRewardVideoAdImpl(null,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(adSlot.getUnitId(), null, null);
        WindRewardVideoAd windRewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        windRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            // playStartTime is set at play start and read at close; rewardClicked limits the
            // app-ad download report and cache to the first click.
            private long playStartTime = 0;
            public boolean rewardClicked;

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
            }

            // Builds the AdInfo2 like the interstitial path, with the same eCPM rule, but leaves
            // sessionId and adOnlineStatus unset. It then reports the ad and delivers it to the
            // cache callback or rewardVideoListener.
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                long slotId = adSlot.getSlotId();
                String unitId = adSlot.getUnitId();
                AdInfo2 adInfo = new AdInfo2(slotId, unitId);
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.sourceType = 3;
                adInfo.appId = reqExtra.adTag;
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                try {
                    // With the switch matched, eCPM "350" gives ecpm 350 and a cpm formatted from
                    // 3.5; otherwise the slot's cpm is used. Parse errors are logged and the build
                    // continues.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        adInfo.ecpm = Integer.parseInt(rewardVideoAd.windAd.getEcpm());
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                Float.parseFloat(rewardVideoAd.windAd.getEcpm()) / 100)
                                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.expireTime = adSlot.getValid_time();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCn = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();

                rewardVideoAd.setAdInfo(adInfo);

                AdReporter.reportAdShow(adInfo);

                // Zeroed after the show report so only that first report carries the fetch time.
                adInfo.fetchDuration = 0;
                if (!reqExtra.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), !reqExtra.cacheEnabled);
                // Delivery rule as for interstitials: cache-enabled requests with a sdkCallback
                // get onAdLoaded, and everything else goes to rewardVideoListener.
                if (reqExtra.sdkCallback != null && reqExtra.cacheEnabled) {
                    reqExtra.sdkCallback.onAdLoaded(rewardVideoAd);
                } else if (reqExtra.rewardVideoListener != null) {
                    reqExtra.rewardVideoListener.onLoad(rewardVideoAd);
                }
            }

            // Same error routing as the interstitial: slot error for non-cache requests,
            // sdkCallback first with loadNextSdk on a false reply, listener only without a
            // callback. Exceptions are swallowed.
            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                try {
                    if (reqExtra.cacheEnabled) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(windAdError.getErrorCode())
                                .append(StringFog.decrypt(new byte[]{}, new byte[]{}))
                                .append(windAdError.getMessage());
                    } else {
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                                windAdError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                        + windAdError.getMessage());
                    }
                    if (reqExtra.sdkCallback != null) {
                        if (!reqExtra.sdkCallback.onLoadError(windAdError.getErrorCode(), windAdError.getMessage())) {
                            reqExtra.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else if (reqExtra.rewardVideoListener != null) {
                        reqExtra.rewardVideoListener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                    }

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getErrorCode()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getMessage());
                } catch (Exception e) {
                }
            }

            // A play failure is reported under stats code 60009 with Sigmob's code and message,
            // then forwarded as onVideoError.
            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                try {
                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60009,
                            windAdError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                    + windAdError.getMessage());
                    if (rewardVideoAd.getAdInteractionListener() != null) {
                        rewardVideoAd.getAdInteractionListener().onVideoError();
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getErrorCode()
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windAdError.getMessage());
                } catch (Exception e) {
                }
            }

            // Reports the display, starts the stay-time clock used at close, and forwards
            // onAdShow.
            @Override
            public void onRewardAdPlayStart(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                AdReporter.reportAdDisplay(rewardVideoAd.getAdInfo());
                playStartTime = System.currentTimeMillis();
                if (rewardVideoAd.getAdInteractionListener() != null) {
                    rewardVideoAd.getAdInteractionListener().onAdShow();
                }
            }

            // For reward video, close reporting and onVideoComplete happen at play end; the
            // interstitial does both at close.
            @Override
            public void onRewardAdPlayEnd(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                AdReporter.reportAdClose(rewardVideoAd.getAdInfo());
                if (rewardVideoAd.getAdInteractionListener() != null) {
                    rewardVideoAd.getAdInteractionListener().onVideoComplete();
                }
            }

            // Reports completion and stay time since play start (the current epoch millis if play
            // never started). It then passes the listener and AdInfo to
            // FeedDialogUtils.showAgainDialog, preloads via AdSlotDispatcher and stops keyboard
            // checks. onAdClose is not called directly here.
            @Override
            public void onRewardAdClosed(String placementId) {
                try {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                    AdReporter.reportAdComplete(rewardVideoAd.getAdInfo());
                    long stayTime = System.currentTimeMillis() - playStartTime;
                    AdReporter.reportAdCacheTime(rewardVideoAd.getAdInfo(), stayTime);
                    FeedDialogUtils.showAgainDialog(rewardVideoAd.getAdInteractionListener(), rewardVideoAd.getAdInfo());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId());
                    AdSlotDispatcher.preloadWfVideo(rewardVideoAd.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            // Every click reports an install and forwards a bar click. When AdInfo marks an app
            // ad, only the first click reports a download start and caches the AdInfo under its
            // app name.
            @Override
            public void onRewardAdClicked(String placementId) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId);
                AdReporter.reportAdInstall(rewardVideoAd.getAdInfo());
                if (rewardVideoAd.getAdInteractionListener() != null) {
                    //点击广告（激励视频）
                    rewardVideoAd.getAdInteractionListener().onAdVideoBarClick();
                }
                if (rewardVideoAd.getAdInfo() != null) {
                    if (rewardVideoAd.getAdInfo().appAd) {
                        // only the first click of an app ad is reported and cached
                        if (!rewardClicked) {
                            AdReporter.reportAdDownloadStarted(rewardVideoAd.getAdInfo());
                            AdLoader3.cacheAd(rewardVideoAd.getAdInfo().appName, rewardVideoAd.getAdInfo());
                            rewardClicked = true;
                        }
                    }
                }
            }

            // Acts only when Sigmob says the reward is granted: it reports a hide and calls
            // onRewardVerify(true, …) with 2 when UnionAdLoader.initialized is set, else 1. A
            // denied reward is only logged.
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                try {
                    if (windRewardInfo.isReward()) {
                        AdReporter.reportAdHide(rewardVideoAd.getAdInfo());
                        if (rewardVideoAd.getAdInteractionListener() != null) {
                            rewardVideoAd.getAdInteractionListener().onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0, "");
                        }
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + placementId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + windRewardInfo.isReward());
                } catch (Exception e) {
                }
            }
        });
        // Attached before loadAd so getEcpm works in the load-success callback and the bidding
        // reports can reach the Sigmob ad.
        rewardVideoAd.windAd = windRewardVideoAd;
        windRewardVideoAd.loadAd();
    }

}
