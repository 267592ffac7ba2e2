package com;

import android.app.Activity;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxExample;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        // app screens: config fetch, update, notice, privacy, dialogs, permissions (issue 3)

        // app services: reporting, OAID, safety SDK, login, share, music, sensor, helpers (issue 4)

        // adx SDK: config, Liquid ads, reporting (issue 5)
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

        // union SDK: init (issue 7)
        System.out.println("union SDK " + AdUnionTool.getSdkVersionName() + " started; in front: "
                + UnionActivityUtils.getInstance().getCurrentActivity() + ", game screen for ads: "
                + UnionActivityUtils.getInstance().getCurrentNotAdActivity());

        // union jobs: reward / full-screen / union video (issue 10)

        // union jobs: splash (issue 11)

        // union jobs: feed (issue 12)

        // union jobs: interaction (issue 13)

        // union jobs: banner (issue 14)

        // union jobs: draw video (issue 15)

        // union jobs: preload, cache state, reports, bidding (issue 16)

        for (String[] sent : UnityPlayer.SENT) {
            System.out.println("game received: " + sent[0] + "." + sent[1] + "(" + sent[2] + ")");
        }
    }
}
