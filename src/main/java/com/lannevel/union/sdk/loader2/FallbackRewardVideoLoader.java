/*
 * Loads a full-screen video ad from a backup list of source names taken from the ad manager for
 * the given source. Each loadNextSdk or tryNextSdk call pops the head of that list, counts the
 * attempt, sets the ad count to 1 and passes the name to loadUnit. loadUnit, on the main thread,
 * fills the slot's unit id (and app id for some sources) and calls the matching helper with the
 * shared request. A loaded ad goes to request.fullScreenListener through onAdLoaded. onLoadError
 * forwards the error to that listener only when the slot is missing or no backup remains,
 * returning true; otherwise it returns false so the next source can be tried.
 */
package com.lannevel.union.sdk.loader2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.VivoAdHelper;

import java.util.List;

public final class FallbackRewardVideoLoader implements SdkLoadCallback  {

    UnionAdSlot slot;

    /**
     * Shared with every helper called here; carries the full-screen listener and the current ad
     * tag.
     */
    AdLoadRequest request;
    /**
     * Ordered backup source names, consumed from the head.
     */
    private List<String> backupSdkList;
    /**
     * Incremented on each attempt and only written in this class.
     */
    private int loadCount = 0;
    private Handler handler;

    public FallbackRewardVideoLoader(UnionAdSlot slot,  AdLoadRequest request, String source) {

        this.slot = slot;

        this.request = request;
        backupSdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(source);
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Every branch sets the unit id through getAdUnitId with the slot id and two further
     * arguments, and three branches also set the app id. An unmatched name falls to the last
     * branch, so every name leads to a load attempt.
     */
    private void loadUnit(final String sdk) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The slot is changed and the helper called inside the posted task, so both happen on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StringFog.decrypt(new byte[]{108, 118, 122, 111,}, new byte[]{77, 48, 83, 0,}).equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{106, 127, 121,}, new byte[]{75, 63, 95, 37,}), StringFog.decrypt(new byte[]{99, 100, 126,}, new byte[]{58, 19, 18, 110,})));
                    AdLoader.loadFullScreenVideoAd2(slot, request);
                } else if (StringFog.decrypt(new byte[]{19, 23, 14, 27, 2,}, new byte[]{106, 105, 108, 67,}).equals(sdk)) {

                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{24, 20, 9,}, new byte[]{57, 37, 44, 79,})));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{25, 23, 31, 23,}, new byte[]{107, 69, 76, 66,}), StringFog.decrypt(new byte[]{90, 91, 89, 65, 84, 89,}, new byte[]{44, 52, 44, 28,})));

                    AdLoader3.loadInterstitial(slot, request);
                } else if (StringFog.decrypt(new byte[]{6, 87, 0, 92,}, new byte[]{122, 53, 115, 61,}).equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{96, 2, 101,}, new byte[]{47, 118, 39, 27,}), StringFog.decrypt(new byte[]{77, 113, 8, 64, 2, 65, 77, 117,}, new byte[]{101, 0, 105, 44, 98, 41, 97, 89,})));
                    BiddingHelper.loadFullScreenInterstitialAd(slot, request);
                } else if (StringFog.decrypt(new byte[]{5, 2, 25,}, new byte[]{122, 114, 112, 63,}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{116, 3, 46,}, new byte[]{11, 113, 67, 7,})));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{94, 70, 24, 86,}, new byte[]{35, 118, 123, 36,}), StringFog.decrypt(new byte[]{89, 88, 85, 86, 93, 80,}, new byte[]{49, 61, 48, 41,})));
                    AdLoadHelper.loadFullScreenVideoAd(slot, request);
                } else if (StringFog.decrypt(new byte[]{112, 105, 108, 19,}, new byte[]{24, 8, 25, 101,}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{15, 77, 82,}, new byte[]{93, 47, 5, 10,})));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{102, 80, 29, 86,}, new byte[]{5, 53, 120, 37,}), StringFog.decrypt(new byte[]{95, 72, 11, 70, 80, 66,}, new byte[]{61, 45, 94, 45,})));
                    VivoAdHelper.loadInterstitialAd(slot, request);
                } else {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{40, 35, 38,}, new byte[]{75, 3, 66, 32,}), StringFog.decrypt(new byte[]{120, 116, 54, 87,}, new byte[]{26, 28, 94, 49,})));
                    AdLoader.loadFullScreenVideoAd2(slot, request);
                }

            }
        });
    }

    @Override
    public void loadNextSdk(String adTag) {

        // None of these guards reports an error to the listener.
        if (request == null) {
            return;
        }

        if (slot == null) {
            return;
        }

        if (request.fullScreenListener == null) {
            return;
        }

        if (backupSdkList == null || backupSdkList.size() == 0) {
            return;
        }


        Log.d(StringFog.decrypt(new byte[]{0, 87, 101, 86, 43, 11,}, new byte[]{121, 118, 14, 115,}), StringFog.decrypt(new byte[]{121, 28, 80, 90, 71, 41, 20, 25, 84, 67, 106, 20, 29, 15, 90, 95, 82, 30, 65,}, new byte[]{51, 106, 53, 52,}) + backupSdkList.size());


        String nextSDK = backupSdkList.get(0);

        backupSdkList.remove(0);

        // When the popped entry matches the given name, adTag equals the given tag and another
        // entry remains, that entry is skipped and the next is used. With [A, B, C] and A
        // matching, one call loads B and leaves [C]; with only [A] left, A is loaded because
        // size() > 0 fails.
        if (StringFog.decrypt(new byte[]{3, 14, 42, 25,}, new byte[]{111, 98, 74, 119,}).equalsIgnoreCase(nextSDK) && StringFog.decrypt(new byte[]{2, 0, 123, 23, 104, 70,}, new byte[]{108, 96, 29, 98,}).equals(adTag) && backupSdkList.size() > 0) {
            // 跳过这一项，取下一个
            nextSDK = backupSdkList.get(0);

            backupSdkList.remove(0);
        } else if (StringFog.decrypt(new byte[]{34, 34, 11, 29,}, new byte[]{77, 77, 107, 115,}).equalsIgnoreCase(nextSDK) && StringFog.decrypt(new byte[]{96, 97, 107, 11, 21, 75,}, new byte[]{19, 22, 3, 109,}).equals(adTag) && backupSdkList.size() > 0) {
            // 跳过这一项，取下一个
            nextSDK = backupSdkList.get(0);

            backupSdkList.remove(0);
        }
        // Counted once per call, even when an entry was skipped.
        loadCount++;


        Log.d(StringFog.decrypt(new byte[]{108, 63, 0, 101, 71, 49,}, new byte[]{15, 74, 115, 5,}), StringFog.decrypt(new byte[]{117, 12, 76, 12, 37, 6, 77, 7, 84, 94, 41,}, new byte[]{56, 104, 37, 111,}) + slot.getSlotId() + StringFog.decrypt(new byte[]{123, 56, 66, 92, 55,}, new byte[]{47, 93, 38, 56,}) + nextSDK + StringFog.decrypt(new byte[]{5, 37, 11, 9,}, new byte[]{117, 76, 102, 40,}));
        // Each attempt asks for one ad.
        slot.setAdCount(1);

        // Stored before loadUnit so the posted helper call sees this call's tag.
        request.adTag = adTag;


        loadUnit(nextSDK);

    }

    @Override
    public void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd ad) {

    }

    @Override
    public void onAdLoaded(Object objectAd) {

        // The object is cast to UnionFullScreenVideoAd; an object of another type makes the cast
        // throw ClassCastException.
        if (request != null && request.fullScreenListener != null) {
            request.fullScreenListener.onLoad((UnionFullScreenVideoAd) objectAd);
        }
    }

    /**
     * The sdk argument is ignored and the next name comes from the backup list. Unlike loadNextSdk
     * there is no skip check and request.adTag keeps its previous value.
     */
    @Override
    public void tryNextSdk(String sdk) {



        if (slot == null) {
            return;
        }

        if (request.fullScreenListener == null) {
            return;
        }

        if (backupSdkList == null || backupSdkList.size() == 0) {
            return;
        }


        String nextSDK = backupSdkList.get(0);

        backupSdkList.remove(0);

        loadCount++;


        Log.d(StringFog.decrypt(new byte[]{38, 69, 30, 63, 109, 115,}, new byte[]{79, 42, 111, 81,}), StringFog.decrypt(new byte[]{79, 98, 10, 64, 57, 75, 92, 101, 0, 25, 104,}, new byte[]{47, 4, 109, 53,}) + slot.getSlotId() + StringFog.decrypt(new byte[]{79, 78, 0, 26, 106,}, new byte[]{41, 13, 100, 117,}) + nextSDK + StringFog.decrypt(new byte[]{110, 77, 89, 107,}, new byte[]{116, 37, 55, 102,}));
        slot.setAdCount(1);



        loadUnit(nextSDK);

    }


    /**
     * True means the chain has ended. The listener gets onError when the slot is missing or the
     * backup list is empty. False means backups remain, and the error is not forwarded.
     */
    @Override
    public boolean onLoadError(int code, String message) {

        if (slot == null) {
            if (request.fullScreenListener != null) {
                request.fullScreenListener.onError(code, message);

            }

            return true;
        }

        if (request.fullScreenListener == null) {
            return true;
        }

        if (backupSdkList == null || backupSdkList.size() == 0) {
            if (request.fullScreenListener != null) {
                request.fullScreenListener.onError(code, message);
            }
            return true;
        }

        return false;
    }


    @Override
    public void onEvent(String nextSdk, String adTag) {

    }

    /**
     * Same conditions as the true returns of onLoadError, without notifying anyone.
     */
    @Override
    public boolean isExhausted() {
        if (slot == null) {
            return true;
        }

        if (request.fullScreenListener == null) {
            return true;
        }

        if (backupSdkList == null || backupSdkList.size() == 0) {
            return true;
        }


        return false;
    }

    @Override
    public void onStart() {

    }
}
