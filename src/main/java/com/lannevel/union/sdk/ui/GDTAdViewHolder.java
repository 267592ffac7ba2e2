/*
 * Looks up once, per inflated layout root, the views a self-rendered GDT feed ad is bound to. The
 * superclass constructor runs first on the same root. This constructor then adds the group and
 * container that every layout variant shares. Each nested subclass adds the media views of one
 * variant: one large image, a MediaView for video, three images, or one small image. An id that is
 * missing from the root leaves its field null, so a holder built on the wrong layout has null
 * media fields.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of a self-rendered GDT feed ad (listitem_gdt_ad_* layouts): the texts, the clickable
 * group, the container the network binds the ad to, and the images or video of each layout.
 */
public class GDTAdViewHolder extends AdViewHolder {
    /**
     * Looked up as a plain View, so any view type can carry the ad_group id.
     */
    public View mAdGroup;
    public NativeAdContainer mContainer;

    /**
     * Package-private, so outside this package holders come only from the public constructors of
     * the nested subclasses.
     */
    GDTAdViewHolder(View root) {
        super(root);
        mAdGroup = root.findViewById(R.id.ad_group);
        mContainer = root.findViewById(R.id.ad_container);
    }

    /**
     * For a layout with one large image.
     */
    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View root) {
            super(root);
            mLargeImage = root.findViewById(R.id.ad_large_image);
        }
    }

    /**
     * Video variant: mVideo is a MediaView, not an ImageView, so it is typed differently from the
     * image variants.
     */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        public MediaView mVideo;

        public VideoAdViewHolder(View root) {
            super(root);
            mVideo = root.findViewById(R.id.ad_video);
        }
    }

    /**
     * Three images, read in id order 1 to 3.
     */
    public static class GroupAdViewHolder extends GDTAdViewHolder {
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

    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View root) {
            super(root);
            mSmallImage = root.findViewById(R.id.ad_small_image);
        }
    }
}
