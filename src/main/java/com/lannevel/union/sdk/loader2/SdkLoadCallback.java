/*
 * Callback a per-slot loader implements so source loaders can report loads and errors, request the
 * next source, and ask whether fallbacks remain.
 */
package com.lannevel.union.sdk.loader2;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface SdkLoadCallback {

    void onAdLoaded(Object ad);

    void onEvent(final String nextSdk, final String adTag);

    void onStart();

    void loadNextSdk(final String adTag);

    void tryNextSdk(final String currentSdk);

    void setSdkListAndAd(final List<String> sdks, final UnionRewardVideoAd rewardAd);

    boolean isExhausted();

    boolean onLoadError(int code, String message);

}
