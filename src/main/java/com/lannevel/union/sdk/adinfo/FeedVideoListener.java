/*
 * Passes feed-ad video callbacks to the owning DrawVideoAdImpl's videoListener, ignoring the
 * TTFeedAd argument. Playback events are also reported through AdReporter. Start and continue-play
 * stamp the shared videoStartTime field. Pause reports the time played since that stamp and clears
 * it, so it counts only from the latest start or continue. Completion is reported as a close, and
 * errors add a slot stats entry.
 */
package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedVideoListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl outer;

    FeedVideoListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onVideoLoad(TTFeedAd ad) {
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoLoad();
        }
    }

    @Override
    public final void onVideoError(int errorCode, int extraCode) {
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoError(errorCode, extraCode);
        }
        // The error goes under code 60009 for this ad's slot. The detail string joins errorCode
        // and extraCode with a separator, in the same way as ExpressVideoListener.
        AdReporter.reportSlotStats(this.outer.adInfo.slotId, StringFog.decrypt(new byte[]{-99, 102}, new byte[]{-23, 18}), 60009, errorCode + StringFog.decrypt(new byte[]{72}, new byte[]{114, 120}) + extraCode);
    }

    @Override
    public final void onVideoAdStartPlay(TTFeedAd ad) {
        this.outer.videoStartTime = System.currentTimeMillis();
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public final void onVideoAdPaused(TTFeedAd ad) {
        // For example, a start at 5,000 ms and a pause at 9,200 ms reports 4,200 ms played.
        AdReporter.reportAdCacheTime(this.outer.adInfo, System.currentTimeMillis() - this.outer.videoStartTime);
        this.outer.videoStartTime = 0L;
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public final void onVideoAdContinuePlay(TTFeedAd ad) {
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
    public final void onVideoAdComplete(TTFeedAd ad) {
        // Completion is reported as a close before the listener hears of it.
        AdReporter.reportAdClose(this.outer.adInfo);
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdComplete();
        }
    }
}
