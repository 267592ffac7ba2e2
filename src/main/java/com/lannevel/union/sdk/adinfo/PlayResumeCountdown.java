/*
 * Counts down the rest of a draw ad video after a resume. It is created by
 * DrawAdInteractionListener.onVideoPlayResume from outer.remainingMillis. Each tick lowers that
 * field so a later pause and resume can continue from it, and writes the whole seconds left into
 * ksViewHolder.ad_video_time.
 */
package com.lannevel.union.sdk.adinfo;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;

// Ticks once per second and shows the remaining video time after playback resumes.
final class PlayResumeCountdown extends CountDownTimer {
    final DrawAdInteractionListener listener;

    PlayResumeCountdown(DrawAdInteractionListener listener, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            DrawVideoAdImpl outer = this.listener.outer;
            // The field drops a flat 1000 per tick, whatever millisUntilFinished says.
            outer.remainingMillis = outer.remainingMillis - 1000L;
            if (millisUntilFinished < 0) {
                this.listener.outer.ksViewHolder.ad_video_time.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // Integer division floors, so 6,999 ms shows 6.
                this.listener.outer.ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {

        }
        // This log runs even when the label update above threw, because that exception is dropped.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + millisUntilFinished);
    }

    /**
     * Nothing happens at the end, so the label keeps the text from the last tick.
     */
    @Override
    public final void onFinish() {

    }
}
