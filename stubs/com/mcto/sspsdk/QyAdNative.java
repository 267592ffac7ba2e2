/*
 * Stand-in for the iQIYI ad SDK (an ad service, not rebuilt): loads answer on the main looper
 * with an ad made from the request. Its code id is its ad id, its price in cents (under "price"
 * in the ad extras) comes from the system property stub.iqiyi.price (default 400), and it
 * expires 30 minutes after loading. Showing plays show, click, reward, completion and close.
 */
package com.mcto.sspsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

class QyAdNative implements IQYNative {

    @Override
    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        RewardVideoAd ad = new RewardVideoAd(slot);
        post(() -> listener.onRewardVideoAdLoad(ad));
    }

    @Override
    public void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener) {
        FullScreenAd ad = new FullScreenAd(slot);
        post(() -> listener.onFullScreenAdLoad(ad));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    abstract static class QyAd {

        final String codeId;
        private final Map<String, Object> adExtra = new HashMap<>();
        private final long expireAt = System.currentTimeMillis() + 30 * 60 * 1000L;
        private boolean shown;

        QyAd(QyAdSlot slot) {
            codeId = slot.codeId;
            adExtra.put("price", String.valueOf(Integer.getInteger("stub.iqiyi.price", 400)));
        }

        public Map<String, Object> getAdExtra() {
            return adExtra;
        }

        public boolean isValid() {
            return !shown && System.currentTimeMillis() < expireAt;
        }

        /** Runs the show events on the main looper, once, while the ad is valid. */
        void show(Runnable events) {
            if (isValid()) {
                shown = true;
                post(events);
            }
        }
    }

    static final class RewardVideoAd extends QyAd implements IQyRewardVideoAd {

        private IAdInteractionListener listener;

        RewardVideoAd(QyAdSlot slot) {
            super(slot);
        }

        @Override
        public String getAdId() {
            return codeId;
        }

        @Override
        public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            show(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClick();
                    listener.onRewardVerify(new HashMap<>());
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
        }
    }

    static final class FullScreenAd extends QyAd implements IQyFullScreenAd {

        private AdInteractionListener listener;

        FullScreenAd(QyAdSlot slot) {
            super(slot);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            show(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClick();
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
        }
    }
}
