/*
 * Tracks download progress for the app promoted by one draw video ad and reports the progress
 * through AdReporter. Two per-instance flags make the start and finish reports fire at most once,
 * however often the SDK repeats a callback. Once the download finishes, the ad's info is also
 * cached by AdLoader, keyed by the app name. Idle, pause, install and failure callbacks report
 * nothing; failure only writes a debug log.
 */
package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.StringFog;

final class AppDownloadListener implements TTAppDownloadListener {
    /**
     * Set on the first active-download callback and never reset, so later progress updates report
     * nothing.
     */
    private boolean downloadActiveReported;
    /**
     * Set on the first finish callback and never reset, so a repeated finish neither reports again
     * nor caches again.
     */
    private boolean downloadFinishedReported;
    final DrawVideoAdImpl drawVideoAd;

    AppDownloadListener(DrawVideoAdImpl drawVideoAd) {
        this.drawVideoAd = drawVideoAd;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(
            long totalBytes,
            long currBytes,
            String fileName,
            String appName) {

        if (!downloadActiveReported) {
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Runs before the flag is set, so it fires on the first progress callback, which can
            // come long before the download ends.
            AdReporter.reportAdDownloadStarted(drawVideoAd.adInfo);
            downloadActiveReported = true;
        }
    }

    @Override
    public void onDownloadPaused(
            long totalBytes,
            long currBytes,
            String fileName,
            String appName) {
    }

    @Override
    public void onDownloadFailed(
            long totalBytes,
            long currBytes,
            String fileName,
            String appName) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!downloadFinishedReported) {
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdDownloadFinished(drawVideoAd.adInfo);
            // The report above runs whether or not adInfo is set; only the cache step depends on
            // it being non-null.
            if (drawVideoAd.adInfo != null) {
                String key = drawVideoAd.adInfo.appName;
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + key);
                // The app name is the cache key, so a later ad for an app with the same name
                // replaces this entry.
                AdLoader.cacheAd(key, drawVideoAd.adInfo);
            }
            downloadFinishedReported = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
