/*
 * Presents one AdItem.Bid as a feed ad, reading its title, text, image URLs, mode and scale option
 * from the first asset of the bid's native part. Most getters first check the bid with
 * AdActionHelper.isNativeBid or isValidBid and return a fixed fallback when the check fails, such
 * as -1, 0, 2, an empty string or null. registerInteraction reports the ad as shown straight away.
 * It then puts a click handler on the ad view, which passes the bid and the current download
 * listener to AdActionHelper.handleAdClick.
 */
package com.lannevel.adx.sdk.drawvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.ad.AdActionHelper;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import java.io.Serializable;

public final class FeedAdImpl implements LiquidFeedAd, Serializable {

    /**
     * Every returned value comes from this bid, which is set only in the constructor and may be
     * null; the null-checked getters return their fallback in that case.
     */
    private AdItem.Bid bid;
    /**
     * The click handler reads this field when a click happens, not when the handler is registered,
     * so a listener set after registerInteraction still reaches handleAdClick.
     */
    private LiquidAdDownloadListener downloadListener;

    public FeedAdImpl(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public int getMode() {
        // Returns the creative type of the first native asset, or -1 when there is no bid or the
        // bid is not native.
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            return asset.getCreativeType();
        }
        return -1;
    }

    @Override
    public int getType() {
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            return bid.getAction();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            String title = asset.getTitle();
            // 仅在debug状态下在title中附加广告系统名便于日志查看
            if (AdTool.getAdTool().isDebug()) {
                return title + StringFog.decrypt(new byte[]{}, new byte[]{}) +bid.getAdSystem()+ StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            return title;
        }
        return "";
    }

    @Override
    public String getDescreption() {
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            return asset.getData();
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        // If img is missing or its URL is empty, img2 is used instead. For example, an img with
        // URL "" and an img2 with a URL returns img2's URL; if neither image has a URL, the result
        // is an empty string.
        if (AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            AdItem.Bid.Admnative.Assets.Img img = asset.getImg();
            if (img == null || TextUtils.isEmpty(img.getUrl())) {
                asset = bid.getAdmnative().getAssets().get(0);
                img = asset.getImg2();
            }
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }
        return "";
    }


    @Override
    public String getimageUrl2() {
        if (AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            AdItem.Bid.Admnative.Assets.Img img = asset.getImg3();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }
        return "";
    }

    @Override
    public String getImageUrl3() {
        if (AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            AdItem.Bid.Admnative.Assets.Img img = asset.getImg4();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }
        return "";
    }

    @Override
    public int getImageScaleType() {
        // Returns the asset's picLocOpt value; a non-native bid gets 2.
        if (AdActionHelper.isNativeBid(bid)) {
            AdItem.Bid.Admnative.Assets asset = bid.getAdmnative().getAssets().get(0);
            return asset.getPicLocOpt();
        }
        return 2;
    }

    @Override
    public Bitmap getLogo() {
        // With no context from AdTool no resource can be decoded, so the result is null. Otherwise
        // ad_logo_hz is chosen when the bid's ad system equals a StringFog value (ignoring case),
        // and ad_logo_jg in every other case.
        if (AdTool.getAdTool().getContext() != null) {
            int resId = R.mipmap.ad_logo_jg;
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bid.getAdSystem())) {
                resId = R.mipmap.ad_logo_hz;
            }
            return BitmapFactory.decodeResource(AdTool.getAdTool().getContext().getResources(), resId);
        }
        return null;
    }

    @Override
    public String getPayload() {
        // The payload is the bid's ad system name, or null when isValidBid rejects the bid.
        if (AdActionHelper.isValidBid(bid)) {
            return bid.getAdSystem();
        }
        return null;
    }

    @Override
    public String getUuid() {
        if (AdActionHelper.isValidBid(bid)) {
            return bid.getUuid();
        }
        return null;
    }

    @Override
    public String getExtraInfo() {
        if (AdActionHelper.isValidBid(bid)) {
            return bid.getExtraInfo();
        }
        return null;
    }

    @Override
    public void registerInteraction(final ViewGroup adContainer, final View adView, final InteractionListener interactionListener) {
        // A null container or a null view throws IllegalArgumentException before any callback or
        // tracking runs; the interaction listener may be null.
        if (adContainer == null) {
            throw new IllegalArgumentException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        if (adView == null) {
            throw new IllegalArgumentException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        // onAdShow and both tracker calls run on every call, so registering the same ad twice
        // reports it as shown twice.
        if (interactionListener != null) {
            interactionListener.onAdShow(FeedAdImpl.this);
        }
        if (bid != null) {
            LiquidAdTracker.show(bid);
            LiquidAdTracker.impress(bid);
        }

        // This replaces any earlier click listener on adView. Each click runs handleAdClick first,
        // passing 0, and only then calls onAdClick.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActionHelper.handleAdClick(adView, bid, 0, downloadListener);
                if (interactionListener != null) {
                    interactionListener.onAdClick(adView, FeedAdImpl.this);
                }
            }
        });
    }

    @Override
    public void setDownloadListener(LiquidAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
