package com.lannevel.union.sdk.loader;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader {

    public static WeakHashMap<String, AdInfo2> adCache;

    private static String adTag ;
    static boolean initialized ;
    private static TTAdConfig adConfig;

    public static void loadDrawVideoAd(final UnionAdSlot slot, final SdkLoadCallback callback,
                                             final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String traceId, boolean preload){
        if(slot==null || !initialized){
            if (listener!=null){
                listener.onError(60006, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            AdReporter.reportSlotStats(slot==null?0L:slot.getSlotId(), StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    initialized?60001:60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getAdCount());
        if (slot.getSlotType()==1){
            loadDrawVideoAd2(slot, callback, listener, traceId, preload);
        }else {
            loadDrawVideoAd3(slot, callback, listener, traceId, preload);
        }
    }

    public static void loadExpressAd(UnionAdSlot slot, AdLoadRequest loadRequest){
        if (loadRequest==null){
            return;
        }
        if(slot==null || !initialized){
            if (loadRequest.errorListener!=null){
                loadRequest.errorListener.onError(60006, StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}));
            }
            if (loadRequest.preload){
                // preloads are not reported
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            }else {
                AdReporter.reportSlotStats(slot==null?0L:slot.getSlotId(), StringFog.decrypt(
                        new byte[]{},new byte[]{}),
                        initialized?60001:60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}), (slot==null?null:slot.getUnitId())+ StringFog.decrypt(
                    new byte[]{},new byte[]{})+60006+ StringFog.decrypt(
                    new byte[]{},
                    new byte[]{})+loadRequest.preload, true);
            return;
        }
        float width = slot.getExpressViewWidth()==0? UIUtils.getScreenWidthDp(
                AdUnionTool.getAdTool().getContext()) :slot.getExpressViewWidth();
        slot.setAdCount(1);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setAdLoadType(loadRequest.preload? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width, slot.getExpressViewHeight())
                .build();

        AdReporter.reportSlotRequest(slot, StringFog.decrypt(
                new byte[]{}, new byte[]{}), loadRequest.preload);
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(
                new byte[]{},
                new byte[]{})+slot.getUnitId()+ StringFog.decrypt(
                new byte[]{},new byte[]{})+width);
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(
                adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}), slot.getUnitId()+ StringFog.decrypt(
                            new byte[]{},new byte[]{})+message
                            + StringFog.decrypt(new byte[]{},
                            new byte[]{})+code+ StringFog.decrypt(
                            new byte[]{},
                            new byte[]{})+loadRequest.preload, !loadRequest.preload);
                    if (!loadRequest.preload){
                        AdReporter.reportSlotError(slot, StringFog.decrypt(
                                new byte[]{}, new byte[]{}),
                                code+ StringFog.decrypt(new byte[]{},
                                        new byte[]{})+message);
                    }
                    if (loadRequest.sdkCallback!=null){
                        if(!loadRequest.sdkCallback.onLoadError(code, message)){
                            loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                    new byte[]{},new byte[]{}));
                        }
                    }else if (loadRequest.loadListener!=null){
                        loadRequest.loadListener.onError(code, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(
                        new byte[]{}, new byte[]{})+loadRequest.preload);
                if (loadRequest.preload){
                    // preloads are not reported
                    slot.getSlotId();
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                }else {
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(
                            new byte[]{},new byte[]{}), 60008, "");
                }
                if (ads==null || ads.size()==0){
                    if (loadRequest.sdkCallback!=null && !loadRequest.sdkCallback.isExhausted()){
                        loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                new byte[]{},new byte[]{}));
                    }else if (loadRequest.loadListener!=null){
                        loadRequest.loadListener.onError(-1, StringFog.decrypt(
                                new byte[]{},new byte[]{})+loadRequest.preload);
                    }
                    return;

                }
                AdInfo2 adInfo = AdInfo2.fromTtNativeExpress(slot.getSlotId(),slot.getUnitId(), 3, ads.get(0));
                adInfo.appId = loadRequest.appId;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    if (StringFog.decrypt(new byte[]{},
                            new byte[]{}).equals(slot.getWf_switch())){
                        adInfo.ecpm2 = (Integer) ads.get(0).getMediaExtraInfo().get(StringFog.decrypt(
                                new byte[]{},new byte[]{}));
                        adInfo.deviceId = String.format(
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}),
                                ((Integer)ads.get(0).getMediaExtraInfo().get(StringFog.decrypt(
                                        new byte[]{},new byte[]{}))).intValue()/100F)
                                .replace(StringFog.decrypt(new byte[]{},
                                        new byte[]{}), StringFog.decrypt(
                                        new byte[]{}, new byte[]{}));
                    }else {
                        adInfo.deviceId = slot.getCpm();
                    }
                } catch (Exception e) {
                    Log.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(
                            new byte[]{},
                            new byte[]{})+e.getMessage());
                }
                adInfo.expireTime = slot.getValid_time();
                adInfo.appKey = slot.getWf_switch();
                adInfo.placementId2 = slot.getWf_sort();
                adInfo.sessionId = StringFog.decrypt(
                        new byte[]{},new byte[]{});
                adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.pageIndex = slot.getReq_count();
                adInfo.width = slot.getRty_cn();
                adInfo.muted = slot.isIs_force();
                adInfo.buttonText = slot.getAd_online_staus();
                boolean containsFullScreenAd = AdSelector.containsFullScreenAd(
                        slot.getSlotId(), ads.get(0));
                if (loadRequest.preload && containsFullScreenAd){
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(
                            new byte[]{}, new byte[]{}));
                    AdReporter.reportAdError(adInfo);
                    if (loadRequest.sdkCallback!=null){
                        if(!loadRequest.sdkCallback.onLoadError(60007, StringFog.decrypt(
                                new byte[]{}, new byte[]{}))){
                            loadRequest.sdkCallback.loadNextSdk(StringFog.decrypt(
                                    new byte[]{},new byte[]{}));
                        }
                    }
                    return;
                }else {
                    FullScreenVideoAdImpl fullScreenVideoAd = new FullScreenVideoAdImpl(ads.get(0), adInfo);
                    AdReporter.reportAdShow(adInfo);
                    adInfo.timestamp2 = 0L;
                    if (!loadRequest.preload){
                        AdReporter.reportAdLoad(adInfo);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{})+adInfo.deviceId);
                    if (loadRequest.sdkCallback!=null && loadRequest.preload){
                        loadRequest.sdkCallback.onAdLoaded(fullScreenVideoAd);
                    }else if (loadRequest.loadListener!=null){
                        loadRequest.loadListener.onLoad(fullScreenVideoAd);
                    }
                }
            }
        });
    }

    public static void cacheAd(String tag, AdInfo2 adInfo){
        if(TextUtils.isEmpty(tag) || adInfo==null){
          return;
        }
        if (adCache==null){
            adCache = new WeakHashMap<>();
        }
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(
                new byte[]{}, new byte[]{})+tag);
        adCache.put(tag, adInfo);
    }

}
