/*
 * Stand-in for the Baidu ad SDK's splash (an ad service, not rebuilt): loading answers loaded
 * and cached on the main looper; showing puts a plain view in the container and plays present,
 * exposure, click and dismissal.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd extends BaiduAd {

    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        super(adPlaceId);
        this.listener = listener;
    }

    public void load() {
        load(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(() -> {
            listener.onAdPresent();
            listener.onAdExposed();
            listener.onAdClick();
            listener.onAdDismissed();
        });
    }
}
