package com.lannevel.adx.sdk.utils;

import android.os.CountDownTimer;

/** A countdown on the main thread: onTick each interval, onFinish at the end. */
public abstract class AdCountdownTimer extends CountDownTimer {

    public AdCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
