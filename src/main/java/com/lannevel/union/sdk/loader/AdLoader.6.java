package com.lannevel.union.sdk.loader;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.stats.LoadErrorHandler;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader {
    public static WeakHashMap<String, AdInfo2> adCache;
    static boolean initialized;

    private static void loadFeedAd2(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final SdkLoadCallback callback, final String sdkId, final boolean b) {
        float mExpressViewWidth = slot.getExpressViewWidth();
        if (mExpressViewWidth == 0.0f) {
            mExpressViewWidth = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        }
        final AdSlot build = new AdSlot.Builder().setCodeId(slot.getUnitId()).setSupportDeepLink(true).setAdCount(slot.getAdCount()).setAdLoadType(b ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setExpressViewAcceptedSize(mExpressViewWidth, 0.0f).build();
        AdReporter.reportRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadNativeExpressAd(build, new TTAdNative.NativeExpressAdListener() {
            @Override
            public final void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    // fall through to the next source while one is left
                    if (callback == null || callback.isExhausted()) {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportLoadFailure(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                ArrayList<UnionFeedAd> feedAdWrappers = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final AdInfo2 fromTtNativeExpress = AdInfo2.fromTtAd(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                    fromTtNativeExpress.appId = sdkId;
                    fromTtNativeExpress.appKey2 = slot.getAppInfo();
                    fromTtNativeExpress.deepLink = slot.getWebInfo();
                    fromTtNativeExpress.errorCode = slot.getTemplate();
                    fromTtNativeExpress.score = slot.getExpressViewWidth();
                    fromTtNativeExpress.rate = slot.getExpressViewHeight();
                    try {
                        String price;
                        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                            // price taken from the ad's extra info, divided by 100
                            fromTtNativeExpress.ecpm2 = (Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            price = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(((Integer) list.get(i).getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            price = slot.getCpm();
                        }
                        fromTtNativeExpress.deviceId = price;
                    } catch (final Exception ex) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
                    }
                    fromTtNativeExpress.appKey = slot.getWf_switch();
                    fromTtNativeExpress.placementId2 = slot.getWf_sort();
                    fromTtNativeExpress.expireTime = slot.getValid_time();
                    fromTtNativeExpress.width = slot.getRty_cn();
                    final FeedAdWrapper feedAdWrapper = new FeedAdWrapper(list.get(i), fromTtNativeExpress, b, slot);
                    if (listener != null) {
                        feedAdWrappers.add(feedAdWrapper);
                    }
                    AdReporter.reportLoadSuccess(fromTtNativeExpress);
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
                }
                if (listener != null) {
                    listener.onLoad(feedAdWrappers);
                }
            }

            @Override
            public final void onError(final int n, final String s) {
                LoadErrorHandler.handleFeedError(slot, n, s, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(n, s);
                }
                if (!b) {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
            }
        });
    }

    public static void loadInteractionAd2(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback callback, final String sdkId, final boolean b) {
        int n = 1;
        if (slot == null || !AdLoader.initialized) {
            if (listener != null) {
                listener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (b) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportLoadFailure(((slot == null) ? 0L : slot.getSlotId()), StringFog.decrypt(new byte[]{}, new byte[]{}), AdLoader.initialized ? 60001 : 60006, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + b, true);
            return;
        }
        slot.setAdCount(1);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + b);
        final AdSlot build = new AdSlot.Builder().setCodeId(slot.getUnitId()).setSupportDeepLink(true).setAdLoadType(b ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD).setAdCount(slot.getAdCount()).setExpressViewAcceptedSize(1080.0f, 1920.0f).setOrientation((slot.getOrientation() == 0) ? 2 : n).build();
        AdReporter.reportRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity()).loadFullScreenVideoAd(build, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public final void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (ttFullScreenVideoAd == null) {
                    if (callback == null || callback.isExhausted()) {
                        if (listener != null) {
                            listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    AdReporter.reportLoadFailure(slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                final ArrayList<UnionInteractionAd> list = new ArrayList<UnionInteractionAd>();
                final AdInfo2 fromTtFullScreenVideo = AdInfo2.fromTtAd(slot.getSlotId(), slot.getUnitId(), 0, ttFullScreenVideoAd);
                fromTtFullScreenVideo.appId = sdkId;
                fromTtFullScreenVideo.appKey2 = slot.getAppInfo();
                fromTtFullScreenVideo.deepLink = slot.getWebInfo();
                fromTtFullScreenVideo.errorCode = slot.getTemplate();
                fromTtFullScreenVideo.score = slot.getExpressViewWidth();
                fromTtFullScreenVideo.rate = slot.getExpressViewHeight();
                try {
                    String price;
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        // price taken from the ad's extra info, divided by 100
                        fromTtFullScreenVideo.ecpm2 = (Integer) ttFullScreenVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        price = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), Float.valueOf(((Integer) ttFullScreenVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}))).intValue() / 100.0F)).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        price = slot.getCpm();
                    }
                    fromTtFullScreenVideo.deviceId = price;
                } catch (final Exception ex) {
                    Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ex.getMessage());
                }
                fromTtFullScreenVideo.appKey = slot.getWf_switch();
                fromTtFullScreenVideo.width = slot.getRty_cn();
                fromTtFullScreenVideo.placementId2 = slot.getWf_sort();
                fromTtFullScreenVideo.expireTime = slot.getValid_time();
                fromTtFullScreenVideo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                final InteractionAdImpl interactionAdImpl = new InteractionAdImpl(ttFullScreenVideoAd, fromTtFullScreenVideo, b, slot);
                if (listener != null) {
                    list.add(interactionAdImpl);
                }
                AdReporter.reportLoadSuccess(fromTtFullScreenVideo);
                fromTtFullScreenVideo.timestamp2 = 0L;
                if (!b) {
                    AdReporter.reportAdReady(fromTtFullScreenVideo);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interactionAdImpl.toString());
                if (listener != null) {
                    listener.onLoad(list);
                }
            }

            @Override
            public final void onFullScreenVideoCached() {
            }

            @Override
            public final void onFullScreenVideoCached(final TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public final void onError(final int n, final String s) {
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                    listener.onError(n, s);
                }
                if (b) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder().append(n).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(s);
                } else {
                    AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s);
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + n + StringFog.decrypt(new byte[]{}, new byte[]{}) + s + StringFog.decrypt(new byte[]{}, new byte[]{}) + b);
            }
        });
    }
}
