/*
 * Stand-in for the appbox HTTP client's common URL parameters (outside code, not served):
 * adds the user id, the y id, the channel (when given) and the client's common params.
 */
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class UrlCommonParamsInterceptor implements Interceptor {

    private final ConfigInterface config;
    private final String channel;

    public UrlCommonParamsInterceptor(ConfigInterface config, String channel) {
        this.config = config;
        this.channel = channel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder()
                .addQueryParameter("user_id", String.valueOf(config.getUserId()))
                .addQueryParameter("y_id", String.valueOf(config.getYId()));
        if (channel != null && !channel.isEmpty()) {
            url.addQueryParameter("channel", channel);
        }
        for (Map.Entry<String, String> param : RetrofitHttpManager.getInstance().getCommonParams().urlParamsMap.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
