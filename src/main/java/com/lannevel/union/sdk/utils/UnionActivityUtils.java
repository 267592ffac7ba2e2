/*
 * Keeps weak references to the activity last created or resumed, and to the last one whose class
 * is outside a list of ad SDK package prefixes. Apart from setCurrentNotAdActivity, both
 * references change only through the lifecycle callbacks, so the instance has to be registered
 * with the Application. Weak references let finished activities be collected. onActivityDestroyed
 * also clears a reference that points at the destroyed activity.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities: the one in front, and the last one in front that is not an
 * ad network's own screen (ad networks that show full-screen ads need such a host activity).
 */
public class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    /**
     * Matched with startsWith against the full class name; the trailing dot limits a match to that
     * package and its subpackages.
     */
    private static final String[] AD_PACKAGES = {"com.bytedance.", "com.ss.android.", "com.qq.e.",
            "com.baidu.mobads.", "com.kwad.", "com.vivo.mobilead.", "com.sigmob.", "com.mcto.", "com.noah.",
            "com.heytap.msp.", "com.xunmeng.", "com.huawei.hms.", "com.lannevel.adx.sdk."};
    private static final UnionActivityUtils instance = new UnionActivityUtils();

    /**
     * Both start empty, so the getters return null until the first callback.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> currentNotAdActivity = new WeakReference<>(null);

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentNotAdActivity() {
        return currentNotAdActivity.get();
    }

    /**
     * Replaces the host directly and does not check it against the ad package list.
     */
    public void setCurrentNotAdActivity(Activity activity) {
        currentNotAdActivity = new WeakReference<>(activity);
    }

    /**
     * Judged by the runtime class, so an activity subclass declared outside these packages is not
     * treated as an ad activity.
     */
    static boolean isAdActivity(Activity activity) {
        String name = activity.getClass().getName();
        for (String adPackage : AD_PACKAGES) {
            if (name.startsWith(adPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An ad activity updates only the front reference, so the host reference keeps the screen
     * beneath the ad.
     */
    private void setCurrent(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (!isAdActivity(activity)) {
            setCurrentNotAdActivity(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Tracked from creation as well as resume, so an activity counts as current before it
        // reaches the front.
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    /**
     * Pause and stop change nothing, so the last resumed activity stays current while the app is
     * in the background.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when it is this very activity, so destroying an older activity keeps a
        // newer current one.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        if (currentNotAdActivity.get() == activity) {
            currentNotAdActivity = new WeakReference<>(null);
        }
    }
}
