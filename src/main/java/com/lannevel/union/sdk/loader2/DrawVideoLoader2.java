/*
 * Drives a waterfall of draw-video ad sources for one slot. Each loadNextSdk call reads the head
 * of the supplied list, copies its position, validity time and cpm onto the slot, removes it, and
 * posts the matching loader to the main thread with this object as the callback. onEvent skips the
 * list and picks a loader straight from the given source name, resolving ids from the ad tool and
 * passing a null callback. isExhausted reports true once the slot, listener or list is missing or
 * empty; the other callback methods do nothing.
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
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;

import java.util.List;

public final class DrawVideoLoader2 implements SdkLoadCallback {

    /**
     * Waterfall entries in order, consumed from index 0, so the list is mutated and each entry is
     * tried at most once.
     */
    private List<AdSetting.Data.As.Wf.So> sdkList;
    UnionAdSlot slot;



    UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    /**
     * Set to true in the constructor and never changed in this class; forwarded to every loader
     * call from loadNextSdk.
     */
    boolean ready;
    /**
     * Main-thread handler, so loader calls run there whatever thread calls loadNextSdk.
     */
    private Handler handler;

    public DrawVideoLoader2(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sdkList, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;

        this.listener = listener;

        this.sdkList = sdkList;
        ready = true;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNextSdk(final String adTag) {

        // A missing slot, listener or entry makes the call a silent no-op with no error sent to
        // the listener; callers can check isExhausted first.
        if (slot == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return;
        }


        BLogger.d(StringFog.decrypt(new byte[]{4, 62, 79, 46,}, new byte[]{117, 72, 40, 109,}), StringFog.decrypt(new byte[]{73, 104, 106, 75, 88, 82, 33, 55, 106, 73, 100, 66, 37, 54, 100, 72, 120, 86, 63,}, new byte[]{8, 89, 15, 62,}) + sdkList.size());

        // sdk and unitId are read before remove(0) below, because after removal index 0 holds the
        // next entry.
        final String sdk = sdkList.get(0).getId();

        final String unitId = sdkList.get(0).getSi();

        BLogger.d(StringFog.decrypt(new byte[]{114, 38, 49, 74, 85,}, new byte[]{33, 69, 64, 43,}), StringFog.decrypt(new byte[]{9, 48, 118, 3, 6, 8, 72, 1, 86, 29, 36, 1, 23, 36, 107, 17, 30, 85, 9, 68,}, new byte[]{104, 96, 7, 104,}) + unitId + StringFog.decrypt(new byte[]{97, 30, 64, 37, 102,}, new byte[]{20, 119, 44, 72,}) + sdk + StringFog.decrypt(new byte[]{81, 9, 113, 77,}, new byte[]{57, 111, 28, 46,}));

        // Concatenating with an empty string stores the position in its string form.
        slot.setWf_sort(sdkList.get(0).getPos()+"");

        slot.setWf_switch(StringFog.decrypt(new byte[]{68, 57, 52, 126,}, new byte[]{14, 75, 75, 19,}));

        slot.setValid_time(sdkList.get(0).getVt());

        slot.setCpm(sdkList.get(0).getCpm());

        // The head is removed before the task is posted, so a second call made before the task
        // runs moves on to the next entry; with three entries, three calls consume all of them and
        // isExhausted then returns true.
        sdkList.remove(0);
        // The constructor already creates the handler; this only recreates it if it is null.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id is set inside the posted task, just before the loader runs on the
                // main thread.
                slot.setUnitId(unitId);

                // An id matching none of the three branches is still removed from the list, but
                // nothing is loaded and the listener is not told.
                if (StringFog.decrypt(new byte[]{84, 11, 79,}, new byte[]{16, 49, 26, 71,}).equals(sdk)) {
                    AdLoader3.loadDrawVideoAd(slot,DrawVideoLoader2.this,listener,adTag,ready);
                } else  if (StringFog.decrypt(new byte[]{96, 49, 30,}, new byte[]{0, 67, 72, 79,}).equals(sdk)) {


                    AdLoader.loadDrawVideoAd(slot,DrawVideoLoader2.this,listener,adTag,ready);
                }  else if (StringFog.decrypt(new byte[]{66, 84, 68, 94,}, new byte[]{32, 111, 6, 77,}).equals(sdk)) {

                    // This branch passes an empty tag instead of adTag.
                    AdLoadHelper.loadDrawAd2(slot, DrawVideoLoader2.this, listener, "", ready);


                }



            }
        });

    }


    @Override
    public void onEvent(String nextSdk, String adTag) {
        if (slot == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        BLogger.d(StringFog.decrypt(new byte[]{54, 90, 65, 85, 96, 94,}, new byte[]{69, 51, 16, 41,}), StringFog.decrypt(new byte[]{111, 98, 90, 16, 2, 78, 70, 99, 86, 28, 74,}, new byte[]{43, 1, 51, 118,}) + slot.getSlotId() + StringFog.decrypt(new byte[]{80, 11, 115, 80, 108,}, new byte[]{52, 96, 18, 61,}) + nextSdk + StringFog.decrypt(new byte[]{115, 83, 89, 14,}, new byte[]{32, 55, 44, 100,}));

        // Only this branch sets the app id as well as the unit id.
        if (StringFog.decrypt(new byte[]{25, 6, 90, 7, 26, 22,}, new byte[]{66, 16, 10, 37,}).equals(nextSdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{88, 94, 66,}, new byte[]{4, 76, 7, 20,})));

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{73, 89, 70, 29,}, new byte[]{42, 50, 107, 121,})));


            // A null callback and ready set to true: the result reaches only the listener and does
            // not continue the waterfall.
            AdLoader3.loadDrawVideoAd(slot, null, listener, "", true);


        } else if (StringFog.decrypt(new byte[]{32, 88, 14,}, new byte[]{101, 55, 62, 20,}).equals(nextSdk)) {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{6, 23, 49,}, new byte[]{98, 120, 70, 31,})));


            AdLoadHelper.loadDrawAd2(slot,null, listener, "", true);
        }  else {

            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{39, 78, 52,}, new byte[]{70, 42, 96, 114,})));

            // Only this fallback branch forwards adTag; the other two pass an empty tag.
            AdLoader.loadDrawVideoAd(slot,null,listener, adTag,true);
        }



    }

    @Override
    public void onAdLoaded(Object objectAd) {

    }

    @Override
    public void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    /**
     * Same three checks as the guards in loadNextSdk, so true here means loadNextSdk would do
     * nothing.
     */
    @Override
    public boolean isExhausted() {
        if (slot == null) {
            return true;
        }

        if (listener == null) {
            return true;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onLoadError(int code, String message) {


        return false;
    }


    @Override
    public void tryNextSdk(String sdk) {

    }

    @Override
    public void onStart() {

    }
}
