/*
 * Passes express-ad video callbacks to the owning DrawVideoAdImpl's videoListener and reports
 * playback events through AdReporter. Start and continue-play stamp the shared videoStartTime
 * field. Pause reports the time played since that stamp and then clears it, so pauses must follow
 * a start or continue for the span to mean anything. Completion is reported as a close, and errors
 * add a slot stats entry. Retry clicks are ignored.
 */
package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

final class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    final DrawVideoAdImpl outer;

    ExpressVideoListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onVideoAdStartPlay() {
        this.outer.videoStartTime = System.currentTimeMillis();
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public final void onVideoAdPaused() {
        // For example, a continue at 20,000 ms and a pause at 23,000 ms reports 3,000 ms played.
        AdReporter.reportAdCacheTime(this.outer.adInfo, System.currentTimeMillis() - this.outer.videoStartTime);
        this.outer.videoStartTime = 0L;
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public final void onVideoAdComplete() {
        // Completion is reported as a close before the listener is told.
        AdReporter.reportAdClose(this.outer.adInfo);
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public final void onVideoAdContinuePlay() {
        this.outer.videoStartTime = System.currentTimeMillis();
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public final void onProgressUpdate(long duration, long currDuration) {
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onProgressUpdate(duration, currDuration);
        }
    }

    @Override
    public final void onVideoError(int errorCode, int extraCode) {
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoError(errorCode, extraCode);
        }
        // The error goes under code 60009 for this ad's slot. The detail string joins errorCode
        // and extraCode with a short separator.
        AdReporter.reportSlotStats(this.outer.adInfo.slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009, errorCode + StringFog.decrypt(new byte[]{-126}, new byte[]{-72, -25}) + extraCode);
    }

    @Override
    public final void onClickRetry() {

    }

    @Override
    public final void onVideoLoad() {
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoLoad();
        }
    }
}
