/*
 * Stand-in for the GDT ad SDK's app details of an app ad (ad services are not rebuilt here); the
 * stand-in's ads are no app ads, so none is handed out.
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    public String getAppName() {
        return "";
    }
}
