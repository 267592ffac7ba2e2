/*
 * Stand-in for the iQIYI ad SDK (an ad service, not rebuilt): init answers success at once
 * through its callback; the ad client is there once init has run.
 */
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {

    private static QyAdClient adClient;

    public static void init(Context context, QySdkConfig config, InitCallBack callBack) {
        adClient = new QyAdClient();
        if (callBack != null) {
            callBack.success();
        }
    }

    public static QyAdClient getAdClient() {
        return adClient;
    }

    public interface InitCallBack {

        void success();

        void fail(int code, String msg);
    }
}
