package com.lannevel.union.sdk.loader;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader {

    static boolean initialized;

    public static WeakHashMap<String, AdInfo2> adCache;

    public static void loadBannerAd(UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, final SdkLoadCallback sdkCallback, final String key, final boolean isPreload){
        float expressViewWidth = slot.getExpressViewWidth() ==0 ? UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressViewWidth, slot.getExpressViewHeight())
                .build();

        AdReporter.reportRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if(!isPreload) {
                    AdReporter.reportError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }

                if (sdkCallback != null && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (listener != null) {
                        listener.onError(i, s);
                    }
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (sdkCallback != null && !sdkCallback.isExhausted()) {
                        sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    AdReporter.reportSlotError(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionBannerAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo2 adInfo = AdInfo2.fromExpressAd(slot.getSlotId(),slot.getUnitId(), 0,list.get(i));
                    adInfo.key = key;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                    try {
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())){
                            adInfo.ecpm = (Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),((float)(Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{})))/100).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }else{
                            adInfo.cpm = slot.getCpm();
                        }
                    }catch (Exception e){
                        Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+e.getMessage());
                    }

                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.wfSort = slot.getWf_sort();
                    adInfo.validTime = slot.getValid_time();
                    adInfo.fetchDuration = System.currentTimeMillis()-slot.getStartFetchTime();
                    adInfo.reqCount = slot.getReq_count();
                    adInfo.rtyCn = slot.getRty_cn();
                    adInfo.isForce = slot.isIs_force();

                    ExpressBannerAd expressBannerAd = new ExpressBannerAd(list.get(i), adInfo,slot);
                    if (listener != null) {
                        ads.add(expressBannerAd);
                    }
                    AdReporter.reportAdLoaded(adInfo);
                    // the fetch duration is reported once, then cleared
                    adInfo.fetchDuration = 0L;

                    if(!isPreload) {
                        AdReporter.reportAdReturned(adInfo);
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getCpm() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.wfSwitch);

                }
                if (listener != null) {
                    listener.onLoad(ads);
                }
            }
        });
    }

    public static void loadFeedAd4(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, SdkLoadCallback sdkCallback, String key, boolean isPreload){
        if (null == slot || !initialized){
            if (listener != null) {
                listener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotError(slot == null ? 0L : slot.getSlotId(),StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getAdCount());
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+slot.getUnitId());
        if(slot.getSlotType() == 1){
            loadSimpleFeedAd(slot, listener, key);
        }else {
            loadFeedAd2(slot, listener, sdkCallback, key, isPreload);
        }
    }

    private static void loadSimpleFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, String key) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError(i, s);
                }
                WaterfallSorter.handleFeedError(slot, i, s, StringFog.decrypt(new byte[]{}, new byte[]{}));

                AdReporter.reportError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotError(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                List<UnionFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo2 adInfo = AdInfo2.fromFeedAd(slot.getSlotId(),slot.getUnitId(), list.get(i));
                    adInfo.key = key;
                    adInfo.appInfo = slot.getAppInfo();
                    adInfo.webInfo = slot.getWebInfo();
                    adInfo.template = slot.getTemplate();
                    adInfo.expressViewWidth = slot.getExpressViewWidth();
                    adInfo.expressViewHeight = slot.getExpressViewHeight();
                    adInfo.rtyCn = slot.getRty_cn();

                    FeedAdWrapper adWrapper = new FeedAdWrapper(list.get(i),adInfo);

                    if (listener != null) {
                        ads.add(adWrapper);
                    }
                    AdReporter.reportAdLoaded(adInfo);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adWrapper.toString());

                }
                if (listener != null) {
                    listener.onLoad(ads);
                }
            }
        });
    }

}
