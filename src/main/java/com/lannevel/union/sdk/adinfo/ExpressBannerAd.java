package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * A banner loaded as an express ad: the network's banner object (an express ad or a banner view),
 * its ad record and the slot it was loaded for.
 */
public final class ExpressBannerAd implements UnionBannerAd {
    public TTNativeExpressAd expressAd;
    public UnifiedBannerView gdtBannerView;
    private AdInfo2 adInfo;
    private final UnionAdSlot slot;
    private final long createTime = System.currentTimeMillis();
    private InteractionListener interactionListener;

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
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.deviceId;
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
            return adInfo.placementId2;
        }
        return slot != null ? slot.getWf_sort() : "";
    }

    @Override
    public boolean isValid() {
        long expireTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.expireTime > 0) {
            expireTime = adInfo.expireTime;
        }
        return System.currentTimeMillis() - createTime < expireTime;
    }
}
