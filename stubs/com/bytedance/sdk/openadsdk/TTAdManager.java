/*
 * Stand-in for the CSJ ad SDK's ad manager (ad services are not rebuilt here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(TTAdSdk.context(context));
    }
}
