/*
 * Builds, without showing, an AlertDialog that asks the user to confirm downloading an ad's app.
 * showDownloadSureDialog uses appendLine to join the app name, developer and version from the
 * AdInfo2 into one message. It routes the positive and negative buttons to the listener's
 * onDownload and onCancel. AlertDialog closes the dialog itself after either button.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.adinfo.AdInfo2;

/**
 * Asks the user to confirm the download of an ad's app, naming the app, its developer and version.
 * The caller shows the dialog.
 */
public class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {

        void onDownload();

        /**
         * Called for the negative button only: no cancel listener is set, so back or an outside
         * touch closes the dialog without this call.
         */
        void onCancel();
    }

    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo2 adInfo) {
        StringBuilder message = new StringBuilder();
        // A null adInfo gives an empty message, so the dialog shows only its title and buttons.
        if (adInfo != null) {
            appendLine(message, adInfo.appName3);
            appendLine(message, adInfo.developer);
            appendLine(message, adInfo.appVersion2);
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.union_download_title)
                .setMessage(message.toString())
                .setPositiveButton(R.string.union_download_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null; the button then only closes the dialog.
                        if (listener != null) {
                            listener.onDownload();
                        }
                    }
                })
                .setNegativeButton(R.string.union_download_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    /**
     * Skips null or empty values and puts a newline only between appended values. For example,
     * name "A", an empty developer and version "1.0" give "A\n1.0".
     */
    private static void appendLine(StringBuilder message, String line) {
        if (!TextUtils.isEmpty(line)) {
            message.append(message.length() > 0 ? "\n" : "").append(line);
        }
    }
}
