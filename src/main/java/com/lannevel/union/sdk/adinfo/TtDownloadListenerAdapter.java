/*
 * Reports download progress of a TT app ad once per stage. The first active callback reports the
 * download start. The first finished callback reports the finish and caches the ad info under its
 * appName through AdLoader.cacheAd. Idle, pause and install callbacks do nothing, and a failure is
 * only logged.
 */
package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class TtDownloadListenerAdapter implements TTAppDownloadListener {

    final UnionRewardVideoAdImpl adImpl;
    /**
     * onDownloadActive can be called repeatedly as bytes arrive, so these flags limit each report
     * to the first call. Neither is reset, so a later download through the same adapter is not
     * reported again.
     */
    private boolean activeReported, finishedReported;

    TtDownloadListenerAdapter(UnionRewardVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeReported) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdDownloadStarted(adImpl.adInfo);
            activeReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failure is logged without a report or any change to the flags.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finishedReported) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdDownloadFinished(adImpl.adInfo);
            // The finish report above runs even with null adInfo; only the caching step needs the
            // info.
            if (adImpl.adInfo != null) {
                String token = adImpl.adInfo.appName;
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + token);
                // The cache is keyed by the app name, so two ads for the same app share one key.
                AdLoader.cacheAd(token, adImpl.adInfo);
            }
            finishedReported = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
