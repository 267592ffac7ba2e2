/*
 * Adapts TT reward-video callbacks for one shown ad to AdReporter events, ReportHandler events and
 * the caller's listener. onAdShow records playStartMillis on the shared UnionRewardVideoAdImpl,
 * and onAdClose, onRewardVerify and onRewardArrived subtract it to get the play time. Both reward
 * callbacks send a ReportHandler event with the play time and reward details. Only onRewardArrived
 * with rewardVerify 0 calls the listener's onRewardVerify.
 */
package com.lannevel.union.sdk.adinfo;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.intercept.IntentGuard;
import com.lannevel.union.sdk.preload.AdSlotDispatcher;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.ViewUtils;

import java.util.Map;

final class TtRewardInteractionAdapter implements TTRewardVideoAd.RewardAdInteractionListener {

    final UnionRewardVideoAdImpl adImpl;
    final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

    TtRewardInteractionAdapter(UnionRewardVideoAdImpl adImpl, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        this.adImpl = adImpl;
        this.listener = listener;
    }

    @Override
    public void onAdVideoBarClick() {
        //广告点击
        AdReporter.reportAdInstall(adImpl.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        //广告关闭
        AdReporter.reportAdComplete(adImpl.adInfo);
        // Measured from onAdShow; if that never ran, this counts from the initial 0.
        AdReporter.reportAdCacheTime(adImpl.adInfo, System.currentTimeMillis() - adImpl.playStartMillis);
        // The listener reaches the caller through the again dialog, not through a direct onAdClose
        // call here.
        FeedDialogUtils.showAgainDialog(listener, adImpl.adInfo);
        AdSlotDispatcher.preloadWfVideo(adImpl.adInfo);
        // Ends the keyboard check that onAdShow started.
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
    }

    @Override
    public void onVideoComplete() {
        AdReporter.reportAdClose(adImpl.adInfo);
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onSkippedVideo() {
        //跳过
        AdReporter.reportAdClick(adImpl.adInfo);
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void onAdShow() {
        //广告渲染展示
        AdReporter.reportAdDisplay(adImpl.adInfo);
        // Must precede the close and reward callbacks, which all compute play time from this
        // stamp.
        adImpl.playStartMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        // Checks adInfo before reading appName.
        if (adImpl.adInfo != null) {
            IntentGuard.initGuard(adImpl.adInfo.appName);
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onRewardVerify(boolean success, int rewardVerify, String rewardName, int rewardAmount, String error) {
        //激励视频激励回调
        AdInfo2 info = adImpl.adInfo;
        // Elapsed time since onAdShow; a show at 10,000 ms and a callback at 40,000 ms give 30000.
        long playTime = System.currentTimeMillis() - adImpl.playStartMillis;
        // Adds reward fields to the base parameters for this ad. String.valueOf turns a null
        // rewardName into the text "null", while error is put as it is and may be null.
        Map<String, String> map = AdReporter.buildReportParams(info);
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(playTime));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(rewardVerify));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(success));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(rewardName));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(rewardAmount));
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), error);
        // Only sends the event; the listener is not notified from this callback.
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
    }

    @Override
    public void onRewardArrived(boolean success, int rewardVerify, Bundle arg3) {
        //激励视频激励回调2
        AdInfo2 info = adImpl.adInfo;
        long playTime = System.currentTimeMillis() - adImpl.playStartMillis;
        // A rewardVerify of 0 is the only case that sets UnionAdLoader.adLoading, removes the
        // click-view tips for adType 3 and notifies the listener; any other value only sends the
        // event.
        if (rewardVerify == 0) {
            UnionAdLoader.adLoading = true;
            Map<String, String> map = AdReporter.buildReportParams(info);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(playTime));
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(rewardVerify));
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(success));
            // The extra Bundle is reported as JSON through JsonUtils.getJson.
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JsonUtils.getJson(arg3));
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
            if (info != null && info.adType == 3) {
                ViewUtils.removeClickViewTips();
            }
            if (listener != null) {
                // Passes the SDK's success flag through instead of a fixed true, with amount 3000
                // and the index 2 or 1 from UnionAdLoader.initialized.
                listener.onRewardVerify(success, UnionAdLoader.initialized ? 2 : 1, 3000, "");
            }
        } else {
            Map<String, String> map = AdReporter.buildReportParams(info);
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}),String.valueOf(playTime));
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}),String.valueOf(rewardVerify));
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}),String.valueOf(success));
            map.put(StringFog.decrypt(new byte[]{}, new byte[]{}),JsonUtils.getJson(arg3));
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}),map);
        }
    }
}
