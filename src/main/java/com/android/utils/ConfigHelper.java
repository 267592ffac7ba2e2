/*
 * Fetches a remote configuration by posting AES-encrypted device details to a server, then turns
 * the decrypted JSON reply into a ConfigEntity. getConfigEntity sends the request; on success, or
 * on failure when a stored copy exists, toSuccess parses the JSON and fills the static
 * configEntity. toSuccess then notifies the caller, forwards the raw JSON to Unity, records an
 * event and may show a notice dialog. The static result string and the u710 store are shared by
 * the fetch path and by getConfigResult and isForbidScreen, which read the last known config
 * without any network call.
 */
package com.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.u710;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;
import com.google.gson.Gson;
import com.lannevel.adx.sdk.utils.DeviceInfoUtil;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigHelper {

    public static final String URL_CONFIG_TEST = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Built once when the class loads, so AppConfigManager must already return its base URL before
     * anything first touches ConfigHelper.
     */
    public static final String URL_CONFIG = StringFog.decrypt(new byte[]{}, new byte[]{}) + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Holds the last decrypted config JSON. The fetch path writes it, and the getters fill it
     * lazily from the u710 store.
     */
    public static String result;
    /**
     * In-memory cache. It is set only by toSuccess and reused by later getConfigEntity calls.
     */
    public static ConfigEntity configEntity;

    /**
     * When configEntity is set but callback is null, the cache is skipped and a fresh request is
     * sent anyway.
     */
    public static void getConfigEntity(final UnityPlayerActivity activity, final ConfigCallback callback) {
        // A cached entity is only reused when there is a callback to deliver it to
        if (configEntity != null && callback != null) {
            callback.onSuccess(configEntity);
            return;
        }

        String url = URL_CONFIG;
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + url);
        JSONObject jsonObject1 = new JSONObject();
        // If building the payload throws, jsonObject1 keeps whatever keys it already has, so the
        // request still goes out with that body.
        try {
            JSONObject obj = new JSONObject(DeviceInfoUtil.getDeviceInfo(BaseApplication.getContext()));
            // Candidate packages that have a launch intent on this device are added as a JSON
            // array beside the device info. The whole object is then encrypted into a single
            // field.
            JSONArray array = new JSONArray(getAppInstalledPag());
            obj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), array);
            jsonObject1.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AesUtils.ఆ(obj.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse(StringFog.decrypt(new byte[]{}, new byte[]{})), jsonObject1.toString());
        PostRequest request = RetrofitHttpManager
                .post(url)
                .requestBody(body);
        // The request runs asynchronously, so getConfigEntity returns before either callback
        // fires.
        request.execute(new SimpleCallBack() {

            @Override
            public void onSuccess(Object t) {
                handleResult((String) t);
            }

            @Override
            public void onError(ApiException e) {
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());

                // Fall back to the last cached config if the request failed
                String cacheResult = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                if (!TextUtils.isEmpty(cacheResult)) {
                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cacheResult);
                    toSuccess(activity, callback, cacheResult);
                } else {
                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            // Parses the reply envelope and decrypts one field into result. toSuccess runs before
            // the copy is stored, so a reply whose JSON toSuccess cannot handle throws before
            // u710.put and never replaces the last good stored config.
            public void handleResult(String responseString) {
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    result = AesUtils.decrypt(jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
                    toSuccess(activity, callback, result);
                    u710.put(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
                } catch (Exception e) {
                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    HashMap<String, String> parametersMap = new HashMap<>();
                    // result may hold the newly decrypted text or, if decryption itself failed,
                    // the previous value, and that is what gets reported.
                    parametersMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), parametersMap);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    /**
     * activity must be non-null here, since runOnUiThread is called on it unconditionally. The
     * caller's onSuccess runs before Unity is notified, on whatever thread delivered the result.
     */
    private static void toSuccess(final UnityPlayerActivity activity, ConfigCallback callback, final String result) {
        // Gson builds the entity through its no-argument constructor, so keys missing from the
        // JSON keep their field defaults. For example, a reply of {"forbid_screen":true} still
        // leaves sm_flag true and ck_flag false.
        configEntity = new Gson().fromJson(result, ConfigEntity.class);
        if (callback != null) {
            callback.onSuccess(configEntity);
        }
        // The raw JSON, not the parsed entity, is handed to the Unity side, on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
            }
        });
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + configEntity.hs_flag);
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + configEntity.sm_flag);
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + configEntity.td_flag);
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + configEntity.ysdk_flag);

        HashMap<String, String> parametersMap = new HashMap<>();
        parametersMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), parametersMap);

        // The notice dialog appears only for non-empty content, and notice_delay is passed through
        // unchanged.
        if (!TextUtils.isEmpty(configEntity.notice_content)) {
            DialogHelper.showNoticeContentDialg(activity, configEntity.notice_content, configEntity.notice_delay);
        }
    }

    public interface ConfigCallback {
        void onSuccess(ConfigEntity result);

        void onError(Exception e);
    }

    /**
     * Returns the in-memory JSON if present, otherwise the stored copy. If neither exists, the
     * result is the empty-string default.
     */
    public static String getConfigResult() {
        if (TextUtils.isEmpty(result)) {
            result = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        }
        return result;
    }

    /**
     * Parses the JSON again on each call instead of using configEntity. Any parse failure is
     * swallowed, so the answer falls back to false.
     */
    public static boolean isForbidScreen() {
        boolean forbidScreen = false;
        try {
            if (TextUtils.isEmpty(result)) {
                result = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            }
            if (!TextUtils.isEmpty(result)) {
                ConfigEntity configEntity = new Gson().fromJson(result, ConfigEntity.class);
                if (configEntity != null) {
                    forbidScreen = configEntity.forbid_screen;
                }
            }
        } catch (Exception e) {
        }
        return forbidScreen;
    }

    /**
     * Serialized from server JSON, and field names must match the reply's keys exactly for Gson to
     * fill them.
     */
    public static class ConfigEntity implements Serializable {
        public boolean location_flag = false;
        public boolean sm_flag = true;
        public boolean td_flag = true;
        public boolean vv_flag = true;
        public boolean hs_flag = true;
        public boolean ck_flag = false;
        public boolean tly_flag = false;
        public boolean dir_flag = false;
        public boolean req_perm_flag = false;
        public boolean forbid_screen = false;
        public boolean ysdk_flag = false;
        public String notice_content;
        public long notice_delay;
        public long per_dialog_delay;
    }

    /**
     * A package counts as installed only if the package manager returns a launch intent for it, so
     * packages without a launcher entry report false.
     */
    private static boolean isAppInstalled(String uri, Context context) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(uri);
        return !(intent == null);
    }

    /**
     * Filters the candidate package list down to those installed, keeping their original order.
     */
    private static List<String> getAppInstalledPag() {
        List<String> defaultPags = Arrays.asList(new String[]{});
        int length = defaultPags.size();
        List<String> appList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (isAppInstalled(defaultPags.get(i), BaseApplication.getContext())) {
                appList.add(defaultPags.get(i));
            }
        }
        return appList;
    }
}
