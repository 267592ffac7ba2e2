/*
 * Stand-in for the appbox HTTP client's callback (outside code, not served):
 * onSuccess gets the body text, onError the failure; both on the main looper.
 */
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public abstract class SimpleCallBack {

    public abstract void onSuccess(Object t);

    public abstract void onError(ApiException e);
}
