package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;
import com.lannevel.adx.sdk.base.AdConstant;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.adinfo.AdInfo;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.intercept.Ak;
import com.lannevel.union.sdk.preload.AdSelector;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;
import java.util.List;
import java.util.WeakHashMap;

public final class GdtAdLoader {
    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static boolean initialized;
    private static long lastShowTime = 0L;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static NativeUnifiedAD nativeAd;
    private static WeakHashMap<String, AdInfo> adInfoCache;
    private static String adSource;
    
    // Loads one native express ad for the slot and reports its load, show and click events.
    public static void loadExpressAd(final UnionAdSlot adUnionSlot, final AdLoadRequest request) {
        if (request == null) {
            return;
        }
        
        if (adUnionSlot == null) {
            if (request.loadListener != null) {
                request.loadListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheOnly) {
                if (adUnionSlot != null) {
                    adUnionSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(adUnionSlot == null ? 0L : adUnionSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        
        AdReporter.cacheSlot(adUnionSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheOnly);
        final FullScreenVideoAdImpl adUnion = new FullScreenVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        float width;
        if (adUnionSlot.getExpressViewWidth() == 0.0F) {
            width = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        } else {
            width = adUnionSlot.getExpressViewWidth();
        }
        int adWidth = AdConstant.isAdFullWidth ? -1 : (int) width;
        int height = AdConstant.isAdAutoHeight ? -2 : (int) adUnionSlot.getExpressViewHeight();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adUnionSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + width);
        ADSize adSize = new ADSize(adWidth, height);
        
        NativeExpressAD expressAd = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adSize, adUnionSlot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
                    
                    @Override
                    public final void onNoAD(AdError adError) {
                        try {
                            BLogger.e(
                                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheOnly,
                                    !request.cacheOnly
                            );
                            if (!request.cacheOnly) {
                                AdReporter.reportSlotError(adUnionSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), adError.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                            }
                            if (request.fallbackListener != null) {
                                if (!request.fallbackListener.handleError(adError.getErrorCode(), adError.getErrorMsg())) {
                                    request.fallbackListener.onFallback(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }
                            } else if (request.loadListener != null) {
                                request.loadListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                            }
                        } catch (Exception e) {
                            
                        }
                    }
                    
                    @Override
                    public final void onADLoaded(List<NativeExpressADView> list) {
                        if (request == null) {
                            return;
                        }
                        
                        if (list == null || list.size() == 0) {
                            if (request.fallbackListener != null) {
                                if (!request.fallbackListener.handleError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                    request.fallbackListener.onFallback(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }
                            } else if (request.loadListener != null) {
                                request.loadListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                            AdReporter.reportSlotStats(adUnionSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                        
                        AdInfo adInfo = AdInfo.fromNativeExpressView(adUnionSlot.getSlotId(), adUnionSlot.getUnitId(), list.get(0), true);
                        adInfo.appId = request.appId;
                        adInfo.appInfo = adUnionSlot.getAppInfo();
                        adInfo.deepLink = adUnionSlot.getWebInfo();
                        
                        try {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adUnionSlot.getWf_switch())) {
                                adInfo.ecpm = list.get(0).getECPM();
                                adInfo.ecpmLevel = list.get(0).getECPMLevel();
                                adInfo.deviceId = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getECPM() / 100.0F).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            } else {
                                adInfo.deviceId = adUnionSlot.getCpm();
                            }
                        } catch (Exception e) {
                        }

                        adInfo.expireTime = adUnionSlot.getValid_time();
                        adInfo.appKey = adUnionSlot.getWf_switch();
                        adInfo.wfSort = adUnionSlot.getWf_sort();
                        adInfo.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                        adInfo.buttonText = adUnionSlot.getAd_online_staus();
                        adInfo.fetchDuration = System.currentTimeMillis() - adUnionSlot.getStartFetchTime();
                        adInfo.pageIndex = adUnionSlot.getReq_count();
                        adInfo.width = adUnionSlot.getRty_cn();
                        adInfo.muted = adUnionSlot.isIs_force();
                        adUnion.setAdInfo(adInfo);
                        adUnion.expressView = list.get(0);
                        
                        boolean contains = AdSelector.containsFullScreenAd(adUnionSlot.getSlotId(), adUnion.expressView);
                        if (request.cacheOnly && contains) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            AdReporter.reportAdError(adInfo);
                            if (request.fallbackListener != null && !request.fallbackListener.handleError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                request.fallbackListener.onFallback(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        } else {
                            AdReporter.reportAdShow(adInfo);
                            adInfo.fetchDuration = 0L;
                            if (!request.cacheOnly) {
                                AdReporter.reportAdLoad(adInfo);
                            }
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.deviceId);
                            if (request.fallbackListener != null && request.cacheOnly) {
                                request.fallbackListener.onFallbackLoaded(adUnion);
                                return;
                            }
                            
                            if (request.loadListener != null) {
                                request.loadListener.onLoad(adUnion);
                            }
                        }
                    }
                    
                    @Override
                    public final void onRenderFail(NativeExpressADView adView) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (adUnion.renderListener != null) {
                            adUnion.renderListener.onRenderFail(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public final void onRenderSuccess(NativeExpressADView adView) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (adUnion.renderListener != null) {
                            adUnion.renderListener.onRenderSuccess();
                        }
                    }
                    
                    @Override
                    public final void onADExposure(final NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adUnion.showStartTime = System.currentTimeMillis();
                        if (adUnion.getAdInfo() != null) {
                            adUnion.getAdInfo().source = StringFog.decrypt(new byte[]{}, new byte[]{});
                        }
                        
                        if (!request.cacheOnly) {
                            AdReporter.reportAdLoad(adUnion.getAdInfo());
                        }
                        AdReporter.reportAdDisplay(adUnion.getAdInfo());
                        if (adUnion.getAdInfo() != null) {
                            Ak.c(adUnion.getAdInfo().appName);
                        }
                        if (adUnion != null && adUnion.getAdInteractionListener() != null) {
                            adUnion.getAdInteractionListener().onAdShow();
                        }
                    }
                    
                    @Override
                    public final void onADClicked(final NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (adUnion.getAdInteractionListener() != null) {
                            adUnion.getAdInteractionListener().onAdVideoBarClick();
                        }
                        
                        AdReporter.reportAdInstall(adUnion.getAdInfo());
                        // Only the first click of this ad is reported here
                        if(adUnion.getAdInfo() != null && adUnion.getAdInfo().appAd && !clicked) {
                            AdReporter.reportAdReward(adUnion.getAdInfo());
                            GdtAdLoader.reportWin(adUnion.getAdInfo().appName, adUnion.getAdInfo());
                            clicked = true;
                        }
                    }
                    
                    private boolean clicked;
                    
                    @Override
                    public final void onADLeftApplication(NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    
                    @Override
                    public final void onADClosed(NativeExpressADView ad) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        FeedDialogUtils.dismissFeedDialog();
                    }
                });
        
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        expressAd.loadAD(1);
    }
}
