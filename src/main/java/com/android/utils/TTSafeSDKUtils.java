/*
 * Sets up a security SDK from app config values and forwards the device token it issues to the
 * Unity side. initSafeSDK reads the app id and license, builds options carrying a registration
 * callback, and starts the SDK. When the callback fires, the token is cached in dev_token, an
 * event is reported, and the token is passed to C# on the UI thread. reportByMS and getDev_token
 * read the shared appId and dev_token, so they depend on initSafeSDK having run first.
 */
package com.android.utils;

import android.text.TextUtils;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.u1fd3_2;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;
import com.volcengine.mobsecBiz.metasec.ml.u1599_2;
import com.volcengine.mobsecBiz.metasec.ml.u42d_2;

public class TTSafeSDKUtils {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    private static String appId = "";
    private static String licenseStr = "";
    /**
     * Stays null until a non-empty token arrives, so getDev_token returns null before
     * registration.
     */
    private static String dev_token;

    public class SceneName {
        public static final String SCENE_LOGIN = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_WITHDRAW = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SCENE_WATCH_AD = StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public static void initSafeSDK(UnityPlayerActivity context, String keyId) {
        appId = AppConfigManager.getInstance().getHuoShanSafeSDK();
        licenseStr = AppConfigManager.getInstance().getHuoShanSDKLicenseStr();
        // Both values are required. With either one missing, no SDK call is made, though appId
        // keeps whatever value was read.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(licenseStr)) {
            return;
        }
        initMetaSec(context, keyId);
        u1599_2.ఆ(appId);
    }

    private static void initMetaSec(UnityPlayerActivity context, String keyId) {
        u42d_2 option = new u42d_2.u42d_3(appId, licenseStr, 99999)
                .Э(keyId)
                .Э(new com.volcengine.mobsecBiz.metasec.u42d.u42d_2() {
                    @Override
                    public void Э(String token) {
                        u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + token);
                        // Runs from the SDK's registration callback, using the activity captured
                        // by initSafeSDK.
                        onRegisterSuccess(context, token);
                    }
                })
                .Э();

        u1599_2.Э(context.getApplicationContext(), option);
    }

    private static void onRegisterSuccess(UnityPlayerActivity context, String token) {
        try {
            // An empty token leaves the earlier one in place, so a repeated callback cannot clear
            // a cached token.
            if (!TextUtils.isEmpty(token)) {
                dev_token = token;
            }
            u1599_2.Э(appId).Э(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // The handoff to Unity is posted to the activity's UI thread. It reads dev_token when
            // the runnable executes, not when it is posted.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + dev_token);
                    UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), dev_token);
                }
            });

        } catch (Exception e) {
            u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Exceptions are swallowed, so a failed or premature report never reaches the caller.
     */
    public static void reportByMS(String event){
        try {
            u1599_2.Э(appId).Э(event);
        }catch (Exception e){

        }
    }

    public static String getDev_token() {
        u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + dev_token);
        return dev_token;
    }

}
