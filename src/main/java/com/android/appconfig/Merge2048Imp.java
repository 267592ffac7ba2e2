/*
 * Holds the fixed configuration for one app behind the iAppConfig interface. String settings such
 * as the package name, base URL, app name and SDK keys are rebuilt by a StringFog.decrypt call on
 * each request. Ad slot ids are plain integer constants. The class has no fields and no shared
 * state, so its getters can be called in any order and on any instance. Callers must handle two
 * special results: a few getters return an empty literal, and others return null.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class Merge2048Imp implements iAppConfig {

    @Override
    public String getpackageName() {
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
        // Unlike the neighbouring string getters, the MQ group id is an empty literal with no
        // decrypt call, so callers receive "" here.
        return "";
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is appended after the decrypted prefix, so each distribution channel
        // gets its own URL. If getChannelName() returned null, Java concatenation would append the
        // text null.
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
    public int getSplashSlotId() {
        return 7003100;
    }

    // 激励视频id
    @Override
    public int getAnswerSlotId() {
        // This id, 7002100, is also returned by getRewardSlotId. The rewarded-video and enter-game
        // reward placements therefore share one slot, but changing this line alone leaves the
        // other unchanged.
        return 7002100;
    }

    // 强制激励视频id
    @Override
    public int getForceAnswerSlotId() {
        return 7002102;
    }

    // 进游戏激励视频id
    @Override
    public int getRewardSlotId() {
        return 7002100;
    }

    // 图文
    @Override
    public int getImgSlotId() {
        return 7004000;
    }

    @Override
    public String getZFBAppid() {
        // Returns null rather than an empty string, so callers must null-check before using the
        // value.
        return null;
    }

    // 热启动
    @Override
    public int getHotSplashSlotId() {
        // The hot-start splash id, 7003101, is one above the cold splash id 7003100 from
        // getSplashSlotId.
        return 7003101;
    }

    // 全屏视频id
    @Override
    public int getFullScreenSlotId() {
        // The full-screen video slot reuses 7002102, the same id as getForceAnswerSlotId.
        return 7002102;
    }

    // 插屏id
    @Override
    public int getInsertSlotId() {
        return 7006100;
    }

    // 模板横幅广告
    @Override
    public int getBannerSlotId() {
        return 7008100;
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSSPSKEY() {
        // SSP，媒体ID
        return null;
    }

}
