/*
 * Stand-in for the appbox HTTP client (outside code, not served), handing on to okhttp.
 * Settings chain as the app calls it; get/post build requests on the base URL. Where the
 * base URL is empty (hidden), the system property "retrofithttp.base_url" points it at a
 * server on this machine. Failed connections are retried with a growing delay.
 */
package com.appbox.retrofithttp;

import android.app.Application;
import android.util.Log;

import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.appbox.retrofithttp.request.GetRequest;
import com.appbox.retrofithttp.request.PostRequest;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RetrofitHttpManager {

    public static final String BASE_URL_PROPERTY = "retrofithttp.base_url";

    private static RetrofitHttpManager instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String baseUrl = "";
    private String debugTag;
    private int retryCount;
    private long retryDelay;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    private RetrofitHttpManager() {
        builder.addInterceptor(chain -> {
            for (int attempt = 1; ; attempt++) {
                try {
                    Response response = chain.proceed(chain.request());
                    if (debugTag != null) {
                        Log.d(debugTag, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    }
                    return response;
                } catch (IOException e) {
                    if (attempt > retryCount) {
                        throw e;
                    }
                    try {
                        Thread.sleep(retryDelay * attempt);
                    } catch (InterruptedException ie) {
                        throw new InterruptedIOException();
                    }
                }
            }
        });
    }

    /** Starts the client afresh for the application; the settings chain follows. */
    public static synchronized void init(Application app) {
        instance = new RetrofitHttpManager();
    }

    public static synchronized RetrofitHttpManager getInstance() {
        if (instance == null) {
            instance = new RetrofitHttpManager();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public RetrofitHttpManager debug(String tag, boolean isPrintException) {
        debugTag = isPrintException ? tag : null;
        return this;
    }

    public RetrofitHttpManager setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public RetrofitHttpManager setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public RetrofitHttpManager setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public RetrofitHttpManager setRetryIncreaseDelay(long millis) {
        retryDelay = millis;
        return this;
    }

    public RetrofitHttpManager setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public RetrofitHttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public RetrofitHttpManager addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public RetrofitHttpManager addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** The request URL: absolute as given, else resolved on the base URL (or the property when that is empty). */
    public HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = baseUrl.isEmpty() ? System.getProperty(BASE_URL_PROPERTY, "") : baseUrl;
        HttpUrl baseHttpUrl = HttpUrl.parse(base);
        HttpUrl resolved = baseHttpUrl == null ? null : baseHttpUrl.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("no base URL for '" + url + "' (set " + BASE_URL_PROPERTY + ")");
        }
        return resolved;
    }
}
