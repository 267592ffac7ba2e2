package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.ExpressBannerAd;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader3 {

    private static final String logTag = StringFog.decrypt(new byte[]{},
            new byte[]{});

    private static WeakHashMap<String, AdInfo2> adInfoCache;

    private static boolean initialized;

    private static String cachedString;

    private static NativeUnifiedAD nativeAd;

    public static void loadBannerAd(final UnionAdSlot mSlot,
                                    final UnionBannerAd.UnionBannerAdListener mAdListener,
                                    final SdkLoadCallback callback, String appId, boolean reportEnabled) {
        if (mSlot == null) {
            if (mAdListener != null) {
                mAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(mSlot == null ? 0 : mSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getAdCount()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getUnitId());

        AdReporter.reportSlotRequest(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));

        final ExpressBannerAd expressBannerAd = new ExpressBannerAd(mSlot);

        UnifiedBannerView bv = new UnifiedBannerView(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                mSlot.getUnitId(), new UnifiedBannerADListener() {
            private AdInfo2 adInfo;

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + hashCode());
                // try the next SDK in the chain before reporting the error to the caller
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (mAdListener != null) {
                        mAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
                AdReporter.reportSlotError(mSlot,
                        StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                adInfo = AdInfo2.fromGdtBanner(mSlot.getSlotId(),
                        mSlot.getUnitId(), expressBannerAd.gdtBannerView);
                adInfo.appId = appId;
                adInfo.appKey2 = mSlot.getAppInfo();
                adInfo.deepLink = mSlot.getWebInfo();
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                try {
                    // with waterfall enabled the price comes from the banner's own eCPM, else from the slot
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(
                            mSlot.getWf_switch())) {
                        adInfo.ecpm2 = expressBannerAd.gdtBannerView.getECPM();
                        adInfo.ecpmLevel = expressBannerAd.gdtBannerView.getECPMLevel();
                        String eCPMStr = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                expressBannerAd.gdtBannerView.getECPM() / 100f);
                        adInfo.deviceId = eCPMStr.replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + eCPMStr
                                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getUnitId());
                    } else {
                        adInfo.deviceId = mSlot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                adInfo.appKey = mSlot.getWf_switch();
                adInfo.placementId2 = mSlot.getWf_sort();
                adInfo.expireTime = mSlot.getValid_time();
                adInfo.timestamp2 = System.currentTimeMillis() - mSlot.getStartFetchTime();
                adInfo.pageIndex = mSlot.getReq_count();
                adInfo.width = mSlot.getRty_cn();
                adInfo.muted = mSlot.isIs_force();
                AdReporter.reportAdShow(adInfo);
                // reset once the fetch duration has been reported
                adInfo.timestamp2 = 0;

                if (!reportEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                if (mAdListener != null) {
                    expressBannerAd.setAdInfo(adInfo);
                    List<UnionBannerAd> reqBannerAdList = new ArrayList<>();
                    reqBannerAdList.add(expressBannerAd);
                    mAdListener.onLoad(reqBannerAdList);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().deviceId
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().label
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + expressBannerAd.getAdInfo().appKey);
                }
            }

            @Override
            public void onADExposure() {
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdShow();
                }
                AdReporter.reportAdDisplay(adInfo);
                UnionAdLoader.getInstance().preloadBannerWf(mSlot);
            }

            @Override
            public void onADClosed() {
                AdReporter.reportAdComplete(adInfo);
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdClose();
                }
            }

            @Override
            public void onADClicked() {
                AdReporter.reportAdInstall(adInfo);
                if (expressBannerAd != null && expressBannerAd.getInteractionListener() != null) {
                    expressBannerAd.getInteractionListener().onAdClick();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        });

        expressBannerAd.gdtBannerView = bv;
        // no automatic refresh
        bv.setRefresh(0);
        bv.loadAD();
    }

    /**
     * Loads GDT native unified feed ads for the given slot.
     *
     * @param mSlot
     * @param feedAdListener
     * @param callback
     * @param appId
     */
    public static void loadFeedAd(final UnionAdSlot mSlot,
                                  final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                  final SdkLoadCallback callback, String appId) {

        if (mSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            AdReporter.reportSlotStats(mSlot == null ? 0 : mSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + mSlot.getAdCount());

        // the express width is read here but not passed on
        float width = 0;
        if (mSlot.getExpressViewWidth() != 0) {
            width = mSlot.getExpressViewWidth();
        }
        AdReporter.reportSlotRequest(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));

        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), mSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (adList != null && adList.size() != 0) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
                    List<UnionFeedAd> feedAds = new ArrayList<>();
                    for (int i = 0; i < adList.size(); i++) {
                        AdInfo2 adInfo2 = AdInfo2.fromNativeUnified(mSlot.getSlotId(
                        ), mSlot.getUnitId(), adList.get(i));
                        adInfo2.appId = appId;
                        adInfo2.appKey2 = mSlot.getAppInfo();
                        adInfo2.deepLink = mSlot.getWebInfo();
                        adInfo2.errorCode = mSlot.getTemplate();
                        adInfo2.score = mSlot.getExpressViewWidth();
                        adInfo2.rate = mSlot.getExpressViewHeight();
                        adInfo2.width = mSlot.getRty_cn();

                        FeedAdWrapper feedAdWrapper = new FeedAdWrapper(adList.get(i), adInfo2);
                        if (feedAdListener != null) {
                            feedAds.add(feedAdWrapper);
                        }
                        AdReporter.reportAdShow(adInfo2);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());

                    }
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(feedAds);
                    }

                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportSlotStats(mSlot.getSlotId(),
                            StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        mSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode()
                                + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());

                WaterfallSorter.handleFeedError(mSlot, adError.getErrorCode(), adError.getErrorMsg(),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));

                // try the next SDK in the chain before reporting the error to the caller
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                AdReporter.reportSlotError(mSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                        adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorMsg());
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{})
                                + adError.getErrorMsg());
            }
        });

        nativeAd.loadData(mSlot.getAdCount());

    }
}
