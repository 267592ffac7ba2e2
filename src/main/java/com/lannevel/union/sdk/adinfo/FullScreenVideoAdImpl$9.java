package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

public final class FullScreenVideoAdImpl$9 implements TTAppDownloadListener {
    private boolean activeReported;
    private boolean finishedReported;
    final FullScreenVideoAdImpl adImpl;

    public FullScreenVideoAdImpl$9(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
        this.adImpl = fullScreenVideoAdImpl;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long j, long j2, String str, String str2) {
        if (!this.activeReported) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdReward(this.adImpl.adInfo);
            this.activeReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long j, long j2, String str, String str2) {
    }

    @Override
    public void onDownloadFailed(long j, long j2, String str, String str2) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDownloadFinished(long j, String str, String str2) {
        if (!this.finishedReported) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdFail(this.adImpl.adInfo);
            if (this.adImpl.adInfo != null) {
                String str3 = this.adImpl.adInfo.appName;
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + str3);
                AdLoader.cacheAd(str3, this.adImpl.adInfo);
            }
            this.finishedReported = true;
        }
    }

    @Override
    public void onInstalled(String str, String str2) {
    }
}
