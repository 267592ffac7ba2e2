/*
 * Drives the union SDK's feed-ad API the way a game script does, and records every callback as a
 * short word in heard so tests can compare the whole sequence with one list. loadAsync and preload
 * start work through the UnionAdLoader singleton and block in AdxServer.await until heard or the
 * slot's cache shows an answer. showAndClick then takes one loaded ad, sets this object as its
 * interaction and dislike listener, mounts its view and clicks it. Several callbacks write the
 * same word ("show" from onShow and onAdShow, "click" from three), so tests read the same words
 * whichever callback the ad uses.
 */
package com.lannevel.union.sdk.preload;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;

import java.util.ArrayList;
import java.util.List;

/** The game scripts' feed-ad calls (example and tests): load, put the view on screen, render, click. */
public final class FeedAdExample implements UnionFeedAd.UnionFeedAdListener, UnionFeedAd.InteractionListener, UnionFeedAd.DislikeCallback {

    /** what the SDK told the game: "load n", "error code", "show", "click", "dislike" ... */
    public final List<String> heard = new ArrayList<>();
    public final List<UnionFeedAd> ads = new ArrayList<>();

    public static UnionAdSlot slot(long slotId) {
        return new UnionAdSlot.Builder().setSlotId(slotId).setExpressViewSize(320, 0).build();
    }

    /** loadFeedAdAsync, waits for the answer */
    public static FeedAdExample loadAsync(long slotId) {
        FeedAdExample game = new FeedAdExample();
        UnionAdLoader.getInstance().loadFeedAdAsync(slot(slotId), game);
        // Blocks until onLoad or onError has added its line, so the caller can read heard and ads
        // as soon as this returns.
        AdxServer.await(() -> !game.heard.isEmpty());
        return game;
    }

    /** preloadFeedWf, waits until the slot's preloading (a chain of loads) is done and its cache holds an ad */
    public static List<UnionFeedAd> preload(long slotId) {
        UnionAdLoader.getInstance().preloadFeedWf(slot(slotId));
        // Both conditions must hold: the slot's preload flag has turned false, meaning its chain
        // of loads is done, and feedAdCache2 holds at least one ad for the slot.
        AdxServer.await(() -> !UnionAdLoader.feedPreloadFlags.get(slotId)
                && UnionAdLoader.feedAdCache2.get(slotId) != null && !UnionAdLoader.feedAdCache2.get(slotId).isEmpty());
        // Returns the list held in the map itself, so a caller watching its size sees the loader's
        // later additions and removals as long as the loader keeps that list.
        return UnionAdLoader.feedAdCache2.get(slotId);
    }

    /** Puts the ad's view in a container on the screen, renders it and clicks it. */
    public View showAndClick(Activity activity, UnionFeedAd ad) {
        ad.setInteractionListener(this);
        ad.setDislikeCallback(this);
        FrameLayout container = new FrameLayout(activity);
        // The container spans the content width with wrapped height, so the ad's view is attached
        // to the activity's window before render is called.
        activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View view = ad.getView();
        container.addView(view);
        ad.render();
        view.performClick();
        return view;
    }

    @Override public void onError(int code, String message) { heard.add("error " + code); }
    @Override public void onLoad(List<UnionFeedAd> loaded) { ads.addAll(loaded); heard.add("load " + loaded.size()); }
    @Override public void onAdShow(View view) { heard.add("show"); }
    @Override public void onAdClick(View view) { heard.add("click"); }
    @Override public void onShow() { heard.add("show"); }
    @Override public void onClicked() { heard.add("click"); }
    @Override public void onCreativeClick() { heard.add("click"); }
    @Override public void onIdle() { }
    @Override public void onDownloadStarted(long totalBytes, long currentBytes, String fileName, String appName) { }
    @Override public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) { }
    @Override public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) { }
    @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) { }
    @Override public void onInstalled(String fileName, String appName) { }
    @Override public void onVideoStart() { }
    @Override public void onVideoPause() { }
    @Override public void onVideoEnd() { }
    @Override public void onSelected(int position, String value, boolean enforce) { heard.add("dislike"); }
    @Override public void onCancel() { }
    @Override public void onRefuse() { }
}
