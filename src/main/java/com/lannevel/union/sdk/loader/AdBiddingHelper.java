/*
 * Wraps a third-party reward-video SDK behind static methods. initSdk must succeed first: it sets
 * the shared initialized flag, and loadRewardVideo refuses every load while that flag is false.
 * loadRewardVideo puts a RewardVideoAD into a UnionRewardVideoAdImpl's pddAd field and sends SDK
 * events to the app listener, the wrapper's interaction listener or the SdkLoadCallback chain.
 * After an auction, reportWin and reportLoss take the rival's or the slot's average CPM, multiply
 * it by 100, notify the ad and report the price through AdReporter. Exceptions in either report
 * method are caught and reported as load events instead of being thrown.
 */
package com.lannevel.union.sdk.loader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.DeviceUtil;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.xunmeng.amiibo.AdvertParam;
import com.xunmeng.amiibo.ULinkSdk;
import com.xunmeng.amiibo.rewardvideo.RewardVideoAD;
import com.xunmeng.amiibo.rewardvideo.RewardVideoADListener;
import com.xunmeng.amiibo.rewardvideo.RewardVideoAdLoadListener;

/**
 * 辅助类，负责激励视频广告的初始化、加载、展示及竞价结果上报
 */
public final class AdBiddingHelper {
    /**
     * Set only after ULinkSdk.init returns and never cleared here, so a failed initSdk call can be
     * retried but a successful one cannot run again.
     */
    private static boolean initialized;

    private static long lastReportedAt = 0;


    /**
     * 开始上报竞价成功
     */
    public static void reportWin(long slotId, Object adApi, Object adApiLose) {
        // Parse errors, casts and null ad info anywhere below land in the catch and are reported,
        // never thrown to the caller.
        try {
            // A winner that is not a UnionRewardVideoAd, or that has no ad info, is ignored
            // without any report.
            if (adApi instanceof UnionRewardVideoAd) {
                if (null == adApi || null == ((UnionRewardVideoAd) adApi).getAdInfo()) {
                    return;
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + ((UnionRewardVideoAd) adApi).getAdInfo().adDetail, true);

                double cpmPrice;
                if (null != adApiLose && adApiLose instanceof UnionRewardVideoAd) {

                    // 第二名的出价
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm((
                            (UnionRewardVideoAd) adApiLose).getAdInfo().slotId);
                    // When the loser's cpm string equals a specific decrypted value, the slot's
                    // lowest CPM takes its place. The value is then scaled, so a cpm of "12.5"
                    // gives 1250.0, and a non-numeric cpm throws NumberFormatException.
                    double secondCpmPrice = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                            .equals(((UnionRewardVideoAd)adApiLose).getAdInfo().cpm) ?
                            String.valueOf(lowestCpm) : ((UnionRewardVideoAd)adApiLose).getAdInfo().cpm) * 100;
                    cpmPrice = secondCpmPrice;

                    // A non-empty source overrides the loser-based price and writes it back
                    // unscaled. For example, a reportCpm of 8.0 makes cpmPrice 800.0 and stores
                    // "8.0" on the loser.
                    BiddingReportData reportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) adApi, (UnionRewardVideoAd) adApiLose);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        // 有结果才驱动更新
                        cpmPrice = reportData.getReportCpm() * 100.0;

                        // 更新adinfo
                        ((UnionRewardVideoAd)adApiLose).getAdInfo().reportCpm = cpmPrice / 100 + "";
                        ((UnionRewardVideoAd)adApiLose).getAdInfo().reportSource = reportData.getSource();
                    }
                } else {
                    // 第二名为空，取平均cpm
                    cpmPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    // With no rival, an average CPM of 3.2 becomes 320.0.
                    cpmPrice = cpmPrice * 100;
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + cpmPrice, true);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + ((UnionRewardVideoAd) adApi).getAdInfo().adDetail, true);
                // The cast assumes the winner is a UnionRewardVideoAdImpl loaded by
                // loadRewardVideo, since only that path fills pddAd.
                UnionRewardVideoAdImpl adImpl = (UnionRewardVideoAdImpl) adApi;
                // The int cast truncates toward zero, so 1250.9 is sent as 1250.
                adImpl.pddAd.notifyWinPrice((int) cpmPrice);

                // 上报价格
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) adApi).getAdInfo(), adApiLose, StringFog.decrypt(new byte[]{}, new byte[]{}));

            }

        } catch (Exception ee) {
            // The exception's message is reported together with slotId.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), ee.getLocalizedMessage());
        }
    }


    /*
     * 初始化SDK，配置格式为 appId 与 appToken 两段
     */
    public static void initSdk(Context context, String appIdAndToken, boolean isDebug) {
        // A null or empty config does nothing, not even a report.
        if (!TextUtils.isEmpty(appIdAndToken)) {
            if (!initialized) {
                try {
                    // split takes a regex separator. Only exactly two parts go on, and any other
                    // count returns silently with no report.
                    String[] appIdAppToken = appIdAndToken.split(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if(appIdAppToken != null && appIdAppToken.length == 2) {
                        String appId = appIdAppToken[0];
                        String appToken = appIdAppToken[1];
                        String tag;
                        String msg;

                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appToken)) {
                            // The context is cast to Application, so passing an Activity throws
                            // ClassCastException. That exception is caught and reported with
                            // status 0.
                            ULinkSdk.init((Application) context, appId, appToken, isDebug);
                            initialized = true;
                            tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                            msg = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            tag = StringFog.decrypt(new byte[]{}, new byte[]{});
                            msg = StringFog.decrypt(new byte[]{}, new byte[]{});
                        }
                        BLogger.d(tag, msg, true);
                        // Reports 1 only when init actually ran, and 0 when either part was empty.
                        AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 1 : 0, "");
                    }
                } catch (Exception e) {
                    // A null exception message is reported as an empty string.
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() == null ? "" : e.getMessage());

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    e.printStackTrace();
                }

            }
        }
    }

    /*
     * 加载激励视频
     */
    public static void loadRewardVideo(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, SdkLoadCallback sdkLoadCallback, String adTag, boolean cacheEnabled) {
        // Both a non-null slot and a prior successful initSdk are required. Otherwise the else
        // branch sends error 60001.
        if (null != slot && initialized) {
            // Forces a single-ad request whatever count the caller set.
            slot.setAdCount(1);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                    + slot.getUnitId(), !cacheEnabled);

            // With caching on and a matching cached ad, no new request is made, and onStart alone
            // signals that the ad is available.
            if (cacheEnabled && AdCacheUtil.hasMatchingRewardAd(slot.getUnitId())) {
                if (sdkLoadCallback != null) {
                    sdkLoadCallback.onStart();
                }
                return;
            }

            AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), cacheEnabled);


            // The wrapper is created before the activity check so the SDK listeners below can
            // capture it.
            UnionRewardVideoAdImpl currentRewardVideoAd = new UnionRewardVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Without a current activity the load passes to the next SDK unless the chain is
            // exhausted. In both cases the app listener is not told.
            if (null == UnionActivityUtils.getInstance().getCurrentActivity()) {
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }

            // The current activity's screen size sets the requested ad dimensions.
            int width = DeviceUtil.getScreenWidth(UnionActivityUtils.getInstance().getCurrentActivity());
            int height = DeviceUtil.getScreenHeight(UnionActivityUtils.getInstance().getCurrentActivity());
            // 广告回调
            AdvertParam advertParam = new AdvertParam(slot.getUnitId(), width, height, 1);
            // Each display event looks up the wrapper's interaction listener when it fires, so the
            // caller can attach that listener after onLoad.
            RewardVideoADListener listener1 = new RewardVideoADListener() {
                @Override
                public void onAdExpose() {
                    if (currentRewardVideoAd.getAdInteractionListener() != null) {
                        currentRewardVideoAd.getAdInteractionListener().onAdShow();
                    }
                }

                @Override
                public void onAdClose() {
                    if (currentRewardVideoAd.getAdInteractionListener() != null) {
                        currentRewardVideoAd.getAdInteractionListener().onAdClose();
                    }
                }

                @Override
                public void onAdClick() {
                    if (currentRewardVideoAd.getAdInteractionListener() != null) {
                        currentRewardVideoAd.getAdInteractionListener().onAdVideoBarClick();
                    }
                }

                @Override
                public void onReward() {
                    if (currentRewardVideoAd.getAdInteractionListener() != null) {
                        // Every reward callback is reported as verified, with fixed arguments.
                        currentRewardVideoAd.getAdInteractionListener().onRewardVerify(true, 1, 0, "");
                    }
                }


                // Download outcomes are not forwarded to anyone.
                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onAdFail(int errCode) {
                    // The numeric error code is also sent as the message text.
                    if (listener != null) {
                        listener.onError(errCode, errCode + "");
                    }
                }
            };

            // pddAd is assigned before loading so that showRewardVideo and reportWin can reach the
            // SDK object through the wrapper.
            currentRewardVideoAd.pddAd = new RewardVideoAD(advertParam, 0, listener1);
            currentRewardVideoAd.pddAd.loadRewardVideoAd(new RewardVideoAdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    // In cache mode with a callback, success goes only to onStart and onLoad is
                    // skipped. Otherwise the listener receives the wrapper.
                    if (cacheEnabled && sdkLoadCallback != null) {
                        sdkLoadCallback.onStart();
                    } else if (listener != null) {
                        listener.onLoad(currentRewardVideoAd);
                    }
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    // A failure can both notify the listener and advance the SDK chain, so callers
                    // should expect both.
                    if (listener != null) {
                        listener.onError(errCode, errMsg);
                    }
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            // A null slot is reported with slot id 0.
            AdReporter.reportSlotStats(null == slot ? 0L : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }


    /*
     * 展示激励视频
     */
    public static void showRewardVideo(RewardVideoAD mRewardVideoAd) {
        // A null ad is ignored.
        if (null != mRewardVideoAd) {
            mRewardVideoAd.showRewardVideoAd();
        }
    }

    /*
     * 竞价失败事件上报
     */
    public static void reportLoss(long slotId, Object adWin, Object adApi) {
        try {
            // Returns unless at least one side is a UnionRewardVideoAd. A winner that is present
            // but has no ad info matches neither branch below, so nothing is reported.
            if (!(adWin instanceof UnionRewardVideoAd || adApi instanceof UnionRewardVideoAd)) {
                return;
            }

            if (null != adWin && null != ((UnionRewardVideoAd) adWin).getAdInfo()) {
                // 第一名的出价
                int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm((
                        (UnionRewardVideoAd) adWin).getAdInfo().slotId);
                // Same substitution as in reportWin, applied to the winner's cpm: a cpm of "5"
                // gives 500.0.
                double maxCpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
                        .equals(((UnionRewardVideoAd)adWin).getAdInfo().cpm) ?
                        String.valueOf(lowestCpm) : ((UnionRewardVideoAd)adWin).getAdInfo().cpm) * 100;
                // The default reason is replaced when the winner's source equals either of two
                // decrypted values.
                String lossReason = StringFog.decrypt(new byte[]{}, new byte[]{});
                if(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd)adWin).getAdInfo().source)){
                    lossReason = StringFog.decrypt(new byte[]{}, new byte[]{});
                }else if(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd)adWin).getAdInfo().source)){
                    lossReason = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) +  maxCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + lossReason, true);

                // A non-empty source overrides both the price and the reason, and the losing ad's
                // info receives the unscaled price, so maxCpm 650.0 is stored as "6.5".
                BiddingReportData reportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) adWin, (UnionRewardVideoAd) adApi);
                if (!TextUtils.isEmpty(reportData.getSource())) {
                    // 有结果才驱动更新
                    maxCpm = reportData.getReportCpm() * 100.0;
                    // 根据来源确定失败原因
                    if(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())){
                        lossReason = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(reportData.getSource())){
                        lossReason = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }

                    // 更新adinfo
                    ((UnionRewardVideoAd)adApi).getAdInfo().reportCpm = maxCpm / 100 + "";
                    ((UnionRewardVideoAd)adApi).getAdInfo().reportSource = reportData.getSource();

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) +  maxCpm +  StringFog.decrypt(new byte[]{}, new byte[]{}) +  lossReason, true);
                }

                // 通知失败
                UnionRewardVideoAdImpl adImpl = (UnionRewardVideoAdImpl)adApi;
                // The price is truncated to int before the loss notice is sent.
                adImpl.oppoAd.notifyRankLoss(1, lossReason, (int) maxCpm);

                // 上报价格
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) adWin).getAdInfo(), (UnionRewardVideoAd) adApi, StringFog.decrypt(new byte[]{}, new byte[]{}));

            }else if (null == adWin && null != adApi) {
                // 无胜出广告，取平均cpm
                double perTimeCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + perTimeCpm + StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                // 通知失败
                UnionRewardVideoAdImpl adImpl = (UnionRewardVideoAdImpl)adApi;
                adImpl.oppoAd.notifyRankLoss(1, StringFog.decrypt(new byte[]{}, new byte[]{}), (int)(perTimeCpm * 100));

                // 上报价格
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, adApi, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // The failure is both logged and reported with slotId.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }
}
