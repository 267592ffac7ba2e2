/*
 * Looks up, once from the inflated root, every view a self-rendered draw video ad uses. These are
 * the ad and video containers, the thumbnail, the author head icon, nickname and description, the
 * detail panel with its action button and progress bar, and the detail card with app icon, name,
 * description, action and close. Code elsewhere reads these public fields to bind and animate the
 * ad.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of a self-rendered draw video ad (listitem_ad_draw_video): the video, the author line,
 * the app detail panel and card that slide in, and their action buttons.
 */
public class DrawVideoAdViewHolder {
    /**
     * The outer ad container and the video container are ViewGroups, so other views can be added
     * to them.
     */
    public ViewGroup layout_container_ad;
    public ViewGroup video_layout;
    public ImageView img_thumb;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    /**
     * Typed as a plain View, so any layout type under this id fits, but its children are reached
     * only through the fields below.
     */
    public View ll_ad_detail;
    public TextView btn_video_ad_action;
    /**
     * A ProgressBar placed in the detail panel next to its action button.
     */
    public ProgressBar pb_ad;
    /**
     * Also a plain View; its icon, name, description and action are separate fields below.
     */
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    /**
     * A plain View, so any clickable view type can serve as the close control.
     */
    public View iv_close;

    /**
     * Every lookup runs on the same root, so all views must be in one inflated layout. Any id the
     * layout lacks leaves its field null.
     */
    public DrawVideoAdViewHolder(View root) {
        layout_container_ad = root.findViewById(R.id.layout_container_ad);
        video_layout = root.findViewById(R.id.video_layout);
        img_thumb = root.findViewById(R.id.img_thumb);
        iv_head_icon = root.findViewById(R.id.iv_head_icon);
        user_nick_name = root.findViewById(R.id.user_nick_name);
        tv_desc = root.findViewById(R.id.tv_desc);
        ll_ad_detail = root.findViewById(R.id.ll_ad_detail);
        btn_video_ad_action = root.findViewById(R.id.btn_video_ad_action);
        pb_ad = root.findViewById(R.id.pb_ad);
        rl_ad_detail_card = root.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = root.findViewById(R.id.iv_app_icon);
        tv_app_name = root.findViewById(R.id.tv_app_name);
        tv_app_desc = root.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = root.findViewById(R.id.tv_video_ad_action);
        iv_close = root.findViewById(R.id.iv_close);
    }
}
