/*
 * Starts the app process: keeps the application context in a static, then initialises the shared
 * helpers and both ad SDKs in a fixed order.
 */
package com;

import android.app.Application;
import android.content.Context;

import com.android.appconfig.AppConfigManager;
import com.android.utils.ReportUtils;
import com.android.utils.RetrofitUtils;
import com.appbox.baseutils.AppContextHolder;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;

public class BaseApplication extends Application {

    /**
     * Set in onCreate before any init call, so code run during those inits can already read it
     * through getContext.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppContextHolder.init(this);
        RetrofitUtils.init(this);
        ReportUtils.init();
        AdTool.getAdTool().init(this);
        AdUnionTool.getAdTool().init(this, AppConfigManager.getInstance(), false);
    }
}
