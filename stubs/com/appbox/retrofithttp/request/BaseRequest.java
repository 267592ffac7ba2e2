/*
 * Stand-in for the appbox HTTP client's request (outside code, not served): runs the call on
 * okhttp and hands the body text or the failure to the callback on the main looper.
 */
package com.appbox.retrofithttp.request;

import android.os.Handler;
import android.os.Looper;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    protected final String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request.Builder build(Request.Builder builder);

    public void execute(final SimpleCallBack callBack) {
        Request request;
        try {
            request = build(new Request.Builder().url(RetrofitHttpManager.getInstance().resolve(url))).build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new ApiException(e.getMessage(), e));
            return;
        }
        RetrofitHttpManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new ApiException(String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    final String body = r.body().string();
                    if (!r.isSuccessful()) {
                        fail(callBack, new ApiException("HTTP " + r.code() + " " + r.message(), null));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(body));
                } catch (IOException e) {
                    fail(callBack, new ApiException(String.valueOf(e.getMessage()), e));
                }
            }
        });
    }

    private static void fail(final SimpleCallBack callBack, final ApiException e) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onError(e));
    }
}
