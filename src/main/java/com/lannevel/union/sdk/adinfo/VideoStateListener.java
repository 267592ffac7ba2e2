/*
 * Receives the video playback events for one draw video ad and forwards each to the ad's optional
 * video listener. Alongside that it reports errors, paused watch time and completion through
 * AdReporter. It keeps videoStartTime as the start of the current play span and drives the one
 * countdown timer held in a static field of DrawVideoAdImpl. Because that timer field is static,
 * starting playback on any ad cancels whatever countdown another ad was running.
 */
package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

final class VideoStateListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl drawVideoAd;

    VideoStateListener(DrawVideoAdImpl drawVideoAd) {
        this.drawVideoAd = drawVideoAd;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoError(errorCode, extraCode);
        }
        // Reports under code 60009, with a message that joins errorCode and extraCode around a
        // separator.
        AdReporter.reportSlotStats(drawVideoAd.adInfo.slotId, StringFog.decrypt(new byte[]{54, 107}, new byte[]{}), 60009, errorCode + StringFog.decrypt(new byte[]{76}, new byte[]{}) + extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Marks the start of a play span, which the pause handler uses to measure watch time.
        drawVideoAd.videoStartTime = System.currentTimeMillis();
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoAdStartPlay();
        }
        // The countdown runs only when adScene is 1 and the ad has a positive duration; otherwise
        // no timer is started.
        if (drawVideoAd.adScene == 1
                && drawVideoAd.adInfo != null
                && drawVideoAd.adInfo.durationMillis > 0) {
            // Cancelling first keeps two timers from writing to the same text and counter.
            if (DrawVideoAdImpl.countdownTimer != null) {
                DrawVideoAdImpl.countdownTimer.cancel();
                DrawVideoAdImpl.countdownTimer = null;
            }
            // Restarts the count from the full duration, so a replay counts down from the
            // beginning again.
            drawVideoAd.remainingMillis = (long) drawVideoAd.adInfo.durationMillis;
            DrawVideoAdImpl.countdownTimer = new VideoCountdownTimer(this, drawVideoAd.remainingMillis);
            DrawVideoAdImpl.countdownTimer.start();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports the time since the last start or resume, then zeroes the mark so that span is
        // not counted twice.
        AdReporter.reportAdCacheTime(drawVideoAd.adInfo, System.currentTimeMillis() - drawVideoAd.videoStartTime);
        drawVideoAd.videoStartTime = 0;
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoAdPaused();
        }
        // The timer is only cancelled, not cleared; resuming resets the start time but does not
        // create a new timer.
        if (DrawVideoAdImpl.countdownTimer != null) {
            DrawVideoAdImpl.countdownTimer.cancel();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        drawVideoAd.videoStartTime = System.currentTimeMillis();
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long currentPlayTime, long totalPlayTime) {
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onProgressUpdate(currentPlayTime, totalPlayTime);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        AdReporter.reportAdClose(this.drawVideoAd.adInfo);
        if (drawVideoAd.videoListener != null) {
            drawVideoAd.videoListener.onVideoAdComplete();
        }
    }
}
