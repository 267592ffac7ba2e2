/*
 * Stand-in for the Tencent YSDK (a sign-in and anti-addiction service, not rebuilt): keeps the
 * app's user and anti-addiction listeners; a guest login answers flag 0 with the device's guest
 * open id (made once, kept for the process) through the user listener on the main looper, and flag
 * 3000 before init. Instructions come only from the service, which is not here: the anti-addiction
 * listener is kept for it. Executed instructions, play start / end and logout are logged.
 */
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {

    private static final String TAG = "YSDK";
    private static final String GUEST_ID = UUID.randomUUID().toString().replace("-", "");

    private static boolean initialised;
    private static boolean logEnabled;
    private static String user = "";
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;

    public static void init() {
        initialised = true;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        logEnabled = enable;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        if (initialised) {
            ret.flag = 0;
            ret.open_id = GUEST_ID;
            user = GUEST_ID;
        } else {
            ret.flag = 3000;
            ret.msg = "not initialised";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userListener != null) {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    public static void logout() {
        Log.i(TAG, "logout " + user);
        user = "";
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        if (logEnabled) {
            Log.i(TAG, "instruction executed: type " + ret.type + " at " + time);
        }
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "play started by " + user);
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "play ended by " + user);
    }
}
