/*
 * Supplies one fixed set of app settings through iAppConfig. String settings come from
 * StringFog.decrypt calls, and the three URL getters also append the channel name from
 * UnityInteractHelper. The slot getters return integer constants, and two getters return null. The
 * class keeps no fields, so every call recomputes its value and callers need no setup or call
 * order.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class ZlgeAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        // Like every other string getter here, the value is produced by a fresh StringFog.decrypt
        // call each time, because this class caches nothing.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMQGroupId() {
        return StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{},  new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{},
           new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is read at call time and concatenated after the decrypted prefix, so
        // the returned URL follows whatever channel UnityInteractHelper reports when the method is
        // called.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getSplashSlotId() {
        return 5733100;
    }

    @Override
    public int getHotSplashSlotId() {
        // One above getSplashSlotId, the same offset ZumaAppImp uses between its two splash slots.
        return 5733101;
    }

    @Override
    public int getRewardSlotId() {
        return 5732100;
    }

    @Override
    public int getAnswerSlotId() {
        // Returns the same slot as getRewardSlotId, so both getters point callers at one slot
        // value.
        return 5732100;
    }

    @Override
    public int getFullScreenSlotId() {
        return 5732102;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Shares its value with getFullScreenSlotId.
        return 5732102;
    }

    @Override
    public int getBannerSlotId() {
        return 5738100;
    }

    @Override
    public int getInsertSlotId() {
        return 5736100;
    }

    @Override
    public int getImgSlotId() {
        return 5734000;
    }

    @Override
    public String getSSPSKEY() {
        // Returns null rather than a string, so any caller must check for null before using the
        // key.
        return null;
    }
    @Override
    public String getZFBAppid() {
        // Also null, so callers that build requests from this id need a null check.
        return null;
    }
}
