/*
 * Connects the Vivo ad SDK to the union ad layer. init3 configures and starts the SDK once. The
 * load methods each create a union wrapper (SplashAdImpl, FullScreenVideoAdImpl or
 * UnionRewardVideoAdImpl), attach the matching Vivo ad object to it and start the load. The
 * anonymous Vivo listeners then turn SDK callbacks into union listener calls, AdReporter events
 * and SdkLoadCallback steps. Each wrapper receives its AdInfo2 in onAdReady, and later callbacks
 * read it for reporting, so reports made before readiness get a null AdInfo2. reportWin and
 * reportLoss send bidding results to the Vivo ads held inside those wrappers. Static state is
 * shared by every ad: initialized gates reward loads, lastShowTime feeds close-time durations, and
 * adInfoCache holds clicked app ads.
 */
package com.lannevel.union.sdk.loader;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.WeakHashMap;

/**
 * Vivo ad network adapter: SDK init, loading and showing of splash, reward video
 * and interstitial ads, and bidding win/loss notifications.
 */
public final class VivoAdHelper {

    /**
     * Set to true by both the success and the failure init callback, so it means the init call has
     * finished, not that it succeeded. init3 returns early once it is set, and loadRewardVideoAd
     * refuses to load while it is false.
     */
    private static boolean initialized;
    /**
     * Created on first use in cacheAdInfo. As a WeakHashMap it keeps an entry only while some
     * other strong reference to the key string exists.
     */
    private static WeakHashMap<String, AdInfo2> adInfoCache;
    /**
     * Millisecond timestamp written by the most recent interstitial or reward onAdShow. Each
     * onAdClose subtracts it from the current time for reportAdCacheTime, so a second ad shown
     * before the first closes changes the first ad's reported duration.
     */
    private static long lastShowTime;

    /**
     * Starts the Vivo SDK with a media id and a debug flag, and returns without doing anything
     * when the id is empty or initialized is already true. The init is asynchronous, so
     * initialized only changes when the SDK calls back, not when this method returns.
     */
    public static void init3(Application app, String mediaId, boolean devMode) {
        try {
            if (TextUtils.isEmpty(mediaId)
                    || initialized) {
                return;
            }
            // The forbid-permission setting is read once here and captured. The controller below
            // returns this fixed value for app list, Wi-Fi, location and IMSI, so later changes to
            // the setting have no effect on an SDK that is already initialized.
            final boolean allowPermission = !AdTool.getAdTool().getAdxManager().isForbidPerm();
            VAdConfig adConfig = new VAdConfig.Builder()
                    .setMediaId(mediaId)
                    .setDebug(devMode)
                    .setCustomController(new VCustomController() {
                        @Override
                        public final boolean isCanUsePhoneState() {
                            // Phone-state access is always refused, whatever the permission
                            // setting says.
                            return false;
                        }

                        @Override
                        public final boolean isCanUseApplist() {
                            return allowPermission;
                        }

                        @Override
                        public final boolean isCanUseWifiState() {
                            return allowPermission;
                        }

                        @Override
                        public final boolean isCanUseLocation() {
                            return allowPermission;
                        }

                        @Override
                        public final boolean isCanUseImsi() {
                            return allowPermission;
                        }

                        @Override
                        public final String getImei() {
                            // The IMEI comes from GlobalConfig. Because phone-state access is
                            // refused above, this is the value the SDK receives through the
                            // controller.
                            return GlobalConfig.getImei();
                        }
                    })
                    .build();
            VivoAdManager.getInstance().init(app, adConfig, new VInitCallback() {
                @Override
                public final void suceess() {
                    // On success the init is marked done and a tagged event with status 1 is
                    // reported.
                    initialized = true;
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            1, "");
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                }

                @Override
                public final void failed(VivoAdError error) {
                    // Failure also marks the init done, so init3 will not try again, and
                    // loadRewardVideoAd goes ahead with requests after a failed init. The event
                    // reports status 0 with the error code and message, or an empty detail when
                    // the message is null.
                    initialized = true;
                    AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            0, error.getMsg() == null ? "" : error.getCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getMsg());
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.toString(), true);
                }
            });
        } catch (Exception e) {
            // An exception while building the config or calling init leaves initialized false, so
            // a later init3 call can run the whole setup again.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            e.printStackTrace();
        }
    }

    /** Sends a bidding loss notification to the losing Vivo ad. */
    public static void reportLoss(long adSlotId, Object winnerAd, Object loserAd) {
        // The ad type is chosen from whichever argument matches first, checked in the order
        // reward, splash, full-screen. The price sent to the losing Vivo ad is the winner's cpm
        // times 100. Any exception in a branch, including a ClassCastException when an argument is
        // not the expected implementation, is caught at the end and reported as a load event.
        try {
            if (winnerAd instanceof UnionRewardVideoAd
                    || loserAd instanceof UnionRewardVideoAd) {

                // A null winner yields a null adInfo, which selects the average-CPM branch below.
                AdInfo2 adInfo = winnerAd == null ? null : ((UnionRewardVideoAd) winnerAd).getAdInfo();

                if (adInfo != null) {
                    // The lowest CPM configured for the winner's slot is read here. It is used
                    // only when the winner's cpm string equals the decrypted constant.
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(adInfo.slotId);
                    // The cpm string is parsed and scaled by 100. For example, a winner cpm of
                    // "1.5" gives 150.0, and substituting a lowest CPM of 3 gives "3" and then
                    // 300.0.
                    double cpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.cpm) ? String.valueOf(lowestCpm) : adInfo.cpm) * 100.0;
                    BLogger.d(StringFog.decrypt(new byte[]{74, 46, 91, 48, 93, 38, 91, 43, 86, 33, 88, 48, 83, 32, 88}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                    ((UnionRewardVideoAdImpl) loserAd).vivoAd.sendLossNotification(1, (int) cpm);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, adInfo, (UnionRewardVideoAd) loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (winnerAd == null && loserAd != null) {
                    // With no winner ad, the slot's average CPM stands in as the winning price.
                    // For example, 2.5 times 100 gives 250.
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm + StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    ((UnionRewardVideoAdImpl) loserAd).vivoAd.sendLossNotification(10001, (int) (avgCpm * 100));
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, null, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionSplashAd
                    || loserAd instanceof UnionSplashAd) {
                // This branch requires a non-null winner with an AdInfo2 and a numeric cpm.
                // Otherwise the exception path below handles the call.
                double cpm = Double.parseDouble(((UnionSplashAd) winnerAd).getAdInfo().cpm) * 100.0;
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                ((UnionSplashAd) loserAd).getVivoSplashAd().sendLossNotification(10001, (int) cpm);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, null, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (winnerAd instanceof UnionFullScreenVideoAd
                    || loserAd instanceof UnionFullScreenVideoAd) {

                AdInfo2 adInfo = winnerAd == null ? null : ((UnionFullScreenVideoAd) winnerAd).getAdInfo();
                // The default price is the slot's average CPM times 100. It is replaced below by
                // the winner's own cpm when the winner has an AdInfo2.
                double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(adSlotId) * 100.0;

                if (adInfo != null) {
                    cpm = Double.parseDouble(adInfo.cpm) * 100.0;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm, true);
                ((FullScreenVideoAdImpl) loserAd).vivoInterstitialAd.sendLossNotification(10001, (int) cpm);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, adInfo, loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

        } catch (Exception e) {
            // The failure is logged and also reported as a load event against the slot, with the
            // exception's message.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());

            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /** Sends a bidding win notification to the winning Vivo ad. */
    public static void reportWin(long adSlotId, Object winnerAd, Object loserAd) {
        // Unlike reportLoss, each branch needs both arguments to be of the same union type, so a
        // winner paired with a null loser or a loser of another type sends nothing. Every win
        // notification carries 0 as its price; the winner's ecpm2 is only logged.
        try {
            if (winnerAd instanceof UnionRewardVideoAd
                    && loserAd instanceof UnionRewardVideoAd) {

                // instanceof has already ruled out null, so the real gate is that the winner has
                // an AdInfo2, which means its onAdReady has run.
                if (winnerAd != null && ((UnionRewardVideoAd) winnerAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winnerAd).getAdInfo().ecpm2, true);
                    ((UnionRewardVideoAdImpl) winnerAd).vivoAd.sendWinNotification(0);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, ((UnionRewardVideoAd) winnerAd).getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionSplashAd &&
                    loserAd instanceof UnionSplashAd) {
                UnionSplashAd splashAd = (UnionSplashAd) winnerAd;

                if (splashAd != null && splashAd.getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + splashAd.getAdInfo().ecpm2, true);
                    splashAd.getVivoSplashAd().sendWinNotification(0);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, splashAd.getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (winnerAd instanceof UnionFullScreenVideoAd
                    && loserAd instanceof UnionFullScreenVideoAd) {
                UnionFullScreenVideoAd fullScreenAd = (UnionFullScreenVideoAd) winnerAd;
                if (fullScreenAd != null && fullScreenAd.getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + fullScreenAd.getAdInfo().ecpm2, true);
                    ((FullScreenVideoAdImpl) winnerAd).vivoInterstitialAd.sendWinNotification(0);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, fullScreenAd.getAdInfo(), loserAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            // Exceptions, for example from casting to an implementation class, are reported as a
            // load event with the exception's message.
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Requests one Vivo splash ad for the slot, using the current non-ad activity. A success is
     * delivered through listener.onLoad. A failure moves the SdkLoadCallback chain on to the next
     * SDK when it is not exhausted, and otherwise calls listener.onError. isPreload only controls
     * whether failures are reported against the slot. timeout is the fetch timeout in
     * milliseconds.
     */
    public static void loadSplashAd(UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener listener, SdkLoadCallback sdkCallback, final String adTag, long timeout, boolean isPreload) {

        if (null == unionAdSlot) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            // The slot is always null at this point, so the stats are reported with slot id 0 and
            // code 60001.
            AdReporter.reportSlotStats(unionAdSlot == null ? 0 : unionAdSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        AdReporter.reportSlotRequest(unionAdSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionAdSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + timeout);
        // The wrapper is created before the Vivo ad so the anonymous listener can capture it. It
        // receives the Vivo ad through setVivoSplashAd just before loadAd, so callbacks can call
        // getVivoSplashAd.
        final UnionSplashAd splashAd = new SplashAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        AdParams.Builder builder = new AdParams.Builder(unionAdSlot.getUnitId());
        builder.setSplashOrientation(1);
        // The long timeout is narrowed to int, so a value above Integer.MAX_VALUE milliseconds
        // wraps around.
        builder.setFetchTimeout((int) timeout);
        final UnionAdSlot slot = unionAdSlot;
        final UnifiedVivoSplashAd vivoSplashAd = new UnifiedVivoSplashAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), new UnifiedVivoSplashAdListener() {
            private long startTime = System.currentTimeMillis();
            // This flag belongs to this one listener. It ensures the download-start report and
            // AdLoader3.cacheAd run at most once per splash ad, however many clicks arrive.
            boolean appAdAutoClick;

            @Override
            public final void onAdShow() {
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdShow(null);
                }
                AdReporter.reportAdDisplay(splashAd.getAdInfo());
            }

            @Override
            public final void onAdFailed(VivoAdError vivoAdError) {
                // Preloads skip reportSlotError, so only direct loads report the failure against
                // the slot. Both paths still log the failure and follow the same fallback below.
                if (isPreload) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(vivoAdError.getCode()).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(vivoAdError.getMsg());

                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), vivoAdError.getCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg(), true);

                // Fallback comes first. The listener hears the error only when there is no
                // callback chain or the chain has no SDK left to try.
                if (sdkCallback != null && !sdkCallback.isExhausted()) {
                    sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(vivoAdError.getCode(), StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg());
                }
            }

            @Override
            public final void onAdTimeOver() {
                AdReporter.reportAdSkip(splashAd.getAdInfo());
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public final void onAdSkip() {
                AdReporter.reportAdClick(splashAd.getAdInfo());
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public final void onAdClick() {
                if (splashAd.getInteractionListener() != null) {
                    splashAd.getInteractionListener().onAdClick(null);
                }
                AdReporter.reportAdInstall(splashAd.getAdInfo());

                // Only the first click on an ad marked appAd reports the download start. It also
                // caches the AdInfo2 under its appName through AdLoader3, not through this class's
                // cacheAdInfo.
                if (splashAd.getAdInfo() != null && splashAd.getAdInfo().appAd && !appAdAutoClick) {
                    AdReporter.reportAdDownloadStarted(splashAd.getAdInfo());
                    AdLoader3.cacheAd(splashAd.getAdInfo().appName, splashAd.getAdInfo());
                    appAdAutoClick = true;
                }
            }

            @Override
            public final void onAdReady(View view) {
                // The ready view is stored on the wrapper. This listener does not attach it to any
                // layout.
                splashAd.setVivoSplashAdView(view);

                // AdInfo2 is built only once the ad is ready, because the price fields below are
                // read from the loaded Vivo ad.
                final AdInfo2 adInfo = AdInfo2.fromVivoSplash(slot.getSlotId(), slot.getUnitId(), splashAd.getVivoSplashAd());
                adInfo.appId = adTag;
                try {
                    // When the slot's wf_switch equals the constant, the price comes from the Vivo
                    // ad. ecpm2 holds the raw price and cpm holds the price divided by 100,
                    // formatted and then given a character replacement. For example, a price of
                    // 150 is formatted from 1.5f. Otherwise the slot's configured cpm is used. An
                    // exception in this block is swallowed and cpm is left as fromVivoSplash set
                    // it.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = splashAd.getVivoSplashAd().getPrice();
                        adInfo.ecpmLevel = splashAd.getVivoSplashAd().getPriceLevel();
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), splashAd.getVivoSplashAd().getPrice() / 100.00f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.wfSort = slot.getWf_sort();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                adInfo.unitId = slot.getUnitId();
                adInfo.expireTime = slot.getValid_time();
                // The fetch duration is measured from the slot's start-fetch time. reportAdShow
                // sends it, and it is then reset to 0, so later reports made with the same AdInfo2
                // carry 0.
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                splashAd.setAdInfo(adInfo);

                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;

                if (listener != null) {
                    // onLoad runs only after setAdInfo, so the consumer receives a wrapper whose
                    // pricing and slot fields are already filled in.
                    listener.onLoad(splashAd);
                }
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.wfSwitch)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.cpm);
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.cpm);
                }
            }
        }, builder.build());
        // The Vivo ad must be stored on the wrapper before loadAd, because onReady and reportLoss
        // reach it through getVivoSplashAd.
        splashAd.setVivoSplashAd(vivoSplashAd);
        vivoSplashAd.loadAd();
    }


    /**
     * Requests one Vivo interstitial video, wrapped in a FullScreenVideoAdImpl. Unlike
     * loadRewardVideoAd, it does not check initialized. Results go to request.sdkCallback when
     * caching is enabled, and otherwise to request.fullScreenListener. The listener also counts
     * watched seconds to decide the reward when the ad is closed.
     */
    public static void loadInterstitialAd(UnionAdSlot slot, final AdLoadRequest request) {
        if (request == null) {
            // A null request has no listener to notify, so the call simply returns.
            return;
        }
        if (null == slot) {
            if (request.fullScreenListener != null) {
                // A null slot is reported with code 60001 to the full-screen listener. The slot
                // stats are reported only for direct (non-cached) loads.
                request.fullScreenListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }

        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);

        // The wrapper comes first so the listener can capture it. Its vivoInterstitialAd field is
        // set just before loadVideoAd, and onAdReady reads that field.
        final FullScreenVideoAdImpl interstitialAd = new FullScreenVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdParams adParams = new AdParams.Builder(slot.getUnitId()).build();

        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public final void onAdShow() {
                lastShowTime = System.currentTimeMillis();
                AdReporter.reportAdDisplay(interstitialAd.getAdInfo());
                if (interstitialAd.getAdInteractionListener() != null) {
                    interstitialAd.getAdInteractionListener().onAdShow();
                }
                // Any earlier timer is cancelled before a new one starts, so one ad that is shown
                // twice does not count seconds twice.
                if (null != timer) {
                    timer.cancel();
                }
                // A timer with a span of Integer.MAX_VALUE milliseconds (about 24.8 days) and a
                // one-second interval. It works as an open-ended seconds counter until onAdClose
                // cancels it, and each tick adds one to watchLength.
                timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        watchLength++; // 秒
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + watchLength);
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                timer.start();
            }

            @Override
            public final void onAdClose() {
                try {
                    if (interstitialAd.getAdInteractionListener() != null) {
                        boolean rewardVerify = false;
                        if (interstitialAd.getAdInfo() != null) {
                            // The required watch time is durationMillis / 1000 when a duration is
                            // known, and 30 seconds otherwise. For example, a 15000 ms ad closed
                            // after 12 ticks gives 12 >= 15, which is false, so no reward. Without
                            // an AdInfo2 the reward is granted unconditionally.
                            double l = interstitialAd.getAdInfo().durationMillis > 0 ? interstitialAd.getAdInfo().durationMillis / 1000 : 30;
                            if (watchLength >= l) {
                                rewardVerify = true;
                            }
                        } else {
                            rewardVerify = true;
                        }
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + rewardVerify);
                        // The reward verdict is delivered before onAdClose, so the consumer knows
                        // the result when it handles the close.
                        interstitialAd.getAdInteractionListener().onRewardVerify(rewardVerify, 0, "");
                        interstitialAd.getAdInteractionListener().onAdClose();
                    }
                    // The counter is reset only together with an existing timer, which leaves this
                    // listener ready for a later show.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        watchLength = 0;
                    }
                    // Reporting and waterfall preloading run even when no interaction listener is
                    // set. Any exception in the close path is swallowed.
                    AdReporter.reportAdCacheTime(interstitialAd.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    AdReporter.reportAdComplete(interstitialAd.getAdInfo());
                    AdSlotDispatcher.preloadWfVideo(interstitialAd.getAdInfo());
                } catch (Exception e) {
                }
            }

            @Override
            public final void onAdClick() {
                if (interstitialAd.getAdInteractionListener() != null) {
                    interstitialAd.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportAdInstall(interstitialAd.getAdInfo());

                // The first click on an app ad reports the download start and stores its AdInfo2
                // through this class's cacheAdInfo, keyed by appName.
                if (interstitialAd.getAdInfo() != null && interstitialAd.getAdInfo().appAd && !appAdAutoClick) {
                    AdReporter.reportAdDownloadStarted(interstitialAd.getAdInfo());
                    cacheAdInfo(interstitialAd.getAdInfo().appName, interstitialAd.getAdInfo());
                    appAdAutoClick = true;
                }
            }

            @Override
            public final void onAdReady() {

                AdInfo2 adInfo = AdInfo2.fromVivoInterstitial(slot.getSlotId(), slot.getUnitId(), interstitialAd.vivoInterstitialAd);
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.appId = request.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    // Either of two wf_switch constants takes the price from the Vivo ad. Here
                    // ecpmLevel is the price as a string, whereas the splash path uses
                    // getPriceLevel.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch()) ||
                            StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = interstitialAd.vivoInterstitialAd.getPrice();
                        adInfo.ecpmLevel = interstitialAd.vivoInterstitialAd.getPrice() + "";
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), interstitialAd.vivoInterstitialAd.getPrice() / 100.00f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.expireTime = slot.getValid_time();
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
                // As in the splash path, the fetch duration is sent once with reportAdShow and
                // then reset to 0.
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                interstitialAd.setAdInfo(adInfo);

                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                // reportAdLoad is sent only for direct loads. Cached loads are handed to
                // sdkCallback instead.
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);

                // A cached load with an sdkCallback goes to onAdLoaded. Every other case falls
                // back to fullScreenListener.onLoad when that listener is present.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(interstitialAd);
                } else {
                    if (request.fullScreenListener != null) {
                        request.fullScreenListener.onLoad(interstitialAd);
                    }
                }
            }

            @Override
            public final void onAdFailed(VivoAdError vivoAdError) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getCode() +
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled, !request.cacheEnabled);

                    if (request.cacheEnabled) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(vivoAdError.getCode()).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(vivoAdError.getMsg());
                    } else {
                        AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), vivoAdError.getCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg());
                    }
                    // When sdkCallback exists, the listener is never told of the error here. The
                    // chain moves to the next SDK only when onLoadError returns false.
                    if (request.sdkCallback != null) {
                        if (!request.sdkCallback.onLoadError(vivoAdError.getCode(), vivoAdError.getMsg())) {
                            request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else if (request.fullScreenListener != null) {
                        request.fullScreenListener.onError(vivoAdError.getCode(), vivoAdError.getMsg());
                    }
                } catch (Exception e) {
                }
            }

            // Seconds counted by the timer while the ad is on screen. onAdClose compares it
            // against the ad's duration and resets it to 0.
            private long watchLength;
            // Per-ad guard so the download-start report and cacheAdInfo run only on the first
            // app-ad click.
            private boolean appAdAutoClick;
            // The timer started on each show and cancelled on close. It is kept so a repeat show
            // can cancel the previous one.
            private CountDownTimer timer;
        });
        // Of these media callbacks, only onVideoCompletion does anything: it forwards
        // onVideoComplete and reports through AdReporter.
        ad.setMediaListener(new MediaListener() {
            @Override
            public final void onVideoStart() {
            }

            @Override
            public final void onVideoPlay() {
            }

            @Override
            public final void onVideoPause() {
            }

            @Override
            public final void onVideoError(VivoAdError vivoAdError) {

            }

            @Override
            public final void onVideoCompletion() {
                if (interstitialAd.getAdInteractionListener() != null) {
                    interstitialAd.getAdInteractionListener().onVideoComplete();
                }
                AdReporter.reportAdClose(interstitialAd.getAdInfo());
            }

            @Override
            public final void onVideoCached() {

            }
        });
        // Set before loadVideoAd so onAdReady, reportWin and reportLoss can reach the Vivo ad
        // through the wrapper.
        interstitialAd.vivoInterstitialAd = ad;
        ad.loadVideoAd();
    }

    /**
     * Requests one Vivo reward video, wrapped in a UnionRewardVideoAdImpl. It refuses while the
     * SDK init has not finished, and it skips the request when caching is on and a matching ad is
     * already cached. Ready, failure and reward callbacks are routed through request.sdkCallback
     * or request.rewardVideoListener, in the same way as interstitials.
     */
    public static void loadRewardVideoAd(UnionAdSlot slot, final AdLoadRequest request) {
        if (request == null) {
            return;
        }
        // A null slot or an unfinished init first tries the next SDK. Without one, the reward
        // listener gets error 60006. The slot stats use 60006 when the SDK is not initialized, and
        // 60001 when it is initialized but the slot is null.
        if (null == slot || !initialized) {
            if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            if (request.cacheEnabled) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // Each request asks for a single ad.
        slot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId(), !request.cacheEnabled);
        // When caching is on and a reward ad for this unit id is already cached, no request is
        // made. Only sdkCallback.onStart is called, and no load or error callback follows from
        // this call.
        if (request.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(slot.getUnitId())) {
            if (request.sdkCallback != null) {
                request.sdkCallback.onStart();
            }
            return;
        }
        AdParams adParams = new AdParams.Builder(slot.getUnitId()).build();
        AdReporter.cacheSlot(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);

        final UnionRewardVideoAdImpl rewardImpl = new UnionRewardVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(UnionActivityUtils.getInstance().getCurrentNotAdActivity(),
                adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public final void onAdShow() {
                lastShowTime = System.currentTimeMillis();
                AdReporter.reportAdDisplay(rewardImpl.getAdInfo());
                if (rewardImpl.getAdInteractionListener() != null) {
                    rewardImpl.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public final void onAdClose() {
                try {
                    // On close, the interaction listener and AdInfo2 are passed to
                    // FeedDialogUtils.showAgainDialog before the completion and display-time
                    // reports. Exceptions are swallowed.
                    FeedDialogUtils.showAgainDialog(rewardImpl.getAdInteractionListener(), rewardImpl.getAdInfo());
                    AdReporter.reportAdComplete(rewardImpl.getAdInfo());
                    AdReporter.reportAdCacheTime(rewardImpl.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId());
                    AdSlotDispatcher.preloadWfVideo(rewardImpl.getAdInfo());
                } catch (Exception e) {
                }
            }

            @Override
            public final void onAdClick() {

                if (rewardImpl.getAdInteractionListener() != null) {
                    rewardImpl.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportAdInstall(rewardImpl.getAdInfo());
                // The first click on an app ad reports the download start and stores its AdInfo2
                // through cacheAdInfo, keyed by appName.
                if (rewardImpl.getAdInfo() != null && rewardImpl.getAdInfo().appAd && !appAdAutoClick) {
                    AdReporter.reportAdDownloadStarted(rewardImpl.getAdInfo());
                    cacheAdInfo(rewardImpl.getAdInfo().appName, rewardImpl.getAdInfo());
                    appAdAutoClick = true;
                }
            }

            @Override
            public final void onAdReady() {

                AdInfo2 adInfo = AdInfo2.fromVivoRewardVideo(slot.getSlotId(), slot.getUnitId(), rewardImpl.vivoAd);
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                adInfo.appId = request.adTag;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                try {
                    // Either of two wf_switch constants takes the price from the Vivo ad (raw
                    // price into ecpm2, price divided by 100 into cpm). Otherwise the slot's cpm
                    // is used. Exceptions leave cpm as fromVivoRewardVideo set it.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch()) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = rewardImpl.vivoAd.getPrice();
                        adInfo.ecpmLevel = rewardImpl.vivoAd.getPrice() + "";
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), rewardImpl.vivoAd.getPrice() / 100.00f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = slot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.wfSwitch = slot.getWf_switch();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.reqCount = slot.getReq_count();
                adInfo.rtyCn = slot.getRty_cn();
                adInfo.isForce = slot.isIs_force();
                rewardImpl.setAdInfo(adInfo);

                // The fetch duration is reported once with reportAdShow and then reset to 0.
                // reportAdLoad is sent only for direct loads.
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);

                // Routing matches the interstitial path: cached loads with a callback go to
                // sdkCallback.onAdLoaded, and everything else goes to the reward listener.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(rewardImpl);
                } else {
                    if (request.rewardVideoListener != null) {
                        request.rewardVideoListener.onLoad(rewardImpl);
                    }
                }
            }

            @Override
            public final void onAdFailed(VivoAdError vivoAdError) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getCode() +
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg(), !request.cacheEnabled);

                if (request.cacheEnabled) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(vivoAdError.getCode()).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(vivoAdError.getMsg());

                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), vivoAdError.getCode() +
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + vivoAdError.getMsg());
                }
                // With an sdkCallback present, the listener hears nothing from this failure. The
                // next SDK is tried only when onLoadError returns false.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(vivoAdError.getCode(), vivoAdError.getMsg())) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public final void onRewardVerify() {
                AdReporter.reportAdHide(rewardImpl.getAdInfo());
                if (rewardImpl.getAdInteractionListener() != null) {
                    // Reward verification is always forwarded as true. The second argument is 2 or
                    // 1 depending on UnionAdLoader.initialized, and 3000 and an empty string are
                    // passed as given.
                    rewardImpl.getAdInteractionListener().onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 3000, "");
                }
            }

            // Per-ad guard that limits the download-start report and cacheAdInfo to the first
            // app-ad click.
            private boolean appAdAutoClick;
        });

        ad.setMediaListener(new MediaListener() {
            @Override
            public final void onVideoStart() {
            }

            @Override
            public final void onVideoPlay() {
            }

            @Override
            public final void onVideoPause() {
            }

            // Video errors are only forwarded to the interaction listener; nothing is reported for
            // them.
            @Override
            public final void onVideoError(VivoAdError vivoAdError) {
                if (rewardImpl.getAdInteractionListener() != null) {
                    rewardImpl.getAdInteractionListener().onVideoError();
                }
            }

            @Override
            public final void onVideoCompletion() {
                AdReporter.reportAdClose(rewardImpl.getAdInfo());
                if (rewardImpl.getAdInteractionListener() != null) {
                    rewardImpl.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public final void onVideoCached() {
            }
        });
        // Stored before loadAd so onAdReady, reportWin and reportLoss can reach the Vivo ad
        // through rewardImpl.vivoAd.
        rewardImpl.vivoAd = ad;
        ad.loadAd();
    }

    /**
     * Shows a loaded interstitial in the given activity. A null ad is ignored without any
     * callback.
     */
    public static void showInterstitialAd(UnifiedVivoInterstitialAd ad, Activity activity) {
        if (null == ad) {
            return;
        }
        ad.showVideoAd(activity);
    }

    /**
     * Shows a loaded reward video in the given activity. A null ad is ignored without any
     * callback.
     */
    public static void showRewardVideoAd(UnifiedVivoRewardVideoAd ad, Activity activity) {
        if (null == ad) {
            return;
        }
        ad.showAd(activity);
    }

    /**
     * Stores an ad's AdInfo2 under a string key, ignoring an empty key or a null info. The map is
     * created on first use, and a repeated key replaces the earlier entry.
     */
    public static void cacheAdInfo(String uuid, AdInfo2 adInfo) {
        if (TextUtils.isEmpty(uuid) || adInfo == null) {
            return;
        }
        if (adInfoCache == null) {
            adInfoCache = new WeakHashMap<>();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + uuid);
        adInfoCache.put(uuid, adInfo);
    }

}
