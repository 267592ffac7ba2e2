/*
 * Wraps one splash ad from one of several ad SDKs behind the UnionSplashAd interface, holding a
 * slot per SDK type plus the shared AdInfo2 metadata and a creation timestamp. The ad objects
 * arrive through the constructors or the setters, and render then picks a branch by comparing
 * renderType with a decoded constant and checking that the matching slot is non-null. Each branch
 * clears the container, shows that SDK's view, sends events to AdReporter and forwards SDK
 * callbacks to the single InteractionListener. Set the listener before calling render, because
 * several branches take a copy of it at render time. isValid and getCacheTime both measure age
 * from the moment the object was constructed.
 */
package com.lannevel.union.sdk.adinfo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdImpl implements UnionSplashAd {
    /**
     * One slot per SDK ad type; render only takes a branch whose slot is non-null, and a null slot
     * simply falls through to the next check.
     */
    private LiquidSplashAd liquidSplashAd;
    private CSJSplashAd csSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private View vivoSplashView;
    private com.noah.api.SplashAd noahSplashAd;
    private SplashAD splashAD;
    private UnionSplashAd.InteractionListener interactionListener;
    /**
     * Wall-clock milliseconds recorded by every constructor; it is the single reference point for
     * both the expiry check and the reported cache age.
     */
    private long createTime = 0;
    private SplashAd baiduSplashAd;

    private static AtomicInteger showCounter = new AtomicInteger(0);
    private static AtomicInteger skipCounter = new AtomicInteger(0);

    /**
     * Chooses which render branch may run; it is compared case-insensitively, and only the
     * constructors assign it.
     */
    private String renderType;
    private UnifiedVivoSplashAd vivoSplashAd;

    AdInfo2 adInfo = null;

    /**
     * Holds no ad object yet, so render returns false until one of the setters fills a slot that
     * matches renderType.
     */
    public SplashAdImpl(String renderType) {
        createTime = System.currentTimeMillis();
        this.adInfo = null;
        this.renderType = renderType;
    }

    public SplashAdImpl(CSJSplashAd ad, AdInfo2 adInfo) {
        createTime = System.currentTimeMillis();
        renderType = StringFog.decrypt(new byte[]{}, new byte[]{});
        csSplashAd = ad;
        this.adInfo = adInfo;
    }

    public SplashAdImpl(KsSplashScreenAd ad, AdInfo2 adInfo) {
        createTime = System.currentTimeMillis();
        renderType = StringFog.decrypt(new byte[]{}, new byte[]{});
        ksSplashAd = ad;
        this.adInfo = adInfo;
    }


    @Override
    public final AdInfo2 getAdInfo() {
        return adInfo;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return baiduSplashAd;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, truncated by long division; for example, 2500 ms
        // elapsed gives "2" and 999 ms gives "0".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        // With no metadata this returns a decoded constant, whereas getWfSort returns an empty
        // string and source returns null in the same case.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public final SplashAD getSplashAD() {
        return splashAD;
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return csSplashAd;
    }

    @Override
    public final UnifiedVivoSplashAd getVivoSplashAd() {
        return vivoSplashAd;
    }

    @Override
    public final View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public final String getWfSort() {
        if (adInfo == null)
            return "";
        return adInfo.wfSort;
    }

    /**
     * 聚合广告：验证广告是否在有效期内，超时视为过期
     */
    @Override
    public final boolean isValid() {
        // The default is ten minutes, 600000 ms. A positive adInfo.expireTime, also in
        // milliseconds, replaces it; zero or negative keeps the default. With the default, an ad
        // created at t is still valid at t+599999 and expired at t+600000.
        long expireTime = 1000L * 60 * 10;
        if (adInfo != null && adInfo.expireTime > 0) {
            expireTime = adInfo.expireTime;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + expireTime);
        return System.currentTimeMillis() - createTime < expireTime;
    }

    @Override
    public final boolean render(ViewGroup container) {
        // A null container is rejected before any branch runs, so no report is sent and no
        // listener is attached.
        if (container == null) {
            return false;
        }
        // Branches are tested in a fixed order and the first match wins. If several slots are
        // filled, reordering these checks changes which ad is shown.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && liquidSplashAd != null) {
            // This is a snapshot taken at render time: calling setInteractionListener after render
            // does not reach this branch's callbacks.
            final InteractionListener listener = interactionListener;
            if (liquidSplashAd != null) {
                liquidSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        if (listener != null) {
                            listener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow(view);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
            }
            // Clearing first leaves the splash view as the container's only child; addView would
            // otherwise stack it on top of earlier content.
            container.removeAllViews();
            container.addView(liquidSplashAd.getView());
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && csSplashAd != null) {
            // The load is reported before the SDK listener is attached, so it is sent even if the
            // ad never shows.
            AdReporter.reportAdLoad(adInfo);
            final UnionSplashAd.InteractionListener listener = interactionListener;
            if (csSplashAd != null) {
                csSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public final void onSplashAdClick(CSJSplashAd ad) {
                        // A click is reported through reportAdInstall, not through a separate
                        // click report; the Ks branch uses the same mapping.
                        AdReporter.reportAdInstall(adInfo);
                        if (listener != null) {
                            listener.onAdClick(ad.getSplashView());
                        }
                    }

                    @Override
                    public final void onSplashAdClose(CSJSplashAd ad, int type) {
                        // Every close is treated as a skip, whatever the close type, so a
                        // timed-out close also reaches onAdSkip.
                        AdReporter.reportAdSkip(adInfo);
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public final void onSplashAdShow(CSJSplashAd ad) {
                        AdReporter.reportAdDisplay(adInfo);
                        if (listener != null) {
                            listener.onAdShow(ad.getSplashView());
                        }
                    }
                });
                // interaction type 4: app download ad
                if (csSplashAd.getInteractionType() == 4) {
                    csSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // onDownloadActive fires repeatedly as progress changes. These
                        // per-listener flags make the started and finished reports go out at most
                        // once each.
                        private boolean downloadActiveReported;
                        private boolean downloadFinishedReported;

                        @Override
                        public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdReporter.reportAdDownloadStarted(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinishedReported) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                                AdReporter.reportAdDownloadFinished(adInfo);
                                // The finished ad's metadata is cached under its app name, which
                                // lets later code look it up by that name; nothing is cached when
                                // adInfo is null.
                                if (adInfo != null) {
                                    String name = adInfo.appName;
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            StringFog.decrypt(new byte[]{}, new byte[]{}) + name);
                                    AdLoader.cacheAd(name, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }

                        @Override
                        public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public final void onIdle() {
                        }

                        @Override
                        public final void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
            container.removeAllViews();
            container.addView(csSplashAd.getSplashView());
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && vivoSplashView != null) {
            AdReporter.reportAdLoad(adInfo);
            container.removeAllViews();
            container.addView(vivoSplashView);
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && splashAD != null) {
            AdReporter.reportAdLoad(adInfo);
            container.removeAllViews();

            // Adding the view to the container is left to AdLoader3; this branch only clears the
            // container beforehand.
            AdLoader3.showSplashAd(container, splashAD);
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && baiduSplashAd != null) {
            AdReporter.reportAdLoad(adInfo);
            container.removeAllViews();
            baiduSplashAd.show(container);
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && ksSplashAd != null) {
            AdReporter.reportAdLoad(adInfo);
            container.removeAllViews();
            // The view is built against whatever activity UnionActivityUtils reports as current.
            // Unlike the branches above, these callbacks read the listener field each time they
            // fire, so a listener set after render still receives them.
            View ksSplashView = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public final void onAdClicked() {
                    AdReporter.reportAdInstall(adInfo);
                    if (interactionListener != null) {
                        // This SDK's callbacks provide no view, so onAdClick and onAdShow receive
                        // null; listeners must tolerate a null view.
                        interactionListener.onAdClick(null);
                    }
                }

                @Override
                public final void onAdShowEnd() {
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }

                @Override
                public final void onAdShowError(int code, String msg) {
                    // A show error is reported to the listener as a skip, which means the host
                    // cannot tell a failure apart from a user skip.
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public final void onAdShowStart() {
                    AdReporter.reportAdDisplay(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null);
                    }
                }

                @Override
                public final void onDownloadTipsDialogCancel() {
                }

                @Override
                public final void onDownloadTipsDialogDismiss() {
                }

                @Override
                public final void onDownloadTipsDialogShow() {
                }

                @Override
                public final void onSkippedAd() {
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }
            });
            // The layout params are set before the view is added so that it fills the container.
            ksSplashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(ksSplashView);
            return true;
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(renderType) && noahSplashAd != null) {
            AdReporter.reportAdLoad(adInfo);
            container.removeAllViews();
            final com.noah.api.SplashAd ad = noahSplashAd;
            // The branch condition already guarantees a non-null slot; the local copy keeps the
            // shown object fixed for the rest of this block.
            if (ad != null) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                ad.showSplashAd(container);
            }
            return true;
        }
        // No branch matched, either because of renderType or because the slot was empty, so the
        // container is left untouched.
        return false;
    }

    @Override
    public final void setAdInfo(AdInfo2 adInfo) {
        // Replacing the metadata changes the expiry used by isValid and the values returned by
        // getCpm, getWfSort and source, but it does not reset the creation time.
        this.adInfo = adInfo;
    }

    @Override
    public final void setBdSplashAd(SplashAd bdSplashAd) {
        this.baiduSplashAd = bdSplashAd;
    }

    @Override
    public final void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public final void setLiquidSplashAd(LiquidSplashAd ad) {
        this.liquidSplashAd = ad;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd ad) {
        this.noahSplashAd = ad;
    }

    @Override
    public final void setSplashAd(SplashAD ad) {
        this.splashAD = ad;
    }

    @Override
    public final void setVivoSplashAd(UnifiedVivoSplashAd vivoSplashAd) {
        this.vivoSplashAd = vivoSplashAd;
    }

    @Override
    public final void setVivoSplashAdView(View view) {
        this.vivoSplashView = view;
    }

    @Override
    public final String source() {
        // Returns null, not an empty string, when no metadata is attached.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
