package com.android.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.android.appconfig.AppConfigManager;
import com.android.appconfig.iAppConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Set-ups for the app services' tests: the app's keys, and the system services the code names. */
final class TestDevice {

    private static iAppConfig registered;

    /** Has the registered app config answer the getters given (name, value, ...) until restore(). */
    static void configure(String... answers) {
        if (registered == null) registered = AppConfigManager.apps.get(AppConfigManager.package_name_lszj);
        final iAppConfig real = registered;
        final Map<String, String> values = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) values.put(answers[i], answers[i + 1]);
        AppConfigManager.apps.put(AppConfigManager.package_name_lszj, (iAppConfig) Proxy.newProxyInstance(
                iAppConfig.class.getClassLoader(), new Class<?>[]{iAppConfig.class},
                (proxy, method, args) -> values.containsKey(method.getName()) ? values.get(method.getName()) : method.invoke(real, args)));
    }

    static void restore() {
        if (registered != null) AppConfigManager.apps.put(AppConfigManager.package_name_lszj, registered);
        registered = null;
    }

    /**
     * The app context, which serves the system service given under the name the code asks for:
     * the name is hidden ("") and names no service, so without this the service is null.
     */
    static Context serving(final String service) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? service : name);
            }
        };
    }
}
