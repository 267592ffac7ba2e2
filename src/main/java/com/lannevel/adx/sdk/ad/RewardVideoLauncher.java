package com.lannevel.adx.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.adx.sdk.drawvideo.FeedAdImpl;
import com.lannevel.adx.sdk.drawvideo.RewardVideoAdImpl;
import com.lannevel.adx.sdk.drawvideo.SplashAdView;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.manager.AdManagerImpl;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad server's side of the adx SDK: fetches the ad configuration and the app control data,
 * requests the Liquid ads (POST /ad with the slot; the answer is an {@link AdItem}) and launches the
 * reward video screen. Answers come on the main thread.
 */
public final class RewardVideoLauncher {

    /** error code of an ad request without an ad configuration */
    private static final int ERROR_NO_CONFIG = 60004;
    private static final int AD_FEED = 1;
    private static final int AD_DRAW_VIDEO = 2;
    private static final int AD_REWARD_VIDEO = 3;
    private static final int AD_SPLASH = 4;

    /** the stored key AdManagerImpl reads the ad configuration from (hidden there as here) */
    private static final String CONFIG_KEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final Gson GSON = new Gson();
    /** loaded reward video ads by uuid, until their screen takes them */
    private static final Map<String, RewardVideoAdImpl> REWARD_ADS = new HashMap<>();

    /** asks the ad server for test ads */
    public static boolean devMode;

    /**
     * Fetches the ad configuration and stores it for the manager.
     *
     * @param reload whether the manager drops the configuration it read, to read the new one
     */
    public static void fetchConfig(final ConfigBackListener listener, final boolean reload) {
        HttpHelper.getInstance().post("/config", request(null).toString(), new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                if (AdConfig.instance(result) == null) {
                    OnFailed(-1, "no ad configuration in the answer");
                    return;
                }
                SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString(CONFIG_KEY, result);
                if (reload) {
                    AdManagerImpl.getInstance().adConfig = null;
                    AdManagerImpl.getInstance().adUnitSlotConfig = null;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void OnFailed(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /** Asks the server what it allows the app's product. */
    public static void loadAppControl(String productId, final AppControlListener listener) {
        JsonObject body = request(null);
        body.addProperty("productId", productId);
        HttpHelper.getInstance().post("/app_control", body.toString(), new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void OnFailed(int code, String msg) {
                listener.onFail(code, msg);
            }
        });
    }

    public static void loadFeedAd(LiquidAdSlot slot, AdConfig config, final LiquidFeedAd.FeedAdListener listener) {
        requestAd(slot, config, AD_FEED, false, new AdCallback() {
            @Override
            public void onLoad(AdItem item) {
                List<LiquidFeedAd> ads = new ArrayList<>();
                for (AdItem.Bid bid : item.getBids()) {
                    ads.add(new FeedAdImpl(bid));
                }
                listener.onLoad(ads);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public static void loadDrawVideoAd(LiquidAdSlot slot, AdConfig config, final LiquidDrawVideoAd.DrawVideoAdListener listener) {
        requestAd(slot, config, AD_DRAW_VIDEO, false, new AdCallback() {
            @Override
            public void onLoad(AdItem item) {
                List<LiquidDrawVideoAd> ads = new ArrayList<>();
                for (AdItem.Bid bid : item.getBids()) {
                    ads.add(new DrawVideoAdImpl(bid));
                }
                listener.onLoad(ads);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /** @param preload whether the ad is loaded ahead of its show */
    public static void loadRewardVideoAd(LiquidAdSlot slot, AdConfig config, final LiquidRewardVideoAd.RewardVideoAdListener listener, boolean preload) {
        requestAd(slot, config, AD_REWARD_VIDEO, preload, new AdCallback() {
            @Override
            public void onLoad(AdItem item) {
                RewardVideoAdImpl ad = new RewardVideoAdImpl();
                ad.bid = item.getBids().get(0);
                ad.adxBackupList = item.getBackupList();
                REWARD_ADS.put(ad.bid.getUuid(), ad);
                listener.onLoad(ad);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /** @param slotWaitTime how long the splash shows, in ms */
    public static void loadSplashAd(LiquidAdSlot slot, AdConfig config, final LiquidSplashAd.SplashAdListener listener, final long slotWaitTime) {
        requestAd(slot, config, AD_SPLASH, false, new AdCallback() {
            @Override
            public void onLoad(AdItem item) {
                AdItem.Bid bid = item.getBids().get(0);
                bid.setSlotWaitTime(slotWaitTime);
                listener.onLoad(new SplashAdView(bid));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /**
     * Opens the reward video screen of the loaded ad.
     *
     * @param orientation 2: landscape, else portrait
     * @param init the caller's flag; the screen does not read it
     */
    public static void launch(Activity activity, int orientation, String uuid, boolean init) {
        Intent intent = new Intent(activity, RewardVideoActivity.class);
        intent.putExtra(RewardVideoActivity.EXTRA_UUID, uuid);
        intent.putExtra(RewardVideoActivity.EXTRA_ORIENTATION, orientation);
        activity.startActivity(intent);
    }

    /** @return the loaded reward video ad of the uuid, once */
    static RewardVideoAdImpl takeRewardAd(String uuid) {
        return REWARD_ADS.remove(uuid);
    }

    private interface AdCallback {
        void onLoad(AdItem item);

        void onError(int code, String msg);
    }

    private static void requestAd(LiquidAdSlot slot, AdConfig config, int adType, boolean preload, final AdCallback callback) {
        if (config == null) {
            LiquidAdTracker.error(slot.getSlotId(), ERROR_NO_CONFIG, "no ad configuration");
            callback.onError(ERROR_NO_CONFIG, "no ad configuration");
            return;
        }
        JsonObject body = request(slot);
        body.addProperty("adType", adType);
        body.addProperty("preload", preload);
        HttpHelper.getInstance().post("/ad", body.toString(), new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
                AdItem item;
                try {
                    item = GSON.fromJson(result, AdItem.class);
                } catch (RuntimeException e) {
                    item = null;
                }
                if (item == null) {
                    callback.onError(-1, "unreadable answer");
                } else if (item.getBids() == null || item.getBids().isEmpty()) {
                    callback.onError(item.getCode(), item.getMsg());
                } else {
                    callback.onLoad(item);
                }
            }

            @Override
            public void OnFailed(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /** The request: the slot (if any), the device and the app. */
    private static JsonObject request(LiquidAdSlot slot) {
        JsonObject body = slot == null ? new JsonObject() : GSON.toJsonTree(slot).getAsJsonObject();
        Context context = AdTool.getAdTool().getContext();
        body.addProperty("deviceId", GlobalConfig.getDeviceId(context));
        body.addProperty("oaid", GlobalConfig.getOAID());
        body.addProperty("packageName", GlobalConfig.getPackName(context));
        body.addProperty("test", devMode);
        return body;
    }
}
