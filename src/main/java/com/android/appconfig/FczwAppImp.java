/*
 * Supplies one fixed set of app settings through the iAppConfig methods. It has no fields or
 * shared state, so the calls are independent and can be made in any order. Most string getters
 * rebuild their value on each call by passing two byte arrays to StringFog.decrypt. The three URL
 * getters append the current channel name from UnityInteractHelper. The int getters return
 * constant slot ids.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class FczwAppImp implements iAppConfig {

    @Override
    public String getpackageName() {
        // The value is decoded again on every call and nothing is cached, so frequent callers may
        // keep their own copy.
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    // 穿山甲Appid
    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    // 快手KEY
    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    // 广点通
    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * 美洽群ID
     */
    @Override
    public String getMQGroupId() {
        // Returns a blank string directly rather than a decoded one, so callers get a non-null but
        // empty group id.
        return "";
    }

    /**
     * 美洽APP_KEY
     */
    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * 火山护盾key
     */
    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * 火山护盾LicenseStr
     */
    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSSPSKEY() {
        // Returns null rather than an empty string, as getZFBAppid does below, so callers must
        // check for null before using the key.
        return null;
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is read at call time, so the URL follows the running channel. With
        // decoded prefix P and channel C the result is PC. Java concatenation would turn a null
        // channel name into the text null.
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getSplashSlotId() {
        return 7453100;
    }

    @Override
    public int getHotSplashSlotId() {
        // One more than getSplashSlotId, 7453100 to 7453101.
        return 7453101;
    }

    @Override
    public int getAnswerSlotId() {
        return 7452100;
    }

    @Override
    public int getFullScreenSlotId() {
        return 7452102;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Same id as getFullScreenSlotId, just as getRewardSlotId repeats getAnswerSlotId. Editing
        // one member of a pair leaves the other unchanged.
        return 7452102;
    }

    @Override
    public int getRewardSlotId() {
        return 7452100;
    }

    @Override
    public int getInsertSlotId() {
        return 7456100;
    }

    @Override
    public int getBannerSlotId() {
        return 7458100;
    }

    @Override
    public int getImgSlotId() {
        return 7454000;
    }
}
