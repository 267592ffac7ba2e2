/*
 * Stand-in for the CSJ ad SDK's self-rendered ad (ad services are not rebuilt here): what feed
 * and draw ads share.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public abstract class TTNativeAd extends StandInAd {

    TTNativeAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
