package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A Liquid feed (native) ad: its texts and images, and the views the app shows it in. */
public interface LiquidFeedAd {

    /** the layout mode of the creative */
    int getMode();

    /** the click action (5: app download) */
    int getType();

    String getTitle();

    String getDescreption();

    String getImageUrl();

    String getimageUrl2();

    String getImageUrl3();

    int getImageScaleType();

    Bitmap getLogo();

    String getPayload();

    String getUuid();

    String getExtraInfo();

    /** Reports the ad shown and makes the ad view clickable. */
    void registerInteraction(ViewGroup adContainer, View adView, InteractionListener interactionListener);

    void setDownloadListener(LiquidAdDownloadListener downloadListener);

    interface FeedAdListener {
        void onError(int code, String msg);

        void onLoad(List<LiquidFeedAd> ads);
    }

    interface InteractionListener {
        void onAdShow(LiquidFeedAd ad);

        void onAdClick(View view, LiquidFeedAd ad);
    }
}
