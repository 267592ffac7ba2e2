/*
 * Holds the views of one self-rendered feed ad item. The base class looks up the shared title,
 * description, action and logo views. Each subclass adds the image views of its layout: one large
 * image, three group images or one small image.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of a self-rendered feed ad (listitem_ad_* layouts): title, description, action button
 * and logo, plus the images of each layout.
 */
public class AdViewHolder {
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    public ImageView mLogo;

    /**
     * Package-private, so outside this package only the subclasses can be made. findViewById gives
     * null for any id the inflated layout lacks.
     */
    AdViewHolder(View root) {
        mTitle = root.findViewById(R.id.ad_title);
        mDescription = root.findViewById(R.id.ad_desc);
        mAction = root.findViewById(R.id.ad_action);
        mLogo = root.findViewById(R.id.ad_logo);
    }

    /**
     * For the layout with a single large image.
     */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View root) {
            super(root);
            mLargeImage = root.findViewById(R.id.ad_large_image);
        }
    }

    /**
     * For the layout with three images, each looked up by its own id.
     */
    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        public GroupAdViewHolder(View root) {
            super(root);
            mGroupImage1 = root.findViewById(R.id.ad_group_image1);
            mGroupImage2 = root.findViewById(R.id.ad_group_image2);
            mGroupImage3 = root.findViewById(R.id.ad_group_image3);
        }
    }

    /**
     * For the layout with a single small image.
     */
    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View root) {
            super(root);
            mSmallImage = root.findViewById(R.id.ad_small_image);
        }
    }
}
