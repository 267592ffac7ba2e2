/*
 * Stand-in for the WeChat OpenSDK (outside code, not served; the WeChat app is not here). The
 * API tells whether the WeChat app (package com.tencent.mm) is installed; a request is sent only
 * with the app registered under a non-empty app id, the WeChat app installed and the request's
 * own check passed, and every request sent is kept in SENT and logged.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    /** the requests sent to WeChat, in order */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = id != null && !id.isEmpty() && id.equals(appId);
                return registered;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered || !isWXAppInstalled() || req == null || !req.checkArgs()) {
                    Log.w("WXAPI", "request refused: " + req);
                    return false;
                }
                SENT.add(req);
                Log.i("WXAPI", "request sent: " + req.transaction);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
