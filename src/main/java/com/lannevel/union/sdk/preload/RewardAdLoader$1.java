package com.lannevel.union.sdk.preload;

import android.os.CountDownTimer;

final class RewardAdLoader$1 extends CountDownTimer {
    final RewardAdLoader val$instance;
    final RewardAdLoader.TimeoutCallback val$callback;

    RewardAdLoader$1(RewardAdLoader rewardAdLoader, long millisInFuture, RewardAdLoader.TimeoutCallback timeoutCallback) {
        super(millisInFuture, 1000L);
        this.val$instance = rewardAdLoader;
        this.val$callback = timeoutCallback;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        RewardAdLoader rewardAdLoader = this.val$instance;
        rewardAdLoader.finishCount++;
        RewardAdLoader.TimeoutCallback timeoutCallback = this.val$callback;
        if (timeoutCallback != null) {
            timeoutCallback.onTimeout();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
