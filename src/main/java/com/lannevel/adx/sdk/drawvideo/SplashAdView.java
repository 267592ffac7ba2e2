/*
 * Builds the splash ad view for one bid and runs its countdown. getView inflates the layout,
 * reports fill and show, loads the creative image, and starts a timer whose ticks rewrite the skip
 * button label. When the timer finishes it reports timeover and fires onAdSkip one second later.
 * Tapping the image or the skip button cancels both the timer and that pending skip before
 * notifying the listener. onAdShow fires inside getView, so setInteractionListener must be called
 * first for it to be delivered.
 */
package com.lannevel.adx.sdk.drawvideo;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.ad.AdActionHelper;
import com.lannevel.adx.sdk.entity.AdItem.Bid;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.utils.AdCountdownTimer;

import java.util.concurrent.TimeUnit;

/**
 * 开屏广告
 */
public final class SplashAdView implements LiquidSplashAd {

    /**
     * Supplies the wait time, creative assets, tracking data and click action; a null bid makes
     * getView return null and the other getters fall back to 0 or null.
     */
    private Bid bid;
    private InteractionListener interactionListener;
    private LiquidAdDownloadListener downloadListener;

    public SplashAdView(Bid bid) {
        this.bid = bid;
    }

    @Override
    public final View getView() {
        if (bid == null)
            return null;

        // Wait time in milliseconds; for example, 5000 gives an initial label formatted with 5
        // seconds.
        final long waitTime = bid.getSlotWaitTime();
        View view = LayoutInflater.from(AdTool.getAdTool().getContext()).inflate(R.layout.ad_view_type_splash, null);

        final ImageView splashImage = view.findViewById(R.id.splash_image);
        final TextView jumpButton = view.findViewById(R.id.splash_jump_button);

        final String jumpText = AdTool.getAdTool().getContext().getResources().getString(R.string.splash_ad_jump);
        String text = TextUtils.isEmpty(jumpText) ? "" : String.format(jumpText, TimeUnit.MILLISECONDS.toSeconds(waitTime));

        // The label string is parsed as HTML, so markup in the resource is rendered; an empty
        // resource gives an empty label.
        jumpButton.setText(Html.fromHtml(text));

        // 上报广告填充
        LiquidAdTracker.fill(bid);
        // 上报广告曝光
        LiquidAdTracker.show(bid);

        // Only the first asset is read, so the native block needs at least one asset; img2 is the
        // fallback, and if both are null no image is loaded.
        Bid.Admnative.Assets.Img img = bid.getAdmnative().getAssets().get(0).getImg();
        if (img == null) {
            img = bid.getAdmnative().getAssets().get(0).getImg2();
        }
        if (img != null) {
            Glide.with(splashImage.getContext())
                    .load(img.getUrl())
                    .placeholder(R.drawable.ad_splash_default_bg)
                    .error(R.drawable.ad_splash_default_bg)
                    .into(splashImage);
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        // 倒计时结束后延迟1秒自动跳过
        final AdCountdownTimer timer = new AdCountdownTimer(waitTime - 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded and then one is added, to count the extra delay
                // second; for example, 2950 ms rounds to 3 and is shown as 4.
                int mSecond = (int) Math.round(millisUntilFinished / 1000.00) + 1;
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + waitTime + StringFog.decrypt(new byte[]{}, new byte[]{}) + mSecond + StringFog.decrypt(new byte[]{}, new byte[]{}) + millisUntilFinished);
                String text = TextUtils.isEmpty(jumpText) ? "" : String.format(jumpText, mSecond);
                jumpButton.setText(Html.fromHtml(text));
            }

            @Override
            public void onFinish() {
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + waitTime + StringFog.decrypt(new byte[]{}, new byte[]{}) + 1 + StringFog.decrypt(new byte[]{}, new byte[]{}));
                jumpButton.setText(Html.fromHtml(String.format(jumpText, 1)));
                LiquidAdTracker.timeover(bid);
                // The skip is posted to a main-looper handler so that either click handler can
                // cancel it with removeCallbacksAndMessages if the user acts within that second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionListener != null)
                            interactionListener.onAdSkip();
                    }
                }, 1000);
            }
        };
        timer.start();

        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown and drops any pending automatic skip, so a click doesn't
                // also produce onAdSkip.
                timer.cancel();
                handler.removeCallbacksAndMessages(null);
                if (interactionListener != null)
                    interactionListener.onAdClick(view);
                AdActionHelper.handleAdClick(splashImage, bid, 0, downloadListener);
            }
        });

        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip is reported only for a user tap; a countdown that runs out reports timeover
                // instead.
                LiquidAdTracker.skip(bid);
                timer.cancel();
                handler.removeCallbacksAndMessages(null);
                if (interactionListener != null)
                    interactionListener.onAdSkip();
            }
        });

        if (interactionListener != null)
            interactionListener.onAdShow(view);

        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bid.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}));
        return view;
    }

    @Override
    public final int getType() {
        // Returns 0 for a null or non-native bid; otherwise returns the bid's own action value.
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            return bid.getAction();
        }
        return 0;
    }

    @Override
    public final String getUuid() {
        if (AdActionHelper.isValidBid(bid))
            return bid.getUuid();
        return null;
    }

    @Override
    public final String getExtraInfo() {
        if (AdActionHelper.isValidBid(bid))
            return bid.getExtraInfo();
        return null;
    }

    @Override
    public final void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void setDownloadListener(LiquidAdDownloadListener listener) {
        this.downloadListener = listener;
    }

}
