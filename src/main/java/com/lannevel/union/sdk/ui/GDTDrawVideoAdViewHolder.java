/*
 * Caches every view of a GDT draw video ad layout in public fields, all found once from the given
 * root in the constructor. It stands on its own rather than extending AdViewHolder, so it looks up
 * its own title, description and action views. Besides the video, the layout has a time label, an
 * info panel with title and action rows, and an app detail card with icon, name, description,
 * action text and a close view. Any id that is missing from the root leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of a GDT draw video ad (listitem_gdt_ad_draw_video): the container the network binds
 * the ad to, its media view, the info panel and the app detail card.
 */
public class GDTDrawVideoAdViewHolder {
    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public TextView ad_video_time;
    /**
     * The generic findViewById casts at this assignment, so a view under this id that is not a
     * RelativeLayout throws ClassCastException when the holder is built.
     */
    public RelativeLayout adInfoContainer;
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public View layoutAction;
    public TextView ad_action;
    /**
     * Root of the app detail card; the icon, name, description and tv_video_ad_action fields below
     * sit inside it in the layout.
     */
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    /**
     * Kept as a plain View, so any view type with the iv_close id works.
     */
    public View iv_close;

    /**
     * Every lookup is on the same root, so the holder must be built after the draw video layout is
     * inflated.
     */
    public GDTDrawVideoAdViewHolder(View root) {
        layout_container_ad = root.findViewById(R.id.layout_container_ad);
        video_layout = root.findViewById(R.id.video_layout);
        ad_video_time = root.findViewById(R.id.ad_video_time);
        adInfoContainer = root.findViewById(R.id.adInfoContainer);
        layoutTitle = root.findViewById(R.id.layoutTitle);
        ad_title = root.findViewById(R.id.ad_title);
        tv_ad_desc = root.findViewById(R.id.tv_ad_desc);
        layoutAction = root.findViewById(R.id.layoutAction);
        ad_action = root.findViewById(R.id.ad_action);
        rl_ad_detail_card = root.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = root.findViewById(R.id.iv_app_icon);
        tv_app_name = root.findViewById(R.id.tv_app_name);
        tv_app_desc = root.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = root.findViewById(R.id.tv_video_ad_action);
        iv_close = root.findViewById(R.id.iv_close);
    }
}
