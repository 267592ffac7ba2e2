/*
 * Loads a feed ad for a slot in one step, with no waterfall. loadNextSdk marks the loader as used
 * and picks a vendor name from adTag. onEvent then sets the unit id from the ADX manager and
 * routes to AdLoader3, BiddingHelper or AdLoader by that name, each with a null callback. Because
 * loaded is set on the first loadNextSdk, isExhausted reports true from then on.
 */
package com.lannevel.union.sdk.loader2;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;

import java.util.List;

public final class FeedAdLoader
    implements SdkLoadCallback {

  /**
   * Set at the start of loadNextSdk, even when onEvent then returns early because the slot or
   * listener is null.
   */
  private boolean loaded;
  private UnionAdSlot adSlot;
  private UnionFeedAd.UnionFeedAdListener feedListener;

  public FeedAdLoader(UnionAdSlot adSlot,
      UnionFeedAd.UnionFeedAdListener feedListener) {
    this.adSlot = adSlot;
    this.feedListener = feedListener;
  }

  @Override public final void onStart() {
  }

  @Override public final void onAdLoaded(Object ad) {

  }

  @Override public final void loadNextSdk(String adTag) {
    loaded = true;
    String nextSdk = StringFog.decrypt(new byte[]{}, new byte[]{});
    // adTag is compared ignoring case. A match selects a different vendor constant; otherwise the
    // default nextSdk above is used.
    this.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adTag)
        ? StringFog.decrypt(new byte[]{}, new byte[]{}) : nextSdk, adTag);
  }

  @Override public final void tryNextSdk(String name) {

  }

  @Override public final void onEvent(String nextSdk, String adTag) {
    if (adSlot == null || feedListener == null) return;
    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
        StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
            + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk
            + StringFog.decrypt(new byte[]{}, new byte[]{}));
    adSlot.setAdCount(1);
      // Only this first vendor branch sets the app id; the other two reuse whatever app id the
      // slot already holds.
      if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
        adSlot.setUnitId(AdTool.getAdTool().getAdxManager()
            .getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        // Slot type 1 uses the four-argument AdLoader3 overload; any other type passes false as a
        // fifth argument.
        if (adSlot.getSlotType() == 1) {
          AdLoader3.loadFeedAd(adSlot, feedListener, null, "");
        } else {
          AdLoader3.loadFeedAd(adSlot, feedListener, null, "", false);
        }
      }
     else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
       adSlot.setUnitId(
           AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
               StringFog.decrypt(new byte[]{}, new byte[]{})));
       // Passes adTag through, while the AdLoader3 branch above passes an empty tag.
       BiddingHelper.loadFeedAd3(adSlot, feedListener, null, adTag, false);
    } else {
      adSlot.setUnitId(
          AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              StringFog.decrypt(new byte[]{}, new byte[]{})));
       AdLoader.loadFeedAd4(adSlot, feedListener, null, adTag, false);
    }
  }

  /**
   * Returns false for every error code; no retry decision is made here.
   */
  @Override public final boolean onLoadError(int errorCode, String errorMsg) {
    return false;
  }

  /**
   * False until the first loadNextSdk, then true for the rest of this object's life.
   */
  @Override public final boolean isExhausted() {
    return loaded;
  }

  @Override public final void setSdkListAndAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {

  }
}
