package com.lannevel.adx.sdk.base;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP of the ad SDK (okhttp): the ad server and the log service. A service whose own base URL
 * is empty goes to the one in the system property {@value #BASE_URL_PROPERTY}; with neither,
 * its calls fail without a connection.
 */
public final class HttpHelper {

    public static final String BASE_URL_PROPERTY = "adx.server.url";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String NO_SERVER_HOST = "adx-server.unset";
    private static final HttpHelper INSTANCE = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            if (NO_SERVER_HOST.equals(chain.request().url().host())) {
                throw new IOException("no ad server: set the system property " + BASE_URL_PROPERTY);
            }
            return chain.proceed(chain.request());
        }
    }).build();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /** @param baseUrl the service's own base URL; empty for the one in the system property */
    public Object getHttpInterface(final String baseUrl) {
        return new ConfmeInterface() {
            @Override
            public Call getSlsConfme(RequestBody body) {
                return call(baseUrl, "/sls/config", body);
            }

            @Override
            public Call getSlsErrorReport(RequestBody body) {
                return call(baseUrl, "/sls/error", body);
            }
        };
    }

    /** POSTs the JSON to the ad server's path; the answer comes to the callback on the main thread. */
    public void post(String path, String json, HttpCallback callback) {
        call("", path, RequestBody.create(json, JSON)).enqueue(callback);
    }

    /** A GET of the address (downloads). @throws IllegalArgumentException for no HTTP address */
    public Call get(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }

    private Call call(String baseUrl, String path, RequestBody body) {
        String base = TextUtils.isEmpty(baseUrl) ? System.getProperty(BASE_URL_PROPERTY, "") : baseUrl;
        HttpUrl url = HttpUrl.parse(base.replaceAll("/+$", "") + path);
        if (url == null) {
            url = new HttpUrl.Builder().scheme("http").host(NO_SERVER_HOST).build();
        }
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
