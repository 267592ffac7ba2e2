package com.lannevel.adx.sdk;

/** The answer to an app control query: the server's control data (JSON text), or an error. */
public interface AppControlListener {

    void onSuccess(String data);

    void onFail(int code, String msg);
}
