/*
 * Configures the shared RetrofitHttpManager for the application. The manager is initialized with
 * the application before getInstance is used. It is then given timeouts, retries, a base URL,
 * empty common headers and params, and three interceptors added in order.
 */
package com.android.utils;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.interceptors.GzipRequestInterceptor;
import com.appbox.retrofithttp.interceptors.HttpHeaderInterceptor;
import com.appbox.retrofithttp.interceptors.UrlCommonParamsInterceptor;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.unity3d.player.StringFog;

public class RetrofitUtils {

    public static void init(BaseApplication application) {
        RetrofitHttpManager.init(application);
        // Both timeouts are 60*1000, or 60000. A failing request is retried up to 3 times, with
        // the wait between tries set by setRetryIncreaseDelay(500).
        RetrofitHttpManager.getInstance()
                .debug(StringFog.decrypt(new byte[]{}, new byte[]{})
                        , false)
                .setReadTimeOut(60*1000)    // 读数据超时
                .setConnectTimeout(60*1000) // 连接服务器超时
                .setRetryCount(3)
                .setRetryIncreaseDelay(500) // 重试相差时间
                .setBaseUrl(StringFog.decrypt(new byte[]{}, new byte[]{}))
                .addCommonHeaders(new HttpHeaders())
                .addCommonParams(new HttpParams())
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new UrlCommonParamsInterceptor(new ConfigInterface() {
                    @Override
                    public String getUserId() {
                        // The user id is read from UnityInteractHelper each time this method is
                        // called, not copied at init.
                        return UnityInteractHelper.mUserId;
                    }
                    @Override
                    public String getYId() {
                        return "";
                    }
                }, ""));
    }

}
