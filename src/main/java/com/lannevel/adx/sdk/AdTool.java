package com.lannevel.adx.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lannevel.adx.sdk.ad.RewardVideoLauncher;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.adx.sdk.manager.SlsReporter;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/** The adx SDK: its context and debug flag, and the ad manager that answers the union SDK. */
public final class AdTool {

    private static final String TAG = "AdTool";
    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private boolean debug;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: keeps the application context, runs in debug when the app is debuggable, and
     * fetches the ad configuration from the ad server.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        RewardVideoLauncher.fetchConfig(null, true);
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDeviceId() {
        return GlobalConfig.getDeviceId(context);
    }

    public LiquidAdManager getAdxManager() {
        return AdManagerImpl.getInstance();
    }

    /**
     * Fetches the per-unit slot configuration again. It is stored where the ad configuration is
     * (both read the same stored key), so this fetches the configuration document.
     */
    public void loadAdSlotConfig() {
        RewardVideoLauncher.fetchConfig(null, true);
    }

    /** Fetches new log-service credentials. */
    public void refreshSLSToken(Context context) {
        SlsReporter.fetchSlsConfig(context, new SlsReporter.SlsConfigCallback() {
            @Override
            public void slsConfigCallback(String bucket, String endpoint, String token) {
                BLogger.d(TAG, "log service credentials for " + endpoint + " / " + bucket);
            }
        });
    }
}
