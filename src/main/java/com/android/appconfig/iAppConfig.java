/*
 * Declares the per-app settings as getters: package name, server base URL, keys and ids for other
 * SDKs, one numbered ad slot per placement, and the privacy and agreement page URLs and app name.
 */
package com.android.appconfig;

public interface iAppConfig {

    String getpackageName();

    String getBaseUrl();

    String getWXID();

    String getZFBAppid();

    String getSlsProject();

    String getSlsLogStoreName();

    String getTalkingDataKey();

    String getBuglyAppID();

    String getTTKEY();

    String getKSKEY();

    String getSSPSKEY();

    String getGDT();

    String getMQGroupId();

    String getMQAppKey();

    String getSMKEY();

    /**
     * Slot ids are ints, unlike the string keys above.
     */
    int getBannerSlotId();

    int getAnswerSlotId();

    int getForceAnswerSlotId();

    int getImgSlotId();

    int getRewardSlotId();

    int getSplashSlotId();

    int getFullScreenSlotId();

    int getInsertSlotId();

    int getHotSplashSlotId();

    String getHuoShanSafeSDK();

    String getHuoShanSDKLicenseStr();

    String getUrlPrivacy();

    String getUrlDeal();

    String getUrlTestDeal();

    String getAppName();
}
