package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FullScreenVideoAdImpl$3 implements ExpressResponse.ExpressInteractionListener {
    final FullScreenVideoAdImpl adImpl;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener adListener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public FullScreenVideoAdImpl$3(FullScreenVideoAdImpl fullScreenVideoAdImpl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener unionFullScreenAdInteractionListener, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = fullScreenVideoAdImpl;
        this.adListener = unionFullScreenAdInteractionListener;
        this.renderListener = adRenderListener;
    }

    @Override
    public void onAdClick() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.adListener != null) {
            this.adListener.onAdVideoBarClick();
        }
        AdReporter.reportAdInstall(this.adImpl.adInfo);
    }

    @Override
    public void onAdExposed() {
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
    public void onAdRenderSuccess(View view, float f, float f2) {
        if (this.renderListener != null) {
            this.renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFail(View view, String str, int i) {
        if (this.renderListener != null) {
            this.renderListener.onRenderFail(i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str);
        }
    }

    @Override
    public void onAdUnionClick() {
    }
}
