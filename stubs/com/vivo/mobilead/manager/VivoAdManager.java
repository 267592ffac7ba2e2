/*
 * Stand-in for the vivo ad SDK's manager (an ad service, not rebuilt): init answers success at
 * once through its callback.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (callback != null) {
            callback.suceess();
        }
    }
}
