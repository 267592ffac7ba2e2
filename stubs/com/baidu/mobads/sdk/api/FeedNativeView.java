/*
 * Stand-in for the Baidu ad SDK's ready-made feed view (an ad service, not rebuilt): a plain
 * view holding its ad, which reports the ad's impression once the view is on screen.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {

    private XAdNativeResponse adData;

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adData != null) {
            adData.recordImpression(this);
        }
    }
}
