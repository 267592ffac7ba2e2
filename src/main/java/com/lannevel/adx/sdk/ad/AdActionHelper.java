/*
 * Checks the bids behind the ads and carries out an ad click. A click is first reported to the
 * tracker. It then either downloads an app over HTTP into the app's external downloads folder, or
 * opens the landing page in the in-app web activity. The start and a failure to build the call
 * reach the listener on the caller's thread. Every later callback is posted through a main-thread
 * Handler.
 */
package com.lannevel.adx.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.entity.AdItem.Bid;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** What the Liquid ads' bids hold, and what a click on an ad does. */
public final class AdActionHelper {

    /** action of an ad whose click downloads an app */
    private static final int ACTION_DOWNLOAD = 5;

    /** A bid that names its ad. */
    public static boolean isValidBid(Bid bid) {
        // Only a non-empty uuid counts.
        return bid != null && !TextUtils.isEmpty(bid.getUuid());
    }

    /** A bid that carries a native creative (texts, images, video). */
    public static boolean isNativeBid(Bid bid) {
        // A bid that passes has at least one asset, which the reward screen relies on when it
        // reads asset 0.
        return bid != null && bid.getAdmnative() != null && bid.getAdmnative().getAssets() != null
                && !bid.getAdmnative().getAssets().isEmpty();
    }

    /**
     * Reports the click, then downloads the app (action 5) or opens the landing page.
     *
     * @param area the part clicked (0: the ad or its detail, 1: its card)
     */
    public static void handleAdClick(View view, Bid bid, int area, LiquidAdDownloadListener downloadListener) {
        if (bid == null) {
            return;
        }
        // The click is reported before the link check, so it counts even for a bid with no link.
        LiquidAdTracker.click(bid, area);
        if (TextUtils.isEmpty(bid.getLink())) {
            return;
        }
        Context context = view.getContext();
        // Action 5 downloads; any other action opens the link as a web page.
        if (bid.getAction() == ACTION_DOWNLOAD) {
            download(context, bid.getLink(), downloadListener);
            return;
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra(X5WebViewActivity.EXTRA_URL, bid.getLink());
        // Starting an activity from a context outside an activity, such as the application, needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Downloads the app to the app's download folder, telling the listener on the main thread. */
    private static void download(Context context, String link, final LiquidAdDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The name comes from the link's hash, so the same link writes to the same file; for
        // example, a hash of -42 gives ad_42.apk.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ad_" + Math.abs(link.hashCode()) + ".apk");
        Call call;
        try {
            // An IllegalArgumentException while building the call is reported as -1, before
            // onDownloadStarted, and nothing is enqueued.
            call = HttpHelper.getInstance().get(link);
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onDownloadFailed(-1, e.getMessage());
            return;
        }
        if (listener != null) listener.onDownloadStarted();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the early return
                // on failure.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        failed(r.code(), r.message());
                        return;
                    }
                    // An IOException from opening or copying the streams falls to the outer catch
                    // and is reported as -1.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // The copy goes in 8 KB chunks until read returns no more bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Posted only after the inner try has closed both streams, so the file is
                    // complete when the listener hears of it.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadFinished();
                        }
                    });
                } catch (IOException e) {
                    failed(-1, e.getMessage());
                }
            }

            // Failures seen on the network thread are posted to the main thread, like the finished
            // callback.
            private void failed(final int code, final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onDownloadFailed(code, msg);
                    }
                });
            }
        });
    }
}
