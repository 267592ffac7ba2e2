/*
 * Makes the listener a test passes to a banner load. On load it adds a bottom-aligned container to
 * the game activity, renders the first banner into it, and records its show, click and close
 * callbacks; load errors are recorded too. SEEN and shown are static, shared by every listener
 * made here and not cleared in this class.
 */
package com.lannevel.union.sdk.preload;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevel.union.sdk.UnionBannerAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's part for a banner: shows a fetched banner at the foot of the game screen and notes what it does. */
public final class BannerExample {

    /** In order: "show <views in the container>", "click", "close", or "error <code> <message>". */
    public static final List<String> SEEN = new CopyOnWriteArrayList<>();
    /**
     * The banner last rendered, kept so a test can reach it after onLoad.
     */
    public static UnionBannerAd shown;

    private static void seen(String event) {
        // Each event is printed as well as recorded, so the test output shows events in order.
        System.out.println("banner: " + event);
        SEEN.add(event);
    }

    public static UnionBannerAd.UnionBannerAdListener showOn(final Activity game) {
        return new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                seen("error " + code + " " + message);
            }

            @Override
            public void onLoad(List<UnionBannerAd> ads) {
                // A new container for each load, added over the activity's content at full width
                // and wrapped height.
                final FrameLayout container = new FrameLayout(game);
                game.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // Only the first banner of the list is used; an empty list would throw here.
                shown = ads.get(0);
                shown.setInteractionListener(new UnionBannerAd.InteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Records how many views the container holds when the show is reported,
                        // which shows whether render put the banner into it.
                        seen("show " + container.getChildCount());
                    }

                    @Override
                    public void onAdClick() {
                        seen("click");
                    }

                    @Override
                    public void onAdClose() {
                        seen("close");
                    }
                });
                // The interaction listener is set before render, so a show reported during render
                // is still recorded.
                shown.render(container);
            }
        };
    }
}
