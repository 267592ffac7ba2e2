package com.lannevel.union.sdk.loader;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ExtraParamsUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class AdLoader {

    private static TTAdConfig adConfig;
    private static String adTag;
    static boolean initialized = false;
    public static WeakHashMap<String, AdInfo2> adCache;


    private static void loadDrawVideoAd2(final UnionAdSlot slot,
                                         final SdkLoadCallback sdkCallback,
                                         final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                         final String appId,
                                         final boolean preload) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setImageAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 : (int) slot.getExpressViewWidth(),
                        slot.getExpressViewHeight() == 0 ? 1920 : (int) slot.getExpressViewHeight())
                .setExpressViewAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 : (int) slot.getExpressViewWidth(),
                        slot.getExpressViewHeight() == 0 ? 1920 : (int) slot.getExpressViewHeight())
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {

                if (null == list || list.isEmpty()) {
                    if (sdkCallback != null && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (!preload) {
                        AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo2 adInfo = AdInfo2.create(slot.getSlotId(), slot.getUnitId(), list.get(i));
                    adInfo.appId = appId;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.deepLink = slot.getWebInfo();
                    adInfo.score = slot.getExpressViewWidth();
                    adInfo.rate = slot.getExpressViewHeight();
                    adInfo.clickCount = slot.getScreenType();
                    adInfo.errorCode = slot.getTemplate();
                    adInfo.score = slot.getExpressViewWidth();
                    adInfo.rate = slot.getExpressViewHeight();
                    adInfo.deviceId = slot.getCpm();
                    adInfo.appKey = slot.getWf_switch();
                    adInfo.placementId2 = slot.getWf_sort();
                    adInfo.expireTime = slot.getValid_time();
                    adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                    UnionDrawVideoAd drawAd = new DrawVideoAdImpl(list.get(i), adInfo, slot);
                    drawAds.add(drawAd);
                    drawAd.setAdInfo(adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.timestamp2 = 0;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + drawAd.toString());
                }
                if (listener != null) {
                    listener.onLoad(drawAds);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (sdkCallback != null && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }
                if (!preload) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
            }
        });

    }

    public static void loadRewardVideoAd3(final UnionAdSlot slot, final AdLoadRequest request) {
        if (null == request) {
            return;
        }
        if (slot == null || !initialized) {
            if (request.rewardListener != null) {
                request.rewardListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.preload) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0L : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        slot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId(), !request.preload);
        if (request.preload && AdCacheUtil.hasMatchingRewardAd(slot.getUnitId())) {
            if (request.callback != null && !request.callback.onLoadError(60007, slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                request.callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            return;
        }
        String ext = StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(request.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setUserID(AdTool.getAdTool().getDeviceId())
                .setMediaExtra(ExtraParamsUtils.getExtraParams(adTag, slot))
                .setExt(ext)
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1)
                .build();

        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.preload);

        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int i, final String s) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                AdReporter.reportSlotUpdate(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i, s);
                if (request.preload) {
                    String append = i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s;
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                if (request.callback != null) {
                    if (!request.callback.onLoadError(i, s)) {
                        request.callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.rewardListener != null) {
                    request.rewardListener.onError(i, s);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {

                if (null == ttRewardVideoAd) {
                    if (request.callback != null && !request.callback.isExhausted()) {
                        request.callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (request.rewardListener != null) {
                        request.rewardListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    if (request.preload) {
                        slot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }

                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                AdInfo2 adInfo = AdInfo2.create(slot.getSlotId(), slot.getUnitId(), ttRewardVideoAd);
                adInfo.appId = request.appId;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    JSONObject jsonObject = new JSONObject(adSlot.getMediaExtra());
                    adInfo.sourceName = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = (Integer) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        String cpm = StringFog.decrypt(new byte[]{}, new byte[]{});
                        cpm = String.format(cpm, ((Integer) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))) / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo.deviceId = cpm;
                    } else {
                        adInfo.deviceId = slot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.appKey = slot.getWf_switch();
                adInfo.placementId2 = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
                adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.pageIndex = slot.getReq_count();
                adInfo.width = slot.getRty_cn();
                adInfo.muted = slot.isIs_force();
                adInfo.buttonText = slot.getAd_online_staus();

                boolean containsAd = AdSelector.containsRewardVideoAd(slot.getSlotId(), ttRewardVideoAd);
                if (request.preload && containsAd) {

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (request.callback != null && !request.callback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        request.callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                UnionRewardVideoAdImpl rewardAd = new UnionRewardVideoAdImpl(ttRewardVideoAd, adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.timestamp2 = 0;
                if (!request.preload) {
                    AdReporter.reportAdLoad(adInfo);
                }

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.preload);
                if (request.callback != null && request.preload) {
                    request.callback.onAdLoaded(rewardAd);
                } else if (request.rewardListener != null) {
                    request.rewardListener.onLoad(rewardAd);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });

    }

}
