/*
 * Loads a single interaction ad for a slot, with no waterfall list. loadNextSdk picks a source
 * name, a default one or another when adTag matches a given tag ignoring case, and passes it to
 * onEvent. onEvent sets the app and unit ids on the slot and calls the matching loader with the
 * listener and a null callback. Because loadNextSdk sets loaded, isExhausted returns true after
 * the first call, so this loader makes one attempt.
 */
package com.lannevel.union.sdk.loader2;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;

import java.util.List;

public final class InteractionAdLoader implements SdkLoadCallback {

    private UnionAdSlot slot;


    private UnionInteractionAd.UnionInteractionAdListener listener;

    /**
     * Set by the first loadNextSdk call and never cleared; isExhausted returns it.
     */
    private boolean loaded;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;

        this.listener = listener;


    }

    @Override
    public void loadNextSdk(String adTag) {
        // Set before the guards in onEvent run, so the loader counts as used even when the slot or
        // listener is null.
        loaded = true;

        String nextSdk = StringFog.decrypt(new byte[]{121, 35, 70, 90, 51, 83,}, new byte[]{54, 72, 45, 55,});

        if (StringFog.decrypt(new byte[]{7, 80, 7, 2,}, new byte[]{105, 54, 111, 108,}).equalsIgnoreCase(adTag)) {
            nextSdk = StringFog.decrypt(new byte[]{46, 86, 57, 83, 23, 4,}, new byte[]{66, 51, 90, 62,});
        }


        // onEvent can also be called directly with any name, which bypasses this choice.
        onEvent(nextSdk, adTag);

    }

    @Override
    public void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public void onAdLoaded(Object objectAd) {

    }

    @Override
    public void tryNextSdk(String sdk) {

    }


    @Override
    public boolean onLoadError(int code, String message) {

        // Always false; errors are not handled here.
        return false;
    }


    @Override
    public void onEvent(String nextSdk, String adTag) {

        if (slot == null) {
            return;
        }

        if (listener == null) {
            return;
        }


        Log.d(StringFog.decrypt(new byte[]{115, 67, 121, 21, 34, 119,}, new byte[]{32, 42, 16, 118,}), StringFog.decrypt(new byte[]{109, 10, 15, 90, 3, 111, 68, 13, 25, 84, 76,}, new byte[]{41, 104, 122, 51,}) + slot.getSlotId() + StringFog.decrypt(new byte[]{77, 100, 26, 18, 4,}, new byte[]{97, 9, 116, 96,}) + nextSdk + StringFog.decrypt(new byte[]{3, 22, 100, 99,}, new byte[]{99, 36, 7, 30,}));
        // Each attempt asks for one ad.
        slot.setAdCount(1);

        if (StringFog.decrypt(new byte[]{59, 66, 86, 91, 18, 12,}, new byte[]{75, 39, 60, 62,}).equals(nextSdk)) {

            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{35, 25, 58,}, new byte[]{64, 53, 87, 43,})));

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{37, 67, 8, 27,}, new byte[]{101, 48, 98, 67,})));


            // A null callback and a false flag: results go to the listener only.
            AdLoader3.load(slot,listener, null, adTag, false);

        } else if (StringFog.decrypt(new byte[]{35, 87, 12, 19,}, new byte[]{105, 52, 111, 57,}).equals(nextSdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{65, 18, 31,}, new byte[]{46, 118, 46, 115,})));

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{36, 18, 55, 51,}, new byte[]{102, 125, 28, 69,})));


            BiddingHelper.loadInteractionAd(slot,listener, null, adTag, false);


        } else if (StringFog.decrypt(new byte[]{115, 91, 6, 0, 51, 39,}, new byte[]{26, 52, 98, 101,}).equals(nextSdk)) {

            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{96, 77, 3,}, new byte[]{19, 3, 110, 4,})));

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{87, 66, 10, 95,}, new byte[]{39, 55, 101, 43,})));

            AdLoader.loadInteractionAd2(slot,listener, null, adTag, false);
        } else {

            // This fallback branch sets no app id. It looks up the slot type and stores it on the
            // slot; type 1 selects loadInteractionAd2 and any other value selects
            // loadInteractionAd.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{73, 38, 64,}, new byte[]{36, 0, 52, 79,})));

            int slotType = AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), StringFog.decrypt(new byte[]{91, 2, 71, 108,}, new byte[]{24, 96, 36, 4,}));
            slot.setSlotType(slotType);
            if (slot.getSlotType() == 1) {
                AdLoader.loadInteractionAd2(slot,listener,null, adTag,false);
            } else {

                AdLoader.loadInteractionAd(slot,listener,null, adTag,false);
            }
        }


    }

    @Override
    public boolean isExhausted() {
        // False until loadNextSdk has been called once.
        return loaded;
    }

    @Override
    public void onStart() {

    }
}
