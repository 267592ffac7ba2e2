/*
 * Builds and shows the app's modal dialogs from static helpers: permission prompts, a full-screen
 * notice that either closes itself or ends the process, a generic two-button prompt, an
 * anti-addiction notice, and a privacy-consent dialog whose linked text opens web pages. Each
 * helper inflates a layout into a Dialog styled BaseDialog, fills its views, wires click handlers
 * and shows it; most return the Dialog so callers can dismiss it later. The permission-description
 * and privacy helpers share one static Dialog field, so while either is on screen the other reuses
 * that instance instead of creating a new one. Several handlers report events through ReportUtils
 * or MultiProcessBoxTracker.
 */
package com.android.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BaseApplication;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.ReportUtils;
import com.android.utils.appsize.MarketJumpUtils;
import com.android.web.WebViewDialog;
import com.appbox.baseutils.u710;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from the shared dialog field, so every helper can be called without an instance,
 * but each needs a Context or Activity that can host a window.
 */
public class DialogHelper {

    /**
     * Shared by showPermissionDesDialog and showPrivacyDialog; it is replaced with a new Dialog
     * only when null or not showing, so a dialog still on screen is reused by the next call of
     * either method.
     */
    private static Dialog dialog;

    /**
     * 应用商店跳转权限提示框
     */
    public static Dialog showPermissionTipsDialog(final Context context) {
        return showPermissionTipsDialog(context, null);
    }

    /**
     * msg overrides the layout's text only when non-empty; a null msg, as passed by the
     * one-argument overload, keeps the layout's default. The dialog cannot be cancelled, so only
     * the two buttons close it; the OK button first opens the app's permission page through
     * MarketJumpUtils, then dismisses.
     */
    public static Dialog showPermissionTipsDialog(final Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_permission_never_ask);
        dialog.setCancelable(false);

        TextView tv_permisstion_content = dialog.findViewById(R.id.tv_permisstion_content);
        TextView btn_close = dialog.findViewById(R.id.btn_close);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(msg)) {
            tv_permisstion_content.setText(msg);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketJumpUtils.jumpAppPermissionPage(context);
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows content in a full-screen, non-cancellable dialog over the activity. With second > 0
     * the close icon is hidden and the dialog closes itself after second * 1000 ms (for example 5
     * gives 5000 ms); with second <= 0 the icon is the only way out, and tapping it ends the whole
     * process.
     */
    public static void showNoticeContentDialg(UnityPlayerActivity activity, String content, long second) {
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_notice_content_dialog);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(attributes);
        dialog.setCancelable(false);
        // Returning true consumes every key, including back, so the keyboard can never close or
        // bypass this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return true;
            }
        });
        ImageView exitButton = dialog.findViewById(R.id.dialog_exist);
        TextView noticeText = dialog.findViewById(R.id.tv_notice);
        noticeText.setText(content);
        if (second > 0) {
            exitButton.setVisibility(View.GONE);
            // The delayed dismiss is posted on the hidden icon view. Activity.isDestroyed exists
            // only from API 17, hence the version check; on newer systems no dismiss is attempted
            // once the activity is null or destroyed. Any exception is swallowed.
            exitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            dialog.dismiss();
                        }else{
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }, second * 1000);
        } else {
            exitButton.setVisibility(View.VISIBLE);
            // Finishes the activity if it is still alive, then System.exit(0) terminates the
            // process either way; exceptions are swallowed.
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                            if (activity != null && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                        System.exit(0);
                    } catch (Exception e) {
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Callback for showLeftAndRightBtnDialog; each method runs only after the matching button has
     * dismissed the dialog.
     */
    public interface DialogBtnClickListener {

        void clickLeftBtn();

        void clickRightBtn();
    }

    /**
     * 通用左右按钮Dialog
     */
    public static Dialog showLeftAndRightBtnDialog(final Context context, final String tips, final String desc,
                                                   final String leftBtnTxt, final String rightBtnTxt, int iconId,
                                                   DialogInterface.OnDismissListener dismissListener,
                                                   final DialogBtnClickListener btnClickListener) {
        // The dialog stays cancellable, so the back key can close it without either button
        // callback; dismissListener, when given, is attached for every kind of dismissal.
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_show_left_and_right_btn);

        TextView contentTextTv = dialog.findViewById(R.id.content_text);
        TextView btnLeftTv = dialog.findViewById(R.id.btn_left);
        TextView btnRightTv = dialog.findViewById(R.id.btn_right);

        // Null or empty tips and desc hide their views with GONE, so they take no space instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty(tips)) {
            contentTextTv.setVisibility(View.GONE);
        } else {
            contentTextTv.setVisibility(View.VISIBLE);
            contentTextTv.setText(tips);
        }

        btnLeftTv.setText(leftBtnTxt);
        btnRightTv.setText(rightBtnTxt);
        TextView descTv = dialog.findViewById(R.id.desc);
        if (TextUtils.isEmpty(desc)) {
            descTv.setVisibility(View.GONE);
        } else {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(desc);
        }
        ImageView iconIv = dialog.findViewById(R.id.icon);
        // Both -1 and 0 mean no icon, 0 never being a valid resource id; any other value is loaded
        // as a drawable resource.
        if (iconId == -1 || iconId == 0) {
            iconIv.setVisibility(View.GONE);
        } else {
            iconIv.setVisibility(View.VISIBLE);
            iconIv.setImageResource(iconId);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        btnLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (btnClickListener != null) {
                    btnClickListener.clickLeftBtn();
                }
            }
        });
        btnRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (btnClickListener != null) {
                    btnClickListener.clickRightBtn();
                }
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Shows the title and content of ret over whatever activity ActivityManagerUtils reports as
     * current; returns false without showing anything when there is none, true once shown. It is
     * not cancellable, so its single button is the only way to close it.
     */
    public static boolean showATDialog(final AntiAddictRet ret) {
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_anti);
        dialog.setCancelable(false);
        ((TextView)dialog.findViewById(R.id.title)).setText(ret.title);
        ((TextView)dialog.findViewById(R.id.tv_desc)).setText(ret.content);
        dialog.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only ret.type 2 does more after dismissal: it logs an event and sends a local
                // broadcast, which reaches only receivers registered with LocalBroadcastManager in
                // this process.
                if (ret.type == 2) {
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                    Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
                    localBroadcastManager.sendBroadcast(intent);
                }
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Same layout and flow as the overload above but with built-in title and text, and its button
     * always logs the event and sends the local broadcast.
     */
    public static boolean showATDialog() {
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_anti);
        dialog.setCancelable(false);
        ((TextView)dialog.findViewById(R.id.title)).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        ((TextView)dialog.findViewById(R.id.tv_desc)).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        dialog.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
                localBroadcastManager.sendBroadcast(intent);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * 权限描述Dialog
     */
    public static Dialog showPermissionDesDialog(final Context context) {
        return showPermissionDesDialog(context, null, null);
    }

    /**
     * A new dialog is made only when none is showing; when one is already showing (this one or the
     * privacy dialog) it is returned untouched, so repeated calls never stack dialogs. Otherwise
     * the layout is set, title and desc replace the defaults only when non-empty, and the window
     * spans the full width at the top of the screen.
     */
    public static Dialog showPermissionDesDialog(final Context context, final String title, final String desc) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.BaseDialog);
        }
        if (dialog.isShowing()) {
            return dialog;
        }
        dialog.setContentView(R.layout.dialog_permission_desc);
        dialog.setCancelable(false);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        //宽度铺满屏幕，高度自适应
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
        // TOP gravity places the wrap-content window at the upper edge instead of the default
        // centre.
        mWindow.setGravity(Gravity.TOP);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        TextView tv_permission_content = dialog.findViewById(R.id.tv_permission_content);
        if (!TextUtils.isEmpty(desc)) {
            tv_permission_content.setText(desc);
        }

        if (dialog!=null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Callbacks from showPrivacyDialog for the two link taps and the disagree button; agreeing has
     * no callback.
     */
    public interface OnPrivacyBtnClickListener {
        void onClickPrivacy();

        void onClickUserRule();

        void onSingleBtnClick();
    }
    /**
     * 隐私政策弹窗
     */
    public static Dialog showPrivacyDialog(final Activity activity, final OnPrivacyBtnClickListener privacyListener) {
        // Unlike showPermissionDesDialog this does not return early: an already-showing shared
        // dialog is kept, its content view is replaced, and the show call below is skipped for it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(activity, R.style.BaseDialog);
        }
        // The layout is chosen by comparing two decoded strings; equal values select the alternate
        // privacy layout.
        String left = StringFog.decrypt(new byte[]{}, new byte[]{});
        String right = StringFog.decrypt(new byte[]{}, new byte[]{});
        if (left.equals(right)) {
            dialog.setContentView(R.layout.activity_privacy_jswzq);
        } else {
            dialog.setContentView(R.layout.activity_privacy);
        }
        dialog.setCancelable(false);

        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);
        TextView txt_disagree = dialog.findViewById(R.id.txt_disagree);
        TextView txt_agree = dialog.findViewById(R.id.txt_agree);
        TextView txt_common = dialog.findViewById(R.id.txt_common);
        TextView txt_common_two = dialog.findViewById(R.id.txt_common_two);
        txt_common_two.setText(activity.getString(R.string.privacy_txt2));
        txt_common.setText(getPrivacyTxt(activity));
        txt_privacy.setText(activity.getString(R.string.txt_yd));

        // The consent sentence is built by appending to txt_privacy in order: the txt_yd text, the
        // privacy link, txt_he, the agreement link, then txt_lj.
        SpannableString privacyTxt = new SpannableString(activity.getString(R.string.click_privacy));
        // Tapping the privacy link reports an event, opens the privacy URL from AppConfigManager
        // in a web dialog as type 0, then notifies the listener; the consent dialog stays open
        // underneath.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                showPrivacyContentDialog(activity, activity.getString(R.string.dialog_privacy_title), AppConfigManager.getInstance().getUrlPrivacy(), 0);
                if (privacyListener != null) {
                    privacyListener.onClickPrivacy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_click));
                ds.setUnderlineText(false);
            }
        };
        // The span runs from 0 to the full length, so every character of the link is tappable;
        // EXCLUSIVE_EXCLUSIVE keeps the text appended right after it from joining the link.
        privacyTxt.setSpan(clickableSpan, 0, privacyTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_privacy.append(privacyTxt);
        txt_privacy.append(activity.getString(R.string.txt_he));

        SpannableString dealTxt = new SpannableString(activity.getString(R.string.click_deal));
        // Same as the privacy link, but it opens the agreement URL as type 1 and calls
        // onClickUserRule.
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                String urlDeal = AppConfigManager.getInstance().getUrlDeal();
                showPrivacyContentDialog(activity, activity.getString(R.string.dialog_deal_title), urlDeal, 1);
                if (privacyListener != null) {
                    privacyListener.onClickUserRule();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_click));
                ds.setUnderlineText(false);
            }
        };
        dealTxt.setSpan(clickableSpan, 0, dealTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_privacy.append(dealTxt);
        txt_privacy.append(activity.getString(R.string.txt_lj));
        // Without LinkMovementMethod the TextView does not route taps to its ClickableSpans, so
        // both links would do nothing.
        txt_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        // This handler and the agree handler dismiss whatever the static dialog field holds at
        // click time, not a local reference.
        txt_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                if (privacyListener != null) {
                    privacyListener.onSingleBtnClick();
                }
                dialog.dismiss();
            }
        });
        // Agreeing reports an event, passes false with a decoded key to u710.put, then dismisses;
        // no listener callback runs.
        txt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                u710.put(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
                dialog.dismiss();
            }
        });
        // The show event is reported only when the dialog is newly shown, not when an already
        // visible one has its content replaced.
        if (dialog!=null && !dialog.isShowing()) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            dialog.show();
        }

        return dialog;
    }

    /**
     * Joins the prefix string, the app name from AppConfigManager and the suffix string into one
     * sentence.
     */
    private static String getPrivacyTxt(Activity activity) {
        return activity.getString(R.string.privacy_txt_hy) + AppConfigManager.getInstance().getAppName() + activity.getString(R.string.privacy_txt);
    }

    /**
     * Reports an event chosen by type: 0 and 1 send a one-entry parameter map, 2 sends none, and
     * any other type reports nothing. It then shows url in a WebViewDialog with the given title
     * and returns the dialog so callers can dismiss it.
     */
    public static Dialog showPrivacyContentDialog(Activity activity, String title, String url, int type) {
        if (type == 0) {
            Map<String, String> map = new HashMap<>();
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
        } else if (type == 1) {
            Map<String, String> map = new HashMap<>();
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
        } else if (type == 2) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
        }
        WebViewDialog webViewDialog = new WebViewDialog(activity);
        webViewDialog.setData(title, url, type);
        webViewDialog.show();
        return webViewDialog;

    }
}
