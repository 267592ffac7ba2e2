package com;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;

public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AdTool.getAdTool().init(this);
    }
}
