/*
 * Stand-in for the iQIYI ad SDK's ad client (an ad service, not rebuilt).
 */
package com.mcto.sspsdk;

import android.app.Activity;

public class QyAdClient {

    QyAdClient() {
    }

    public IQYNative createAdNative(Activity activity) {
        return new QyAdNative();
    }
}
