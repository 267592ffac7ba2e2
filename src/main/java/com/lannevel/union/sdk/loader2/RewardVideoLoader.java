/*
 * Runs a fallback chain of reward video ad sources for one slot and one request. The backup list
 * comes from the ADX manager when the object is built, and setSdkListAndAd can replace it.
 * loadNextSdk and tryNextSdk each pop the head of that list. loadSdkUnit then posts a task to the
 * main thread that fills slot ids and hands the request to the loader for that source. The list
 * shrinks with each attempt, and the shared request's adTag and cacheEnabled are overwritten every
 * time. onLoadError and isExhausted both report whether any backups remain.
 */
package com.lannevel.union.sdk.loader2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader2;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.RewardAdManager;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;

import java.util.List;

public final class RewardVideoLoader implements SdkLoadCallback {
    /**
     * Remaining sources in try order; every attempt removes the head in place, on whatever list
     * object is held here.
     */
    private List<String> backupSdks;
    /**
     * Incremented once for each attempt that loadNextSdk or tryNextSdk starts.
     */
    private int count = 0;
    UnionAdSlot adSlot;
    AdLoadRequest request;
    /**
     * Ad supplied through setSdkListAndAd; one source branch in loadSdkUnit delivers it directly
     * instead of loading.
     */
    UnionRewardVideoAd rewardAd;
    private Handler handler;

    public RewardVideoLoader(UnionAdSlot slot, AdLoadRequest request, String sdk) {
        this.request = request;
        this.adSlot = slot;
        backupSdks = AdTool.getAdTool().getAdxManager().getBackupSdkList(sdk);
        // Bound to the main looper, so every source load posted by loadSdkUnit runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onAdLoaded(final Object ad) {
        if (request != null && request.rewardVideoListener != null) {
            // The ad must be a UnionRewardVideoAd, or this cast throws ClassCastException.
            request.rewardVideoListener.onLoad((UnionRewardVideoAd) ad);
        }
    }

    @Override
    public final void onEvent(final String nextSdk, final String adTag) {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void loadNextSdk(String adTag) {
        // When this returns early, the chain just stops, and no error is reported.
        if (adSlot == null || request.rewardVideoListener == null) {
            return;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            return;
        }
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + backupSdks.size());
        String nextSdk = backupSdks.get(0);
        // Pops the head so a later call never retries the same source.
        backupSdks.remove(0);
        // For some combinations of backup and current sdk, move on to the following backup
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(nextSdk) && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adTag) && backupSdks.size() > 0) {
            nextSdk = backupSdks.get(0);
            backupSdks.remove(0);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(nextSdk) && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adTag) && backupSdks.size() > 0) {
            nextSdk = backupSdks.get(0);
            backupSdks.remove(0);
        }
        count++;
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Each fallback attempt asks for exactly one ad.
        adSlot.setAdCount(1);
        loadSdkUnit(nextSdk, adTag);
    }

    @Override
    public final void tryNextSdk(String sdk) {
        if (adSlot == null || request.rewardVideoListener == null) {
            return;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            return;
        }

        String nextSdk = backupSdks.get(0);
        backupSdks.remove(0);

        count++;
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{}));
        adSlot.setAdCount(1);
        loadSdkUnit(nextSdk, sdk);
    }

    /**
     * Writes source and a disabled cache flag into the shared request before posting, so the
     * posted task and the loaders it calls see these values. Because of the post, the load always
     * runs later, even when this is called from the main thread.
     */
    private void loadSdkUnit(final String sdk, final String source) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        request.adTag = source;
        request.cacheEnabled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    // Each branch looks up the unit id by slot id and two tags; some branches also
                    // set the app id, and one also sets the slot type.
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadRewardVideoAd3(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader3.loadRewardVideo(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoadHelper.loadRewardVideoAd(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    VivoAdHelper.loadRewardVideoAd(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    RewardVideoManager.loadAd2(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    // This branch and the AdBiddingHelper branch pass this and source, so those
                    // loaders report back through this callback; the other branches take only the
                    // slot and request.
                    RewardAdManager.loadRewardAd(adSlot, request.rewardVideoListener, RewardVideoLoader.this, source, false);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    BiddingHelper.loadRewardVideoAd(adSlot, request);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdBiddingHelper.loadRewardVideo(adSlot, request.rewardVideoListener, RewardVideoLoader.this, source, false);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(sdk)) {
                    if (rewardAd != null) {
                        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        request.rewardVideoListener.onLoad(rewardAd);
                    } else {
                        AdLoader2.loadRewardVideoAd5(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.rewardVideoListener, RewardVideoLoader.this, false);
                    }
                } else {
                    // Unknown tags use the same lookup and loader as the first branch.
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadRewardVideoAd3(adSlot, request);
                }
            }
        });
    }

    @Override
    public final void setSdkListAndAd(List<String> sdks, UnionRewardVideoAd rewardAd) {
        // When no list is held yet, the caller's list object itself is adopted, so later removals
        // change that list. Otherwise the existing list is cleared and refilled with the new
        // entries.
        if (backupSdks == null) {
            backupSdks = sdks;
        } else {
            backupSdks.clear();
            backupSdks.addAll(sdks);
        }
        // Sources listed as not supported are removed, every occurrence of each; the filter is
        // skipped when either list is null or empty.
        List<String> notSupportSdk = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupportSdk != null && notSupportSdk.size() > 0 && backupSdks != null && backupSdks.size() > 0) {
            backupSdks.removeAll(notSupportSdk);
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + backupSdks.size());
        }
        // Replaced on every call, so passing null clears an earlier ad.
        this.rewardAd = rewardAd;
    }

    @Override
    public final boolean isExhausted() {
        // A missing slot or listener counts as exhausted, because no further load could be
        // started.
        if (adSlot == null || request.rewardVideoListener == null) {
            return true;
        }
        boolean exhausted;
        if (backupSdks == null || backupSdks.size() == 0) {
            exhausted = true;
        } else {
            exhausted = false;
        }
        return exhausted;
    }

    @Override
    public final boolean onLoadError(int code, String message) {
        boolean exhausted;
        // The error goes to the listener only once no backups remain. Example: with backups [X]
        // this returns false and stays silent, so the caller can try X; after X is popped and
        // fails too, onError fires and true is returned.
        if (adSlot == null || request.rewardVideoListener == null || backupSdks == null || backupSdks.size() == 0) {
            exhausted = true;
        } else {
            exhausted = false;
        }
        if (exhausted) {
            if (request.rewardVideoListener != null) {
                request.rewardVideoListener.onError(code, message);
            }
            return true;
        } else {
            return exhausted;
        }
    }
}
