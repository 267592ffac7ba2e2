/*
 * Adds TextView hints over the front activity's content view while a video ad plays, and removes
 * them. The public methods read the config on the calling thread, then post all view work to the
 * main thread. The static views are therefore touched only there, and calls take effect in the
 * order made. Every hint comes from addTips: a new TextView added to android.R.id.content with
 * FrameLayout gravity. At most one click hint and one countdown exist at a time, since each add
 * replaces the last. Each tip text is its own view, removed only by its own timer.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.preload.AdSelector;

import java.util.List;

/**
 * Hints laid over a shown video ad (the activity in front): the ad config's tip text, a hint to
 * click for the sources that the config names, and the seconds left until the reward.
 */
public class ViewUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Refers to a view in an activity's tree; set and cleared only on the main thread.
     */
    private static TextView clickTips;
    private static TextView countdownTips;
    /**
     * The pending tick is held here so removeCallbacks can cancel it by the same reference.
     */
    private static Runnable countdown;

    /**
     * The config's tip text, kept for the config's tip time in ms (0: until the ad closes).
     */
    public static void addRewardViewTips() {
        // A null or empty tip text adds nothing.
        final String text = AdTool.getAdTool().getAdxManager().getTipsContent();
        if (text == null || text.isEmpty()) {
            return;
        }
        // Read before posting; the removal delay starts when the tip is added.
        final long showTime = AdTool.getAdTool().getAdxManager().getShowTipTime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final TextView tips = addTips(text, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // With a tip time of 0 or less no removal is posted, so this class never removes
                // that tip.
                if (tips != null && showTime > 0) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            remove(tips);
                        }
                    }, showTime);
                }
            }
        });
    }

    public static void addClickViewTips(AdInfo2 ad) {
        List<String> sources = AdTool.getAdTool().getAdxManager().getShowTipSource();
        // Shown only for ads whose source is in the config list; a null ad or a null list shows
        // nothing.
        if (ad == null || sources == null || !sources.contains(ad.source)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removes the earlier click hint first, so repeated calls leave one.
                remove(clickTips);
                Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                // Set to null when there is no activity or addTips fails, and a later remove then
                // does nothing.
                clickTips = activity == null ? null
                        : addTips(activity.getString(R.string.union_click_tips), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        });
    }

    public static void removeClickViewTips() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                remove(clickTips);
                clickTips = null;
            }
        });
    }

    /**
     * Counts down the seconds of the config's reward time until the ad's reward is reached.
     */
    public static void addFullCountdownViewTips(final AdInfo2 ad) {
        final long rewardTime = AdTool.getAdTool().getAdxManager().getFullAdRewardTime();
        // Taken on the calling thread before posting, so the time waiting for the post counts as
        // elapsed.
        final long start = System.currentTimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ends any earlier countdown, so only one ticks.
                stopCountdown();
                // Added with empty text; the first tick below fills it at once.
                countdownTips = addTips("", Gravity.TOP | Gravity.END);
                if (countdownTips == null) {
                    return;
                }
                countdown = new Runnable() {
                    @Override
                    public void run() {
                        long elapsed = System.currentTimeMillis() - start;
                        // Rounds the remaining seconds up. With rewardTime 15000 and elapsed
                        // 14001, (999 + 999) / 1000 = 1. At elapsed 15000 it gives 0, and the
                        // countdown stops.
                        long left = (rewardTime - elapsed + 999) / 1000;
                        // Also stops early once AdSelector reports the ad's reward reached at this
                        // elapsed time.
                        if (left <= 0 || AdSelector.isRewardTimeReached(ad, elapsed)) {
                            stopCountdown();
                            return;
                        }
                        countdownTips.setText(countdownTips.getContext().getString(R.string.union_countdown_tips, left));
                        // Reschedules itself every second until one of the stop conditions holds
                        // or stopCountdown cancels it.
                        mainHandler.postDelayed(this, 1000);
                    }
                };
                // The first tick runs right away, so the text shows without a one-second gap.
                countdown.run();
            }
        });
    }

    public static void removeFullCountdownViewTips() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stopCountdown();
            }
        });
    }

    /**
     * With nothing running both steps do nothing, since remove ignores null.
     */
    private static void stopCountdown() {
        if (countdown != null) {
            mainHandler.removeCallbacks(countdown);
            countdown = null;
        }
        remove(countdownTips);
        countdownTips = null;
    }

    /**
     * Returns null when there is no front activity, it is finishing, or its content view is not a
     * ViewGroup; every caller checks for null.
     */
    private static TextView addTips(String text, int gravity) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        TextView tips = new TextView(activity);
        tips.setText(text);
        tips.setTextColor(Color.WHITE);
        // Semi-transparent black behind the white text, so the hint stays readable over video.
        tips.setBackgroundColor(0x99000000);
        int padding = UIUtils.dp2px(activity, 8);
        tips.setPadding(padding, padding, padding, padding);
        ((ViewGroup) content).addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return tips;
    }

    /**
     * Removes the view from whatever parent it has; a null or detached view is ignored.
     */
    private static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
