package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.adinfo.AdInfo;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class GdtAdLoader {

    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});

    private static long lastShowTime = 0L;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String adSource;

    private static WeakHashMap<String, AdInfo> adInfoCache;

    private static boolean initialized;


    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final SdkLoadCallback callback, final String appKey, final boolean fromPreLoad) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getAdCount());
        float expressViewWidth = slot.getExpressViewWidth() == 0.0F ? 300.0f : slot.getExpressViewWidth();
        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        ADSize adSize = new ADSize(AdConstant.isAdFullWidth ? LayoutParams.MATCH_PARENT : (int) expressViewWidth, AdConstant.isAdAutoHeight ? LayoutParams.WRAP_CONTENT : (int) slot.getExpressViewHeight());
        NativeExpressAD.NativeExpressADListener nativeADListener = new NativeExpressAD.NativeExpressADListener() {
            private AdInfo adInfo;
            private FeedAdWrapper feedAdWrapper;
            private boolean rewarded;

            @Override
            public final void onADClicked(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getInteractionListener() != null) {
                    feedAdWrapper.getInteractionListener().onAdClick(ad);
                }
                AdReporter.reportAdInstall(adInfo);
                // only the first click of such an ad is reported here
                if (adInfo != null && adInfo.appAd && !rewarded) {
                    AdReporter.reportAdReward(adInfo);
                    reportWin(adInfo.appName, adInfo);
                    rewarded = true;
                }
            }

            @Override
            public final void onADClosed(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getDislikeCallback() != null) {
                    feedAdWrapper.getDislikeCallback().onSelected(1, "", true);
                }
            }

            @Override
            public final void onADLeftApplication(NativeExpressADView ad) {
            }

            @Override
            public final void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                WaterfallSorter.handleFeedError(slot, adError.getErrorCode(), adError.getErrorMsg(), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (!fromPreLoad) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                        + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public final void onADExposure(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAdWrapper != null && feedAdWrapper.getInteractionListener() != null) {
                    feedAdWrapper.getInteractionListener().onAdShow(ad);
                }

                if (adInfo != null) {
                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
                if (!fromPreLoad) {
                    AdReporter.reportAdLoad(adInfo);
                }
                AdReporter.reportAdDisplay(adInfo);

                UnionAdLoader.getInstance().preloadFeedWf(slot);
            }

            @Override
            public final void onADLoaded(List<NativeExpressADView> adList) {
                if (adList == null || adList.size() == 0) {
                    if (callback != null && !callback.isExhausted()) {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else if (listener != null) {
                        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
                List<UnionFeedAd> unionAds = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    feedAdWrapper = new FeedAdWrapper(adList.get(i));
                    adInfo = AdInfo.fromNativeExpressView(slot.getSlotId(), slot.getUnitId(), adList.get(i), false);
                    adInfo.appKey = appKey;
                    adInfo.appKey2 = slot.getAppInfo();
                    adInfo.adKey = slot.getWebInfo();
                    adInfo.placementId = slot.getTemplate();
                    adInfo.ecpmPrecision = slot.getExpressViewWidth();
                    adInfo.advertisingIdType = slot.getExpressViewHeight();
                    try {
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                            adInfo.cpc = feedAdWrapper.getGdtExpressFeedAd().getECPM();
                            adInfo.cpcp = feedAdWrapper.getGdtExpressFeedAd().getECPMLevel();
                            String value = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), feedAdWrapper.getGdtExpressFeedAd().getECPM() / 100.0f);
                            adInfo.eventSource = value.replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            adInfo.eventSource = slot.getCpm();
                        }
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    }
                    adInfo.wfSwitch = slot.getWf_switch();
                    adInfo.appIcon = slot.getWf_sort();
                    adInfo.appVersion = slot.getValid_time();
                    adInfo.rtyCn = slot.getRty_cn();
                    if (listener != null) {
                        feedAdWrapper.setAdInfo(adInfo);
                        unionAds.add(feedAdWrapper);
                    }
                    AdReporter.reportAdShow(adInfo);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                }

                if (listener != null) {
                    listener.onLoad(unionAds);
                }
            }

            @Override
            public final void onRenderFail(NativeExpressADView ad) {
            }

            @Override
            public final void onRenderSuccess(NativeExpressADView ad) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo = AdInfo.fillFromExpressView(adInfo, ad);
                adInfo.appKey = appKey;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.adKey = slot.getWebInfo();
                adInfo.placementId = slot.getTemplate();
                adInfo.ecpmPrecision = slot.getExpressViewWidth();
                adInfo.advertisingIdType = slot.getExpressViewHeight();
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.cpc = feedAdWrapper.getGdtExpressFeedAd().getECPM();
                        adInfo.cpcp = feedAdWrapper.getGdtExpressFeedAd().getECPMLevel();
                        String value = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), feedAdWrapper.getGdtExpressFeedAd().getECPM() / 100.0f);
                        adInfo.eventSource = value.replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.eventSource = slot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.appIcon = slot.getWf_sort();
                adInfo.appVersion = slot.getValid_time();
            }
        };
        NativeExpressAD feedAD = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                adSize, slot.getUnitId(), nativeADListener);
        feedAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        feedAD.loadAD(1);
    }
}
