package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of a TT draw video ad (listitem_tt_ad_draw_video): the video with its cover and time
 * left, and the info panel with title, description and action.
 */
public class TTDrawVideoAdViewHolder {
    public ViewGroup layout_container_ad;
    public ViewGroup video_layout;
    public ImageView img_thumb;
    public TextView ad_video_time;
    public View adInfoContainer;
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public View layoutAction;
    public TextView ad_action;

    public TTDrawVideoAdViewHolder(View root) {
        layout_container_ad = root.findViewById(R.id.layout_container_ad);
        video_layout = root.findViewById(R.id.video_layout);
        img_thumb = root.findViewById(R.id.img_thumb);
        ad_video_time = root.findViewById(R.id.ad_video_time);
        adInfoContainer = root.findViewById(R.id.adInfoContainer);
        layoutTitle = root.findViewById(R.id.layoutTitle);
        ad_title = root.findViewById(R.id.ad_title);
        tv_ad_desc = root.findViewById(R.id.tv_ad_desc);
        layoutAction = root.findViewById(R.id.layoutAction);
        ad_action = root.findViewById(R.id.ad_action);
    }
}
