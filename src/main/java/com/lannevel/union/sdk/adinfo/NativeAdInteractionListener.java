/*
 * Passes TTNativeAd shows and creative clicks to the owning DrawVideoAdImpl's interactionListener
 * and reports them through AdReporter. A show also triggers a preload of another draw ad for the
 * same slot.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl outer;

    NativeAdInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdShow(TTNativeAd nativeAd) {
        if (this.outer.interactionListener != null) {
            // This callback gives no view or type, so null and 0 are passed on.
            this.outer.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportAdLoad(this.outer.adInfo);
        AdReporter.reportAdDisplay(this.outer.adInfo);
        UnionAdLoader.getInstance().preloadDrawAdWf(this.outer.adSlot);
    }

    /**
     * Plain clicks are ignored. Only onAdCreativeClick reports and passes on a click.
     */
    @Override
    public final void onAdClicked(View view, TTNativeAd nativeAd) {

    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd nativeAd) {
        // Unlike the other listeners, the install is reported before the listener hears of the
        // click.
        AdReporter.reportAdInstall(this.outer.adInfo);
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onAdClick(view, 0);
        }
    }
}
