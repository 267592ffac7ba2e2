/*
 * Stand-in for the Noah ad SDK's feed ad (an ad service, not rebuilt): loading answers on the
 * main looper; its view is a plain view that, once on screen, plays shown and click.
 */
package com.noah.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NoahAd {

    private final AdListener listener;
    /** The price of the win notice as the app sends it; null until sent. */
    public Integer winPrice;

    private NativeAd(String slotKey, AdListener listener) {
        super(slotKey);
        this.listener = listener;
    }

    public static void getAd(Context context, String slotKey, AdListener listener) {
        NativeAd ad = new NativeAd(slotKey, listener);
        post(() -> listener.onAdLoaded(ad));
    }

    public View getView(Context context) {
        return view(context, () -> {
            listener.onAdShown(this);
            listener.onAdClicked(this);
        });
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
    }

    public interface AdListener {

        void onAdLoaded(NativeAd ad);

        void onAdLoaded(List<NativeAd> ads);

        void onAdError(AdError error);

        void onAdShown(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onAdClosed(NativeAd ad);

        void onDownloadStatusChanged(NativeAd ad, int status);

        void onAdEvent(NativeAd ad, int event, Object data);
    }
}
