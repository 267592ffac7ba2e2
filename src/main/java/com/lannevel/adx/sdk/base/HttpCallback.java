/*
 * Adapts OkHttp's Callback, which runs on a background thread, to two abstract methods posted to
 * the main thread. A network failure gives OnFailed with code -1 and the exception message, a
 * non-2xx answer gives OnFailed with the HTTP code and message, and a 2xx answer gives OnSucceed
 * with the body text.
 */
package com.lannevel.adx.sdk.base;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** An HTTP answer handed to the main thread: the body of a 2xx answer, else the code and message. */
public abstract class HttpCallback implements Callback {

    public abstract void OnSucceed(String result);

    public abstract void OnFailed(int code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        final String msg = e.getMessage();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnFailed(-1, msg);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final int code = response.code();
        final boolean ok = response.isSuccessful();
        // The body and message are read and the response closed here, on the OkHttp thread, before
        // posting; if reading fails, the IOException goes to OkHttp and neither method runs.
        final String body = response.body() != null ? response.body().string() : "";
        final String message = response.message();
        response.close();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    OnSucceed(body);
                } else {
                    OnFailed(code, message);
                }
            }
        });
    }
}
