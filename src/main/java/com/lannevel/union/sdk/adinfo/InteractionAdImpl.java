/*
 * Wraps one interstitial ad from one of several ad networks behind the UnionInteractionAd
 * interface, together with its AdInfo2 metadata, the slot it was requested for and whether it came
 * from a cache. A source tag, fixed by the constructor or passed in directly, decides which
 * network object getType and render use; each check compares the tag case-insensitively and also
 * needs that object to be non-null. render posts work to the main thread, attaches network
 * listeners that forward show, click, close and render events to the caller's InteractionListener
 * and to AdReporter, then shows the ad in the current Activity, at most once per instance. Closing
 * a native express, full-screen video or Ks ad starts a fresh load for the same slot through
 * UnionAdLoader. isValid ages the ad from loadTime, and release frees the native express and
 * unified objects.
 */
package com.lannevel.union.sdk.adinfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

public final class InteractionAdImpl implements UnionInteractionAd {

    private static final String CONST_KEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Metadata used for reporting and by the getters; every getter that reads it returns an empty
     * string or null when it is absent instead of failing.
     */
    AdInfo2 adInfo;
    /**
     * Tag naming the network this ad came from; getType and render compare it with
     * equalsIgnoreCase, so letter case does not matter.
     */
    private String adSource;
    /**
     * Wall-clock milliseconds at construction; both getCacheTime and the expiry check in isValid
     * measure from here.
     */
    private long loadTime = 0;
    /**
     * Set at the end of the render runnable and checked at its start, so the ad is shown at most
     * once even if render is called many times.
     */
    private boolean rendered;
    /**
     * Bound to the main looper, so render's work runs on the UI thread whichever thread calls
     * render.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private KsInterstitialAd ksInterstitialAd;
    TTNativeExpressAd nativeExpressAd;
    private UnifiedInterstitialAD unifiedInterstitialAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * When true, the onAdShow callbacks skip AdReporter.reportAdLoad and only report the display.
     */
    boolean cached;
    /**
     * Passed to UnionAdLoader.preloadInteractionAdWf when the ad closes, so the next load targets
     * the same slot.
     */
    UnionAdSlot adSlot;
    /**
     * Set when the full-screen video reports onAdShow; onAdClose subtracts it from the current
     * time to report how long the ad was up.
     */
    long showTime = 0;
    /**
     * May be null; every callback checks it before forwarding, and it is read at event time, so it
     * can be set after render.
     */
    UnionInteractionAd.InteractionListener listener;
    /**
     * No constructor takes this object; it is attached only through setBdExpressInterstitialAd.
     */
    ExpressInterstitialAd bdExpressAd;

    /**
     * Wraps a full-screen video ad; loadTime starts now, so the expiry window in isValid counts
     * from the moment this object is built.
     */
    public InteractionAdImpl(final TTFullScreenVideoAd fullScreenVideoAd, final AdInfo2 adInfo, boolean cached, UnionAdSlot adSlot) {
        this.adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.fullScreenVideoAd = fullScreenVideoAd;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.cached = cached;
        this.adSlot = adSlot;
    }

    /**
     * Wraps a native express ad; render attaches its listeners and calls render on it, and the ad
     * is shown from the render-success callback.
     */
    public InteractionAdImpl(final TTNativeExpressAd ttNativeExpressAd, final AdInfo2 adInfo, boolean cached, UnionAdSlot adSlot) {
        this.adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.nativeExpressAd = ttNativeExpressAd;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.cached = cached;
        this.adSlot = adSlot;
    }

    /**
     * Wraps a Ks interstitial ad; render attaches its listener and shows it with sound enabled.
     */
    public InteractionAdImpl(final KsInterstitialAd interstitialAd, final AdInfo2 adInfo, boolean cached, UnionAdSlot adSlot) {
        this.adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.ksInterstitialAd = interstitialAd;
        this.adInfo = adInfo;
        this.loadTime = System.currentTimeMillis();
        this.cached = cached;
        this.adSlot = adSlot;
    }

    /**
     * Takes the source tag directly and leaves every network object null; a unified or bd object
     * is attached later by its setter. adInfo, adSlot and cached keep their defaults until set.
     */
    public InteractionAdImpl(final String adSource) {
        this.adSource = adSource;
        this.unifiedInterstitialAd = null;
        this.loadTime = System.currentTimeMillis();
    }

    @Override
    public final AdInfo2 getAdInfo() {
        return this.adInfo;
    }

    @Override
    public final ExpressInterstitialAd getBdExpressInterstitialAd() {
        return this.bdExpressAd;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, truncated by integer division: 125900 ms elapsed gives
        // "125".
        return "" + (System.currentTimeMillis() - this.loadTime) / 1000L;
    }

    @Override
    public final String getCpm() {
        // Empty string rather than null when no metadata is attached, so callers can concatenate
        // the result without a null check.
        if (this.adInfo != null) return this.adInfo.cpm;
        return "";
    }

    @Override
    public final String getId() {
        if (this.adInfo != null) return this.adInfo.unitId;
        return "";
    }

    @Override
    public final UnionInteractionAd.InteractionListener getInteractionListener() {
        if (this.listener != null) return this.listener;
        return null;
    }

    @Override
    public final KsInterstitialAd getKsInterstitialAd() {
        return this.ksInterstitialAd;
    }

    @Override
    public final String getSource() {
        return this.adSource;
    }

    @Override
    public final TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return this.fullScreenVideoAd;
    }

    @Override
    public final String getTitle() {
        // Returns the appName3 field of the metadata as the title, or an empty string when there
        // is none.
        if (this.adInfo != null) return this.adInfo.appName3;
        return "";
    }

    @Override
    public final int getType() {
        // Checks the tags in order and returns the interaction type of the first branch whose tag
        // matches and whose object is set; the unified branch returns its ad pattern type instead.
        // Returns 0 when nothing matches, including after render has cleared the full-screen video
        // object.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(this.adSource)
                && this.nativeExpressAd != null) {
            return this.nativeExpressAd.getInteractionType();
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(this.adSource)
                && this.fullScreenVideoAd != null) {
            return this.fullScreenVideoAd.getInteractionType();
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(this.adSource)
                && this.unifiedInterstitialAd != null) {
            return this.unifiedInterstitialAd.getAdPatternType();
        }
        return 0;
    }

    @Override
    public final UnifiedInterstitialAD getUnifiedInterstitialAD() {
        return this.unifiedInterstitialAd;
    }

    @Override
    public final String getWfSort() {
        if (this.adInfo == null) return "";
        // Returns null rather than an empty string if the metadata exists but its wfSort is null.
        return this.adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        // Default lifetime of 20 minutes, that is 1,200,000 ms.
        long expireTime = 20 * 60 * 1000;
        // A per-ad expireTime replaces the default only when it is positive; zero or a negative
        // value keeps the 20-minute limit. It is compared with a millisecond difference, so it is
        // read as milliseconds.
        if (this.adInfo != null && 0 < this.adInfo.expireTime) {
            expireTime = this.adInfo.expireTime;
        }
        // The comparison is >=, so an ad exactly at its limit already counts as expired, and no
        // network is asked in that case.
        if (System.currentTimeMillis() - this.loadTime >= expireTime) {
            return false;
        }

        // Only the unified object gets its own validity check; ads from other networks are valid
        // for as long as the time window lasts.
        if (this.unifiedInterstitialAd != null) {
            boolean isValid = this.unifiedInterstitialAd.isValid();
            AdInfo2 adInfo = this.adInfo;
            // Builds the extras for a ReportHandler event that carries the check result and, when
            // metadata exists, the unit id and the slot id turned into a string.
            Map<String, String> extras = new HashMap<>();
            extras.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            extras.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(isValid));
            if (adInfo != null) {
                extras.put(StringFog.decrypt(new byte[]{}, new byte[]{}), adInfo.unitId);
                extras.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + adInfo.slotId);
            }

            // The event is sent on every call that reaches this branch, so polling isValid sends
            // one event per poll.
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), extras);
            return isValid;
        }

        return true;
    }

    @Override
    public final void release() {
        // Each object is set to null after it is freed, so a second release call does nothing.
        if (this.nativeExpressAd != null) {
            this.nativeExpressAd.destroy();
            this.nativeExpressAd = null;
        }
        if (this.unifiedInterstitialAd != null) {
            // The unified ad is closed before it is destroyed.
            this.unifiedInterstitialAd.close();
            this.unifiedInterstitialAd.destroy();
            this.unifiedInterstitialAd = null;
        }
        // The full-screen video reference is only dropped, with no destroy call. ksInterstitialAd
        // and bdExpressAd are left as they are.
        if (this.fullScreenVideoAd != null) {
            this.fullScreenVideoAd = null;
        }
    }

    @Override
    public final void render() {
        // The rendered flag is read and written only inside this runnable on the main thread, so
        // two render calls posted back to back still show the ad once.
        mainHandler.post(new Runnable() {
            public final void run() {
                if (rendered) return;
                // The branches are tried in order and the first one whose tag matches and whose
                // object is set wins.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)
                        && nativeExpressAd != null) {

                    final TTNativeExpressAd nativeExpressAd = InteractionAdImpl.this.nativeExpressAd;
                    if (nativeExpressAd != null) {
                        // The listener is attached before nativeExpressAd.render() is called
                        // below, so the render-success and render-fail callbacks reach it.
                        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            public final void onAdClicked(View view, int type) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdClick(view);
                                }
                                // After forwarding the click, it is reported through
                                // AdReporter.reportAdInstall with the current metadata.
                                AdReporter.reportAdInstall(adInfo);
                            }

                            public final void onAdDismiss() {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                                AdReporter.reportAdComplete(adInfo);
                                // Closing starts a new waterfall load for the same slot through
                                // the UnionAdLoader singleton.
                                UnionAdLoader.getInstance().preloadInteractionAdWf(adSlot);
                            }

                            public final void onAdShow(View view, int type) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdShow(view);
                                }
                                if (adInfo != null) {
                                    // Overwrites the metadata's source with a fixed tag; source()
                                    // returns this value from then on.
                                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                                }
                                // A cached ad skips the load report here and only its display is
                                // reported.
                                if (!cached) {
                                    AdReporter.reportAdLoad(adInfo);
                                }
                                AdReporter.reportAdDisplay(adInfo);
                            }

                            public final void onRenderFail(View view, String msg, int code) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                                if (listener != null) {
                                    listener.onRenderFail(view, msg, code);
                                }
                            }

                            public final void onRenderSuccess(View view, float width, float height) {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onRenderSuccess(view, width, height);
                                }
                                // The ad is shown only after rendering succeeds, in whatever
                                // Activity UnionActivityUtils reports as current at that moment. A
                                // render failure is only logged and forwarded, and nothing is
                                // shown.
                                InteractionAdImpl.this.nativeExpressAd.showInteractionExpressAd(UnionActivityUtils.getInstance().getCurrentActivity());
                            }
                        });

                        // Download tracking is attached only when the ad's interaction type is the
                        // download type.
                        if (nativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                                // 防止重复回调
                                private boolean activeLogged = false;
                                private boolean finishedLogged = false;

                                public final void onDownloadActive(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                    // Reports the download start only once per listener instance,
                                    // however many progress callbacks arrive.
                                    if (activeLogged) return;
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdReporter.reportAdDownloadStarted(adInfo);
                                    activeLogged = true;
                                }

                                public final void onDownloadFailed(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }

                                public final void onDownloadFinished(long totalBytes,
                                                                     String fileName, String appName) {
                                    if (finishedLogged) return;
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdReporter.reportAdDownloadFinished(adInfo);

                                    if (adInfo != null) {
                                        // The metadata is cached through AdLoader.cacheAd under
                                        // its appName; nothing is cached when the metadata is
                                        // null, but the finished flag is still set.
                                        String cacheKey = adInfo.appName;
                                        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cacheKey);
                                        AdLoader.cacheAd(cacheKey, adInfo);
                                    }
                                    finishedLogged = true;
                                }

                                public final void onDownloadPaused(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                }

                                public final void onInstalled(String fileName, String appName) {
                                }

                                public final void onIdle() {
                                }
                            });
                        }
                    }
                    // This only starts rendering; the ad is shown later from onRenderSuccess.
                    nativeExpressAd.render();
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)
                        && fullScreenVideoAd != null) {

                    final TTFullScreenVideoAd fullScreenVideoAd = InteractionAdImpl.this.fullScreenVideoAd;
                    if (fullScreenVideoAd != null) {
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            public final void onAdClose() {
                                AdReporter.reportAdComplete(adInfo);
                                // Reports the time from onAdShow to close; if close arrives
                                // without a show, showTime is still 0 and the value is the full
                                // current timestamp.
                                AdReporter.reportAdCacheTime(adInfo, (System.currentTimeMillis() - showTime));
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                                AdReporter.reportAdComplete(adInfo);
                                UnionAdLoader.getInstance().preloadInteractionAdWf(adSlot);
                            }

                            public final void onAdShow() {
                                AdReporter.reportAdDisplay(adInfo);
                                // Stamped after the display is reported, for the duration computed
                                // in onAdClose.
                                showTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow(null);
                                }
                            }

                            public final void onAdVideoBarClick() {
                                AdReporter.reportAdInstall(adInfo);
                                if (listener != null) {
                                    listener.onAdClick(null);
                                }
                            }

                            public final void onSkippedVideo() {
                                AdReporter.reportAdClick(adInfo);
                            }

                            public final void onVideoComplete() {
                                AdReporter.reportAdClose(adInfo);
                            }
                        });
                        // Same download tracking as in the native express branch, attached only
                        // for the download interaction type.
                        if (fullScreenVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                // 防止重复回调
                                private boolean activeLogged = false;
                                private boolean finishedLogged = false;

                                public final void onDownloadActive(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                    if (activeLogged) return;
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdReporter.reportAdDownloadStarted(adInfo);
                                    activeLogged = true;
                                }

                                public final void onDownloadFailed(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                }

                                public final void onDownloadFinished(long totalBytes,
                                                                     String fileName, String appName) {
                                    if (finishedLogged) return;
                                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    AdReporter.reportAdDownloadFinished(adInfo);
                                    if (adInfo != null) {
                                        String cacheKey = adInfo.appName;
                                        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cacheKey);
                                        AdLoader.cacheAd(cacheKey, adInfo);
                                    }
                                    finishedLogged = true;
                                }

                                public final void onDownloadPaused(long totalBytes, long currBytes,
                                                                   String fileName, String appName) {
                                }

                                public final void onInstalled(String fileName, String appName) {
                                }

                                public final void onIdle() {
                                }
                            });
                        }
                    }
                    // The full-screen video is shown at once with no render step, and with the
                    // GAME_GIFT_BONUS scene.
                    fullScreenVideoAd.showFullScreenVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Clearing the field stops a second show of the same object:
                    // getTTFullScreenVideoAd returns null from now on, getType falls through to 0,
                    // and release skips it.
                    InteractionAdImpl.this.fullScreenVideoAd = null;

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)
                        && ksInterstitialAd != null) {

                    final KsInterstitialAd ksInterstitialAd = InteractionAdImpl.this.ksInterstitialAd;
                    if (ksInterstitialAd != null) {
                        // Forwards click, close and show the same way as the native express
                        // branch; the page, skip and video playback callbacks are left empty.
                        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            public final void onAdClicked() {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdClick(null);
                                }
                                AdReporter.reportAdInstall(adInfo);
                            }

                            public final void onAdClosed() {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                                AdReporter.reportAdComplete(adInfo);
                                // As with the other networks, closing starts a new load for the
                                // same slot.
                                UnionAdLoader.getInstance().preloadInteractionAdWf(adSlot);
                            }

                            public final void onAdShow() {
                                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                                if (listener != null) {
                                    listener.onAdShow(null);
                                }
                                if (adInfo != null) {
                                    adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                                }
                                // A cached Ks ad skips the load report and only reports the
                                // display.
                                if (!cached) {
                                    AdReporter.reportAdLoad(adInfo);
                                }
                                AdReporter.reportAdDisplay(adInfo);
                            }

                            public final void onPageDismiss() {
                            }

                            public final void onSkippedAd() {
                            }

                            public final void onVideoPlayEnd() {
                            }

                            public final void onVideoPlayError(int code, int msg) {
                            }

                            public final void onVideoPlayStart() {
                            }

                        });
                    }
                    AdInfo2 adInfo = InteractionAdImpl.this.adInfo;
                    Activity mActivity = UnionActivityUtils.getInstance().getCurrentActivity();
                    if (ksInterstitialAd != null) {
                        // Shows in the current Activity with a play config whose only override
                        // turns video sound on.
                        ksInterstitialAd.showInterstitialAd(mActivity, new KsVideoPlayConfig() {

                            public final boolean isVideoSoundEnable() {
                                return true;
                            }
                        });
                    } else {
                        AdReporter.reportAdCallback((AdInfo2) null, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)
                        && unifiedInterstitialAd != null) {
                    // Showing, retrying and any listeners for the unified ad are left to
                    // AdLoader3, so this class forwards none of its events.
                    AdLoader3.showInterstitialWithRetry(unifiedInterstitialAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)
                        && bdExpressAd != null) {
                    // The bd express ad is shown through BiddingHelper with the current metadata
                    // and Activity; no listener is attached here either.
                    BiddingHelper.showExpressInterstitial(bdExpressAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                }
                // Set even when no branch matched, so a render call made before any network object
                // is attached uses up the one allowed render.
                rendered = true;
            }
        });
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void setAdInfo(AdInfo2 adInfo) {
        // Replaces the metadata read by the getters, by isValid and by callbacks that fire later,
        // since they all read the field when they run.
        this.adInfo = adInfo;
    }

    @Override
    public final void setBdExpressInterstitialAd(ExpressInterstitialAd expressInterstitialAd) {
        // Needed before render for the bd branch, because no constructor sets this object.
        this.bdExpressAd = expressInterstitialAd;
    }

    @Override
    public final void setInteractionListener(UnionInteractionAd.InteractionListener listener) {
        // Callbacks read this field when they fire, so a listener set after render still gets
        // later events.
        this.listener = listener;
    }

    @Override
    public final void setUnifiedInterstitialAD(UnifiedInterstitialAD unifiedInterstitialAd) {
        // Attaching this object also turns on the network validity check and the event report in
        // isValid.
        this.unifiedInterstitialAd = unifiedInterstitialAd;
    }

    @Override
    public final String source() {
        // Unlike getSource, which returns the fixed constructor tag, this returns the metadata's
        // source, which the onAdShow callbacks overwrite.
        if (this.adInfo != null) return this.adInfo.source;
        return null;
    }
}
