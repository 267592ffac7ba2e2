/*
 * Walks a waterfall of ad network entries for one feed ad slot, taking one entry per call.
 * loadNextSdk runs as a task on a pool keyed by the slot id. That task copies the head entry's
 * position, valid time and cpm into the shared UnionAdSlot, drops the entry, and passes the slot,
 * listener and this handler to the loader chosen by the entry's network id. isExhausted uses the
 * same guard, so it turns true once the list runs dry. onEvent ignores the list and loads one
 * named network with a unit id looked up for the slot.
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
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class FeedAdHandler implements SdkLoadCallback {

    private Handler mainHandler;
    UnionFeedAd.UnionFeedAdListener listener;
    /**
     * Waterfall entries, consumed from the front. The constructor stores the caller's list as
     * given, and each loadNextSdk task removes index 0 from it in place.
     */
    List<AdSetting.Data.As.Wf.So> adList;
    /**
     * One slot object is reused for every load by this handler, and its fields are overwritten
     * with the current entry's values each time.
     */
    UnionAdSlot adSlot;

    /**
     * Set true in the constructor and not changed in this class. It is passed to every loadNextSdk
     * loader call except the slot-type-1 AdLoader3 overload.
     */
    boolean autoLoad;

    public FeedAdHandler(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionFeedAd.UnionFeedAdListener listener) {
        this.adSlot = slot;
        this.listener = listener;
        this.adList = adList;
        this.autoLoad = true;
        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Left empty, as are tryNextSdk, onAdLoaded and setSdkListAndAd, so moving through the list
     * happens only through loadNextSdk.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void tryNextSdk(String sdk) {

    }

    @Override
    public final void onAdLoaded(final Object o) {

    }

    // Takes the next waterfall entry off the list and loads it with the matching network loader.
    @Override
    public final void loadNextSdk(final String adTag) {

        // Same test as isExhausted: with no slot, listener or entries, nothing is queued and the
        // call returns at once.
        if (adSlot == null || listener == null || adList == null || adList.size() == 0) {
            return;
        }

        // The load runs on the pool ExecutorServiceFactory returns for this slot id, not on the
        // caller's thread, so the slot is changed after this method has returned.
        ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
                // Network id and unit id are read before the entry is removed below. Both are
                // final locals, so the branch choice still uses this entry after the list shrinks.
                final String sdk = adList.get(0).getId();
                final String unitId = adList.get(0).getSi();

                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                adSlot.getSlotId() +
                                StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                sdk +
                                StringFog.decrypt(new byte[]{}, new byte[]{})
                );
                // Copies the head entry into the slot and then removes it. Example: for entries
                // whose getPos values are 1, 2 and 3 in that order, the first run sets wf_sort to
                // "1" and leaves two entries, the second sets "2", and after the third run
                // isExhausted returns true.
                adSlot.setAdCount(1);
                adSlot.setWf_sort("" + adList.get(0).getPos());
                adSlot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adSlot.setValid_time(adList.get(0).getVt());
                adSlot.setCpm(adList.get(0).getCpm());
                adList.remove(0);
                final FeedAdHandler handler = FeedAdHandler.this;
                // The unit id comes from the entry itself, whereas onEvent asks the ADX manager
                // for it.
                handler.adSlot.setUnitId(unitId);

                // Only one branch runs, and each sets the app id for its network before loading.
                // An id that matches no branch still uses up the entry but starts no load.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    handler.adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    // Slot type is not taken from the entry here, so this keeps whatever value the
                    // slot already holds. Type 1 uses the overload without autoLoad, and any other
                    // value passes it.
                    if (handler.adSlot.getSlotType() == 1) {
                        AdLoader3.loadFeedAd(handler.adSlot, handler.listener, handler, adTag);
                    } else {
                        AdLoader3.loadFeedAd(handler.adSlot, handler.listener, handler, adTag, handler.autoLoad);
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    handler.adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadFeedAd4(handler.adSlot, handler.listener, handler, "", handler.autoLoad);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    handler.adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoadHelper.loadFeedAd(handler.adSlot, handler.listener, handler, "", handler.autoLoad);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    handler.adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    // Slot type 1 loads through loadFeedAd3, and any other type loads through the
                    // express variant.
                    if (handler.adSlot.getSlotType() == 1) {
                        BiddingHelper.loadFeedAd3(handler.adSlot, handler.listener, handler, adTag, handler.autoLoad);
                    } else {
                        BiddingHelper.loadExpressFeedAd(handler.adSlot, handler.listener, handler, adTag, handler.autoLoad);
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    handler.adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    NoahAdManager.loadFeedAd(handler.adSlot, handler.listener, handler, "", handler.autoLoad);
                }
            }
        });
    }

    @Override
    public final void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd unionRewardAd) {

    }

    /**
     * Returns true when a load cannot go ahead: slot, listener or list is null, or the list is
     * empty. It matches loadNextSdk's guard, so false means the next call will queue a load.
     */
    @Override
    public final boolean isExhausted() {
        if (adSlot == null ||
                listener == null ||
                adList == null ||
                adList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for every error without reading the code or message.
     */
    @Override
    public final boolean onLoadError(int errorCode, String errorMsg) {
        return false;
    }

    // Loads directly from the given network with the unit id configured for this slot, without a callback.
    @Override
    public final void onEvent(String nextSdk, String adTag) {
        if (adSlot == null || listener == null) {
            return;
        }
        BLogger.d(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId()
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                        nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{})
        );
            // Requests a single ad like loadNextSdk, but leaves wf_sort, valid time and cpm as the
            // last waterfall entry set them.
            adSlot.setAdCount(1);
            // Only this first branch sets an app id, and the other two keep the slot's current
            // one. A nextSdk that matches neither named network, including null, falls through to
            // the final AdLoader branch.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
                if (adSlot.getSlotType() == 1) {
                    AdLoader3.loadFeedAd(adSlot, listener, null, "");
                } else {
                    AdLoader3.loadFeedAd(adSlot, listener, null, "", true);
                }
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
                if (adSlot.getSlotType() == 1) {
                    BiddingHelper.loadFeedAd3(adSlot, listener, null, "", true);
                } else {
                    BiddingHelper.loadExpressFeedAd(adSlot, listener, null, "", true);
                }
            } else {
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
                AdLoader.loadFeedAd4(adSlot, listener, null, adTag, true);
            }
        }


}
