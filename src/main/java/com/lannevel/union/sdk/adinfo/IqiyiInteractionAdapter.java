/*
 * Turns iQiyi reward-video callbacks into AdReporter events and calls on the caller's
 * UnionRewardAdInteractionListener. It shares state with its UnionRewardVideoAdImpl: onAdShow
 * stamps playStartMillis, and onAdClose reads it to report play time. Close and video-error
 * notifications are posted to the impl's main-thread handler. onAdShow starts the SoftKeyboardUtil
 * keyboard check and onAdClose stops it, so the two callbacks work as a pair.
 */
package com.lannevel.union.sdk.adinfo;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.mcto.sspsdk.IQyRewardVideoAd;

import java.util.HashMap;

final class IqiyiInteractionAdapter implements IQyRewardVideoAd.IAdInteractionListener {

    final UnionRewardVideoAdImpl adImpl;
    final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

    IqiyiInteractionAdapter(UnionRewardVideoAdImpl adImpl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.adImpl = adImpl;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdReporter.reportAdDisplay(adImpl.adInfo);
        // Must run before onAdClose; otherwise the close report subtracts the initial 0 and sends
        // the whole current epoch time as the play time.
        adImpl.playStartMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
    }

    @Override
    public void onAdClose() {
        // Logs any exception from reporting, posting or preloading with its message instead of
        // letting it reach the iQiyi SDK; a throw skips the remaining steps, including stopping
        // the keyboard check.
        try {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.reportAdComplete(adImpl.adInfo);
            AdReporter.reportAdCacheTime(adImpl.adInfo, System.currentTimeMillis() - adImpl.playStartMillis);
            // Posting queues the listener call on the main looper, so it runs after this method
            // returns, which is after the preload and keyboard-check stop below.
            adImpl.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            AdSlotDispatcher.preloadWfVideo(adImpl.adInfo);
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onVideoComplete() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}));
        AdReporter.reportAdClose(adImpl.adInfo);
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onAdNextShow() {
        // Only logs; nothing is reported and the listener is not told.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}));
    }

    @Override
    public void onAdClick() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        AdReporter.reportAdInstall(adImpl.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onRewardVerify(HashMap<String, Object> hashMap) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (listener != null) {
            // Reports the reward as verified whatever the map holds. The second argument is 2 once
            // UnionAdLoader.initialized is true and 1 otherwise, the same value getAdIndex
            // returns; the amount is 0.
            listener.onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0, "");
        }
        AdReporter.reportAdHide(adImpl.adInfo);
    }

    @Override
    public void onVideoError(final int i, final String error) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + error);
        // The error code and message are only logged; the listener's onVideoError takes no
        // arguments, so it is not passed either of them.
        adImpl.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
    }
}
