/*
 * Supplies one fixed set of app configuration values through the iAppConfig interface. Each String
 * getter builds its value at call time by passing a pair of byte arrays to StringFog.decrypt, and
 * each int getter returns a constant slot number. The class holds no fields, so its getters can be
 * called in any order and each call recomputes its string. The three agreement URL getters also
 * append the channel name read from UnityInteractHelper, so their results depend on that helper at
 * call time.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class GhgsAppImp implements iAppConfig {
    @Override
    public String getpackageName() {
        // The value is rebuilt from the two arrays on every call, and nothing is cached in this
        // class; the same pattern holds for each decrypted getter below.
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
    
    @Override
    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    
    @Override
    public String getKSKEY() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    
    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }
    
    @Override
    public String getMQGroupId() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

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
        // Java string concatenation turns a null channel name into the text null rather than
        // throwing, so the suffix is always present in some form.
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        // Built the same way as getUrlPrivacy, with the same channel suffix appended after the
        // decoded part.
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public int getSplashSlotId() {
        return 6653100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 6653101;
    }

    @Override
    public int getRewardSlotId() {
        // Returns the same number as getAnswerSlotId, so those two getters resolve to one slot.
        return 6652100;
    }

    @Override
    public int getForceAnswerSlotId() {
        // Shares its value with getFullScreenSlotId, so changing one without the other splits them
        // apart.
        return 6652102;
    }

    @Override
    public int getAnswerSlotId() {
        return 6652100;
    }


    @Override
    public int getBannerSlotId() {
        // Banner and insert slots differ in this class, unlike in GrillAppImp where both return
        // 666100.
        return 6658100;
    }

    @Override
    public int getFullScreenSlotId() {
        return 6652102;
    }

    @Override
    public int getInsertSlotId() {
        return 6656100;
    }

    @Override
    public int getImgSlotId() {
        return 6654000;
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        // Returns null rather than a value, so callers must check for null before use; getSSPSKEY
        // below does the same.
        return null;
    }

    @Override
    public String getSSPSKEY() {
        return null;
    }
}
