/*
 * Stand-in for the Xunmeng ad SDK (an ad service, not rebuilt): init succeeds at once.
 */
package com.xunmeng.amiibo;

import android.app.Application;

public class ULinkSdk {

    public static void init(Application application, String appId, String appToken, boolean debug) {
    }
}
