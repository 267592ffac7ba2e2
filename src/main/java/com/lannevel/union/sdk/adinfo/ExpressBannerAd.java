/*
 * Wraps one banner from either a CSJ express ad or a GDT banner view, with its ad record and slot,
 * behind the UnionBannerAd interface. render places it in the host container. Only on the CSJ path
 * does this class report show, click and close and start preloading the next banner. The creation
 * time drives both the reported cache age and the expiry check in isValid.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * A banner loaded as an express ad: the network's banner object (an express ad or a banner view),
 * its ad record and the slot it was loaded for.
 */
public final class ExpressBannerAd implements UnionBannerAd {
    /**
     * Public so a loader can fill in the network object after construction; render checks
     * gdtBannerView first, so if both are set the GDT view wins.
     */
    public TTNativeExpressAd expressAd;
    public UnifiedBannerView gdtBannerView;
    private AdInfo2 adInfo;
    private final UnionAdSlot slot;
    /**
     * Fixed at construction, so cache age and expiry count from when this wrapper was made, not
     * from when it was shown.
     */
    private final long createTime = System.currentTimeMillis();
    private InteractionListener interactionListener;

    /**
     * Makes a wrapper with no network object yet; until a field is set, render does nothing.
     */
    public ExpressBannerAd(UnionAdSlot slot) {
        this.slot = slot;
    }

    public ExpressBannerAd(TTNativeExpressAd expressAd, AdInfo2 adInfo, UnionAdSlot slot) {
        this.expressAd = expressAd;
        this.adInfo = adInfo;
        this.slot = slot;
    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Puts the banner in the container. A GDT banner view goes in at once (its loader's listener
     * reports exposure, click and close); a CSJ express ad is rendered first, its show and click
     * are reported here, and the dislike (close) takes it out of the container again.
     */
    @Override
    public void render(final ViewGroup container) {
        // The view is added straight away, because a GDT banner needs no separate render step;
        // whatever the container held before is removed.
        if (gdtBannerView != null) {
            container.removeAllViews();
            container.addView(gdtBannerView);
            return;
        }
        if (expressAd == null) {
            return;
        }
        // The listeners must be in place before render() below, or the render and show callbacks
        // would be missed.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReporter.reportAdInstall(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                AdReporter.reportAdDisplay(adInfo);
                // Once this banner is visible, the next banner for the same slot starts loading in
                // the waterfall.
                UnionAdLoader.getInstance().preloadBannerWf(slot);
            }

            // On a failed render nothing is added, so the container keeps its old content.
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view goes in only now, replacing the container's old content.
                container.removeAllViews();
                container.addView(view);
            }
        });
        // The dislike dialog is bound to whatever activity is current when render is called, not
        // to the container's own context.
        expressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                AdReporter.reportAdComplete(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Comes last so that both callbacks above are registered when rendering finishes.
        expressAd.render();
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since creation, truncated. For example, 125,900 ms gives "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // The ad record's price comes first; without a record the slot's configured price is used,
        // and with neither the result is an empty string.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return slot != null ? slot.getCpm() : "";
    }

    @Override
    public String getSource() {
        return adInfo != null ? adInfo.source : "";
    }

    @Override
    public String getWfSort() {
        if (adInfo != null) {
            return adInfo.wfSort;
        }
        return slot != null ? slot.getWf_sort() : "";
    }

    @Override
    public boolean isValid() {
        // Defaults to 20 minutes (1,200,000 ms). A positive expireTime in the ad record, in
        // milliseconds, replaces the default; zero or a negative value keeps it.
        long expireTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.expireTime > 0) {
            expireTime = adInfo.expireTime;
        }
        return System.currentTimeMillis() - createTime < expireTime;
    }
}
