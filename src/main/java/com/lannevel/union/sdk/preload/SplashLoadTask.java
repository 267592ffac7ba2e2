/*
 * Picks a loaded splash ad for one slot and, if the loader has not been cancelled, delivers it to
 * the listener. Before delivery it clears pending work on the loader's main handler and passes the
 * loader to markLoadCancelled.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionSplashAd;

final class SplashLoadTask implements Runnable {
    final UnionAdLoader loader;
    final long slotId;
    /**
     * May be null, in which case no picked ad is delivered.
     */
    final UnionSplashAd.UnionSplashAdListener listener;

    SplashLoadTask(UnionAdLoader loader, long slotId, UnionSplashAd.UnionSplashAdListener unionSplashAdListener) {
        this.loader = loader;
        this.slotId = slotId;
        this.listener = unionSplashAdListener;
    }

    @Override
    public final void run() {
        try {
            // The loader's current cancel flag is passed in along with the slot id.
            UnionSplashAd unionSplashAd = AdPicker.pickSplashAd(slotId, loader.loadCancelled);
            // All three conditions must hold; otherwise the task ends without calling the
            // listener.
            if (listener != null && unionSplashAd != null && !loader.loadCancelled) {
                // Clears every pending callback and message on mainHandler2 before delivery, so
                // nothing posted there earlier runs after onLoad.
                loader.mainHandler2.removeCallbacksAndMessages(null);
                UnionAdLoader.markLoadCancelled(loader);
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                listener.onLoad(unionSplashAd);
            }
        } catch (Exception e) {}
    }
}
