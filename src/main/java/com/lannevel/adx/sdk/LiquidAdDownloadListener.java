package com.lannevel.adx.sdk;

/** Progress of the app download that a click on an app ad starts. */
public interface LiquidAdDownloadListener {

    void onDownloadFailed(int code, String message);

    void onDownloadFinished();

    void onDownloadStarted();
}
