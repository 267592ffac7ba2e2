package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.appconfig.iAppConfig;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdBiddingHelper2;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.UnionAdLoader;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.Map;

/**
 * The union SDK's entry: its singleton, the application context, the app id of each ad network and
 * the unit statistics of the waterfall. {@link #init} starts it after the adx SDK.
 */
public class AdUnionTool {

    public static final String SDK_VERSION_NAME = "1.0";

    private static final AdUnionTool adUnionTool = new AdUnionTool();

    public final AdSlotManager adSlotManager = new AdSlotManager();

    private Application application;
    private boolean preloadByManual;

    public static AdUnionTool getAdTool() {
        return adUnionTool;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * Follows the application's activities and initialises each ad network with its app id: the
     * app's own config names the ids of four networks; an id it leaves empty, and the ids of the
     * others, come from the adx config's app ids, by the source key that the loaders give for the
     * network.
     *
     * @param preloadByManual true when the host preloads by hand: the automatic preloads are skipped
     */
    public void init(Application application, iAppConfig appConfig, boolean preloadByManual) {
        this.application = application;
        this.preloadByManual = preloadByManual;
        application.unregisterActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        boolean debug = AdTool.getAdTool().isDebug();
        // the loaders read the networks' app ids from the adx config under their source keys,
        // which the code hides and which are empty here
        String configAppId = getAppId("");
        AdLoader.initSdk(application, appId(appConfig.getTTKEY(), configAppId), debug, null);
        AdLoader3.initSdk(application, appId(appConfig.getGDT(), configAppId));
        AdLoadHelper.initSdk(application, appId(appConfig.getKSKEY(), configAppId), debug);
        UnionAdLoader.initSdk(application, appId(appConfig.getSSPSKEY(), configAppId), debug);
        BiddingHelper.initSdk(application, configAppId, debug);
        VivoAdHelper.init3(application, configAppId, debug);
        RewardVideoManager.init2(application, configAppId, debug);
        NoahAdManager.init(application, configAppId);
        AdBiddingHelper.initSdk(application, configAppId, debug);
        AdBiddingHelper2.initSdk(application, configAppId);
    }

    /** The app id of a network that the app's own config gives, else the adx config's. */
    private static String appId(String appConfigId, String configAppId) {
        return TextUtils.isEmpty(appConfigId) ? configAppId : appConfigId;
    }

    public Context getContext() {
        return application;
    }

    /**
     * The app id of an ad network, by its source key, from the adx config's app ids ("" when none).
     */
    public String getAppId(String source) {
        Map<String, String> appIds = AdTool.getAdTool().getAdxManager().getAppIds();
        String appId = appIds == null ? null : appIds.get(source);
        return appId == null ? "" : appId;
    }

    public boolean isPreloadByManual() {
        return preloadByManual;
    }
}
