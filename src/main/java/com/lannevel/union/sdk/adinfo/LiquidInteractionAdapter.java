/*
 * Forwards Liquid reward-video callbacks to the caller's listener after a null check, without
 * AdReporter events or play-time tracking. On close it passes the listener and ad info to
 * FeedDialogUtils.showAgainDialog and starts a preload. The reward is always reported as verified
 * with amount 0, and the index is 2 or 1 depending on UnionAdLoader.initialized.
 */
package com.lannevel.union.sdk.adinfo;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

final class LiquidInteractionAdapter implements LiquidRewardVideoAd.InteractionListener {

    final UnionRewardVideoAdImpl adImpl;
    final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

    LiquidInteractionAdapter(UnionRewardVideoAdImpl adImpl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.adImpl = adImpl;
        this.listener = listener;
    }

    @Override
    public void onRewardVerify() {
        if (listener != null) {
            listener.onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0, "");
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        // Close does not call listener.onAdClose directly; the listener is handed to the again
        // dialog.
        FeedDialogUtils.showAgainDialog(listener, adImpl.adInfo);
        AdSlotDispatcher.preloadWfVideo(adImpl.adInfo);
    }

    @Override
    public void onAdClick(int type) {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }
}
