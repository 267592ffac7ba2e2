package com.lannevel.union.sdk.adinfo;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;

/**
 * Counts down the remaining video time for a draw video ad, ticking once a second and showing the
 * seconds left in the ad's time text view. Each tick also lowers the ad's remainingMillis by one
 * second. Finishing does nothing, so the text keeps the value from the last tick.
 */
final class VideoCountdownTimer extends CountDownTimer {
    final VideoStateListener stateListener;

    VideoCountdownTimer(VideoStateListener listener, long durationMillis) {
        super(durationMillis, 1000L);
        this.stateListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Subtracts a whole second on every tick rather than reading millisUntilFinished, so
            // the two values can drift apart.
            this.stateListener.drawVideoAd.remainingMillis -= 1000L;
            TextView textView = this.stateListener.drawVideoAd.ttViewHolder.ad_video_time;
            if (millisUntilFinished < 0) {
                textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // Integer division drops the remainder, so 9400 ms left shows as 9.
                textView.setText((millisUntilFinished / 1000) + StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }
}
