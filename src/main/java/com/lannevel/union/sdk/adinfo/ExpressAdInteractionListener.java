/*
 * Passes express-ad interaction and render callbacks to the owning DrawVideoAdImpl's
 * interactionListener, with the view and type unchanged. Clicks and shows are also reported
 * through AdReporter. Render success and failure are only passed on, never reported.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class ExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final DrawVideoAdImpl outer;

    ExpressAdInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onAdClick(view, type);
        }
        // A click is reported as an install event after the listener has been told.
        AdReporter.reportAdInstall(this.outer.adInfo);
    }

    @Override
    public final void onAdShow(View view, int type) {
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onAdShow(view, type);
        }
        AdReporter.reportAdLoad(this.outer.adInfo);
        AdReporter.reportAdDisplay(this.outer.adInfo);
        // Each show asks UnionAdLoader to preload another draw ad for the same adSlot, as the
        // other interaction listeners do.
        UnionAdLoader.getInstance().preloadDrawAdWf(this.outer.adSlot);
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
