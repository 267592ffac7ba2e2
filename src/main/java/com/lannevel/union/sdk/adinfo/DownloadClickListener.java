/*
 * Handles a click on a draw video ad's download target. It builds a confirmation dialog whose
 * buttons are handled by a DownloadDialogBtnListener, and it tells any custom listener that the
 * title was clicked, passing the ad's interaction type. The dialog is only shown while the tracked
 * current activity is alive.
 */
package com.lannevel.union.sdk.adinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class DownloadClickListener implements View.OnClickListener {
    final Context context;
    final TTDrawFeedAd ad;
    final DrawVideoAdImpl drawVideoAd;

    DownloadClickListener(DrawVideoAdImpl $this, Context context, TTDrawFeedAd ad) {
        this.drawVideoAd = $this;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final void onClick(View v) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Built before the activity check, so a dialog is created on every click even when it is
        // never shown.
        Dialog downloadSureDialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogBtnListener(this), drawVideoAd.adInfo);
        if (drawVideoAd.customItemClickListener != null) {
            drawVideoAd.customItemClickListener.onTitleClick(ad.getInteractionType());
        }
        // Checks the activity's existence, isDestroyed and isFinishing in that order, since
        // showing a dialog on a dead activity would throw.
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            downloadSureDialog.show();
        }
    }
}
