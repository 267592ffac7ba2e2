package com.lannevel.union.sdk.loader;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader {

    public static WeakHashMap<String, AdInfo2> adCache;
    static boolean initialized;
    private static String adTag;
    private static TTAdConfig adConfig;

    private static void loadDrawVideoAd3(final UnionAdSlot unionAdSlot, final SdkLoadCallback sdkLoadCallback, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener, final String tag, final boolean preload) {
        float w = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int h = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float hClosrBottom = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), h);
        // an explicit express view size on the slot overrides the screen size
        if (unionAdSlot.getExpressViewWidth() != 0) {
            w = (int)unionAdSlot.getExpressViewWidth();
        }
        if (unionAdSlot.getExpressViewHeight() != 0) {
            hClosrBottom = (int)unionAdSlot.getExpressViewHeight();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + w + StringFog.decrypt(new byte[]{}, new byte[]{}) + hClosrBottom);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unionAdSlot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(w, hClosrBottom)
                .setAdCount(unionAdSlot.getAdCount())
                .build();
        AdReporter.reportLoadStart(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        mTTAdNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (drawVideoAdListener != null) {
                        drawVideoAdListener.onError(code, message);
                    }
                }
                if (!preload) {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ad) {
                if (ad == null || ad.isEmpty()) {
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (drawVideoAdListener != null) {
                            drawVideoAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (!preload) {
                        AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionDrawVideoAd> unionDrawVideoAdList = new ArrayList<>();
                for (int i = 0; i < ad.size(); i++) {
                    AdInfo2 adInfo2 = AdInfo2.fromTtAd(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), 3, ad.get(i));
                    adInfo2.appId = tag;
                    adInfo2.appKey2 = unionAdSlot.getAppInfo();
                    adInfo2.deepLink = unionAdSlot.getWebInfo();
                    adInfo2.score = unionAdSlot.getExpressViewWidth();
                    adInfo2.rate = unionAdSlot.getExpressViewHeight();
                    adInfo2.clickCount = unionAdSlot.getScreenType();
                    adInfo2.errorCode = unionAdSlot.getTemplate();
                    adInfo2.score = unionAdSlot.getExpressViewWidth();
                    adInfo2.rate = unionAdSlot.getExpressViewHeight();
                    adInfo2.deviceId = unionAdSlot.getCpm();
                    adInfo2.appKey = unionAdSlot.getWf_switch();
                    adInfo2.placementId2 = unionAdSlot.getWf_sort();
                    adInfo2.expireTime = unionAdSlot.getValid_time();
                    adInfo2.timestamp2 = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                    UnionDrawVideoAd unionDrawVideoAd = new DrawVideoAdImpl(ad.get(i), adInfo2, unionAdSlot);
                    unionDrawVideoAdList.add(unionDrawVideoAd);
                    unionDrawVideoAd.setAdInfo(adInfo2);
                    AdReporter.reportAdShow(adInfo2);
                    adInfo2.timestamp2 = 0L;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionDrawVideoAd.toString());
                }
                if (drawVideoAdListener != null) {
                    drawVideoAdListener.onLoad(unionDrawVideoAdList);
                }
            }
        });
    }

    public static void loadFullScreenVideoAd2(final UnionAdSlot unionAdSlot, final AdLoadRequest adLoadRequest) {
        if (adLoadRequest == null) {
            return;
        }
        if (unionAdSlot == null || !initialized) {
            if (adLoadRequest.errorListener != null) {
                adLoadRequest.errorListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (adLoadRequest.preload) {
                if (unionAdSlot != null) {
                    unionAdSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), !initialized ? 60006 : 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), (unionAdSlot == null ? null : unionAdSlot.getUnitId()) + StringFog.decrypt(new byte[]{}, new byte[]{}) + "60006" + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.preload, true);
            return;
        }
        unionAdSlot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.preload);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unionAdSlot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(adLoadRequest.preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(unionAdSlot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(unionAdSlot.getOrientation() == 0 ? 2 : 1)
                .build();
        AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adLoadRequest.preload);
        //开始广告加载
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReporter.reportSlotUpdate(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code, message);
                if (adLoadRequest.preload) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(code).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(message);
                } else {
                    AdReporter.reportSlotError(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message + StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.preload);
                if (adLoadRequest.sdkCallback != null) {
                    if (!adLoadRequest.sdkCallback.onLoadError(code, message)) {
                        //请求下一个融合SDK
                        adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    if (adLoadRequest.fullScreenListener != null) {
                        adLoadRequest.fullScreenListener.onError(code, message);
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.preload);
                if (adLoadRequest.preload) {
                    unionAdSlot.getSlotId();
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                } else {
                    AdReporter.reportSlotStats(unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                }
                if (ad == null) {
                    if (adLoadRequest.sdkCallback != null && !adLoadRequest.sdkCallback.isExhausted()) {
                        //请求下一个融合SDK
                        adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (adLoadRequest.fullScreenListener != null) {
                        adLoadRequest.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}) + adLoadRequest.preload);
                    }
                    return;
                }

                AdInfo2 adInfo2 = AdInfo2.fromTtAd(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), 3, ad);
                adInfo2.appId = adLoadRequest.tag;
                adInfo2.appKey2 = unionAdSlot.getAppInfo();
                adInfo2.deepLink = unionAdSlot.getWebInfo();
                try {
                    // price comes from the ad's media extra info, divided by 100
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(unionAdSlot.getWf_switch())) {
                        adInfo2.ecpm2 = (Integer) ad.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adInfo2.deviceId = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), ((Integer) ad.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo2.deviceId = unionAdSlot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo2.expireTime = unionAdSlot.getValid_time();
                adInfo2.appKey = unionAdSlot.getWf_switch();
                adInfo2.placementId2 = unionAdSlot.getWf_sort();
                adInfo2.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo2.timestamp2 = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();

                adInfo2.pageIndex = unionAdSlot.getReq_count();
                adInfo2.width = unionAdSlot.getRty_cn();
                adInfo2.muted = unionAdSlot.isIs_force();
                adInfo2.buttonText = unionAdSlot.getAd_online_staus();

                boolean hit = AdSelector.containsFullScreenAd(unionAdSlot.getSlotId(), ad);
                // a preloaded ad that was already loaded before is reported and skipped
                if (adLoadRequest.preload && hit) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo2);
                    if (adLoadRequest.sdkCallback != null) {
                        if (!adLoadRequest.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            //请求下一个融合SDK
                            adLoadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                } else {
                    FullScreenVideoAdImpl fullScreenVideoAd = new FullScreenVideoAdImpl(ad, adInfo2);
                    AdReporter.reportAdShow(adInfo2);
                    adInfo2.timestamp2 = 0L;
                    if (!adLoadRequest.preload) {
                        AdReporter.reportAdLoad(adInfo2);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (adLoadRequest.sdkCallback != null && adLoadRequest.preload) {
                        adLoadRequest.sdkCallback.onAdLoaded(fullScreenVideoAd);
                    } else {
                        if (adLoadRequest.fullScreenListener != null) {
                            adLoadRequest.fullScreenListener.onLoad(fullScreenVideoAd);
                        }
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

}
