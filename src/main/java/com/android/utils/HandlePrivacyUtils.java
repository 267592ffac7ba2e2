/*
 * Shows a privacy dialog when a stored flag asks for it and reports the user's choice through
 * OnPrivacyListener. The dialog's button callbacks only record a refusal or forward link clicks.
 * The outcome is delivered once the dialog is dismissed.
 */
package com.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.u1fd3_2;
import com.appbox.baseutils.u710;
import com.unity3d.player.StringFog;

public class HandlePrivacyUtils {

    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});

    public static void handleUserAgreement(Activity activity, OnPrivacyListener privacyListener) {
        // Defaults to true, so with no stored value the dialog is shown.
        boolean isPrivacy = u710.get(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
        if (isPrivacy) {
            // A one-element array lets the anonymous listener change a value captured from this
            // effectively final local.
            final boolean[] refused = {false};
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{},
                    new byte[]{}), null);

            DialogHelper.showPrivacyDialog(activity, new DialogHelper.OnPrivacyBtnClickListener() {
                @Override
                public void onSingleBtnClick() {
                    // Only records the refusal; the dismiss listener reports it.
                    refused[0] = true;
                }

                @Override
                public void onClickPrivacy() {
                    if (privacyListener != null) {
                        privacyListener.onClickPrivacy();
                    }
                }

                @Override
                public void onClickUserRule() {
                    if (privacyListener != null) {
                        privacyListener.onClickUserRule();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    u1fd3_2.print(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    if (privacyListener != null) {
                        // Any dismissal not preceded by onSingleBtnClick counts as agreement.
                        if (!refused[0]) {
                            privacyListener.onAgreeAndEnter();
                        } else {
                            privacyListener.onRefuseAndExist();
                        }
                    }
                }
            });
        } else {
            if (privacyListener != null) {
                // With the flag false, no dialog is shown and no event is sent, and the listener
                // is told consent was already given.
                privacyListener.onAgreeAlready();
            }
        }
    }

    public interface OnPrivacyListener {
        /**
         * Every call site checks the listener for null first, so passing null is tolerated.
         */
        void onClickPrivacy();

        void onClickUserRule();

        void onAgreeAndEnter();

        void onRefuseAndExist();

        void onAgreeAlready();
    }
}
