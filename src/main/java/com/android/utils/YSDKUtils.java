/*
 * Wraps the YSDK login and anti-addiction flow behind static calls. init registers the listeners,
 * login starts a guest login, and startTimer and stopTimer mark the start and end of play. Login
 * results arrive in the user listener, which records an event and then acts on the result flag: it
 * shows a toast, reopens the dialog, retries through login using a shared counter capped at three,
 * or notifies the Unity side. Anti-addiction notices go to executeInstruction, which shows a
 * dialog or a web popup and reports back to the SDK. All state is held in static fields.
 */
package com.android.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.u1fd3_2;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.util.HashMap;

public class YSDKUtils {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Stops executeInstruction from stacking prompts. It is set from the dialog's result or to
     * true for the popup, and cleared when the popup closes or when there is no current activity.
     */
    private static boolean mAntiAddictExecuteState = false;
    public static boolean isInit = false;
    /**
     * Set once the real-name registration window closes. After that, a 3101 login result shows the
     * dialog again.
     */
    private static boolean is_close = false;
    /**
     * Counts consecutive 3000 login results. It is reset by a successful login (flag 0) and when
     * login reaches the cap.
     */
    private static int retry = 0;

    private YSDKUtils() {
    }

    public static void init() {
        // isInit is set before the SDK calls, so repeated init or login calls register the
        // listeners only once.
        if (isInit) return;
        isInit = true;
        YSDKApi.init();
        YSDKApi.setAntiAddictLogEnable(false);
        YSDKApi.setUserListener(new UserListener() {

            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ret.toString());
                hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ret.flag));
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), hashMap);
                u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ret.toString());
                // A 3103 result only records an event and shows a long toast. No retry follows.
                if (ret.flag == 3103) {
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                    Toast toast = Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG);
                    toast.show();
                } else if (ret.flag == 3101) {
                    if (is_close) {
                        DialogHelper.showATDialog();
                    }
                } else if (ret.flag == 3000) {
                    // retry login, limited by the check in login()
                    retry++;
                    login();
                } else if (ret.flag == 0) {
                    // A successful login clears the counter, so a later run of 3000 results gets
                    // the full number of attempts again.
                    retry = 0;
                    try {
                        // A failure to reach the Unity side is caught and logged, so it does not
                        // propagate out of the SDK callback.
                        UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    } catch (Exception e1) {
                        u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e1.getMessage());
                    }
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
            }
        });
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {

            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ret.toString());
                executeInstruction(ret);
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ret.toString());
                // Time-limit notices are acted on only when ret is 0, while login-limit notices
                // are always passed on.
                if (ret.ret == 0) {
                    executeInstruction(ret);
                }
            }
        });
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                //游戏针对用户实名注册框关闭的回调
                is_close = true;
            }
        });
    }

    private static void executeInstruction(final AntiAddictRet ret) {
        // modal is copied into a final local so that the close-button listener can read it later.
        final int modal = ret.modal;
        int type = ret.type;
        // types 1 and 2 are shown as a dialog, type 3 as a web popup
        if (type == 1 || type == 2) {
            if (!mAntiAddictExecuteState) {
                // For dialog types, the guard takes showATDialog's return value, so a false result
                // leaves the next notice free to try again.
                mAntiAddictExecuteState = DialogHelper.showATDialog(ret);
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        } else if (type == 3) {
            if (!mAntiAddictExecuteState) {
                // The guard is set before the popup is built. It is undone just below if no
                // current activity is available to attach to.
                mAntiAddictExecuteState = true;
                Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                if (activity == null) {
                    mAntiAddictExecuteState = false;
                    return;
                }
                View popView = View.inflate(activity, R.layout.pop_window_web_layout, null);
                WebView webview = popView.findViewById(R.id.pop_window_webview);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebViewClient());
                webview.loadUrl(ret.url);
                // The popup is fixed at 1000 by 1000 pixels. Touches outside it do not dismiss it,
                // so only the close button does.
                final PopupWindow popupWindow = new PopupWindow(popView, 1000, 1000);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popView.findViewById(R.id.pop_window_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A modal notice also logs the user out. In either case, the popup is
                        // dismissed and the guard is cleared.
                        if (modal == 1) {
                            YSDKApi.logout();
                        }
                        popupWindow.dismiss();
                        mAntiAddictExecuteState = false;
                    }
                });
                // The popup is centred over the activity's decor view. The execution is then
                // reported with the current time.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }
    }

    public static void login() {
        // login initializes on demand, so callers need not call init first.
        if (!isInit) {
            init();
        }
        // Trace: the first login runs with retry 0. Two 3000 results raise the counter to 1 and 2,
        // and each triggers another login. A third raises it to 3, so this check resets it to 0
        // and returns. That gives three attempts in total.
        if (retry >=3) {
            retry = 0;
            return;
        }
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
        YSDKApi.login(ePlatform.Guest);
    }

    public static void startTimer() {
        // Tells the SDK that play has started, for its time-limit tracking. Pair it with stopTimer
        // when play ends.
        YSDKApi.setAntiAddictGameStart();
    }

    public static void stopTimer() {
        YSDKApi.setAntiAddictGameEnd();
    }
}
