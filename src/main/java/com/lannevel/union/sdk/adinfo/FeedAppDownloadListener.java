/*
 * Reports app-download progress for a feed ad of the owning DrawVideoAdImpl. Two per-instance
 * flags keep the start and finish reports to at most once for this listener, even if the SDK calls
 * onDownloadActive repeatedly. When the download finishes, the ad info is cached in AdLoader under
 * its appName. Failures are only logged, and idle, pause and install events do nothing.
 */
package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAppDownloadListener implements TTAppDownloadListener {
    /**
     * Set on the first onDownloadActive and never cleared, so later progress on this listener is
     * not reported again.
     */
    private boolean downloadActiveReported;
    private boolean downloadFinishedReported;
    final DrawVideoAdImpl outer;

    FeedAppDownloadListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!this.downloadActiveReported) {
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdDownloadStarted(this.outer.adInfo);
            this.downloadActiveReported = true;
        }
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // The finish report and the caching run at most once per listener.
        if (!this.downloadFinishedReported) {
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            // This report is sent before the null check below, so it still goes out when adInfo is
            // null.
            AdReporter.reportAdDownloadFinished(this.outer.adInfo);
            if (this.outer.adInfo != null) {
                String pgkName = this.outer.adInfo.appName;
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + pgkName);
                // The cache key is adInfo.appName, not the appName argument passed to this
                // callback.
                AdLoader.cacheAd(pgkName, this.outer.adInfo);
            }
            // Set outside the null check, so a finish with no adInfo still counts as reported.
            this.downloadFinishedReported = true;
        }
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public final void onInstalled(String fileName, String appName) {

    }
}
