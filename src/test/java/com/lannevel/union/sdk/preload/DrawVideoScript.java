package com.lannevel.union.sdk.preload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The game script's side of a draw video ad: loads it, shows it and notes what it hears. */
public final class DrawVideoScript implements UnionDrawVideoAd.UnionDrawVideoAdListener,
        UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener {

    public final List<UnionDrawVideoAd> ads = new ArrayList<>();
    public final List<String> heard = new ArrayList<>();
    public View rendered;

    /** The started app with the shipped ad config fetched; the networks start with its app ids, as on the next start. */
    public static AdxServer startApp() throws IOException {
        AdxServer server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), AppConfigManager.getInstance(), false);
        UnionAdLoader.drawVideoAdCache.clear();
        return server;
    }

    public static void stopApp(AdxServer server) throws IOException {
        System.clearProperty("stub.ks.fail");
        System.clearProperty("stub.gdt.fail");
        UnionAdLoader.drawVideoAdCache.clear();
        server.stop();
    }

    public static UnionAdSlot slot(long slotId) {
        return new UnionAdSlot.Builder().setSlotId(slotId).setAdCount(1).build();
    }

    /** Loads as the scripts do and waits for the answer. */
    public DrawVideoScript load(UnionAdSlot slot) {
        UnionAdLoader.getInstance().loadDrawVideoAd(slot, this);
        AdxServer.await(() -> !ads.isEmpty() || !heard.isEmpty());
        return this;
    }

    /** Listens to the first ad, renders it and puts its view on the activity's screen. */
    public UnionDrawVideoAd show(Activity activity) {
        UnionDrawVideoAd ad = ads.get(0);
        ad.setVideoListener(this);
        ad.setInteractionListener(this);
        ad.render();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad.getDrawView());
        return ad;
    }

    @Override public void onError(int code, String message) { heard.add("error " + code); }
    @Override public void onLoad(List<UnionDrawVideoAd> list) { ads.addAll(list); }
    @Override public void onAdShow(View view, int type) { heard.add("show"); }
    @Override public void onAdClick(View view, int type) { heard.add("click"); }
    @Override public void onRenderSuccess(View view, float width, float height) { rendered = view; heard.add("render"); }
    @Override public void onRenderFail(View view, String message, int code) { heard.add("render fail " + code); }
    @Override public void onVideoLoad() { heard.add("video load"); }
    @Override public void onVideoError(int code, int extra) { heard.add("video error " + code); }
    @Override public void onVideoAdStartPlay() { heard.add("video start"); }
    @Override public void onVideoAdPaused() { heard.add("video pause"); }
    @Override public void onVideoAdContinuePlay() { heard.add("video resume"); }
    @Override public void onVideoAdComplete() { heard.add("video complete"); }
    @Override public void onProgressUpdate(long current, long duration) { }
}
