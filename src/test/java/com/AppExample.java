package com;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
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
    public void example() {
        AppStart.launch();
        AppConfigManager config = AppConfigManager.getInstance();
        System.out.println("script asks the config: reward slot " + config.getRewardSlotId()
                + ", banner slot " + config.getBannerSlotId());
        UnityInteractHelper.JavaCallCSharp("OnConfig", "{\"reward\":" + config.getRewardSlotId() + "}");
        for (String[] sent : UnityPlayer.SENT) {
            System.out.println("game received: " + sent[0] + "." + sent[1] + "(" + sent[2] + ")");
        }
    }
}
