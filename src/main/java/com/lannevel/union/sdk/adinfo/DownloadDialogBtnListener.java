/*
 * Turns the confirmation dialog's two buttons into actions on the owning draw video ad, then
 * forwards each choice to the ad's optional custom click listener.
 */
package com.lannevel.union.sdk.adinfo;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogBtnListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    final DownloadClickListener clickListener;

    DownloadDialogBtnListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDownload() {
        // Fires layoutAction's own click handling so the download goes through that view's
        // handler, then tells the custom listener.
        clickListener.drawVideoAd.ttViewHolder.layoutAction.performClick();
        if (clickListener.drawVideoAd.customItemClickListener != null) {
            clickListener.drawVideoAd.customItemClickListener.onDownload();
        }
    }

    @Override
    public final void onCancel() {
        // Cancel starts no download; it only tells the custom listener, if one is set.
        if (clickListener.drawVideoAd.customItemClickListener != null) {
            clickListener.drawVideoAd.customItemClickListener.onCancel();
        }
    }
}
