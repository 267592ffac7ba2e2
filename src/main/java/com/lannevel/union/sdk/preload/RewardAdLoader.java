/*
 * Holds a singleton with timeout state, and routes one reward-video request to a dispatcher chosen
 * by the bidding source's type. loadRewardAd copies unit id and valid time from the source onto
 * the slot and a new AdTypeInfo, builds an AdLoadRequest from both listeners, then picks
 * dispatchSlot, dispatchExpressSlot, dispatchPlacementSlot, or no dispatch at all. TimeoutTimer
 * counts finished countdowns on the instance and runs an optional callback.
 */
package com.lannevel.union.sdk.preload;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A private constructor plus the INSTANCE constant give one shared instance, which is reached
 * through getInstance.
 */
public final class RewardAdLoader {
    private static final RewardAdLoader INSTANCE = new RewardAdLoader();
    public CountDownTimer countDownTimer;
    /**
     * Raised once each time a TimeoutTimer reaches onFinish; this class never resets it.
     */
    public int finishCount;
    public List<UnionRewardVideoAd> ads = new ArrayList();

    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * An inner class, so each timer is bound to the RewardAdLoader that created it and raises that
     * instance's count.
     */
    final class TimeoutTimer extends CountDownTimer {
        final RewardAdLoader val$instance;
        final RewardAdLoader.TimeoutCallback val$callback;

        TimeoutTimer(long millisInFuture, RewardAdLoader.TimeoutCallback timeoutCallback) {
            // Ticks come every 1000 ms but onTick is empty, so only expiry matters; a 5000 ms
            // timer, for example, ignores five ticks and then finishes.
            super(millisInFuture, 1000L);
            this.val$instance = RewardAdLoader.this;
            this.val$callback = timeoutCallback;
        }

        @Override // android.os.CountDownTimer
        public final void onFinish() {
            RewardAdLoader rewardAdLoader = this.val$instance;
            // The count goes up before the callback runs, so the callback already sees the new
            // value.
            rewardAdLoader.finishCount++;
            RewardAdLoader.TimeoutCallback timeoutCallback = this.val$callback;
            // A null callback is allowed; the timer then only counts.
            if (timeoutCallback != null) {
                timeoutCallback.onTimeout();
            }
        }

        @Override // android.os.CountDownTimer
        public final void onTick(long millisUntilFinished) {
        }
    }

    private RewardAdLoader() {
    }

    public static RewardAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Changes the caller's slot in place before handing it on, so the slot keeps these settings
     * after the call.
     */
    public static void loadRewardAd(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso, UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        bso.getId();
        // This value becomes the unit id on both the slot and the type info.
        String slotId = bso.getSi();
        slot.setWf_switch(StringFog.decrypt(new byte[]{}, new byte[]{}));
        slot.setValid_time(bso.getVt());
        slot.setUnitId(slotId);
        AdTypeInfo adTypeInfo2 = new AdTypeInfo();
        adTypeInfo2.setSt(slot.getSlotType());
        adTypeInfo2.setUnitId(slotId);
        adTypeInfo2.setValid_time(bso.getVt());
        adTypeInfo2.setSource(bso.getId());
        // One value is used when the type matches none of three constants, and the other value
        // when it matches any of them.
        slot.setIs_fs((!StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat()) && !StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat()) && !StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat())) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The leading true and both listeners go into the request, and the two trailing arguments
        // are null.
        AdLoadRequest create = AdLoadRequest.create(true, unionRewardVideoAdListener, unionFullScreenVideoAdListener, null, null);
        // Each comparison calls equalsIgnoreCase on a constant, so a null type matches no branch
        // and falls to the final else.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat())) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdSlotDispatcher.dispatchSlot(slot, create, adTypeInfo2);
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat())) {
            // This type is only logged; nothing is dispatched and no listener is called from here.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(bso.getVat())) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdSlotDispatcher.dispatchExpressSlot(slot, create, adTypeInfo2);
        } else {
            // Every type that matches none of the constants goes to the placement dispatcher.
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdSlotDispatcher.dispatchPlacementSlot(slot, create, adTypeInfo2);
        }
    }
}
