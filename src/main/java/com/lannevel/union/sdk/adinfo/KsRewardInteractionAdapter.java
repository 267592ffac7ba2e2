/*
 * Maps Kuaishou reward-video callbacks to AdReporter events and the caller's listener, sharing
 * adInfo and playStartMillis with its UnionRewardVideoAdImpl. onVideoPlayStart stamps the start
 * time, starts the keyboard check and initialises IntentGuard for the app name. onPageDismiss
 * reports the elapsed time, hands the listener to the again dialog, preloads and stops the
 * keyboard check. Download-start reporting on click happens at most once per adapter instance.
 */
package com.lannevel.union.sdk.adinfo;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.loader.AdLoadHelper;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;

import java.util.Map;

final class KsRewardInteractionAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    final UnionRewardVideoAdImpl adImpl;
    final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;
    /**
     * Set after the first click on an app ad and never reset, so later clicks still report and
     * notify but skip the download-start report and caching.
     */
    private boolean rewardReported;

    KsRewardInteractionAdapter(UnionRewardVideoAdImpl adImpl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.adImpl = adImpl;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportAdInstall(adImpl.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // Only app ads report a download start and cache their info under adInfo.appName through
        // AdLoadHelper.
        if (adImpl.adInfo.appAd && !rewardReported) {
            AdReporter.reportAdDownloadStarted(adImpl.adInfo);
            AdLoadHelper.cacheAdInfo(adImpl.adInfo.appName, adImpl.adInfo);
            rewardReported = true;
        }
    }

    @Override
    public void onPageDismiss() {
        AdReporter.reportAdComplete(adImpl.adInfo);
        // Uses the time stamped in onVideoPlayStart; if that callback never ran, the value counts
        // from the initial 0.
        AdReporter.reportAdCacheTime(adImpl.adInfo, System.currentTimeMillis() - adImpl.playStartMillis);
        // The listener is passed to FeedDialogUtils.showAgainDialog along with adInfo rather than
        // called here.
        FeedDialogUtils.showAgainDialog(listener, adImpl.adInfo);
        AdSlotDispatcher.preloadWfVideo(adImpl.adInfo);
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
    }

    @Override
    public void onVideoPlayEnd() {
        AdReporter.reportAdClose(adImpl.adInfo);
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int arg1, int arg2) {
        // Sends a slot stat with code 60009 whose detail is arg1 and arg2 joined by a decrypted
        // separator.
        AdReporter.reportSlotStats(adImpl.adInfo.slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009, arg1 + StringFog.decrypt(new byte[]{}, new byte[]{}) + arg2);
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdReporter.reportAdDisplay(adImpl.adInfo);
        adImpl.playStartMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        // Checks adInfo before reading appName for IntentGuard.initGuard.
        if (adImpl.adInfo != null) {
            IntentGuard.initGuard(adImpl.adInfo.appName);
        }
    }

    @Override
    public void onRewardVerify() {
        AdReporter.reportAdHide(adImpl.adInfo);
        if (listener != null) {
            // Always reports verified with amount 0; the index is 2 or 1, depending on
            // UnionAdLoader.initialized.
            listener.onRewardVerify(true, UnionAdLoader.initialized ? 2 : 1, 0,"");
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> extraMap) {
    }

    @Override
    public void onVideoSkipToEnd(long percent) {
        // A skip is only logged with its percent value.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + percent);
    }

    @Override
    public void onExtraRewardVerify(int arg) {
    }

    @Override
    public void onRewardStepVerify(int arg, int arg1) {
    }
}
