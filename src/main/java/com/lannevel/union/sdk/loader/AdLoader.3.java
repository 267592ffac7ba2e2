package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader {


    static boolean initialized;

    public static WeakHashMap<String, AdInfo2> adCache;

    private static String adTag;


    /**
     * 加载插屏广告
     */
    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback sdkCallback, final String tag, final boolean auto) {


        float w = slot.getExpressViewWidth() == 0f ? 300f : slot.getExpressViewWidth();
        float h = slot.getExpressViewWidth() == 0f ? 450f : slot.getExpressViewHeight();
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setAdCount(1)
                .setAdLoadType(auto ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(w, h).build();

        AdReporter.reportSlotRequest(slot,StringFog.decrypt(new byte[]{},new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, final String s) {

                if (null != sdkCallback && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                } else if (null != listener) {
                    listener.onError(i, s);
                }
                AdReporter.reportSlotError(slot,StringFog.decrypt(new byte[]{},new byte[]{}),i + StringFog.decrypt(new byte[]{},new byte[]{}) + s);

                BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}),adSlot.getCodeId() + StringFog.decrypt(new byte[]{},new byte[]{}) + i + StringFog.decrypt(new byte[]{},new byte[]{}) + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (null == list || list.size() == 0) {
                    if (null != sdkCallback && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (null != listener) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{},new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(),StringFog.decrypt(new byte[]{},new byte[]{}), 60008,"");

                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}));
                    return;
                }

                List<UnionInteractionAd> adList = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {


                    AdInfo2 infoEntity = AdInfo2.fromTtNativeExpress(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                    infoEntity.appId = tag;
                    infoEntity.appKey2 = slot.getAppInfo();
                    infoEntity.deepLink = slot.getWebInfo();
                    infoEntity.errorCode = slot.getTemplate();
                    infoEntity.score = slot.getExpressViewWidth();
                    infoEntity.rate = slot.getExpressViewHeight();

                    infoEntity.deviceId = slot.getCpm();
                    infoEntity.appKey = slot.getWf_switch();
                    infoEntity.placementId2 = slot.getWf_sort();
                    infoEntity.expireTime = slot.getValid_time();
                    infoEntity.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();


                    UnionInteractionAd interaction = new InteractionAdImpl(list.get(i), infoEntity, auto, slot);

                    if (null != listener) {
                        adList.add(interaction);
                    }

                    AdReporter.reportAdShow(infoEntity);
                    infoEntity.timestamp2 = 0;
                    if (!auto) {

                        AdReporter.reportAdLoad(infoEntity);
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + interaction.toString());


                }
                if (null != listener) {
                    listener.onLoad(adList);

                }
            }
        });
    }

    /**
     * 获取开屏广告
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final SdkLoadCallback sdkCallback, final String tag, long loadTime, final boolean autoShow) {

        if (null != adSlot && initialized) {

            AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}));
            float w = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int width = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
            int height = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float h = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), height);
            if (adSlot.getExpressViewHeight() > 0f) {
                h = adSlot.getExpressViewHeight();
                height = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(), h);
            }

            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adSlot.getUnitId())
                    .setAdLoadType(autoShow ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(w, h)
                    .setImageAcceptedSize(width, height)
                    .build();

            TTAdNative adManager = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());

            BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + slot.getCodeId() + StringFog.decrypt(new byte[]{},new byte[]{}) + loadTime);

            adManager.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {


                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    //加载成功
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    //加载失败
                    if (autoShow) {
                        StringFog.decrypt(new byte[]{},new byte[]{});

                        csjAdError.getCode();
                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getMsg();
                    } else {

                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}), csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg());


                    }
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg(), true);


                    if ((null != sdkCallback) && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                    }
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    //广告渲染成功
                    if (csjSplashAd == null) {
                        if (null != sdkCallback && !sdkCallback.isExhausted()) {
                            sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                        } else if (null != listener) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{},new byte[]{}));
                        }
                        if (autoShow) {
                            adSlot.getSlotId();
                            StringFog.decrypt(new byte[]{},new byte[]{});
                        } else {
                            AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{},new byte[]{}), 60008,"");
                        }
                        BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                        return;
                    }


                    final AdInfo2 infoEntity = AdInfo2.create(adSlot.getSlotId(), adSlot.getUnitId(), csjSplashAd);

                    infoEntity.appId = tag;
                    infoEntity.appKey2 = adSlot.getAppInfo();
                    infoEntity.deepLink = adSlot.getWebInfo();
                    try {
                        if ((StringFog.decrypt(new byte[]{},new byte[]{}).equals(adSlot.getWf_switch())))
                        {
                            infoEntity.ecpm2 = (Integer) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{},new byte[]{}));
                            infoEntity.deviceId = String.format(StringFog.decrypt(new byte[]{},new byte[]{}), (float) (int) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{},new byte[]{}))/ 100).replace(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}));
                        }else
                        {
                            infoEntity.deviceId = adSlot.getCpm();
                        }
                    } catch (Exception e) {

                    }
                    infoEntity.placementId2 = adSlot.getWf_sort();
                    infoEntity.appKey = adSlot.getWf_switch();
                    infoEntity.creativeId = adSlot.getUnitId();
                    infoEntity.expireTime = adSlot.getValid_time();
                    infoEntity.timestamp2 = System.currentTimeMillis() - adSlot.getStartFetchTime();

                    UnionSplashAd splashAd = new SplashAdImpl(csjSplashAd, infoEntity);
                    AdReporter.reportAdShow(infoEntity);
                    infoEntity.timestamp2 = 0;
                    if (null != listener) {
                        listener.onLoad(splashAd);
                    }
                    if ((StringFog.decrypt(new byte[]{},new byte[]{}).equals(infoEntity.appKey))) {
                        BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().deviceId + StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().creativeId);

                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().deviceId + StringFog.decrypt(new byte[]{},new byte[]{}) + splashAd.getAdInfo().creativeId);

                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    //渲染失败

                    if (autoShow) {

                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getCode();
                        StringFog.decrypt(new byte[]{},new byte[]{});
                        csjAdError.getMsg();
                    } else {
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{},new byte[]{}), csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg());


                    }
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getCode() + StringFog.decrypt(new byte[]{},new byte[]{}) + csjAdError.getMsg(), true);


                    if ((null != sdkCallback) && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(csjAdError.getCode(), csjAdError.getMsg());
                    }

                }
            }, (int) loadTime);
        } else {
            if (null != listener) {


                if ((!initialized) && (null != sdkCallback) && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{},new byte[]{}));
                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                } else {
                    listener.onError(60006, StringFog.decrypt(new byte[]{},new byte[]{}));
                    AdReporter.reportSlotStats(adSlot==null ? 0L : adSlot.getSlotId(),StringFog.decrypt(new byte[]{},new byte[]{}),initialized ? 60001 : 60006,"");

                    BLogger.e(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), true);
                }
            }
        }

    }
}
