/*
 * Stand-in for the CSJ ad SDK's ad loader (ad services are not rebuilt here): every load fills.
 * On the main looper the listener gets the ads made from the request (as many as the slot asks
 * for); a splash is loaded and rendered at once. With the system property stub.csj.fail set to an
 * error code, express, reward and full-screen video loads answer that error instead (a network
 * with no fill).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static <T> List<T> make(AdSlot slot, Supplier<T> maker) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(maker.get());
        }
        return ads;
    }

    /**
     * The CSJ SDK fetches express ads from its ad servers; here they are built locally, one per
     * slot ad count, with no network call.
     */
    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final boolean banner) {
        final Integer fail = Integer.getInteger("stub.csj.fail");
        StandInAd.MAIN.post(() -> {
            if (fail != null) {
                listener.onError(fail, "no ad");
            } else {
                listener.onNativeExpressAdLoad(make(slot, () -> new TTNativeExpressAd(context, slot, banner)));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    /**
     * Feed and draw loads never fail in this stub, even with stub.csj.fail set, while the CSJ SDK
     * answers onError when it has no fill.
     */
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandInAd.MAIN.post(() -> listener.onFeedAdLoad(make(slot, () -> new TTFeedAd(context, slot))));
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        StandInAd.MAIN.post(() -> listener.onDrawFeedAdLoad(make(slot, () -> new TTDrawFeedAd(context, slot))));
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        final Integer fail = Integer.getInteger("stub.csj.fail");
        StandInAd.MAIN.post(() -> {
            if (fail != null) {
                listener.onError(fail, "no ad");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final Integer fail = Integer.getInteger("stub.csj.fail");
        StandInAd.MAIN.post(() -> {
            if (fail != null) {
                listener.onError(fail, "no ad");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(context, slot));
            }
        });
    }

    /**
     * The timeout is ignored and load and render both succeed at once, unlike the CSJ SDK, which
     * can report a load or render failure or a timeout.
     */
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        StandInAd.MAIN.post(() -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {

        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {

        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {

        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
