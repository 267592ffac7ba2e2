/*
 * Stand-in for the Noah ad SDK (an ad service, not rebuilt): init succeeds at once.
 */
package com.noah.api;

import android.app.Application;

public class NoahSdk {

    public static void init(Application application, NoahSdkConfig sdkConfig, GlobalConfig globalConfig) {
    }
}
