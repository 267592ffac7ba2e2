package com;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Process;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ADTracker;
import com.android.utils.APKUpdateUtils;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.ConfigHelper;
import com.android.utils.DimenUtil;
import com.android.utils.EventParamsFactory;
import com.android.utils.HandlePrivacyUtils;
import com.android.utils.MusicNotification;
import com.android.utils.MusicPlayer;
import com.android.utils.OAIDUtils;
import com.android.utils.PageConstants;
import com.android.utils.ReportUtils;
import com.android.utils.SensorBdEventUtil;
import com.android.utils.TTSafeSDKUtils;
import com.android.utils.ThreadPriorityFactory;
import com.android.utils.Utils;
import com.android.utils.WxUtils;
import com.android.utils.YSDKUtils;
import com.android.utils.dialog.DialogHelper;
import com.android.utils.permission.PhonePermissionUtils;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.u710;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.g.is.AppReportEngine;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxExample;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.BannerExample;
import com.lannevel.union.sdk.preload.DrawVideoScript;
import com.lannevel.union.sdk.preload.FeedAdExample;
import com.lannevel.union.sdk.preload.InteractionAdTest;
import com.lannevel.union.sdk.preload.SplashExample;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.VideoScript;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Plays the game scripts' part inside the started app: calls the jobs as the C# scripts would.
 * mvn -q test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void example() throws Exception {
        Activity activity = AppStart.launch();
        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("script asks the config: reward slot " + config.getRewardSlotId()
                + ", banner slot " + config.getBannerSlotId());
        UnityInteractHelper.JavaCallCSharp("OnConfig", "{\"reward\":" + config.getRewardSlotId() + "}");

        // app screens: config fetch, update, notice, privacy, dialogs, permissions
        UnityPlayerActivity game = (UnityPlayerActivity) ActivityManagerUtils.getInstance().getCurrentActivity();
        HandlePrivacyUtils.handleUserAgreement(game, null); // first launch: privacy dialog, its two links open WebViewDialogs
        MockWebServer server = new MockWebServer(); // plays the config and update servers
        System.setProperty(RetrofitHttpManager.BASE_URL_PROPERTY, server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"\":\"" + AesUtils.ఆ("{\"notice_content\":\"welcome\",\"notice_delay\":3}") + "\"}"));
        ConfigHelper.getConfigEntity(game, null); // remote config: to the game, the cache and a notice dialog
        AdxServer.await(() -> ConfigHelper.configEntity != null);
        System.out.println("config fetched: " + ConfigHelper.getConfigResult());
        server.enqueue(new MockResponse().setBody("{\"\":\"\"}")); // the update answer (its field names are hidden)
        APKUpdateUtils.instance().checkUpdate(game, "game.apk"); // update dialog, download, installer
        AdxServer.await(() -> ShadowDialog.getShownDialogs().size() == 3);
        DialogHelper.showPermissionDesDialog(game, "phone", "why the game asks"); // permission banner
        PhonePermissionUtils.requestPhoneStatusPermission(); // asks the front activity (code 4113)
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            System.out.println("app screens show: " + shown.getClass().getSimpleName() + " showing=" + shown.isShowing());
        }

        // app services: reporting, OAID, safety SDK, login, share, music, sensor, helpers
        AdxServer logs = AdxServer.start();                    // the log service and the game's server, on this machine
        System.setProperty(AppReportEngine.LOG_URL_PROPERTY, System.getProperty(HttpHelper.BASE_URL_PROPERTY) + "report");
        System.setProperty(RetrofitHttpManager.BASE_URL_PROPERTY, System.getProperty(HttpHelper.BASE_URL_PROPERTY));
        logs.answer("/report", 200, "{}");
        u710.put("", false);                                   // consent given, as the privacy dialog's agree does (its key is hidden)
        ReportUtils.onEvent("game_start", EventParamsFactory.generateUEventParams("g1", "match3", "10", null, null));
        ReportUtils.onPageResume("shop", null);
        ReportUtils.onPagePause("shop", null);
        ADTracker.appLaunch();
        ADTracker.enterPage(PageConstants.P_SPLASH);
        ADTracker.setLeaveDuration(PageConstants.P_SPLASH, 1200);
        AdxServer.await(() -> logs.bodies("/sls/log").size() == 3 && !logs.bodies("/report").isEmpty());
        System.out.println("log service got " + logs.bodies("/report").size() + " report upload(s), core events " + logs.bodies("/sls/log"));
        OAIDUtils.instance().requestQAIDConf(true, () -> System.out.println("OAID " + OAIDUtils.instance().getOaid() + ", the ad SDKs read " + GlobalConfig.getOAID()));
        AdxServer.await(() -> !OAIDUtils.instance().getOaid().isEmpty());
        TTSafeSDKUtils.initSafeSDK((UnityPlayerActivity) activity, "key-1"); // the app's safety keys are hidden (empty): not started
        TTSafeSDKUtils.reportByMS(TTSafeSDKUtils.SceneName.SCENE_LOGIN);
        YSDKUtils.login();                                     // guest login: the game is told through the bridge
        WxUtils.getInstance(activity).shareToWx(WxUtils.SHARE_TO_WX_FRIEND, "http://game.test/invite", "Join me", "A red pack");
        System.out.println("safety token " + TTSafeSDKUtils.getDev_token() + "; WeChat shares sent " + WXAPIFactory.SENT.size() + " (WeChat is not installed here)");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MusicPlayer.instance().playUrl("http://music.test/theme.mp3");
        AdxServer.await(() -> MusicPlayer.instance().mediaPlayer != null && MusicPlayer.instance().mediaPlayer.isPlaying());
        MusicPlayer.instance().pause();
        MusicPlayer.instance().stop();
        MusicPlayer.instance2().playFromRawFile(activity, R.raw.effect_click);
        ShadowLooper.idleMainLooper();
        System.out.println("music paused and stopped, effect playing " + MusicPlayer.instance2().mediaPlayer.isPlaying());
        try {
            MusicNotification.showNotification(activity, "Theme", "");
        } catch (NullPointerException e) {
            System.out.println("music notification not shown: the notification service's name is hidden (empty)");
        }
        SensorBdEventUtil.instance().initSensor(activity);    // the sensor service's name is hidden too: no samples
        SensorBdEventUtil.instance().registerListener();
        System.out.println("notch " + Utils.hasNotchHw(activity) + ", 16dp = " + DimenUtil.dp2px(activity, 16) + " px");
        ThreadPriorityFactory.newThread("work", () -> System.out.println("thread priority " + Process.getThreadPriority(Process.myTid()))).start();
        System.clearProperty(AppReportEngine.LOG_URL_PROPERTY);
        System.clearProperty(RetrofitHttpManager.BASE_URL_PROPERTY);
        logs.stop();

        // adx SDK: config, Liquid ads, reporting
        AdxServer adx = AdxServer.start();                     // the ad server and log service, on this machine
        System.out.println("adx SDK started on " + AdTool.getAdTool().getContext() + ", manager " + AdTool.getAdTool().getAdxManager());
        adx.serveConfig(AdxServer.assetConfig());               // config from the server (uploadConfig), stored, read
        AdxExample.config();                                    // per-slot and per-unit config
        adx.answer("/app_control", 200, "{\"ads\":true}");
        AdxExample.userAndAppControl();
        adx.answer("/ad", 200, AdxServer.bid(7344000, 3, "http://ads.test/landing"));
        AdxExample.feedAd(activity);
        AdxExample.drawVideoAd();
        adx.answer("/ad", 200, AdxServer.bid(7342100, 3, ""));
        AdxExample.rewardVideoAd(activity);
        adx.answer("/ad", 200, AdxServer.bid(7343100, 3, ""));
        AdxExample.splashAd();
        AdxServer.await(() -> adx.events().size() >= 13);
        System.out.println("adx events tracked: " + adx.events());
        AdxExample.logService(adx);
        AdxExample.complaint(activity);
        adx.stop();

        // union SDK: init
        System.out.println("union SDK " + AdUnionTool.getSdkVersionName() + " started; in front: "
                + UnionActivityUtils.getInstance().getCurrentActivity() + ", game screen for ads: "
                + UnionActivityUtils.getInstance().getCurrentNotAdActivity());

        // union jobs: reward / full-screen / union video
        AdxServer video = AdxServer.start();                   // the ad server: config, Liquid bids
        video.serveConfig(AdxServer.assetConfig());
        VideoScript script = new VideoScript();                // hears the loads and shows, as the scripts do
        video.answer("/ad", 200, AdxServer.bid(7342100, 3, ""));
        UnionAdLoader.getInstance().loadRewardVideoAd(new UnionAdSlot.Builder().setSlotId(7342100).build(), script);
        AdxServer.await(() -> !script.rewardAds.isEmpty());
        script.showReward(activity, script.rewardAds.get(0));  // show, complete, reward, close
        UnionAdLoader.getInstance().loadFullScreenVideoAd(new UnionAdSlot.Builder().setSlotId(7342102).build(), script);
        AdxServer.await(() -> !script.fullScreenAds.isEmpty());
        script.fullScreenAds.get(0).setUnionFullScreenAdInteractionListener(script);
        script.fullScreenAds.get(0).showFullScreenVideoAd(activity); // show, click, complete, reward, close
        ShadowLooper.idleMainLooper();
        UnionAdLoader.getInstance().loadUnionVideoAd(new UnionAdSlot.Builder().setSlotId(7342100).build(), script, script);
        AdxServer.await(() -> script.fullScreenAds.size() == 2); // nothing cached: loaded by the waterfall
        video.stop();

        // union jobs: splash
        UnionSplashAd.UnionSplashAdListener splash = SplashExample.showing(activity); // shows each splash on the game screen
        UnionAdLoader.getInstance().loadSplashAd(new UnionAdSlot.Builder().setSlotId(7343100).build(), splash, 3000); // by the config's source
        UnionAdLoader.getInstance().preloadSplashAdWf(new UnionAdSlot.Builder().setSlotId(7343100).build(), 3000);
        AdxServer.await(() -> SplashExample.loaded == 1 && AdCacheUtil.hasSplashWaterfallAds(7343100));
        UnionAdLoader.getInstance().loadSplashAd(new UnionAdSlot.Builder().setSlotId(7343100).build(), splash, 3000); // from the cache
        UnionAdLoader.getInstance().loadSplashAd(new UnionAdSlot.Builder().setSlotId(7343101).build(), splash, 3000); // hot splash: bidding list beside the waterfall
        AdxServer.await(() -> SplashExample.loaded == 3);

        // union jobs: feed
        AdxServer feedAds = AdxServer.start();                 // the ad server, with a Liquid bid for the feed slot
        feedAds.serveConfig(AdxServer.assetConfig());
        feedAds.answer("/ad", 200, AdxServer.bid(7344000, 3, "http://ads.test/landing"));
        FeedAdExample feed = FeedAdExample.loadAsync(7344000); // loadFeedAdAsync → the game's onLoad
        feed.showAndClick(activity, feed.ads.get(0));          // getView into a container, render, click
        System.out.println("feed ad \"" + feed.ads.get(0).getTitle() + "\" loaded, shown, clicked; the game heard " + feed.heard);
        System.out.println("feed cache after preloadFeedWf: " + FeedAdExample.preload(7344000).size() + " ad; loadFeedAd serves \""
                + UnionAdLoader.getInstance().loadFeedAd(FeedAdExample.slot(7344000)).getTitle() + "\" and refills the cache");
        feedAds.stop();

        // union jobs: interaction
        long insert = config.getInsertSlotId();
        UnionAdLoader.getInstance().preloadInteractionAdWf(new UnionAdSlot.Builder().setSlotId(insert).build());
        AdxServer.await(() -> !UnionAdLoader.interactionAdCache.getOrDefault(insert, new ArrayList<>()).isEmpty());
        System.out.println("interstitial cached; highest cached price " + UnionAdLoader.getInstance().getHCpmFromCacheInsert(insert) + " (the price text's format is hidden)");
        List<String> heard = new ArrayList<>();
        InteractionAdTest.show(InteractionAdTest.load(insert, heard).get(0), heard); // served from the cache, shown
        System.out.println("interstitial: " + heard);

        // union jobs: banner
        new Instrumentation().callActivityOnResume(game); // the game is in front again after the ad screens
        UnionAdSlot banner = new UnionAdSlot.Builder().setSlotId(config.getBannerSlotId()).setAdCount(1).setExpressViewSize(320, 50).build();
        UnionAdLoader.getInstance().fetchBannerAd(banner, BannerExample.showOn(game)); // CSJ express (the hidden source key is empty); shows, is clicked, closed
        UnionAdLoader.getInstance().preloadBannerWf(banner);                           // fills the banner cache
        AdxServer.await(() -> BannerExample.SEEN.contains("close") && !BannerLoader.waterfallAdCache.getOrDefault(banner.getSlotId(), List.of()).isEmpty());
        System.out.println("banner events " + BannerExample.SEEN + "; from the cache: " + UnionAdLoader.getInstance().loadBannerAd(banner).getClass().getSimpleName());

        // union jobs: draw video
        AdUnionTool.getAdTool().init(activity.getApplication(), config, false); // the networks start with the fetched config's app ids, as on the next start
        UnionAdSlot drawSlot = DrawVideoScript.slot(config.getImgSlotId());
        UnionAdLoader.getInstance().preloadDrawAdWf(drawSlot);               // fills the cache that the next load serves
        AdxServer.await(() -> !UnionAdLoader.drawVideoAdCache.get(drawSlot.getSlotId()).isEmpty());
        DrawVideoScript draw = new DrawVideoScript().load(drawSlot);          // hidden source keys: the first network (Kuaishou)
        draw.show(game).resume();
        AdxServer.await(() -> draw.heard.contains("video complete"));
        draw.ads.get(0).release();
        System.out.println("draw video ad from the cache heard " + draw.heard);

        // union jobs: preload, cache state, reports, bidding
        AdxServer union = AdxServer.start();                  // the ad server and log service again
        union.serveConfig(AdxServer.assetConfig());
        union.answer("/sls/log", 200, "{}");
        UnionAdLoader.getInstance().preLoadWfVideoAd(0, Arrays.asList(7342100L, 7342102L), false);
        AdxServer.await(() -> UnionAdLoader.fullScreenVideoAdCache.size() == 2);
        System.out.println("preloaded " + UnionAdLoader.fullScreenVideoAdCache.keySet() + "; feed slot ready " + UnionAdLoader.getInstance().isReady(7344000)
                + ", highest cached reward price " + UnionAdLoader.getInstance().getHCpmFromCacheReward(7342100) + " (-1: the price texts are hidden)");
        UnionAdLoader.getInstance().reportEventBySDK("level_up", new HashMap<>(Collections.singletonMap("level", "3")));
        AdxServer.await(() -> union.bodies("/sls/log").stream().anyMatch(log -> log.contains("level_up")));
        System.out.println("log service got " + union.bodies("/sls/log").size() + " ad logs");
        union.stop();

        for (String[] sent : UnityPlayer.SENT) {
            System.out.println("game received: " + sent[0] + "." + sent[1] + "(" + sent[2] + ")");
        }
    }
}
