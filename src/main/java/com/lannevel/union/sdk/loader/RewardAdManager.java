/*
 * Ends every reward video load for this network at once with code 60006 and an empty message. The
 * slot, source and preload flag are never read.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;

/**
 * 激励视频加载：RewardAd 渠道（华为）。本工程不初始化该渠道的 SDK（没有 init，也没有加载入口，
 * 展示时只用到已加载的 RewardAd），所以与其他渠道未初始化时一样回 60006：
 * 有回调链时交给下一个渠道，否则回调加载错误。
 */
public final class RewardAdManager {

    public static void loadRewardAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, SdkLoadCallback sdkLoadCallback, String source, boolean preload) {
        if (sdkLoadCallback != null) {
            // If onLoadError returns false, the waterfall moves on to the next network. If it
            // returns true, nothing more happens here.
            if (!sdkLoadCallback.onLoadError(60006, "")) {
                sdkLoadCallback.loadNextSdk("");
            }
        } else if (listener != null) {
            listener.onError(60006, "");
        }
    }
}
