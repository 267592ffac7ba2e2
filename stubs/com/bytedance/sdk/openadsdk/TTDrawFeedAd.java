/*
 * Stand-in for the CSJ ad SDK's draw (full-screen feed) video ad (ad services are not rebuilt
 * here): a feed ad whose video view is a plain view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public View getAdView() {
        return adView();
    }

    public TTImage getIcon() {
        return image;
    }

    public TTImage getVideoCoverImage() {
        return image;
    }

    /** Seconds. */
    public double getVideoDuration() {
        return 15;
    }

    /** The plain view plays no video, so there is nothing to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
    }
}
