/*
 * Plays a reward video ad in full screen, taken from RewardVideoLauncher by the uuid in the
 * intent. The screen is built in code: a black frame with the player filling it and a close button
 * at the top right. The button stays hidden until the video ends or fails. The end reports
 * completion and grants the reward through the ad's listener. A tap on the player goes to
 * AdActionHelper. onDestroy releases playback and reports the close.
 */
package com.lannevel.adx.sdk.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.adx.sdk.drawvideo.RewardVideoAdImpl;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

/**
 * The reward video screen: plays the ad's video; its end earns the reward and shows the close
 * button. Tells the ad's interaction listener show, click, complete, reward and close.
 */
public class RewardVideoActivity extends Activity {

    /**
     * Keys filled by RewardVideoLauncher.launch.
     */
    static final String EXTRA_UUID = "uuid";
    static final String EXTRA_ORIENTATION = "orientation";

    private RewardVideoAdImpl ad;
    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is removed from the launcher's map here, so it can be taken once; a later start
        // with the same uuid gets null and finishes.
        ad = RewardVideoLauncher.takeRewardAd(getIntent().getStringExtra(EXTRA_UUID));
        // Without a native bid there is no video. Clearing ad means onDestroy sends no close for
        // an ad that never showed.
        if (ad == null || !AdActionHelper.isNativeBid(ad.bid)) {
            ad = null;
            finish();
            return;
        }
        // 2 means landscape; any other value, including the default 1 when the extra is missing,
        // means portrait.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, 1) == 2
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final AdItem.Bid bid = ad.bid;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        DrawVideoPlayer player = new DrawVideoPlayer(this);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new TextView(this);
        closeButton.setText(R.string.reward_video_close);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.DKGRAY);
        closeButton.setPadding(24, 12, 24, 12);
        closeButton.setVisibility(View.GONE);
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // Index 0 exists because isNativeBid required a non-empty asset list.
        player.setVideoUrl(bid.getAdmnative().getAssets().get(0).getVideoUrl());
        player.setVideoStateListenerListener(new DrawVideoPlayer.VideoStateListener() {
            @Override
            public void onShowDetail() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoComplete() {
                // Completion reaches the tracker even when no listener is set.
                LiquidAdTracker.complete(bid);
                LiquidRewardVideoAd.InteractionListener listener = ad.getInteractionListener();
                if (listener != null) {
                    listener.onVideoComplete();
                    // The listener always hears onVideoComplete before onRewardVerify.
                    listener.onRewardVerify();
                }
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoError() {
                // An error reveals close with no completion or reward callback.
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onPlaying() {
            }
        });
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area 0 is the ad itself. The click is reported and acted on before the
                // listener's onAdClick.
                AdActionHelper.handleAdClick(v, bid, 0, ad.getDownloadListener());
                if (ad.getInteractionListener() != null) {
                    ad.getInteractionListener().onAdClick(ad.getType());
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, where the close is reported.
                finish();
            }
        });

        // Show and impression are tracked, then onAdShow fires, all before playback starts.
        LiquidAdTracker.show(bid);
        LiquidAdTracker.impress(bid);
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdShow();
        }
        player.startVideo();
    }

    @Override
    protected void onDestroy() {
        // Player videos are released before the close is reported.
        Jzvd.releaseAllVideos();
        // ad is null when onCreate finished early, so no onAdClose is sent in that case.
        if (ad != null && ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdClose();
        }
        super.onDestroy();
    }
}
