/*
 * Watches the front activity's decor view through a global layout listener and counts each time
 * the soft keyboard goes from hidden to shown. Start and stop only post work to the main thread.
 * The listener is therefore added and removed there, in the order the calls were made. One decor
 * view is watched at a time, since each start first removes the previous listener. The per-ad
 * count resets on a start that finds an activity; the second count is never reset.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Counts how often the soft keyboard comes up while an ad is shown: from the ad's exposure
 * ({@link #startCheckKeyboardStatus()}) to its close ({@link #stopCheckKeyboardStatus()}).
 * {@link #getShowKeyboardNum()} counts during the current ad, {@link #getShowKeyboardNum2()} since start.
 */
public class SoftKeyboardUtil {
    private static final SoftKeyboardUtil instance = new SoftKeyboardUtil();

    /**
     * Every listener change and count update runs on this main-thread handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last judged keyboard state, used for edge detection across layout passes.
     */
    private boolean keyboardShown;
    private int showKeyboardNum;
    private int showKeyboardNum2;

    public static SoftKeyboardUtil getInstance() {
        return instance;
    }

    /**
     * The activity is read when the post runs, not at the time of the call.
     */
    public void startCheckKeyboardStatus() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops the listener of any earlier start, so two starts without a stop cannot
                // double count.
                removeListener();
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                if (activity == null || activity.getWindow() == null) {
                    return;
                }
                // Reset only after an activity is found; with no activity the previous ad's count
                // stays and nothing is watched.
                showKeyboardNum = 0;
                keyboardShown = false;
                final View view = activity.getWindow().getDecorView();
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect visible = new Rect();
                        view.getWindowVisibleDisplayFrame(visible);
                        int height = view.getRootView().getHeight();
                        // The keyboard counts as shown when the part of the root below the visible
                        // frame is over a quarter of the root height. With a root of 2000 px, a
                        // visible bottom of 1200 leaves 800 > 500, so shown; a bottom of 1900
                        // leaves 100, not shown. A zero height counts as hidden.
                        boolean shown = height > 0 && height - visible.bottom > height / 4;
                        // Only the hidden-to-shown change counts, so further layouts while the
                        // keyboard stays up add nothing.
                        if (shown && !keyboardShown) {
                            showKeyboardNum++;
                            showKeyboardNum2++;
                        }
                        keyboardShown = shown;
                    }
                };
                decorView = view;
                view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    /**
     * Posted like start, so a stop issued right after a start runs after the listener has been
     * added and still removes it.
     */
    public void stopCheckKeyboardStatus() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                removeListener();
            }
        });
    }

    /**
     * Clears the fields even when nothing was registered, leaving the instance ready for the next
     * start.
     */
    private void removeListener() {
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        decorView = null;
        layoutListener = null;
    }

    /**
     * Keeps its value after a stop until the next start that finds an activity.
     */
    public int getShowKeyboardNum() {
        return showKeyboardNum;
    }

    public int getShowKeyboardNum2() {
        return showKeyboardNum2;
    }
}
