/*
 * Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): starting succeeds at once.
 */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}
