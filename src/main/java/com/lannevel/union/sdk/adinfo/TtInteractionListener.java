/*
 * Forwards the clicks and shows of a CSJ native draw ad to the DrawVideoAdImpl it was made for. It
 * reports to AdReporter, starts the next draw-ad preload and starts the animation of the ad info
 * panel. It reads the owner's adInfo, interactionListener, adSlot and ttViewHolder at callback
 * time, so values the owner sets later are still seen.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class TtInteractionListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl drawVideoAd;

    TtInteractionListener(DrawVideoAdImpl self) {
        this.drawVideoAd = self;
    }

    /**
     * Left empty, so only creative clicks are reported and passed on.
     */
    @Override
    public final void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd ad) {
        AdReporter.reportAdInstall(this.drawVideoAd.adInfo);
        if (this.drawVideoAd.interactionListener != null) {
            // The view is passed on with type 0.
            this.drawVideoAd.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public final void onAdShow(TTNativeAd ad) {
        if (this.drawVideoAd.interactionListener != null) {
            this.drawVideoAd.interactionListener.onAdShow(null, 0);
        }
        // Load and display are both reported at show time. The next draw ad for the slot is then
        // preloaded. The animation gets a null container when no CSJ view holder exists.
        AdReporter.reportAdLoad(this.drawVideoAd.adInfo);
        AdReporter.reportAdDisplay(this.drawVideoAd.adInfo);
        UnionAdLoader.getInstance().preloadDrawAdWf(this.drawVideoAd.adSlot);
        drawVideoAd.initAdInfoLayoutShowAnim(drawVideoAd.ttViewHolder != null ? drawVideoAd.ttViewHolder.adInfoContainer : null);
    }
}
