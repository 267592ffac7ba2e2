/*
 * Returns a splash listener for AppExample that, on each load, counts the ad, attaches an
 * interaction listener printing every event tagged with the ad's unit id, and renders the ad into
 * a new FrameLayout added to the activity's content view. Errors and timeouts are only printed,
 * and zoom-out is declined.
 */
package com.lannevel.union.sdk.preload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevel.union.sdk.UnionSplashAd;

/** The splash listener a game script gives, for AppExample: shows each loaded splash on the game screen and prints what it fires. */
public final class SplashExample {

    /**
     * Counts onLoad calls; volatile so that a reader on another thread sees the latest count.
     */
    public static volatile int loaded;

    public static UnionSplashAd.UnionSplashAdListener showing(final Activity activity) {
        return new UnionSplashAd.UnionSplashAdListener() {
            public boolean isSupportZoomOut() { return false; }
            public void onError(int code, String message) { System.out.println("union splash error " + code + " " + message); }
            public void onTimeout() { System.out.println("union splash timed out"); }
            public void onZoomOut() { }

            public void onLoad(final UnionSplashAd ad) {
                loaded++;
                // Read once, so that every message printed by the interaction listener names the
                // same unit.
                final String unit = ad.getAdInfo().unitId;
                System.out.println("union splash loaded: unit " + unit);
                ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    public void onAdShow(View view) { System.out.println("union splash " + unit + " shown"); }
                    public void onAdClick(View view) { System.out.println("union splash " + unit + " clicked"); }
                    public void onAdSkip() { System.out.println("union splash " + unit + " closed"); }
                    public void onAdTimeOver() { System.out.println("union splash " + unit + " time over"); }
                });
                // The container is put into the content view before render, so the rendered ad
                // appears on the game screen.
                FrameLayout container = new FrameLayout(activity);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
                ad.render(container);
            }
        };
    }
}
