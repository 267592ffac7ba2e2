/*
 * Stand-in for the OPPO (HeyTap) ad SDK's manager (an ad service, not rebuilt): init answers
 * success at once through its listener.
 */
package com.heytap.msp.mobad.api;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void exit(Activity activity) {
    }
}
