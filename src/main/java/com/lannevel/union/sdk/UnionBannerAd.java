package com.lannevel.union.sdk;

import android.view.ViewGroup;

import com.lannevel.union.sdk.adinfo.AdInfo2;

import java.util.List;

/**
 * A loaded banner ad of any network; {@link #render(ViewGroup)} shows it in the host's container.
 */
public interface UnionBannerAd {

    AdInfo2 getAdInfo();

    String getCacheTime();

    String getCpm();

    String getSource();

    String getWfSort();

    boolean isValid();

    void render(ViewGroup container);

    void setInteractionListener(InteractionListener listener);

    interface UnionBannerAdListener {

        void onError(int code, String message);

        void onLoad(List<UnionBannerAd> ads);
    }

    /**
     * Hears the show, click and close of a banner.
     */
    interface InteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
