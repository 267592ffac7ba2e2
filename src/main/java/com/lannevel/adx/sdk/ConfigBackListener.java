package com.lannevel.adx.sdk;

/** The end of a configuration fetch: the fetched configuration is stored, or an error. */
public interface ConfigBackListener {

    void onSuccess();

    void onFail(int code, String msg);
}
