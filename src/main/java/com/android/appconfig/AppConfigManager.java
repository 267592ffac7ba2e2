/*
 * Holds the configuration for several apps and exposes the one whose registration key equals
 * package_name_lszj through the iAppConfig interface. Construction calls addConfig once per
 * implementation, and addConfig puts only the matching entry into the shared static map apps.
 * getInstance builds the single instance lazily and throws if that map is still empty afterwards.
 * Every getter then looks that one entry up again on each call and forwards to it, so the map must
 * already hold the package_name_lszj key before any getter runs.
 */
package com.android.appconfig;

import com.unity3d.player.StringFog;

import java.util.HashMap;

/**
 * Acts both as the registry and as a facade: it implements iAppConfig itself, but each getter
 * returns whatever the selected implementation returns.
 */
public class AppConfigManager implements iAppConfig {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly constructed instance.
     */
    private  static volatile AppConfigManager appConfigManager;
    /**
     * These constants are decoded once, when the class is initialised, before getInstance or
     * addConfig can run. Within this class only package_name_lszj is read, as the key that picks
     * the active app.
     */
    public static final String package_name_rzjz= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_xyfdc= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fklft= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_qmxfk= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_mhqq= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_zlge= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wyjls= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_ghgs= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_cpwzq= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_kxzde= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_clothesshop= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fruitbowl= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_jswzq= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_zcxxx= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_kxlxt= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_tqbnt= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_lszj= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_wanls= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fanpaiyx= StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String package_name_fczw= StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * A separate public constant; getSMKEY does not return it but forwards to the selected
     * configuration.
     */
    public static final String SMKEY= StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Shared by all instances and written by the constructor. Through addConfig it never holds
     * more than one key, package_name_lszj, because every other name is discarded.
     */
    public static HashMap<String,iAppConfig> apps=new HashMap<>();

    // Only the configuration of the active app is registered
    public static void addConfig(String name,iAppConfig iAppConfig){
        // A later call with a matching name replaces the earlier entry, because HashMap.put
        // overwrites. If several decoded names in the constructor match, the last matching call in
        // constructor order is the one kept.
        if(package_name_lszj.equals(name)){
            apps.put(name,iAppConfig);
        }
    }
    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from constructing twice.
     */
    public static AppConfigManager getInstance(){
        if (appConfigManager == null) {
            synchronized (AppConfigManager.class) {
                if (appConfigManager == null) {
                    appConfigManager = new AppConfigManager();
                    // The constructor has just run every addConfig call, so an empty map means no
                    // decoded name matched package_name_lszj. Failing here stops getters that
                    // would otherwise dereference a null lookup result.
                    if (apps.size()==0){
                        throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
        return appConfigManager;
    }

    /**
     * The constructor is public, so code outside getInstance can also call it. Each construction
     * repeats every registration into the same static map, and a matching entry is simply
     * overwritten with a fresh implementation.
     */
    public AppConfigManager(){
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new GrillAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new FishAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new TetrisGemAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new TetrisGem2AppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new ZumaAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new ZlgeAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new WyjlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new GhgsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new CpwzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new ClothesshopAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new FruitBowlImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new JswzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new ZcxxxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new KxlxtAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new Merge2048Imp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new LszjAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new WanlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new FanpaiyxAppImp());

        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new FczwAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}),new KxzdeAppImp());
    }

    /**
     * Each getter does a fresh map lookup rather than caching the entry. A configuration
     * registered later under the same key is therefore picked up by the next call, and if the key
     * is absent the lookup yields null and the call throws NullPointerException.
     */
    @Override
    public String getZFBAppid() {
        return apps.get(package_name_lszj).getZFBAppid();
    }

    @Override
    public String getpackageName() {
        return apps.get(package_name_lszj).getpackageName();
    }
    @Override
    public String getBaseUrl() {
        return apps.get(package_name_lszj).getBaseUrl();
    }

    @Override
    public String getWXID() {
        return  apps.get(package_name_lszj).getWXID();
    }

    @Override
    public String getSlsProject() {
        return apps.get(package_name_lszj).getSlsProject();
    }

    @Override
    public String getSlsLogStoreName() {
        return apps.get(package_name_lszj).getSlsLogStoreName();
    }
    @Override
    public String getTalkingDataKey() {
        return apps.get(package_name_lszj).getTalkingDataKey();
    }

    @Override
    public String getBuglyAppID() {
        return apps.get(package_name_lszj).getBuglyAppID();
    }

    @Override
    public String getTTKEY() {
        return apps.get(package_name_lszj).getTTKEY();
    }

    @Override
    public String getKSKEY() {
        return apps.get(package_name_lszj).getKSKEY();
    }
    @Override
    public String getSSPSKEY() {
        return apps.get(package_name_lszj).getSSPSKEY();
    }

    @Override
    public String getGDT() {
        return apps.get(package_name_lszj).getGDT();
    }

    @Override
    public String getMQGroupId() {
        return apps.get(package_name_lszj).getMQGroupId();
    }

    @Override
    public String getMQAppKey() {
        return apps.get(package_name_lszj).getMQAppKey();
    }

    @Override
    public String getSMKEY() {
        return apps.get(package_name_lszj).getSMKEY();
    }

    /**
     * The slot-id getters return int values taken directly from the selected implementation. For
     * example, getBannerSlotId returns exactly the number that the registered configuration's own
     * getBannerSlotId returns.
     */
    @Override
    public int getBannerSlotId() {
        return apps.get(package_name_lszj).getBannerSlotId();
    }

    @Override
    public int getAnswerSlotId() {
        return apps.get(package_name_lszj).getAnswerSlotId();
    }
    @Override
    public int getForceAnswerSlotId() {
        return apps.get(package_name_lszj).getForceAnswerSlotId();
    }
    @Override
    public int getImgSlotId() {
        return apps.get(package_name_lszj).getImgSlotId();
    }
    @Override
    public int getRewardSlotId() {
        return apps.get(package_name_lszj).getRewardSlotId();
    }
    @Override
    public int getSplashSlotId() {
        return apps.get(package_name_lszj).getSplashSlotId();
    }

    @Override
    public int getFullScreenSlotId() {
        return apps.get(package_name_lszj).getFullScreenSlotId();
    }

    @Override
    public int getInsertSlotId() {
        return apps.get(package_name_lszj).getInsertSlotId();
    }

    @Override
    public int getHotSplashSlotId() {
        return apps.get(package_name_lszj).getHotSplashSlotId();
    }

    @Override
    public String getHuoShanSafeSDK() {
        return apps.get(package_name_lszj).getHuoShanSafeSDK();
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return apps.get(package_name_lszj).getHuoShanSDKLicenseStr();
    }

    /**
     * The URL and app-name getters at the end follow the same pattern and forward to the entry
     * stored under package_name_lszj.
     */
    @Override
    public String getUrlPrivacy() {
        return apps.get(package_name_lszj).getUrlPrivacy();
    }

    @Override
    public String getUrlDeal() {
        return apps.get(package_name_lszj).getUrlDeal();
    }

    @Override
    public String getUrlTestDeal() {
        return apps.get(package_name_lszj).getUrlTestDeal();
    }

    @Override
    public String getAppName() {
        return apps.get(package_name_lszj).getAppName();
    }

}
