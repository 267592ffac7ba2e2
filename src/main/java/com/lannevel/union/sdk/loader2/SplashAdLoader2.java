/*
 * Runs a splash-ad waterfall over a list of configured entries. Each loadNextSdk call takes the
 * head entry, copies its sort position, valid time and cpm into the shared slot, and removes it.
 * It then posts work to the main thread that sets the unit id and passes the slot to one of six
 * loader helpers, chosen by the entry id. The loader passes itself as the callback, so a helper
 * can ask for the next entry. isExhausted turns true once the list is empty. onEvent is a separate
 * path that takes its unit id from the ADX manager and loads with no callback.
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
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.NoahAdManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;

import java.util.List;

/**
 * 开屏广告加载器
 */
public final class SplashAdLoader2 implements SdkLoadCallback {
    /**
     * This holds the caller's own list object, and loadNextSdk removes entries from it, so the
     * caller sees it shrink.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    long timeoutMillis;
    /**
     * Set true in the constructor and never changed in this class, so every helper gets true.
     */
    boolean ready;
    /**
     * Bound to the main looper, so helper calls run on the UI thread whichever thread calls
     * loadNextSdk.
     */
    private Handler handler;

    public SplashAdLoader2(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.ready = true;
        this.timeoutMillis = timeoutMillis;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNextSdk(String adTag) {
        // Returns with no load and no callback, so the caller should check isExhausted first.
        if (slot == null || listener == null || adList == null || adList.size() == 0) {
            return;
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());
        String sdk = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + sdk + StringFog.decrypt(new byte[]{}, new byte[]{}) + unitId);
        slot.setAdCount(1);
        // The int position becomes a string, for example 3 becomes "3".
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());

        // Removing the entry before posting means the next call takes the following one. For
        // example, with list [A, B], the first call loads A and leaves [B], and the second call
        // loads B and leaves [], after which isExhausted is true.
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // unitId is captured as final because the entry it came from is already gone from the
        // list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                // An id matching none of the six constants loads nothing and makes no callback,
                // which stalls the waterfall.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader3.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, timeoutMillis, ready);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    AdLoader.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, timeoutMillis, ready);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    VivoAdHelper.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, timeoutMillis, ready);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));

                    // This helper takes no timeout argument, so timeoutMillis is ignored on this
                    // branch.
                    AdLoadHelper.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, ready);

                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    NoahAdManager.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, timeoutMillis, ready);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    BiddingHelper.loadSplashAd(slot, listener, SplashAdLoader2.this, adTag, timeoutMillis, ready);
                }
            }
        });
    }

    @Override
    public void onAdLoaded(Object obj) {

    }

    @Override
    public void onEvent(String nextSdk, String adTag) {
        // Unlike loadNextSdk, this path ignores adList and the slot's waterfall fields.
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + nextSdk + StringFog.decrypt(new byte[]{}, new byte[]{}));

        slot.setAdCount(1);
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId(StringFog.decrypt(new byte[]{}, new byte[]{})));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            // A null callback here means a failure cannot move on to a further SDK.
            AdLoader3.loadSplashAd(slot, listener, null, adTag, timeoutMillis, ready);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            AdLoadHelper.loadSplashAd(slot, listener, null, adTag, ready);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(nextSdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));

            VivoAdHelper.loadSplashAd(slot, listener, null, adTag, timeoutMillis, ready);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{})));
            AdLoader.loadSplashAd(slot, listener, null, adTag, timeoutMillis, ready);
        }

    }

    @Override
    public void tryNextSdk(String serverId) {

    }

    @Override
    public boolean isExhausted() {
        // Also true when the slot or listener is missing, which matches the guard in loadNextSdk,
        // so work it would refuse is never reported as pending.
        if (slot == null || listener == null || adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void setSdkListAndAd(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean onLoadError(int reason, String desc) {
        // Returns false for every reason and description.
        return false;
    }
}
