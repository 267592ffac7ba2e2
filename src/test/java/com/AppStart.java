/*
 * Boots the app under Robolectric and prints what startup produced. launch builds
 * UnityPlayerActivity through Robolectric's setup lifecycle, then drains the main looper so work
 * posted during startup has run before the caller looks at any state. AppExample and the other
 * tests start the app through launch. The start method reads the application class, the launched
 * activity and the singletons reached after launch, such as the HTTP client, report engine, ad
 * managers and AppConfigManager, and prints them rather than asserting on them.
 */
package com;

import android.app.Activity;
import android.app.Application;

import com.android.appconfig.AppConfigManager;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.g.is.AppReportEngine;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, the host that runs it: creates the application, launches the
 * launcher activity and prints what it shows and does. Not a test by name; run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the launcher activity and lets the main looper run what the start posted. */
    public static Activity launch() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Without this idle, handlers the activity posted during setup would still be queued, and
        // callers would read state that startup has not finished filling in.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity activity = launch();
        // The resumed value is derived from isFinishing, so it only shows that the activity was
        // not finished, not its actual lifecycle state.
        System.out.println("launcher activity: " + activity.getClass().getName()
                + " resumed=" + !activity.isFinishing()
                + " showing " + activity.getWindow().getDecorView().findViewById(android.R.id.content));
        // These values are printed, not checked; a null adx manager would throw a
        // NullPointerException here instead of printing.
        System.out.println("started: HTTP client read timeout "
                + RetrofitHttpManager.getInstance().getOkHttpClient().readTimeoutMillis() + " ms; report engine "
                + (AppReportEngine.getAppReportEngine() != null) + "; adx manager "
                + AdTool.getAdTool().getAdxManager().getClass().getSimpleName() + "; union SDK "
                + AdUnionTool.getSdkVersionName() + " follows the game screen: "
                + (UnionActivityUtils.getInstance().getCurrentActivity() == activity));
        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("config: appName=" + config.getAppName()
                + " packageName=" + config.getpackageName()
                + " splash=" + config.getSplashSlotId()
                + " hotSplash=" + config.getHotSplashSlotId()
                + " reward=" + config.getRewardSlotId()
                + " answer=" + config.getAnswerSlotId()
                + " forceAnswer=" + config.getForceAnswerSlotId()
                + " fullScreen=" + config.getFullScreenSlotId()
                + " img=" + config.getImgSlotId()
                + " insert=" + config.getInsertSlotId()
                + " banner=" + config.getBannerSlotId()
                + " privacyUrl=" + config.getUrlPrivacy());
    }
}
