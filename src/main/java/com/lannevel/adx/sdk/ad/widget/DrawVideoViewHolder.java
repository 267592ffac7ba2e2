/*
 * Looks up each view of an inflated draw video ad layout by its id once, in the constructor, and
 * keeps them in final public fields, so code that binds an ad reads fields instead of searching
 * the view tree again. A view the layout lacks is left null by findViewById rather than raising an
 * error.
 */
package com.lannevel.adx.sdk.ad.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;

/** The views of a draw video ad (layout ad_draw_video). */
public class DrawVideoViewHolder {

    /**
     * Typed as DrawVideoPlayer, so the layout's view with this id must be that class; any other
     * view type fails with ClassCastException in the constructor.
     */
    public final DrawVideoPlayer videoPlayer;
    /** shown when the video has ended, with the replay button */
    public final View completeLayout;
    public final View replayButton;
    /** the panel that shows while the video plays */
    public final View detailLayout;
    public final ImageView detailIconView;
    public final TextView detailTitleView;
    public final TextView detailDescriptionView;
    /**
     * A TextView rather than a Button, so the layout may use either, since Button is a TextView.
     */
    public final TextView detailActionButton;
    /** the card that replaces the panel, with a close button */
    public final View cardLayout;
    public final ImageView cardIconView;
    public final TextView cardTitleView;
    public final TextView cardDescriptionView;
    public final TextView cardActionButton;
    public final View cardCloseButton;

    /**
     * Takes the root of the inflated layout; each id is searched among the root and its
     * descendants.
     */
    public DrawVideoViewHolder(View view) {
        videoPlayer = view.findViewById(R.id.draw_video_player);
        completeLayout = view.findViewById(R.id.draw_video_complete_layout);
        replayButton = view.findViewById(R.id.draw_video_replay);
        detailLayout = view.findViewById(R.id.draw_video_detail_layout);
        detailIconView = view.findViewById(R.id.draw_video_detail_icon);
        detailTitleView = view.findViewById(R.id.draw_video_detail_title);
        detailDescriptionView = view.findViewById(R.id.draw_video_detail_description);
        detailActionButton = view.findViewById(R.id.draw_video_detail_action);
        cardLayout = view.findViewById(R.id.draw_video_card_layout);
        cardIconView = view.findViewById(R.id.draw_video_card_icon);
        cardTitleView = view.findViewById(R.id.draw_video_card_title);
        cardDescriptionView = view.findViewById(R.id.draw_video_card_description);
        cardActionButton = view.findViewById(R.id.draw_video_card_action);
        cardCloseButton = view.findViewById(R.id.draw_video_card_close);
    }
}
