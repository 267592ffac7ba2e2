package com.lannevel.union.sdk.loader;
import android.os.Handler;
import android.os.Looper;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.InteractionAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AdLoader3 {
    private final static String logTag = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static long lastShowTime = 0;
    private static boolean initialized;
    private static WeakHashMap<String, AdInfo2> adInfoCache;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String adSource;

    // Loads a GDT unified interstitial ad for the slot and reports the outcome.
    public static void load(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final SdkLoadCallback callback, String source, final boolean silent) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (silent) {
                if (slot != null) {
                    slot.getSlotId();
                }
                StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                AdReporter.reportSlotStats(slot == null ? 0 : slot.getSlotId(), StringFog.decrypt(new byte[]{}, new byte[]{}), 60001, "");
            }
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        AdReporter.reportSlotRequest(slot, StringFog.decrypt(new byte[]{}, new byte[]{}));
        final UnionInteractionAd interactionAd = new InteractionAdImpl(StringFog.decrypt(new byte[]{}, new byte[]{}));

        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            boolean reported = false;
            private boolean clicked;

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                AdReporter.reportAdDisplay(interactionAd.getAdInfo());
            }

            @Override
            public void onADClosed() {
                try {
                    if (interactionAd.getInteractionListener() != null) {
                        interactionAd.getInteractionListener().onAdClose();
                    }
                    AdReporter.reportAdCacheTime(interactionAd.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    AdReporter.reportAdComplete(interactionAd.getAdInfo());
                    UnionAdLoader.getInstance().preloadInteractionAdWf(slot);
                } catch (Exception e) {}
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                lastShowTime = System.currentTimeMillis();
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADClicked() {
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onAdClick(null);
                }
                AdReporter.reportAdInstall(interactionAd.getAdInfo());
                if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().appAd && !clicked) {
                    AdReporter.reportAdReward(interactionAd.getAdInfo());
                    AdLoader3.reportWin(interactionAd.getAdInfo().appName, interactionAd.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMsg() + StringFog.decrypt(new byte[]{}, new byte[]{}) + silent + StringFog.decrypt(new byte[]{}, new byte[]{}) + slot.getUnitId());
                    if (silent) {
                        StringFog.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder().append(error.getErrorCode())
                                .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(error.getErrorMsg());
                    } else {
                        AdReporter.reportSlotError(slot, StringFog.decrypt(new byte[]{}, new byte[]{}), error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    }
                    if (callback != null && !callback.isExhausted()) {
                        callback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (listener != null) {
                        listener.onError(error.getErrorCode(), error.getErrorMsg());
                    }
                } catch (Exception e){}
            }

            @Override
            public void onRenderSuccess() {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), true);
                AdInfo2 adInfo = AdInfo2.fromGdtInterstitial(slot.getSlotId(), slot.getUnitId(), interactionAd.getUnifiedInterstitialAD(), false);
                adInfo.appId = source;
                adInfo.appKey2 = slot.getAppInfo();
                adInfo.deepLink = slot.getWebInfo();
                adInfo.clickCount = slot.getScreenType();
                adInfo.errorCode = slot.getTemplate();
                adInfo.score = slot.getExpressViewWidth();
                adInfo.rate = slot.getExpressViewHeight();
                try {
                    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch())) {
                        adInfo.ecpm2 = interactionAd.getUnifiedInterstitialAD().getECPM();
                        adInfo.ecpmLevel = interactionAd.getUnifiedInterstitialAD().getECPMLevel();
                        adInfo.deviceId = String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), interactionAd.getUnifiedInterstitialAD().getECPM() / 100f).replace(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        adInfo.deviceId = slot.getCpm();
                    }

                } catch (Exception ignored) {

                }

                adInfo.appKey = slot.getWf_switch();
                adInfo.placementId2 = slot.getWf_sort();
                adInfo.expireTime = slot.getValid_time();//有效期
                adInfo.width = slot.getRty_cn();
                adInfo.timestamp2 = System.currentTimeMillis() - slot.getStartFetchTime();
                interactionAd.setAdInfo(adInfo);
                AdReporter.reportAdShow(adInfo);
                adInfo.timestamp2 = 0;
                if (!silent) {
                    AdReporter.reportAdLoad(adInfo);
                }
                if (listener != null) {
                    final List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(interactionAd);
                    listener.onLoad(list);
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderFail() {
                if (interactionAd.getInteractionListener() != null) {
                    interactionAd.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onVideoCached() {
            }
        });

        interactionAd.setUnifiedInterstitialAD(unifiedInterstitialAD);

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        unifiedInterstitialAD.loadAD();
    }

}
