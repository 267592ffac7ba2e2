/*
 * Stand-in for the Baidu ad SDK's reward video (an ad service, not rebuilt): loading answers on
 * the main looper; showing plays show, click, reward, completion and close.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends BaiduAd {

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(adPlaceId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters requestParameters) {
    }

    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
    }

    /** Extra ad data by key; this stand-in holds none. */
    public Object getAdDataForKey(String key) {
        return null;
    }

    public void load() {
        load(listener::onAdLoaded);
    }

    public void show() {
        show(() -> {
            listener.onAdShow();
            listener.onAdClick();
            listener.onRewardVerify(true);
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {

        void onAdLoaded();

        void onAdFailed(String msg);

        void onAdShow();

        void onAdClick();

        void onAdSkip(float playScale);

        void onAdClose(float playScale);

        void onRewardVerify(boolean verified);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
