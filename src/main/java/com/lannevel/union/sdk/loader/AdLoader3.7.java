package com.lannevel.union.sdk.loader;
import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.RewardVideoAdListener;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.RewardState;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdLoader3 {

    private static final String logTag = StringFog.decrypt(new byte[]{},
            new byte[]{});

    private static boolean initialized = false;
    private static String adSource = null;

    private static NativeUnifiedAD nativeAd = null;
    private static long lastShowTime = 0L;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static WeakHashMap<String, AdInfo2> adInfoCache;

    /**
     * Load reward video.
     *
     * @param slot    The ad slot for fetching ad
     * @param request The params for fetching ad
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdLoadRequest request) {
        if (request == null) {
            return;
        }
        if (slot == null) {
            if (request.listener != null)
                request.listener.onError(60001, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            if (request.preload) {
                // nothing is reported for a preload request
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(0L, StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        if (request.preload && (AdCacheUtil.hasMatchingRewardAd(slot.getUnitId()))) {
            if (request.fallbackListener == null || request.fallbackListener.onLoadError(60007,
                    slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                return;
            } else {
                request.fallbackListener.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
        }

        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.preload);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId(), !request.preload);

        final RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {

            @Override
            public void onADLoad() {
                final AdInfo2 adInfo = AdInfo2.fromRewardVideo(slot.getSlotId(), slot.getUnitId(), adHolder.rewardVideoAd);
                adInfo.appId = request.appId;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = adHolder.rewardVideoAd.getECPM();
                        adInfo.ecpmLevel = adHolder.rewardVideoAd.getECPMLevel();
                        String tmp = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                ((float) adHolder.rewardVideoAd.getECPM() / 100));
                        adInfo.deviceId = tmp.replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.deviceId = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.buttonText = slot.getAd_online_staus();
                adInfo.appKey = slot.getWf_switch();
                adInfo.placementId2 = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
                adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.pageIndex = slot.getReq_count();
                adInfo.width = slot.getRty_cn();
                adInfo.muted = slot.isIs_force();
                adHolder.setAdInfo(adInfo);

                boolean hasCache = AdSelector.containsRewardVideoAd(slot.getSlotId(), adHolder.rewardVideoAd);

                if (request.preload && hasCache) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (request.fallbackListener == null || request.fallbackListener.onLoadError(60007,
                            StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        return;
                    } else {
                        request.fallbackListener.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                }

                AdReporter.reportAdShow(adInfo);
                adInfo.timestamp2 = 0L;
                if (!request.preload) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}), !request.preload);
                if (request.fallbackListener != null && request.preload) {
                    request.fallbackListener.onAdLoaded(adHolder);
                } else if (request.listener != null) {
                    request.listener.onLoad(adHolder);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                AdLoader3.lastShowTime = System.currentTimeMillis();
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onAdShow();
            }

            @Override
            public void onADExpose() {
                if (adHolder.getAdInfo() != null) {
                    adHolder.getAdInfo().lastShowTime = adHolder.getCacheTime();
                }

                AdReporter.reportAdDisplay(adHolder.getAdInfo());
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (adHolder.getAdInfo() != null) {
                    IntentGuard.initGuard(adHolder.getAdInfo().timestamp);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onRewardVerify(true, RewardState.doubleReward ? 2 : 1, 0, "");

                AdInfo2 adInfo = adHolder.getAdInfo();
                String time = map.get(StringFog.decrypt(new byte[]{}, new byte[]{})) + "";
                RewardState.rewardGranted = true;
                Map<String, String> params = AdReporter.buildReportParams(adInfo);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time);
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                if (adInfo == null || adInfo.adType != 3) {
                    return;
                }
                ViewUtils.removeClickViewTips();
                ViewUtils.removeFullCountdownViewTips();
            }

            @Override
            public void onVideoComplete() {
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onVideoComplete();
                AdReporter.reportAdClose(adHolder.getAdInfo());
            }

            @Override
            public void onADClick() {
                if (adHolder.getAdInteractionListener() != null)
                    adHolder.getAdInteractionListener().onAdVideoBarClick();
                AdReporter.reportAdInstall(adHolder.getAdInfo());
                if (adHolder.getAdInfo() != null && adHolder.getAdInfo().appAd) {
                    if (!clicked) {
                        AdReporter.reportAdReward(adHolder.getAdInfo());
                        AdLoader3.reportWin(adHolder.getAdInfo().timestamp, adHolder.getAdInfo());
                        clicked = true;
                    }
                }
            }

            @Override
            public void onADClose() {
                try {
                    FeedDialogUtils.showAgainDialog(adHolder.getAdInteractionListener(), adHolder.getAdInfo());
                    AdReporter.reportAdComplete(adHolder.getAdInfo());
                    long cacheTime = System.currentTimeMillis() - AdLoader3.lastShowTime;
                    AdReporter.reportAdCacheTime(adHolder.getAdInfo(), cacheTime);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId());
                    AdSlotDispatcher.preloadWfVideo(adHolder.getAdInfo());
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(AdError adError) {
                int errCode = adError.getErrorCode();
                String errMsg = adError.getErrorMsg();

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + errCode
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());

                if (request.preload) {
                    // nothing is reported for a preload request
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(errCode)
                            .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(errMsg);
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                            errCode + StringFog.decrypt(new byte[]{}, new byte[]{}) + errMsg);
                }
                AdReporter.reportSlotUpdate(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), errCode, errMsg);
                if (request.fallbackListener != null) {
                    if (!request.fallbackListener.onLoadError(errCode, errMsg)) {
                        request.fallbackListener.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.listener != null) {
                    request.listener.onError(errCode, errMsg);
                }
            }
        };

        final RewardVideoAD wfRewardVideo = new RewardVideoAD(
                UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                slot.getUnitId(),
                rewardVideoAdListener);

        try {
            wfRewardVideo.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()))
                    .setCustomData(ExtraParamsUtils.getExtraParams(adSource, slot))
                    .build());
        } catch (Exception e) {
        }
        rewardVideoAdListener.adHolder.rewardVideoAd = wfRewardVideo;
        rewardVideoAdListener.adHolder.rewardVideoAd.loadAD();
    }
}
