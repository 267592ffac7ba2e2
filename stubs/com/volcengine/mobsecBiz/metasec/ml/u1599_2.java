/*
 * Stand-in for the Volcengine anti-fraud SDK's manager (outside code, not served; the risk
 * service is not rebuilt). Э(context, settings) registers the device for the app id and hands a
 * device token to the settings' callback on the main looper; Э(appId) is the app's manager, null
 * before that, whose Э(scene) reports a scene (kept in its list and logged); ఆ(appId) is the
 * token handed out for the app id.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class u1599_2 {

    private static final String TAG = "metasec";
    private static final Map<String, Manager> MANAGERS = new ConcurrentHashMap<>();

    public static class Manager {
        final String token = UUID.randomUUID().toString().replace("-", "");
        /** the scenes reported, in order */
        public final List<String> scenes = new CopyOnWriteArrayList<>();

        public void Э(String scene) {
            scenes.add(scene);
            Log.i(TAG, "scene reported: " + scene);
        }
    }

    public static void Э(Context context, final u42d_2 settings) {
        if (settings.appId == null || settings.appId.isEmpty() || settings.license == null || settings.license.isEmpty()) {
            throw new IllegalArgumentException("app id and licence are needed");
        }
        final Manager manager = new Manager();
        MANAGERS.put(settings.appId, manager);
        if (settings.tokenCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> settings.tokenCallback.Э(manager.token));
        }
    }

    public static Manager Э(String appId) {
        return MANAGERS.get(appId);
    }

    public static String ఆ(String appId) {
        Manager manager = MANAGERS.get(appId);
        return manager == null ? null : manager.token;
    }
}
