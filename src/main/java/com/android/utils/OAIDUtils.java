/*
 * Fetches a remote configuration once, stores its decoded payload in preferences, and then
 * optionally reads the device OAID through OAIDHelper. requestQAIDConf issues the GET, and on
 * success, on error or on a parse failure alike it hands off to loadOAID when isLoadDefaultOAID is
 * true. loadOAID creates the helper, whose callback persists the id, pushes it to GlobalConfig and
 * notifies the listener on the main thread. The singleton shares requestTime between both steps,
 * so reported durations count from the config request when it came first.
 */
package com.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.AppContextHolder;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.baseutils.LogUtils;
import com.appbox.baseutils.PreferenceUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.unity3d.player.StringFog;

import java.util.HashMap;

import org.json.JSONObject;

public class OAIDUtils {
    /**
     * Built once when the class initializes, so a base URL changed afterwards in AppConfigManager
     * is not picked up.
     */
    public static final String URL_PEM = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});

    // Lazily created singleton holder
    private static class InstanceHolder {
        /**
         * Class initialization runs on the first call to instance(), and the JVM makes it
         * thread-safe without locking.
         */
        private static OAIDUtils instance = new OAIDUtils();
    }

    /**
     * Stays empty until the helper reports an id, so getOaid returns "" before that.
     */
    private String oaid = "";
    public String getOaid() {
        return oaid;
    }

    public static OAIDUtils instance() {
        return InstanceHolder.instance;
    }

    private boolean isLoading = false;
    private long requestTime = 0;
    private OAIDHelper oaidHelper;
    private Handler handler = new Handler(Looper.getMainLooper());
    public void requestQAIDConf(boolean isLoadDefaultOAID, LoadOAIDListener listener) {
        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Only the first call goes on to the request; isLoading is not cleared anywhere in this
        // class, so later calls return here.
        if(isLoading) return;
        isLoading = true;
        // Start point for the durations reported after the config succeeds and after the OAID
        // arrives.
        requestTime = System.currentTimeMillis();
        RetrofitHttpManager.get(URL_PEM).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                // A failed request still falls through to loading the OAID, before the error event
                // is reported.
                if(isLoadDefaultOAID) loadOAID(listener);
                HashMap<String, String> map = new HashMap<>();
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
            }

            public void handleResponse(String strbody) {
                LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + strbody);
                try {
                    JSONObject json = new JSONObject(strbody);
                    // getInt throws when the field is missing, which lands in the catch; any value
                    // other than 1 stores nothing but still continues to loadOAID.
                    if(json.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}))==1) {
                        // Payload is AES-encrypted, then Base64-encoded
                        String strUrl = new String(Base64.decode(AesUtils.decrypt(json.optString(StringFog.decrypt(new byte[]{}, new byte[]{})))
                                , Base64.DEFAULT));
                        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), strUrl);
                        PreferenceUtils.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), strUrl);
                        HashMap<String, String> map = new HashMap<>();
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // Elapsed milliseconds since the request began, sent as a decimal string;
                        // a start at 1000 and an answer at 1420 give "420".
                        long time = System.currentTimeMillis() - requestTime;
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time +"");
                        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
                    }
                    if(isLoadDefaultOAID) loadOAID(listener);
                } catch (Exception e) {
                    // JSON, decryption or Base64 failures are only logged, and the OAID load still
                    // proceeds.
                    LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                    if(isLoadDefaultOAID) loadOAID(listener);
                }
            }
        });
    }

    public interface LoadOAIDListener {
        void onLoad();
    }
    public void loadOAID(LoadOAIDListener listener) {
        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Keeps an earlier start time from requestQAIDConf; only a direct call with no prior
        // request starts the clock here.
        if(requestTime==0) requestTime = System.currentTimeMillis();
        // The helper is created once; later calls do nothing, so their listeners are never
        // notified.
        if(oaidHelper==null) {
            LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String oaidStr) {
                    String oldOAID = PreferenceUtils.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    // The stored id is used only for the log line below, because oaid is replaced
                    // by oaidStr right after.
                    if(TextUtils.isEmpty(oaid)) oaid = oldOAID;
                    LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());
                    oaid = oaidStr;
                    PreferenceUtils.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), oaid);

                    GlobalConfig.getInstance().setOaid(oaid);
                    LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + OAIDUtils.instance().getOaid());
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    long time = System.currentTimeMillis() - requestTime;
                    map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), time +"");
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
                    // Notify the listener on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener!=null) listener.onLoad();
                        }
                    });
                }
            });
            // The ids come back through onIdsValid rather than from this call.
            oaidHelper.getDeviceIds(AppContextHolder.getContext());
        }
    }
}
