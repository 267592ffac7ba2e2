/*
 * Picks the next ad source for a draw video slot after the current source gives up, then starts
 * that load with this object as the callback. loadNextSdk maps the failing source tag to a next
 * tag and passes both to onEvent. onEvent fills the slot's unit id, and for one source also its
 * app id, before calling one of three loaders. A call counter marks the loader exhausted on the
 * second fallback request, and most other callback methods do nothing.
 */
package com.lannevel.union.sdk.loader2;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.AdLoadHelper;

import java.util.List;

public final class DrawVideoLoader implements SdkLoadCallback {
    private UnionAdSlot adSlot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * Counts loadNextSdk calls: the first call makes it 1 and leaves finished false, the second
     * makes it 2 and sets finished, so isExhausted returns true from then on.
     */
    private int count;
    private boolean finished;

    public DrawVideoLoader(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.adSlot = slot;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(final Object ad) {

    }

    @Override
    public void loadNextSdk(String adTag) {
        count++;
        if (count >= 2) {
            finished = true;
        }
        // Default target used when adTag matches none of the three tags below; those tag
        // comparisons ignore case.
        String nextSdk = StringFog.decrypt(new byte[]{}, new byte[]{});
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTag)) {
            nextSdk = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTag)) {
            nextSdk = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTag)) {
            nextSdk = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        // The fallback load starts even when finished has just been set, so the second request is
        // still carried out.
        onEvent(nextSdk, adTag);
    }

    @Override
    public void onEvent(final String nextSdk, final String adTag) {
        // Without a slot or listener the request ends silently, and no error reaches anyone.
        if (adSlot == null || listener == null) {
            return;
        }
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // These comparisons are case-sensitive, unlike the tag matching in loadNextSdk.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            // Passing this lets the loader call back into loadNextSdk and isExhausted, which
            // continues the chain.
            AdLoader3.loadDrawVideoAd(adSlot, this, listener, adTag, false);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            AdLoadHelper.loadDrawAd2(adSlot, this, listener, adTag, false);
        } else {
            // Any tag not matched above, including the default from loadNextSdk, ends up on
            // AdLoader.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            AdLoader.loadDrawVideoAd(adSlot, this, listener, adTag, false);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void tryNextSdk(String sdk) {

    }

    @Override
    public void setSdkListAndAd(List<String> sdks, UnionRewardVideoAd rewardAd) {

    }

    @Override
    public boolean isExhausted() {
        return finished;
    }

    @Override
    public boolean onLoadError(int code, String message) {
        return false;
    }

}
