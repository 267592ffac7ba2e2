/*
 * Loads a banner ad for one slot through a single attempt. loadNextSdk marks the loader as used,
 * chooses an SDK type from decoded constants according to adTag, and hands it to onEvent. onEvent
 * fills the shared slot with an ad count and unit id, plus an app id on one branch, then
 * dispatches to AdLoader3 or AdLoader. Because loaded is never reset, isExhausted reports true
 * after the first loadNextSdk call.
 */
package com.lannevel.union.sdk.loader2;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;

import java.util.List;

/**
 * banner广告加载器
 */
public final class BannerAdLoader implements SdkLoadCallback {
    /**
     * Set by loadNextSdk and never cleared, so it is the whole exhaustion state of this loader.
     */
    private boolean loaded;
    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;

    public BannerAdLoader(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadNextSdk(String adTag) {
        loaded = true;
        String sdk_type = StringFog.decrypt(new byte[]{}, new byte[]{});
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTag)) {
            sdk_type = StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        onEvent(sdk_type, adTag);

    }

    @Override
    public void onAdLoaded(Object obj) {

    }

    @Override
    public void onEvent(String nextSdk, String adTag) {
        // Without a slot or listener nothing loads and the listener hears nothing.
        if (slot == null || listener == null) {
            return;
        }
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{}));
        slot.setAdCount(1);
        // This comparison is case-sensitive, unlike the adTag check in loadNextSdk.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            // A null callback means this loader gets no result back, and an empty tag is passed
            // instead of adTag.
            AdLoader3.loadBannerAd(slot, listener, null, "", false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            // This branch sets no app id, so the slot keeps whatever app id it already had.
            AdLoader.loadBannerAd(slot, listener, null, adTag, false);
        }

    }

    @Override
    public void tryNextSdk(String serverId) {

    }

    @Override
    public boolean isExhausted() {
        // False before loadNextSdk and true after it, whatever the load result.
        return loaded;
    }

    @Override
    public void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean onLoadError(int reason, String desc) {
        return false;
    }
}
