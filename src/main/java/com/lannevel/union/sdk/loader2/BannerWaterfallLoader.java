/*
 * Drives a banner waterfall for one ad slot. Each loadNextSdk call takes the head entry of a
 * Vector of waterfall entries, copies its position, validity time, cpm and unit onto the slot, and
 * removes it. It then hands the slot to AdLoader3 or AdLoader depending on the entry id, passing
 * this object as the SdkLoadCallback. isExhausted reports true once the Vector is empty or a
 * required reference is null. onEvent skips the waterfall and loads directly by vendor name, with
 * a unit id looked up from the ADX manager.
 */
package com.lannevel.union.sdk.loader2;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;
import java.util.Vector;

public final class BannerWaterfallLoader
    implements SdkLoadCallback {

  UnionAdSlot adSlot;
  UnionBannerAd.UnionBannerAdListener bannerListener;
  /**
   * Set to true in the constructor and passed to every waterfall load; nothing in this class
   * changes it afterwards.
   */
  boolean fallbackEnabled;

  /**
   * The caller's Vector is stored by reference, so the removals in loadNextSdk shrink the caller's
   * list as well.
   */
  Vector<AdSetting.Data.As.Wf.So> waterfallItems;

  private Handler mainHandler;

  public BannerWaterfallLoader(UnionAdSlot adSlot,
      Vector<AdSetting.Data.As.Wf.So> waterfallItems,
      UnionBannerAd.UnionBannerAdListener bannerListener) {
    this.adSlot = adSlot;
    this.bannerListener = bannerListener;
    this.waterfallItems = waterfallItems;
    this.fallbackEnabled = true;
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override public final void onStart() {
  }

  @Override public final void onAdLoaded(Object ad) {

  }

  @Override public final void loadNextSdk(final String adTag) {
    // With no entries left, or a missing slot or listener, the call returns without loading
    // anything and without notifying the listener.
    if (adSlot == null || bannerListener == null || waterfallItems == null
        || waterfallItems.size() == 0) return;
    // The work runs on the executor returned for this slot id and the argument 1, not on the
    // calling thread.
    ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {
      @Override public void run() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
            ((adSlot.getRty_cn() > 0) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : "")
                + StringFog.decrypt(new byte[]{}, new byte[]{})
                + waterfallItems.size());

        String id = waterfallItems.get(0).getId();
        String unit = waterfallItems.get(0).getSi();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
            Thread.currentThread().getName()
                +StringFog.decrypt(new byte[]{}, new byte[]{})
                +adSlot.getSlotId()
                +StringFog.decrypt(new byte[]{}, new byte[]{})
                +id
                +StringFog.decrypt(new byte[]{}, new byte[]{})
                +unit
                +StringFog.decrypt(new byte[]{}, new byte[]{})
                +waterfallItems.get(0).getPos()
                +StringFog.decrypt(new byte[]{}, new byte[]{})
                +BannerWaterfallLoader.this.hashCode());

        // Every field is read from the head entry before it is removed. Example: with entries at
        // pos 3 and 5, this call records wf_sort "3" and leaves only the pos-5 entry for the next
        // call.
        adSlot.setAdCount(1);
        adSlot.setWf_sort("" + waterfallItems.get(0).getPos());
        adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        adSlot.setValid_time(waterfallItems.get(0).getVt());
        adSlot.setCpm(waterfallItems.get(0).getCpm());
        waterfallItems.remove(0);

        // unit was captured from the head entry before remove(0), so it still belongs to the entry
        // being loaded.
        adSlot.setUnitId(unit);
        // Entries whose id equals this constant go to AdLoader3. Every other id falls through to
        // AdLoader with the same arguments.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id)) {
          AdLoader3.loadBannerAd(adSlot, bannerListener, BannerWaterfallLoader.this, adTag,
              fallbackEnabled);
          return;
        }
        // result unused: every other vendor goes to AdLoader
        StringFog.decrypt(new byte[]{}, new byte[]{}).equals(id);
        AdLoader.loadBannerAd(adSlot, bannerListener, BannerWaterfallLoader.this, adTag,
            fallbackEnabled);
      }
    });
  }

  /**
   * Loads by vendor name without touching the waterfall. The loader gets a null callback and
   * fallback true, so it holds no reference back to this object.
   */
  @Override public final void onEvent(String nextSdk, String adTag) {
    if (adSlot == null || bannerListener == null) return;
    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
        StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
            + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk
            + StringFog.decrypt(new byte[]{}, new byte[]{}));
    adSlot.setAdCount(1);
    // Only the matching-vendor branch overwrites the app id, and it passes an empty tag. The other
    // branch keeps the slot's existing app id and forwards adTag.
    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
      adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
      adSlot.setUnitId(
          AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              StringFog.decrypt(new byte[]{}, new byte[]{})));
      AdLoader3.loadBannerAd(adSlot, bannerListener, null, "", true);
    } else {
      adSlot.setUnitId(
          AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              StringFog.decrypt(new byte[]{}, new byte[]{})));
      AdLoader.loadBannerAd(adSlot, bannerListener, null, adTag, true);
    }
  }

  @Override public final void tryNextSdk(final String sdkName) {

  }

  /**
   * Returns false for every error code; no retry decision is made here.
   */
  @Override public final boolean onLoadError(int errorCode, String errorMsg) {
    return false;
  }

  /**
   * Mirrors the guard in loadNextSdk: true exactly when that method would return without loading.
   */
  @Override public final boolean isExhausted() {
    if (adSlot == null || bannerListener == null || waterfallItems == null
        || waterfallItems.size() == 0) return true;
    return false;
  }

  @Override public final void setSdkListAndAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {

  }
}
