/*
 * Passes KsDrawAd callbacks on to the owning DrawVideoAdImpl. Interaction events go to its
 * interactionListener and playback events to its videoListener, and each event is also reported
 * through AdReporter. Start, resume and pause share the outer videoStartTime field, so a pause can
 * report how long the video played since the last start or resume. In ad scene 1 this listener
 * also runs a one-second countdown held in the static DrawVideoAdImpl.countdownTimer. The time
 * left is kept in outer.remainingMillis and survives a pause, so a resume can continue from it.
 */
package com.lannevel.union.sdk.adinfo;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class DrawAdInteractionListener
        implements KsDrawAd.AdInteractionListener {
    final DrawVideoAdImpl outer;

    DrawAdInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdClicked() {
        if (this.outer.interactionListener != null) {
            // This callback carries no view or click type, so null and 0 are passed on.
            this.outer.interactionListener.onAdClick(null, 0);
        }
        AdReporter.reportAdInstall(this.outer.adInfo);
    }

    @Override
    public final void onAdShow() {
        if (this.outer.interactionListener != null) {
            this.outer.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportAdLoad(this.outer.adInfo);
        AdReporter.reportAdDisplay(this.outer.adInfo);
        // Each show asks UnionAdLoader to preload another draw ad for the same adSlot.
        UnionAdLoader.getInstance().preloadDrawAdWf(this.outer.adSlot);
    }

    @Override
    public final void onVideoPlayEnd() {
        AdReporter.reportAdClose(this.outer.adInfo);
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public final void onVideoPlayError() {
        if (this.outer.videoListener != null) {
            // The callback gives no error codes, so 403 is passed for both.
            this.outer.videoListener.onVideoError(403, 403);
        }
        // Playback errors are logged under code 60009 for this ad's slot, the same code the other
        // video listeners use.
        AdReporter.reportSlotStats(this.outer.adInfo.slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onVideoPlayPause() {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The elapsed play time is reported. For example, a start at 10,000 ms and a pause at
        // 14,500 ms reports 4,500.
        AdReporter.reportAdCacheTime(this.outer.adInfo, System.currentTimeMillis() - this.outer.videoStartTime);
        // Cleared until the next start or resume stamps it again.
        this.outer.videoStartTime = 0L;
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdPaused();
        }
        // Cancelling stops the ticks but leaves remainingMillis as it is, so onVideoPlayResume can
        // continue from the time left. The timer reference is replaced on resume rather than
        // nulled here.
        if (DrawVideoAdImpl.countdownTimer != null) {
            DrawVideoAdImpl.countdownTimer.cancel();
        }
    }

    @Override
    public final void onVideoPlayResume() {
        this.outer.videoStartTime = System.currentTimeMillis();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdContinuePlay();
        }
        // The countdown restarts only in scene 1 with adInfo present and time still left.
        // Otherwise only the listener callback above runs.
        if (this.outer.adScene != 1 || this.outer.adInfo == null || this.outer.remainingMillis <= 0L) {
            return;
        }
        // Any earlier timer is cancelled first so that two timers never both decrement
        // remainingMillis and write the label. The field is static, so this also stops a countdown
        // started by another DrawVideoAdImpl.
        if (DrawVideoAdImpl.countdownTimer != null) {
            DrawVideoAdImpl.countdownTimer.cancel();
            DrawVideoAdImpl.countdownTimer = null;
        }
        // The countdown continues from the saved time. For example, pausing with 7,000 ms left
        // resumes a 7-second countdown.
        DrawVideoAdImpl.countdownTimer = new PlayResumeCountdown(this, this.outer.remainingMillis);
        DrawVideoAdImpl.countdownTimer.start();
    }

    @Override
    public final void onVideoPlayStart() {
        this.outer.videoStartTime = System.currentTimeMillis();
        if (this.outer.videoListener != null) {
            this.outer.videoListener.onVideoAdStartPlay();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The check !(x > 0.0) rejects zero, negative and NaN durations.
        if (this.outer.adScene != 1 || this.outer.adInfo == null || !(this.outer.adInfo.durationMillis > 0.0d)) {
            return;
        }
        if (DrawVideoAdImpl.countdownTimer != null) {
            DrawVideoAdImpl.countdownTimer.cancel();
            DrawVideoAdImpl.countdownTimer = null;
        }
        // The cast drops the fraction, so a duration of 15,800.6 becomes 15,800 ms.
        this.outer.remainingMillis = (long)this.outer.adInfo.durationMillis;
        DrawVideoAdImpl.countdownTimer = new PlayStartCountdown(this, this.outer.remainingMillis);
        DrawVideoAdImpl.countdownTimer.start();
    }
}
