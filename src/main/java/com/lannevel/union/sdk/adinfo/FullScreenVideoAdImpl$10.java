package com.lannevel.union.sdk.adinfo;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdReporter;

public final class FullScreenVideoAdImpl$10 implements KsFeedAd.AdInteractionListener {
    final FullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener adListener;

    public FullScreenVideoAdImpl$10(FullScreenVideoAdImpl fullScreenVideoAdImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener) {
        this.adImpl = fullScreenVideoAdImpl;
        this.adListener = unionFullScreenAdInteractionListener;
    }

    @Override
    public void onAdClicked() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.adListener != null) {
            this.adListener.onAdVideoBarClick();
        }
        AdReporter.reportAdInstall(this.adImpl.adInfo);
    }

    @Override
    public void onAdShow() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.adListener != null) {
            this.adListener.onAdShow();
        }
        if (this.adImpl.adInfo != null) {
            this.adImpl.adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        AdReporter.reportAdDisplay(this.adImpl.adInfo);
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
