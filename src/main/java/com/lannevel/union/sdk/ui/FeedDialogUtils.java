/*
 * Shows full-screen ads served as express feed ads, and handles the offer to watch a second reward
 * video. showFeedDialog builds a full-screen dialog around the ad's view, wires the network
 * callbacks to a render listener and starts the render. The dialog is shown only once rendering
 * succeeds. The static feedDialog field marks the current dialog, and each posted callback checks
 * it, so a late callback from a dialog that was replaced or closed does nothing. showAgainDialog
 * and the feed dialog share only the main-thread handler.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The feed dialog: a full-screen ad that a network serves as an express feed ad is shown in a
 * full-screen dialog once it has rendered; closing the dialog closes the ad. Also the "again"
 * dialog after a reward video, which offers a second video for a double reward.
 */
public class FeedDialogUtils {
    /**
     * Render results can arrive on any thread, so showing and dismissing the dialog are always
     * posted to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The current feed dialog, or null. Compared by identity, it tells a callback whether its
     * dialog is still the current one.
     */
    private static Dialog feedDialog;

    /**
     * Hears the render of the ad shown in the feed dialog.
     */
    public interface AdRenderListener {

        void onRenderSuccess();

        void onRenderFail(String message);
    }

    public static void showFeedDialog(final Activity activity, final FullScreenVideoAdImpl ad,
                                      final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        // At most one feed dialog exists at a time. The earlier one's dismissal reports its close
        // and calls its own listener.
        dismissFeedDialog();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final FrameLayout content = new FrameLayout(activity);
        dialog.setContentView(content);
        // Runs for every dismissal: the close button, back, or dismissFeedDialog. The close is
        // always reported to AdReporter and to the listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The field is cleared only if it still holds this dialog, because a newer dialog
                // may already have replaced it.
                if (feedDialog == dialog) {
                    feedDialog = null;
                }
                AdReporter.reportAdClose(ad.getAdInfo());
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        // Set before any render starts, so even a render result that comes back at once sees this
        // dialog as current.
        feedDialog = dialog;
        AdRenderListener renderListener = new AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The daily counter goes up only when the dialog is really shown.
                        if (feedDialog == dialog && !activity.isFinishing()) {
                            dialog.show();
                            DailyCounter.getInstance().addCount();
                        } else if (feedDialog == dialog) {
                            feedDialog = null;
                            if (listener != null) {
                                listener.onVideoError();
                            }
                        }
                    }
                });
            }

            @Override
            public void onRenderFail(String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure from a dialog that was already replaced is ignored.
                        if (feedDialog == dialog) {
                            feedDialog = null;
                            if (listener != null) {
                                listener.onVideoError();
                            }
                        }
                    }
                });
            }
        };
        // The ad keeps this listener, so callbacks set up elsewhere on the ad can report render
        // results to this dialog.
        ad.renderListener = renderListener;

        View adView = null;
        // The first non-null network object in this order is used: CSJ express ad, expressView,
        // Kuaishou feed ad, Baidu express response.
        if (ad.toutiaoExpressAd != null) {
            ad.toutiaoExpressAd.setExpressInteractionListener(new FullScreenVideoAdImpl.TtExpressInteractionListener(ad, listener, renderListener));
            ad.toutiaoExpressAd.setDislikeCallback(activity, new FullScreenVideoAdImpl.TtDislikeCallback(ad));
            // The download listener is attached only for interaction type 4.
            if (ad.toutiaoExpressAd.getInteractionType() == 4) {
                ad.toutiaoExpressAd.setDownloadListener(new FullScreenVideoAdImpl.TtDownloadListener(ad));
            }
            adView = ad.toutiaoExpressAd.getExpressAdView();
        } else if (ad.expressView != null) {
            adView = ad.expressView;
        } else if (ad.kuaishouFeedAd != null) {
            ad.kuaishouFeedAd.setAdInteractionListener(new FullScreenVideoAdImpl.KsInteractionListener(ad, listener));
            adView = ad.kuaishouFeedAd.getFeedView(activity);
        } else if (ad.baiduExpressResponse != null) {
            ad.baiduExpressResponse.setInteractionListener(new FullScreenVideoAdImpl.BaiduExpressInteractionListener(ad, listener, renderListener));
            ad.baiduExpressResponse.setAdCloseListener(new FullScreenVideoAdImpl.BaiduExpressCloseListener(ad));
            adView = ad.baiduExpressResponse.getExpressAdView();
        }
        // With no view, the posted fail handler clears feedDialog and reports onVideoError; the
        // dialog is never shown.
        if (adView == null) {
            renderListener.onRenderFail("");
            return;
        }
        // A view that still has a parent cannot be added again, so it is first taken off its old
        // parent.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the ad view, so the close button draws on top, in the top-end corner.
        content.addView(closeButton(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Chosen in the same order as above. The final else can only be Baidu, because a null
        // adView has already returned.
        if (ad.toutiaoExpressAd != null) {
            ad.toutiaoExpressAd.render();
        } else if (ad.expressView != null) {
            ad.expressView.render();
        } else if (ad.kuaishouFeedAd != null) {
            // Kuaishou's feed view has no render step, so success is signalled at once.
            renderListener.onRenderSuccess();
        } else {
            ad.baiduExpressResponse.render();
        }
    }

    /**
     * The field is cleared right away, on the calling thread, and the dismissal itself is posted.
     * The dialog's dismiss listener then reports the close.
     */
    public static void dismissFeedDialog() {
        final Dialog dialog = feedDialog;
        feedDialog = null;
        if (dialog != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Closes a reward video. After a first video whose slot offers it (and unless the ad config
     * hides it) the user is asked whether to watch another one for a double reward: yes marks the
     * next video as the second one; the close is passed on when the dialog goes. After the second
     * video the mark is cleared and the close passed on at once.
     */
    public static void showAgainDialog(final UnionRewardVideoAd.UnionRewardAdInteractionListener listener, final AdInfo2 adInfo) {
        // Posted, so the dialog check and any dialog run on the main thread whatever thread closes
        // the video.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
                // If initialized is already true, this was the second video. Without a record or
                // an adWatchAgain flag, or when the config hides the dialog, or with no live
                // non-ad activity, the close is passed on at once with no dialog.
                if (UnionAdLoader.initialized || adInfo == null || !adInfo.adWatchAgain
                        || AdTool.getAdTool().getAdxManager().isHideAgainDialog()
                        || activity == null || activity.isFinishing()) {
                    // Cleared on every quick path, so the second-video mark never outlives one
                    // close.
                    UnionAdLoader.initialized = false;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.union_again_message)
                        .setPositiveButton(R.string.union_again_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button sets the mark; the negative button just
                                // dismisses the dialog.
                                UnionAdLoader.initialized = true;
                            }
                        })
                        .setNegativeButton(R.string.union_again_cancel, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            // Any dismissal, by a button or by back, passes the close on once.
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * A plain white text view used as the dialog's close button; its padding comes from a
     * dimension resource, so it scales with screen density.
     */
    private static View closeButton(Activity activity) {
        TextView close = new TextView(activity);
        close.setText(R.string.union_close);
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.union_close_padding);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismissFeedDialog, so the feed dialog's dismiss listener reports
                // the close.
                dismissFeedDialog();
            }
        });
        return close;
    }
}
