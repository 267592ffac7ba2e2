package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The views of a KS draw video ad: the time left of its video. The KS draw ad renders its own view,
 * so no layout holds this one.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
