/*
 * Connects the union ad layer to the Noah ad SDK. init configures and starts the SDK once and sets
 * the static initialized flag, which loadSplashAd and loadRewardVideoAd check before requesting
 * anything. Each load method asks Noah for an ad, copies slot settings and price onto an AdInfo2,
 * wraps the result in a union ad type and hands it to the caller's listener. On a failure, a load
 * either moves on to the next SDK through the supplied callback or reports the error to the
 * listener. reportWin and reportLoss later send bidding outcomes back to the loaded Noah ads, and
 * AdReporter and BLogger record events throughout.
 */
package com.lannevel.union.sdk.loader;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.utils.InstalledAppHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.noah.api.AdError;
import com.noah.api.BiddingInfo;
import com.noah.api.BiddingInfoList;
import com.noah.api.NativeAd;
import com.noah.api.NoahSdk;
import com.noah.api.NoahSdkConfig;
import com.noah.api.RewardedVideoAd;
import com.noah.api.SplashAd;
import com.noah.replace.ISplashRewardListener;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class without an instance, and initialized is its
 * only state.
 */
public final class NoahAdManager {

    /**
     * Becomes true only after NoahSdk.init returns without throwing. init reads it to skip repeat
     * calls, and loadSplashAd and loadRewardVideoAd refuse to load while it is false. loadFeedAd
     * does not consult it.
     */
    private static boolean initialized = false;

    /**
     * 初始化Noah SDK
     */
    public static void init(final Application application, final String appId) {
        // The whole setup runs inside one try, so an exception from building the config or from
        // NoahSdk.init is reported with status 0 and does not reach the caller.
        try {
            // TextUtils.isEmpty treats null as empty. A missing app id, or a call after a
            // successful init, therefore returns at once and reports nothing.
            if (TextUtils.isEmpty(appId) || initialized) {
                return;
            }
            // The outer settings are callbacks that the SDK calls in place of reading device
            // identifiers itself, so every value the SDK receives for them comes from the
            // overrides below.
            NoahSdkConfig config = new NoahSdkConfig.Builder().setAppKey(appId)
                    .setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {

                        // Both IMEI variants return an empty string, whatever the slot index.
                        @Override
                        public String getImei(TelephonyManager manager, int slotIndex) {
                            return "";
                        }

                        @Override
                        public String getImei(TelephonyManager manager) {
                            return "";
                        }

                        // Both device id variants return an empty string, whatever the slot index.
                        @Override
                        public String getDeviceId(TelephonyManager manager, int slotIndex) {
                            return "";
                        }

                        @Override
                        public String getDeviceId(TelephonyManager manager) {
                            return "";
                        }

                        // Returns null instead of a byte array for every network interface.
                        @Override
                        public byte[] getHardwareAddress(NetworkInterface networkInterface) {
                            return null;
                        }

                        // Returns an empty MAC address for every WifiInfo.
                        @Override
                        public String getMacAddress(WifiInfo wifiInfo) {
                            return "";
                        }

                        // The OAID comes from the adx GlobalConfig, and getOAID2 below returns the
                        // same value.
                        @Override
                        public String getOAID() {
                            return GlobalConfig.getOAID();
                        }

                        @Override
                        public String getOAID2() {
                            return GlobalConfig.getOAID();
                        }

                        // The requested flags are ignored. The list is built from the package
                        // names that InstalledAppHelper reports, and each name is looked up with
                        // flags 0.
                        @Override
                        public List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
                            List<PackageInfo> installedPackages = new ArrayList<>();
                            // A single failing lookup, such as a name whose package is no longer
                            // installed, ends the loop. Packages collected before that failure
                            // stay in the returned list.
                            try {
                                List<String> installedPackagesName = InstalledAppHelper.getInstance().getInstalledPackageNames(application);
                                for (String packageName : installedPackagesName) {
                                    installedPackages.add(packageManager.getPackageInfo(packageName, 0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Never returns null. The list is empty when the helper yields no
                            // names or when the first lookup fails.
                            return installedPackages;
                        }
                    }).build();
            // The fully qualified name separates Noah's GlobalConfig from the imported adx
            // GlobalConfig. It is built with the builder's defaults.
            com.noah.api.GlobalConfig globalConfig = new com.noah.api.GlobalConfig.Builder().build();
            NoahSdk.init(application, config, globalConfig);
            // The flag is set only after init succeeds. If init throws, the flag stays false and a
            // later init call tries again.
            initialized = true;
            // Success is reported with status 1 and an empty message. The catch block reports
            // status 0.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        } catch (Exception e) {
            // A null exception message is replaced with an empty string before it is reported.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0, e.getMessage() != null ? e.getMessage() : "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage(), true);
            e.printStackTrace();
        }
    }

    /**
     * Requests native ads for the slot's unit id. adSlot is used immediately, with no null or
     * initialized check. sdkName is stored as each ad's appId. isPreload suppresses the slot error
     * report and the load report made when the ad is shown.
     */
    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener feedAdListener, final SdkLoadCallback sdkLoadCallback, final String sdkName, final boolean isPreload) {
        // The request is reported before the SDK call, so every attempt is counted, including
        // attempts that later fail.
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        NativeAd.getAd(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId(), new NativeAd.AdListener() {

            // Holds the most recently wrapped ad. After a multi-ad load it refers to the last ad
            // in the list. The show, click and close callbacks act on this field and ignore their
            // NativeAd argument.
            private FeedAdWrapper feedAd;
            // Limits the download-start report and the ClickedAdCache entry to the first click on
            // an app ad for this listener.
            private boolean hasReportDeepClick;

            @Override
            public void onAdError(AdError error) {
                // If a callback exists and is not exhausted, loading falls through to the next
                // SDK. Otherwise the listener gets the error, with code 0 and an empty message
                // when error is null.
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(error != null ? error.getErrorCode() : 0, error != null ? error.getErrorMessage() : "");
                    }
                }
                // Reporting and logging happen after the fallthrough and only for a non-null
                // error. Preloads skip the slot error report but are still logged.
                if (error != null) {
                    if (!isPreload) {
                        AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMessage());
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(NativeAd noahFeedAd) {
                // A null ad is handled like an error. The 60008 stats report below is sent for
                // preloads too.
                if (noahFeedAd == null) {
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (feedAdListener != null) {
                            feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // fromNoahNative builds the base record. The lines that follow overwrite or add
                // fields taken from the slot configuration.
                AdInfo2 adInfo = AdInfo2.fromNoahNative(adSlot.getSlotId(), adSlot.getUnitId(), noahFeedAd);
                adInfo.appId = sdkName;
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                adInfo.template = adSlot.getTemplate();
                adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                // A pricing or formatting exception is only logged. In that case cpm and ecpm keep
                // whatever fromNoahNative set.
                try {
                    // When the slot's Wf_switch equals the StringFog.decrypt string, the price
                    // comes from the ad itself. For example, a price of 1250 gives an ecpm of 1250
                    // and the value 12.5 for cpm formatting. Otherwise cpm is copied from the
                    // slot.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        adInfo.ecpm = (int) noahFeedAd.getPrice();
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), (float) noahFeedAd.getPrice() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
                // These fields are assigned after the try block, so they are set even when pricing
                // throws.
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.expireTime = adSlot.getValid_time();
                adInfo.rtyCn = adSlot.getRty_cn();
                // The wrapper is stored in feedAd so that the later show, click and close
                // callbacks can reach its listeners and AdInfo2.
                feedAd = new FeedAdWrapper(noahFeedAd, adInfo, isPreload, adSlot);
                List<UnionFeedAd> unionFeedAdList = new ArrayList<>();
                unionFeedAdList.add(feedAd);
                // reportAdShow runs when the ad loads. The actual display is reported later, in
                // onAdShown, through reportAdDisplay.
                AdReporter.reportAdShow(adInfo);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAd.toString());
                if (feedAdListener != null) {
                    // A single ad is delivered as a one-element list, so listeners handle one
                    // shape for both onAdLoaded variants.
                    feedAdListener.onLoad(unionFeedAdList);
                }
            }

            @Override
            public void onAdLoaded(List<NativeAd> list) {
                // A null or empty list takes the same fallthrough, stats and logging path as a
                // single null ad.
                if (list == null || list.size() == 0) {
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (feedAdListener != null) {
                            feedAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    List<UnionFeedAd> unionFeedAdList = new ArrayList<>();
                    // Each ad gets its own AdInfo2, wrapper and reportAdShow, and the list keeps
                    // the SDK's order.
                    for (int i = 0; i < list.size(); i++) {
                        AdInfo2 adInfo = AdInfo2.fromNoahNative(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                        adInfo.appId = sdkName;
                        adInfo.appKey2 = adSlot.getAppInfo();
                        adInfo.deepLink = adSlot.getWebInfo();
                        adInfo.template = adSlot.getTemplate();
                        adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                        adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                        try {
                            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                                adInfo.ecpm = (int) list.get(i).getPrice();
                                adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), (float) list.get(i).getPrice() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            } else {
                                adInfo.cpm = adSlot.getCpm();
                            }
                        } catch (Exception e) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                        adInfo.wfSwitch = adSlot.getWf_switch();
                        adInfo.wfSort = adSlot.getWf_sort();
                        adInfo.expireTime = adSlot.getValid_time();
                        adInfo.rtyCn = adSlot.getRty_cn();
                        FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), adInfo, isPreload, adSlot);
                        feedAd = feedAdWrapper;
                        unionFeedAdList.add(feedAdWrapper);
                        AdReporter.reportAdShow(adInfo);
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                    }
                    // The listener receives all wrappers in one call, after every ad has been
                    // processed.
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(unionFeedAdList);
                    }
                }
            }

            @Override
            public void onAdShown(NativeAd noahFeedAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // The interaction listener is told of the show with a null argument.
                if (feedAd != null && feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdShow(null);
                }
                // For non-preload loads the load report is sent here, at show time, rather than
                // when the ad arrived.
                if (!isPreload && feedAd != null) {
                    AdReporter.reportAdLoad(feedAd.getAdInfo());
                }
                if (feedAd != null) {
                    AdReporter.reportAdDisplay(feedAd.getAdInfo());
                }
                // Every show triggers a waterfall preload for the same slot, even when feedAd is
                // null.
                UnionAdLoader.getInstance().preloadFeedWf(adSlot);
            }

            @Override
            public void onAdClicked(NativeAd noahFeedAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (feedAd != null) {
                    // The click is reported before it is forwarded to the interaction listener.
                    AdReporter.reportAdClick(feedAd.getAdInfo());
                    if (feedAd.getInteractionListener() != null) {
                        feedAd.getInteractionListener().onAdClick(null);
                    }
                    // The extra handling applies only to ads whose AdInfo2 has appAd set, and only
                    // once.
                    if (feedAd.getAdInfo() != null && feedAd.getAdInfo().appAd && !hasReportDeepClick) {
                        AdReporter.reportAdDownloadStarted(feedAd.getAdInfo());
                        // Stores the clicked AdInfo2 under its appName, so other code can look it
                        // up after the click.
                        ClickedAdCache.cacheAd(feedAd.getAdInfo().appName, feedAd.getAdInfo());
                        hasReportDeepClick = true;
                    }
                }
            }

            @Override
            public void onAdClosed(NativeAd noahFeedAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // A close is passed to the dislike callback as selection 1 with empty text and
                // true.
                if (feedAd != null && feedAd.getDislikeCallback() != null) {
                    feedAd.getDislikeCallback().onSelected(1, "", true);
                }
            }

            // Download status changes are ignored.
            @Override
            public void onDownloadStatusChanged(NativeAd noahFeedAd, int status) {
            }

            // Other ad events are ignored.
            @Override
            public void onAdEvent(NativeAd noahFeedAd, int event, Object object) {
            }

        });
    }

    /**
     * Requests a splash ad. startTime is used only in the request log. isPreload suppresses error
     * and stats reports but not logging. The returned SplashAdImpl is filled in when the ad
     * arrives.
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener splashAdListener, final SdkLoadCallback sdkLoadCallback, final String sdkName, final long startTime, final boolean isPreload) {
        // A null slot or an uninitialized SDK stops here, before any network request.
        if (adSlot == null || !initialized) {
            if (splashAdListener != null) {
                // Falling through to the next SDK happens only for the uninitialized case, and
                // only when a listener exists. A null slot on an initialized SDK gets onError
                // 60001.
                if (!initialized && sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                } else {
                    splashAdListener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            // The stats code is 60001 when the SDK is initialized, which means the slot was null,
            // and 60006 when it is not. A null slot is reported as slot id 0.
            AdReporter.reportSlotStats(adSlot == null ? 0L : adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        AdReporter.reportSlotRequest(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + startTime);
        // Created before the request so that every callback below shares the same object. Its
        // AdInfo2 and Noah ad are only set in onAdLoaded.
        final SplashAdImpl ritAd = new SplashAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        // The second argument is passed as null. Only the context, the unit id and the listener
        // are supplied.
        SplashAd.getAd(AdUnionTool.getAdTool().getContext(), null, adSlot.getUnitId(), new SplashAd.AdListener() {

            // Limits the download-start report and the ClickedAdCache entry to the first app-ad
            // click on this splash.
            private boolean hasReportDeepClick;

            @Override
            public void onAdError(AdError error) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                if (isPreload) {
                    // Preloads are not reported.
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(error.getErrorCode()).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(error.getErrorMessage());
                } else {
                    // Non-preload failures are reported against the slot with the error code and
                    // message joined.
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMessage());
                }
                // Falls through to the next SDK when possible. Otherwise the listener gets the
                // SDK's code with a message prefix added.
                if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                    sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    if (splashAdListener != null) {
                        splashAdListener.onError(error.getErrorCode(), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMessage());
                    }
                }
            }

            @Override
            public void onAdLoaded(SplashAd unionSplashAd) {
                // A null splash is handled like an error, with code -1 when it reaches the
                // listener.
                if (unionSplashAd == null) {
                    if (sdkLoadCallback != null && !sdkLoadCallback.isExhausted()) {
                        sdkLoadCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (splashAdListener != null) {
                            splashAdListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (isPreload) {
                        // Preloads are not reported.
                        adSlot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                    return;
                }
                // Unlike the feed path, template and express view sizes are not copied for splash
                // ads. unitId is set explicitly below.
                AdInfo2 adInfo = AdInfo2.fromNoahSplash(adSlot.getSlotId(), adSlot.getUnitId(), unionSplashAd);
                adInfo.appId = sdkName;
                // Pricing exceptions are swallowed without logging, leaving cpm and ecpm as
                // fromNoahSplash set them.
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        adInfo.ecpm = (int) unionSplashAd.getPrice();
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), (float) unionSplashAd.getPrice() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                }
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                adInfo.unitId = adSlot.getUnitId();
                adInfo.expireTime = adSlot.getValid_time();
                // fetchDuration is the time since the slot began fetching. For example, a start at
                // 1000 ms and a load at 1350 ms give 350.
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                ritAd.setAdInfo(adInfo);
                ritAd.setNoahSplashAd(unionSplashAd);
                AdReporter.reportAdShow(adInfo);
                // Reset after the show report, so later reports that reuse this AdInfo2 do not
                // repeat the fetch time.
                adInfo.fetchDuration = 0;
                if (splashAdListener != null) {
                    // The listener gets the same ritAd that the callbacks below keep updating.
                    splashAdListener.onLoad(ritAd);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.wfSwitch);
            }

            @Override
            public void onAdShown(SplashAd unionSplashAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionSplashAd.getAdId());
                // The display is reported before the interaction listener is told.
                AdReporter.reportAdDisplay(ritAd.getAdInfo());
                if (ritAd.getInteractionListener() != null) {
                    ritAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onAdClicked(SplashAd unionSplashAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionSplashAd.getAdId());

                // The click is reported first and then forwarded with a null argument.
                AdReporter.reportAdClick(ritAd.getAdInfo());
                if (ritAd.getInteractionListener() != null) {
                    ritAd.getInteractionListener().onAdClick(null);
                }
                // The download-start report and the cache entry happen once, and only for app ads.
                if (ritAd.getAdInfo() != null && ritAd.getAdInfo().appAd && !hasReportDeepClick) {
                    AdReporter.reportAdDownloadStarted(ritAd.getAdInfo());
                    ClickedAdCache.cacheAd(ritAd.getAdInfo().appName, ritAd.getAdInfo());
                    hasReportDeepClick = true;
                }
            }

            @Override
            public void onAdTimeOver(SplashAd unionSplashAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionSplashAd.getOriginData());
                // Both time-over and skip are reported as a skip, but they reach different
                // listener methods.
                AdReporter.reportAdSkip(ritAd.getAdInfo());
                if (ritAd.getInteractionListener() != null) {
                    ritAd.getInteractionListener().onAdTimeOver();
                }
            }

            @Override
            public void onAdSkip(SplashAd unionSplashAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionSplashAd.getOriginData());
                AdReporter.reportAdSkip(ritAd.getAdInfo());
                if (ritAd.getInteractionListener() != null) {
                    ritAd.getInteractionListener().onAdSkip();
                }
            }

            // A splash reward is only logged. No listener or report is involved.
            @Override
            public void onAdReward(ISplashRewardListener iSplashRewardListener) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            // Extra statistics from the SDK are only logged.
            @Override
            public void onAdExtraStat(int i, String s, Map<String, String> map) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);

            }

            // Landing-page show events are only logged.
            @Override
            public void onSplashLpShow(boolean isPlayable) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + isPlayable);

            }

            // Intercepted clicks are only logged. The map is ignored.
            @Override
            public void onInterceptClick(int type, Map<String, String> map) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + type);

            }
        });
    }

    /**
     * Loads a rewarded video described by the request. cacheEnabled selects the bidding path,
     * which skips slot reports and delivers to sdkCallback. Otherwise the ad goes to
     * rewardVideoListener.
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final AdLoadRequest request) {
        // A null request ends the call with no report and no callback.
        if (request == null) {
            return;
        }
        // Unlike splash, there is no fallthrough to the next SDK here. The listener always gets
        // 60006, even when the cause is a null slot.
        if (adSlot == null || !initialized) {
            if (request.rewardVideoListener != null) {
                request.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (request.cacheEnabled) {
                // Bidding loads are not reported.
                if (adSlot != null) {
                    adSlot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                // The stats code is 60001 for a null slot on an initialized SDK and 60006
                // otherwise, with slot id 0 for a null slot.
                AdReporter.reportSlotStats(adSlot == null ? 0L : adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            return;
        }
        // On the bidding path, a matching reward ad already cached for this unit id skips the
        // request. A null sdkCallback, or onLoadError returning true, ends the call. false moves
        // on to the next SDK.
        if (request.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
            if (request.sdkCallback == null || request.sdkCallback.onLoadError(60007, adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                return;
            }
            request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getWf_switch());
        // Only one ad is requested per load.
        adSlot.setAdCount(1);
        // The slot is recorded together with whether this is a bidding load.
        AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);
        // Created before the request so that every callback shares it. Its AdInfo2 and noahAd are
        // set once the ad loads.
        final UnionRewardVideoAdImpl ritAd = new UnionRewardVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));

        RewardedVideoAd.getAd(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId(), new RewardedVideoAd.AdListener() {

            // Set when the ad is shown and used on close to measure time on screen. If close
            // arrives without a show, it stays 0 and the measured time equals the current epoch
            // milliseconds.
            private long mShowStartTime = 0;

            @Override
            public void onAdError(AdError error) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                if (request.cacheEnabled) {
                    // Bidding loads are not reported.
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                } else {
                    // Non-bidding failures are reported with the error's toString as the message.
                    AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), error.toString());
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.toString());
                // With an sdkCallback, onLoadError decides what happens: false moves on to the
                // next SDK, and the listener is not called. Only without an sdkCallback does the
                // listener receive the error.
                if (request.sdkCallback != null) {
                    if (!request.sdkCallback.onLoadError(error.getErrorCode(), error.getErrorMessage())) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(error.getErrorCode(), error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(RewardedVideoAd unionRewardVideoAd) {
                // A null ad uses isExhausted rather than onLoadError to choose between the next
                // SDK and the listener, with code -1.
                if (unionRewardVideoAd == null) {
                    if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        if (request.rewardVideoListener != null) {
                            request.rewardVideoListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (request.cacheEnabled) {
                        // Bidding loads are not reported.
                        adSlot.getSlotId();
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else {
                        AdReporter.reportSlotStats(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    }
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // appId comes from request.adTag rather than from an SDK name as in the other
                // loaders.
                AdInfo2 adInfo = AdInfo2.fromNoahRewardVideo(adSlot.getSlotId(), adSlot.getUnitId(), unionRewardVideoAd);
                adInfo.appId = request.adTag;
                adInfo.appKey2 = adSlot.getAppInfo();
                adInfo.deepLink = adSlot.getWebInfo();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.expireTime = adSlot.getValid_time();
                // fetchDuration is measured from the slot's fetch start to now. It is reported by
                // reportAdShow and then reset below.
                adInfo.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCn = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();
                // Every Noah reward ad is tagged with this source. reportWin and reportLoss
                // compare other ads' sources against the same kind of strings.
                adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
                try {
                    // With the slot's Wf_switch matching, the price is converted as in the other
                    // loaders, for example 800 to 8.0 before formatting. Otherwise the slot's cpm
                    // is used. Exceptions are swallowed.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                        adInfo.ecpm = (int) unionRewardVideoAd.getPrice();
                        adInfo.cpm = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), (float) unionRewardVideoAd.getPrice() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.cpm = adSlot.getCpm();
                    }
                } catch (Exception e) {
                }
                // The AdInfo2 and noahAd are attached before the session check, because
                // isSessionCached reads ritAd.noahAd.
                ritAd.setAdInfo(adInfo);
                ritAd.noahAd = unionRewardVideoAd;
                boolean sessionCached = isSessionCached(adSlot.getSlotId(), ritAd.noahAd);

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sessionCached + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled);
                // Only bidding loads are checked for duplicates. A session id already held in a
                // cache makes this load count as an error, and the ad is never delivered.
                if (request.cacheEnabled) {
                    if (sessionCached) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        AdReporter.reportAdError(adInfo);
                        // As with the cache hit above, a null callback or onLoadError returning
                        // true stops here. Otherwise the next SDK is tried.
                        if (request.sdkCallback == null || request.sdkCallback.onLoadError(60007, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
                // reportAdShow fires for every delivered ad. reportAdLoad below is added only for
                // non-bidding loads.
                AdReporter.reportAdShow(adInfo);
                adInfo.fetchDuration = 0;
                if (!request.cacheEnabled) {
                    AdReporter.reportAdLoad(adInfo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // The ad goes to sdkCallback only when one exists and caching is enabled. In every
                // other case it goes to the listener, if any.
                if (request.sdkCallback != null && request.cacheEnabled) {
                    request.sdkCallback.onAdLoaded(ritAd);
                } else {
                    if (request.rewardVideoListener != null) {
                        request.rewardVideoListener.onLoad(ritAd);
                    }
                }
            }

            @Override
            public void onAdShown(RewardedVideoAd unionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                // Recording the show time here lets onAdClosed compute how long the ad stayed on
                // screen.
                mShowStartTime = System.currentTimeMillis();
                AdReporter.reportAdDisplay(ritAd.getAdInfo());
                if (ritAd.getAdInteractionListener() != null) {
                    ritAd.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onAdClicked(RewardedVideoAd unionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                // A Noah click is forwarded as a video bar click and then reported.
                if (ritAd.getAdInteractionListener() != null) {
                    ritAd.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportAdClick(ritAd.getAdInfo());
            }

            @Override
            public void onVideoStart(RewardedVideoAd unionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());

            }

            @Override
            public void onVideoEnd(RewardedVideoAd unionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                // The end of the video counts as completion for both the listener and the reports.
                if (ritAd.getAdInteractionListener() != null) {
                    ritAd.getAdInteractionListener().onVideoComplete();
                }
                AdReporter.reportAdComplete(ritAd.getAdInfo());
            }

            @Override
            public void onRewarded(RewardedVideoAd unionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                if (ritAd.getAdInteractionListener() != null) {
                    // The reward is always verified true. The second argument is 2 when
                    // UnionAdLoader.initialized is set and 1 otherwise, with 0 and an empty string
                    // for the rest.
                    ritAd.getAdInteractionListener().onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0, "");
                }
                // The reward is reported through reportAdHide, not through a separate reward
                // report.
                AdReporter.reportAdHide(ritAd.getAdInfo());
            }

            @Override
            public void onAdClosed(RewardedVideoAd unionRewardVideoAd) {
                // Close handling runs in one try, so a failure in an early step skips the later
                // ones and is only logged.
                try {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + unionRewardVideoAd.getPrice());
                    // The again-dialog is offered before the close is reported.
                    FeedDialogUtils.showAgainDialog(ritAd.getAdInteractionListener(), ritAd.getAdInfo());
                    AdReporter.reportAdClose(ritAd.getAdInfo());
                    // The time on screen is the difference between now and mShowStartTime. For
                    // example, shown at 10000 ms and closed at 40000 ms gives 30000.
                    AdReporter.reportAdCacheTime(ritAd.getAdInfo(), System.currentTimeMillis() - mShowStartTime);
                    // Closing a reward ad triggers a waterfall video preload based on its AdInfo2.
                    AdSlotDispatcher.preloadWfVideo(ritAd.getAdInfo());
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when the ad's session id matches an ad already held for slotId. It checks
     * UnionAdLoader's rewardVideoAdCache, then rewardVideoBackupCache, then rewardVideoAltCache,
     * stopping at the first match.
     */
    static boolean isSessionCached(long slotId, RewardedVideoAd unionRewardVideoAd) {
        try {
            // If the session id is null, the equals calls below throw inside the try, and the
            // method returns false.
            String sessionId = unionRewardVideoAd.getSessionId();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sessionId);
            // Each cache is searched only when the map exists, is non-empty, and holds a non-empty
            // list for this slot id.
            if (UnionAdLoader.rewardVideoAdCache != null && UnionAdLoader.rewardVideoAdCache.size() > 0) {
                if (UnionAdLoader.rewardVideoAdCache.containsKey(slotId)) {
                    if (UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0) {
                        for (int i = 0; i < UnionAdLoader.rewardVideoAdCache.get(slotId).size(); i++) {
                            String rewardVideoSessionId = UnionAdLoader.rewardVideoAdCache.get(slotId).get(i).getAdInfo().sessionId;
                            if (sessionId.equals(rewardVideoSessionId)) {
                                return true;
                            }
                        }
                    }
                }
            }

            // The backup cache is searched only when the main cache gave no match.
            if (UnionAdLoader.rewardVideoBackupCache != null && UnionAdLoader.rewardVideoBackupCache.size() > 0) {
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId)) {
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotId) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId).size() > 0) {
                        for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotId).size(); i++) {
                            String sessionId2 = UnionAdLoader.rewardVideoBackupCache.get(slotId).get(i).getAdInfo().sessionId;
                            if (sessionId.equals(sessionId2)) {
                                return true;
                            }
                        }
                    }
                }
            }

            // The alternate cache is searched last, using the same rules as the other two.
            if (UnionAdLoader.rewardVideoAltCache != null && UnionAdLoader.rewardVideoAltCache.size() > 0) {
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slotId)) {
                    if (UnionAdLoader.rewardVideoAltCache.get(slotId) != null && UnionAdLoader.rewardVideoAltCache.get(slotId).size() > 0) {
                        for (int i = 0; i < UnionAdLoader.rewardVideoAltCache.get(slotId).size(); i++) {
                            String rewardVideoSessionId = UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).getAdInfo().sessionId;
                            if (sessionId.equals(rewardVideoSessionId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a cached entry with no AdInfo, is logged and counted as not
            // cached.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return false;
    }

    /**
     * Tells ownAd's Noah ad that it won, along with a price derived from the runner-up otherAd.
     * The branch is chosen by ownAd's type, so a null or unrecognized ownAd sends nothing.
     */
    public static void reportWin(long slotId, Object ownAd, Object otherAd) {
        try {
            if (ownAd instanceof UnionRewardVideoAd) {
                if (ownAd != null && ((UnionRewardVideoAd) ownAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) ownAd).getAdInfo().ecpm, true);
                    double winPrice = 0;
                    String ecpmSource = "";
                    // With a reward runner-up, the win price is its cpm times 100. For example,
                    // cpm "4.2" gives 420.0. When its cpm equals the StringFog.decrypt string, the
                    // lowest cpm for its slot is used instead.
                    if (otherAd != null && otherAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) otherAd).getAdInfo() != null) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) otherAd).getAdInfo().slotId);
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) otherAd).getAdInfo().cpm)) {
                            winPrice = Double.parseDouble(String.valueOf(lowestCpm)) * 100;
                        } else {
                            winPrice = Double.parseDouble(((UnionRewardVideoAd) otherAd).getAdInfo().cpm) * 100;
                        }
                        // A non-empty reportData source overrides the price with reportCpm times
                        // 100 and writes reportCpm and reportSource back onto otherAd. For
                        // example, a reportCpm of 5.0 gives 500 and "5.0".
                        BiddingReportData reportData = BiddingReporter.buildReportDataXs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) ownAd, (UnionRewardVideoAd) otherAd);
                        // ecpmSource is set only when otherAd's source matches one of three
                        // strings, and stays empty otherwise.
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        }

                        if (!TextUtils.isEmpty(reportData.getSource())) {
                            winPrice = reportData.getReportCpm() * 100;
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportCpm = winPrice / 100 + "";
                            ((UnionRewardVideoAd) otherAd).getAdInfo().reportSource = reportData.getSource();
                        }
                    } else {
                        // With no comparable runner-up, the price falls back to the slot's average
                        // cpm times 100.
                        winPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }
                    // The price is truncated to an int here. For example, 419.99 becomes 419.
                    BiddingInfo biddingInfo = BiddingInfo.newBuilder().setAdnName(ecpmSource).setPrice((int) winPrice).setBidType(StringFog.decrypt(new byte[]{}, new byte[]{})).setResult(StringFog.decrypt(new byte[]{}, new byte[]{})).build();
                    // The win notification carries ownAd's own ecpm, reason 0, and this one-entry
                    // bidding list.
                    BiddingInfoList biddingInfoList = BiddingInfoList.newBuilder().add(biddingInfo).build();
                    ((UnionRewardVideoAdImpl) ownAd).noahAd.sendNotification(true, ((UnionRewardVideoAd) ownAd).getAdInfo().ecpm, 0, biddingInfoList);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) ownAd).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (ownAd instanceof UnionSplashAd) {
                if (ownAd != null && ((UnionSplashAd) ownAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{-95, -53, -80, -43, -74, -61, -80, -50, -67, -60, -77, -43, -72, -59, -77}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionSplashAd) ownAd).getAdInfo().ecpm, true);
                    int winPrice = 0;
                    String ecpmSource = "";
                    // For splash ads the runner-up's ecpm is used as it is, without the times-100
                    // scaling, and the price stays 0 when there is no runner-up.
                    if (otherAd != null && otherAd instanceof UnionSplashAd && ((UnionSplashAd) otherAd).getAdInfo() != null) {
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) otherAd).getAdInfo().source)) {
                            ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                        }
                        winPrice = ((UnionSplashAd) otherAd).getAdInfo().ecpm;
                    }
                    BiddingInfo biddingInfo = BiddingInfo.newBuilder().setAdnName(ecpmSource).setPrice(winPrice).setBidType(StringFog.decrypt(new byte[]{}, new byte[]{})).setResult(StringFog.decrypt(new byte[]{}, new byte[]{})).build();
                    BiddingInfoList biddingInfoList = BiddingInfoList.newBuilder().add(biddingInfo).build();
                    ((UnionSplashAd) ownAd).getNoahSplashAd().sendNotification(true, ((UnionSplashAd) ownAd).getAdInfo().ecpm, 0, biddingInfoList);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) ownAd).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (ownAd instanceof UnionFeedAd) {
                // For feed ads the price defaults to the slot's average cpm times 100 and is
                // replaced by the runner-up's ecpm when it has an AdInfo2. It is sent with
                // sendWinNotification instead of a bidding list.
                int tmpPrice = (int) (AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100);
                if (otherAd != null && ((UnionFeedAd) otherAd).getAdInfo() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionFeedAd) otherAd).getAdInfo().ecpm, true);
                    tmpPrice = ((UnionFeedAd) otherAd).getAdInfo().ecpm;
                }
                ((UnionFeedAd) ownAd).getNoahFeedAd().sendWinNotification(tmpPrice);
                AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) ownAd).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // Any exception, including a failed cast or cpm parse, is logged and reported as a
            // load event with its localized message.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }

    /**
     * Sends a loss to otherAd's Noah ad, priced from ownAd, the ad that won. The branch is chosen
     * when either argument has the matching type, checking reward, then splash, then feed.
     */
    public static void reportLoss(long slotId, Object ownAd, Object otherAd) {
        try {
            if (ownAd instanceof UnionRewardVideoAd || otherAd instanceof UnionRewardVideoAd) {
                BLogger.d(StringFog.decrypt(new byte[]{71, 52, 86, 42, 80, 60, 86, 49, 91, 59, 85, 42, 94, 58, 85}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // With a winning ownAd, the price is its cpm, or the slot's lowest cpm when its
                // cpm equals the StringFog.decrypt string, times 100 and truncated. For example,
                // "0.29" gives 28.999999999999996 and then 28.
                if (ownAd != null && ((UnionRewardVideoAd) ownAd).getAdInfo() != null) {
                    String logMessage;
                    String price = "";
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ownAd).getAdInfo().slotId);
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) ownAd).getAdInfo().cpm)) {
                        price = String.valueOf(lowestCpm);
                    } else {
                        price = ((UnionRewardVideoAd) ownAd).getAdInfo().cpm;
                    }
                    double winPrice = Double.parseDouble(price) * 100;
                    int tmpPrice = (int) winPrice;
                    logMessage = StringFog.decrypt(new byte[]{}, new byte[]{}) + lowestCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + tmpPrice + StringFog.decrypt(new byte[]{18, 15, 70, 14, 98, 14, 91, 31, 87, -109, -114, -26}, new byte[]{}) + winPrice;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), logMessage, true);

                    // A non-empty reportData source replaces the price with reportCpm times 100,
                    // truncated, and stores it back on otherAd. For example, 3.456 gives 345,
                    // stored as "3.45".
                    BiddingReportData reportData = BiddingReporter.buildReportDataFxs(StringFog.decrypt(new byte[]{}, new byte[]{}), (UnionRewardVideoAd) ownAd, (UnionRewardVideoAd) otherAd);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        tmpPrice = (int) (reportData.getReportCpm() * 100);
                        ((UnionRewardVideoAd) otherAd).getAdInfo().reportCpm = tmpPrice / 100.0 + "";
                        ((UnionRewardVideoAd) otherAd).getAdInfo().reportSource = reportData.getSource();
                    }

                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + tmpPrice);
                    String ecpmSource = "";
                    // Unlike reportWin, the network name here is taken from the winning ownAd's
                    // source.
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionRewardVideoAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    // The loss notification carries otherAd's own ecpm and reason 1.
                    BiddingInfo biddingInfo = BiddingInfo.newBuilder().setAdnName(ecpmSource).setPrice(tmpPrice).setBidType(StringFog.decrypt(new byte[]{}, new byte[]{})).setResult(StringFog.decrypt(new byte[]{}, new byte[]{})).build();
                    BiddingInfoList biddingInfoList = BiddingInfoList.newBuilder().add(biddingInfo).build();
                    ((UnionRewardVideoAdImpl) otherAd).noahAd.sendNotification(false, ((UnionRewardVideoAd) otherAd).getAdInfo().ecpm, 1, biddingInfoList);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionRewardVideoAd) ownAd).getAdInfo(), (UnionRewardVideoAd) otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (ownAd == null && otherAd != null) {
                    int tmpPrice = (int) (AdTool.getAdTool().getAdxManager().getAvgCpm(slotId));
                    String logMessage = StringFog.decrypt(new byte[]{}, new byte[]{}) + (tmpPrice);
                    BLogger.d(StringFog.decrypt(new byte[]{114, 55, 99, 41, 101, 63, 99, 50, 110, 56, 96, 41, 107, 57, 96}, new byte[]{}), logMessage);
                    BiddingInfo biddingInfo = BiddingInfo.newBuilder().setAdnName(StringFog.decrypt(new byte[]{}, new byte[]{})).setPrice(tmpPrice * 100).setBidType(StringFog.decrypt(new byte[]{}, new byte[]{})).setResult(StringFog.decrypt(new byte[]{}, new byte[]{})).build();
                    BiddingInfoList biddingInfoList = BiddingInfoList.newBuilder().add(biddingInfo).build();
                    ((UnionRewardVideoAdImpl) otherAd).noahAd.sendNotification(false, ((UnionRewardVideoAd) otherAd).getAdInfo().ecpm, 1, biddingInfoList);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (ownAd instanceof UnionSplashAd || otherAd instanceof UnionSplashAd) {
                BLogger.d(StringFog.decrypt(new byte[]{-97, 67, -114, 93, -120, 75, -114, 70, -125, 76, -115, 93, -122, 77, -115}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                // For splash ads the winner's ecpm is sent unscaled. There is no branch for a null
                // ownAd, so no loss is sent in that case.
                if (ownAd != null && ((UnionSplashAd) ownAd).getAdInfo() != null) {
                    String ecpmSource = "";
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionSplashAd) ownAd).getAdInfo().source)) {
                        ecpmSource = StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                    BiddingInfo biddingInfo = BiddingInfo.newBuilder().setAdnName(ecpmSource).setPrice(((UnionSplashAd) ownAd).getAdInfo().ecpm).setBidType(StringFog.decrypt(new byte[]{}, new byte[]{})).setResult(StringFog.decrypt(new byte[]{}, new byte[]{})).build();
                    BiddingInfoList biddingInfoList = BiddingInfoList.newBuilder().add(biddingInfo).build();
                    ((UnionSplashAd) otherAd).getNoahSplashAd().sendNotification(false, ((UnionSplashAd) otherAd).getAdInfo().ecpm, 1, biddingInfoList);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionSplashAd) ownAd).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else if (ownAd instanceof UnionFeedAd || otherAd instanceof UnionFeedAd) {
                // For feed ads the winner's cpm, or the lowest cpm, is scaled by 100 and
                // truncated, and sent through sendLossNotification with reason 1.
                if (ownAd != null && ((UnionFeedAd) ownAd).getAdInfo() != null) {
                    String price = "";
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionFeedAd) ownAd).getAdInfo().slotId);
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(((UnionFeedAd) ownAd).getAdInfo().cpm)) {
                        price = String.valueOf(lowestCpm);
                    } else {
                        price = ((UnionFeedAd) ownAd).getAdInfo().cpm;
                    }
                    int tmpPrice = (int) (Double.parseDouble(price) * 100);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + tmpPrice);
                    ((UnionFeedAd) otherAd).getNoahFeedAd().sendLossNotification(tmpPrice, 1);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, ((UnionFeedAd) ownAd).getAdInfo(), otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (ownAd == null && otherAd != null) {
                    // Unlike the reward branch, the average cpm is scaled before truncation here.
                    // For example, 3.8 gives 380.
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    String logMessage = StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), logMessage, true);
                    int tmpPrice = (int) (avgCpm * 100);
                    ((UnionFeedAd) otherAd).getNoahFeedAd().sendLossNotification(tmpPrice, 1);
                    AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, otherAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as a load event, the same way as in reportWin.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
        }
    }
}
