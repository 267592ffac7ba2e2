/*
 * AdManagerImpl is the single process-wide LiquidAdManager. It answers ad-setting queries from two
 * parsed configuration objects, and each is built the first time it is needed. The ad config comes
 * from a string stored in SharedPreferences. When that string is empty or equals a fixed default,
 * it comes from a bundled asset file instead. The slot-unit config comes only from preferences.
 * Nearly every getter passes the call to one of these objects and returns a fixed default while
 * the object is null. The load methods hand the current AdConfig to RewardVideoLauncher, while
 * setLocalConfig and loadSplashAd change cached state (adConfig, splashTimeout) that later calls
 * read.
 */
package com.lannevel.adx.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.ad.RewardVideoLauncher;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.AdUnitSlotConfig;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSlotSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.entity.RfxEntity;
import com.lannevel.adx.sdk.entity.UserInfo;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 广告核心配置管理器
 */
public final class AdManagerImpl implements LiquidAdManager {

    /**
     * Cached user profile, filled either by getUserInfo from preferences or directly by
     * setUserInfo.
     */
    private UserInfo userInfo = null;
    /**
     * Parsed ad config; null means the next getAdConfig call reads preferences or the asset file
     * again, so setting it to null is how this class forces a reload.
     */
    public AdConfig adConfig = null;
    /**
     * Parsed slot-unit config; it is assigned only in getAdUnitSlotConfig and nothing in this
     * class clears it, so once built it stays for the process lifetime.
     */
    public AdUnitSlotConfig adUnitSlotConfig = null;
    /**
     * Zero until loadSplashAd stores a value; once non-zero it replaces the per-slot timeout for
     * every slot in getSlotTimeout and getSlotTimeoutByWf.
     */
    private long splashTimeout;

    /**
     * The nested holder class is initialised only on the first getInstance call, and JVM
     * class-initialisation rules make that creation happen once even with concurrent callers.
     */
    static final class SingletonHolder {
        private static AdManagerImpl instance = new AdManagerImpl();
    }

    public static AdManagerImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public UserInfo getUserInfo() {
        // The stored JSON is read and parsed only while the cache is null; after that the cached
        // object is returned without touching preferences.
        if (userInfo == null) {
            String userStr = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            userInfo = UserInfo.fromJson(userStr);
        }
        return userInfo;
    }

    @Override
    public void setUserInfo(Context context, String userInfoJson, String coinToken) {
        // A null context returns early, leaving both the cached user and the stored JSON
        // unchanged.
        if (null == context) {
            return;
        }
        // The cache is replaced before the JSON is persisted, so a following getUserInfo returns
        // the new value without re-reading preferences.
        userInfo = UserInfo.fromJson(userInfoJson);
        SharedPreferencesHelper.getInstance(context).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfoJson);
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + userInfo);
    }

    /**
     * Lazy loader behind almost every getter. It needs AdTool's context; without one it returns
     * null, and every delegating method then falls back to its hard-coded default. There is no
     * locking, so concurrent first calls may each parse and assign.
     */
    private AdConfig getAdConfig(){
        if(adConfig == null && null!=AdTool.getAdTool().getContext()){
            String data = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
             // Fallback rule: a missing or default-valued stored string means no config has been
             // saved yet. For example, on a fresh install getString returns its default, this
             // branch runs, and the asset file text is parsed instead.
             if (TextUtils.isEmpty(data) || TextUtils.equals(StringFog.decrypt(new byte[]{}, new byte[]{}),data)) {
                 final String text = readAssetFile(StringFog.decrypt(new byte[]{}, new byte[]{}), AdTool.getAdTool().getContext());
                 Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                 adConfig = AdConfig.instance(text);
             }else {
                 adConfig = AdConfig.instance(data);
             }
        }
        return adConfig;
    }
    /**
     * Unlike getAdConfig there is no asset fallback: the result stays null, and is rechecked on
     * each call, until preferences hold a non-empty value different from the fixed default.
     */
    private AdUnitSlotConfig getAdUnitSlotConfig(){
        if (adUnitSlotConfig == null && null!=AdTool.getAdTool().getContext()){
            String data = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString(
                    StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(data) && !TextUtils.equals(StringFog.decrypt(new byte[]{}, new byte[]{}),data)){
                adUnitSlotConfig = AdUnitSlotConfig.instance(data);
            }
        }
        return adUnitSlotConfig;
    }

    @Override
    public String getPlacementId(long slotId, String source, String videoAdType) {
        if (null!=getAdConfig()){
            return getAdConfig().getPlacementId(slotId, source, videoAdType);
        }
        LiquidAdTracker.error(slotId, 60004,source+StringFog.decrypt(new byte[]{},
                new byte[]{}));
        return "";
    }

    @Override
    public List<String> getUnitIds() {
        if (null!=getAdUnitSlotConfig()){
            return getAdUnitSlotConfig().getUnitIds();
        }
        return null;
    }

    @Override
    public AdSlotSetting.Data.ErrControl getErrControl(String unitId) {
        if (null!=getAdUnitSlotConfig()){
            return getAdUnitSlotConfig().getErrControl(unitId);
        }
        return null;
    }

    @Override
    public List<AdSlotSetting.Data.PauseTj.ErrPause> getErrPause() {
        if (null!=getAdUnitSlotConfig()){
            return getAdUnitSlotConfig().getErrPause();
        }
        return null;
    }

    @Override
    public long getPauseTime() {
        if (null!=getAdUnitSlotConfig()){
            return getAdUnitSlotConfig().getPauseTime();
        }
        // Default pause time when no slot-unit config exists: 30*60 = 1800, in whatever unit the
        // config value uses.
        return 30*60;
    }

    @Override
    public int getReqLimit() {
        if (null!=getAdUnitSlotConfig()){
            return getAdUnitSlotConfig().getReqLimit();
        }
        // Default request limit of 100 while the slot-unit config is absent.
        return 100;
    }

    @Override
    public boolean isLogoEnable() {
        if (null!=getAdConfig()){
            return getAdConfig().isLogoEnable();
        }
        return false;
    }

    @Override
    public boolean isWaterfullEnable() {
        if (null!=getAdConfig()){
            return getAdConfig().isWaterfullEnable();
        }
        return false;
    }

    @Override
    public boolean isSlotEnable(long slotId) {
        // Without any config every slot reports as disabled.
        if(null!=getAdConfig()){
            return getAdConfig().isSlotEnable(slotId);
        }
        return false;
    }

    @Override
    public List<Long> getFeedSlots(){
        if(null!=getAdConfig()){
            return getAdConfig().getFeedSlots();
        }
        return null;
    }

    @Override
    public String chooseAdSource(long slotId) {
        if(null!=getAdConfig()){
         return getAdConfig().chooseAdSource(slotId);
        }
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        if(null!=getAdConfig()){
            return getAdConfig().chooseAdTypeInfo(slotId);
        }
        // The fallback AdTypeInfo is built fresh on each call with a fixed source and video type,
        // so callers never receive null here.
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSource(StringFog.decrypt(new byte[]{}, new byte[]{}));
        adTypeInfo.setVideoAdType(StringFog.decrypt(new byte[]{}, new byte[]{}));
        return adTypeInfo;
    }

    @Override
    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId){
        if (null!=getAdConfig()){
            return getAdConfig().getWfSoList(slotId);
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId){
        if (null!=getAdConfig()){
            return getAdConfig().getBSoList(slotId);
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.Wf.Bso> getDsoList(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getDSoList(slotId);
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getBSoListNew(slotId);
        }
        return null;
    }

    @Override
    public int getCacheSize(long slotId){
        if (null!=getAdConfig()){
            return getAdConfig().getCacheSize(slotId);
        }
        // Default cache size of 2 ads per slot when no config exists.
        return 2;
    }

    @Override
    public int getVivoMultiCacheSize(long slotId) {
        if (null!=getAdConfig()) {
            return getAdConfig().getVivoMultiCacheSize(slotId);
        }
        // Default vivo multi-cache size of 3.
        return 3;
    }

    @Override
    public int getWfSlotType(long slotId){
        if (null!=getAdConfig()){
            return getAdConfig().getWfSlotType(slotId);
        }
        return 0;
    }

    @Override
    public int getSlotType(long slotId, String source) {
        if (null!=getAdConfig()){
            return getAdConfig().getSlotType(slotId, source);
        }
        return 0;
    }

    @Override
    public int getWfReqCount(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getWfReqCount(slotId);
        }
        // Default of one waterfall request per slot.
        return 1;
    }

    @Override
    public double getAvgCpm(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getAvgCpm(slotId);
        }
        return 0.0d;
    }

    @Override
    public int getLowestCpm(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getLowestCpm(slotId);
        }
        return 0;
    }

    @Override
    public List<Long> getSlotIdBuff() {
        if (null!=getAdConfig()) {
            return getAdConfig().getSlotIdBuff();
        }
        return null;
    }

    @Override
    public Map<String, Map<Long, List<AdSetting.Data.As.Wf.So>>> getMovingWfSoList(long slotId) {
        if (null!=getAdConfig()) {
            return getAdConfig().getMovingWfSoList(slotId);
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.MovingList> getMovingList() {
        if (null!=getAdConfig()) {
            return getAdConfig().getMovingList();
        }
        return null;
    }

    @Override
    public int getShowCount() {
        if (null!=getAdConfig()){
            return getAdConfig().getShowCount();
        }
        return 0;
    }

    @Override
    public int getMaxScore() {
        if (null!=getAdConfig()){
            return getAdConfig().getMaxScore();
        }
        return 0;
    }

    @Override
    public String getAdUnitId(final long slotId, final String source) {
        if (null!=getAdConfig()){
            return getAdConfig().getAdUnitId(slotId, source);
        }
        LiquidAdTracker.error(slotId, 60004, source+StringFog.decrypt(new byte[]{},
                new byte[]{}));
        return "";
    }

    @Override
    public String getAdUnitId(final long slotId, final String source, final String videoAdType) {
        if (null!=getAdConfig()){
            return getAdConfig().getAdUnitId(slotId, source, videoAdType);
        }
        LiquidAdTracker.error(slotId, 60004, source+StringFog.decrypt(new byte[]{},
                new byte[]{}));
        return "";
    }

    @Override
    public boolean getIsBdingRetry(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getIsBdingRetry(slotId);
        }
        return false;
    }

    @Override
    public boolean wfIsBd(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getWfIsBd(slotId);
        }
        return false;
    }

    @Override
    public boolean wfIsBf(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getWfIsBf(slotId);
        }
        return false;
    }

    @Override
    public boolean isRetryConfig() {
        if (null!=getAdConfig()){
            return getAdConfig().isRetryConfig();
        }
        return false;
    }

    @Override
    public String getIs_tf() {
        if (null!=getAdConfig()){
            return getAdConfig().getIs_tf();
        }
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getConfigDelayTime() {
        if (null!=getAdConfig()){
            return getAdConfig().getConfigDelayTime();
        }
        return 0;
    }

    @Override
    public RfxEntity getRfxEntity() {
        if (null!=getAdConfig()){
            return getAdConfig().getRfxEntity();
        }
        return null;
    }

    @Override
    public RfxEntity getRfx2Entity() {
        if (null!=getAdConfig()){
            return getAdConfig().getRfx2Entity();
        }
        return null;
    }

    @Override
    public long getHmpc() {
        if (null!=getAdConfig()){
            return getAdConfig().getHmpc();
        }
        // -1 stands for "no value" in this and the other slot-id and count getters that default to
        // -1.
        return -1L;
    }

    @Override
    public long getHighestSlotId() {
        if (null!=getAdConfig()){
            return getAdConfig().getHighestSlotId();
        }
        return -1L;
    }

    @Override
    public List<String> getBlackWifiList() {
        if (null!=getAdConfig()){
            return getAdConfig().getBlackWifiList();
        }
        return null;
    }

    @Override
    public String getBp() {
        if (null!=getAdConfig()){
            return getAdConfig().getBp();
        }
        return null;
    }

    @Override
    public boolean isUROIEnable() {
        if (null!=getAdConfig()){
            return getAdConfig().isUROIEnable();
        }
        return false;
    }

    @Override
    public String getUROIAppId() {
        if (null!=getAdConfig()){
            return getAdConfig().getUROIAppId();
        }
        return "";
    }

    @Override
    public int getRetryDelayTime(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getRetryDelayTime(slotId);
        }
        return 0;
    }

    @Override
    public boolean isVivoEnable() {
        if (null!=getAdConfig()){
            return getAdConfig().isVivoEnable();
        }
        return false;
    }

    @Override
    public boolean isClose() {
        if (null!=getAdConfig()){
            return getAdConfig().isClose();
        }
        return false;
    }

    @Override
    public boolean isApkInstallListReportSwitch() {
        // The config switch is honoured only when a config exists and a separately stored
        // preference equals one specific value; in every other case, including a missing config,
        // the result is true.
        final String text = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (null!=getAdConfig() && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(text)){
            return getAdConfig().isApkInstallListReportSwitch();
        }
        return true;
    }

    @Override
    public boolean isRequestSlotConfig() {
        if (null!=getAdConfig()){
            return getAdConfig().isRequestSlotConfig();
        }
        return false;
    }

    @Override
    public int getBiddingCacheSize() {
        if (null!=getAdConfig()){
            return getAdConfig().getBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getInterBiddingCacheSize() {
        if (null!=getAdConfig()){
            return getAdConfig().getInterBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getBannerBiddingCacheSize() {
        if (null!=getAdConfig()){
            return getAdConfig().getBannerBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getFeedBiddingCacheSize() {
        if (null!=getAdConfig()){
            return getAdConfig().getFeedBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getClickLimit() {
        if (null!=getAdConfig()){
            return getAdConfig().getClickLimit();
        }
        return 0;
    }

    @Override
    public boolean isShowNoFeedDialog() {
        if (null!=getAdConfig()){
            return getAdConfig().isShowNoFeedDialog();
        }
        // Defaults to true, so the no-feed dialog is shown while no config is loaded.
        return true;
    }

    @Override
    public int getFeedShowTime() {
        if (null!=getAdConfig()){
            return getAdConfig().getFeedShowTime();
        }
        // Default feed show time of 5.
        return 5;
    }

    @Override
    public int getNewBiddingCacheSize() {
        if (null!=getAdConfig()){
            return getAdConfig().getNewBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public double getDollarRate() {
        if (null!=getAdConfig()){
            return getAdConfig().getDollarRate();
        }
        // A dollar rate of 0 without config; callers converting with it get 0.
        return 0;
    }

    @Override
    public boolean isForbidPerm() {
        // Same gating as isApkInstallListReportSwitch: the config value is used only if config
        // exists and the stored preference matches a fixed value, otherwise true.
        final String text = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (null!=getAdConfig() && StringFog.decrypt(new byte[]{}, new byte[]{}).equals(text)){
            return getAdConfig().isForbidPerm();
        }
        return true;
    }

    @Override
    public int getRetryCount(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getRetryCount(slotId);
        }
        // One retry by default, for this and get06RetryCount.
        return 1;
    }

    @Override
    public int get06RetryCount(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().get06RetryCount(slotId);
        }
        return 1;
    }

    @Override
    public int getLcnCount() {
        if (null!=getAdConfig()){
            return getAdConfig().getLcnCount();
        }
        return 0;
    }

    @Override
    public double getLcpc() {
        if (null!=getAdConfig()){
            return getAdConfig().getLcpc();
        }
        return 0;
    }

    @Override
    public double getLrqc() {
        if (null!=getAdConfig()){
            return getAdConfig().getLrqc();
        }
        return 0;
    }

    @Override
    public boolean isNeed_close() {
        if (null!=getAdConfig()){
            return getAdConfig().isNeed_close();
        }
        return false;
    }

    @Override
    public String getVersionName() {
        // Returns a constant and does not depend on any loaded config.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public void complaint() {
        // Opens X5WebViewActivity with the configured complaint URL and several fixed extras,
        // including the host package name. FLAG_ACTIVITY_NEW_TASK is set because Android requires
        // it when starting an activity from a context that is not an Activity. With no config,
        // only an error is logged.
        if (null!=getAdConfig()){
            Intent intent = new Intent(AdTool.getAdTool().getContext(), X5WebViewActivity.class);
            String complainUrl = getAdConfig().getComplainUrl();
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), complainUrl);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (null!=getAdConfig()){
                intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), getAdConfig().getComplainUrl());
            }
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), -1);
            intent.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), GlobalConfig.getPackName(AdTool.getAdTool().getContext()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdTool.getAdTool().getContext().startActivity(intent);
        }else {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void loadFeedAd(LiquidAdSlot adSlot, LiquidFeedAd.FeedAdListener adListener) {
        // The ad config may be null here; it is passed to the launcher as is.
        RewardVideoLauncher.loadFeedAd(adSlot, getAdConfig(), adListener);
    }

    @Override
    public int getFetchCount(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getAdFetchCount(slotId);
        }
        // One fetch per request by default.
        return 1;
    }

    @Override
    public int getSlotPosition(long slotId) {
        if (null!=getAdConfig()){
            return getAdConfig().getSlotPosition(slotId);
        }
        return 0;
    }

    @Override
    public long getSlotTimeout(long slotId) {
        // A stored splash timeout wins over any config value. For example, after
        // loadSplashAd(slot, listener, 5000), this returns 5000 for every slot id. If 0 was
        // passed, the config value is used, and 3500 applies when there is no config.
        if(splashTimeout!=0) {
            return splashTimeout;
        }else {
            if (null!=getAdConfig()){
                return getAdConfig().getSlotTimeout(slotId);
            }
        }
        return 3500;
    }

    @Override
    public long getSlotTimeoutByWf(long slotId) {
        // Same precedence as getSlotTimeout: the splash timeout, then the waterfall timeout from
        // config, then 3500.
        if(splashTimeout!=0) {
            return splashTimeout;
        }else {
            if (null!=getAdConfig()){
                return getAdConfig().getSlotTimeoutByWf(slotId);
            }
        }
        return 3500;
    }

    @Override
    public void loadSplashAd(LiquidAdSlot adSlot, LiquidSplashAd.SplashAdListener adListener, long timeout) {
        // The timeout is stored before the config check, so it takes effect for later timeout
        // queries even if no load happens. When config is missing, nothing is loaded and this
        // method never calls the listener.
        splashTimeout = timeout;
        if(null!=getAdConfig()){
            // The launcher receives the slot's wait time from config, not the caller's timeout
            // argument.
            long slotTimeout = getAdConfig().getSlotWaitTime(adSlot.getSlotId());
            RewardVideoLauncher.loadSplashAd(adSlot, getAdConfig(), adListener,slotTimeout);
        }
    }


    @Override
    public void loadRewardVideoAd(LiquidAdSlot adSlot, LiquidRewardVideoAd.RewardVideoAdListener adListener, boolean isCalledPreloadMethod) {
        // The preload flag is forwarded so the launcher can tell a preload call from a normal one.
        RewardVideoLauncher.loadRewardVideoAd(adSlot, getAdConfig(), adListener, isCalledPreloadMethod);
    }

    @Override
    public void loadDrawVideoAd(LiquidAdSlot adSlot, LiquidDrawVideoAd.DrawVideoAdListener adListener) {
        RewardVideoLauncher.loadDrawVideoAd(adSlot, getAdConfig(), adListener);
    }

    @Override
    public void setLocalConfig(String filePath) {
        // Only acts in debug mode with a non-empty path; otherwise the call is silently ignored.
        if (!AdTool.getAdTool().isDebug() ||
                TextUtils.isEmpty(filePath)){
            return;
        }
        // A specific path value, compared ignoring case, triggers a remote config fetch with no
        // listener and the local-load flag false, then drops the cached config so the next getter
        // reparses.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(filePath) ) {
            RewardVideoLauncher.fetchConfig(null, false);
            adConfig = null;
        } else {
            // A path that does not exist is ignored without logging.
            File file = new File(filePath);
            if(file.exists()) {
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+filePath);
                StringBuilder sb = new StringBuilder();
                try {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedReader brd = new BufferedReader(new InputStreamReader(fis,StringFog.decrypt(new byte[]{}, new byte[]{})));
                    String line = null;
                    // Lines are concatenated without separators, so the line breaks in the file
                    // are dropped before storing.
                    while ((line = brd.readLine()) != null) {
                        sb.append(line);
                    }
                    brd.close();
                    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+sb.toString());
                    // The file contents are written to preferences and the cache is cleared, so
                    // the next getAdConfig parses the new text.
                    SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString(StringFog.decrypt(new byte[]{}, new byte[]{}), sb.toString());
                    adConfig = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void setDevMode(boolean devMode) {
         // The flag is static on RewardVideoLauncher, so it applies process-wide and to every
         // later load.
         RewardVideoLauncher.devMode = devMode;
    }

    /**
     * Joins asset lines without separators. Any exception is printed and whatever was read so far
     * is returned, possibly an empty string, which getAdConfig then passes to AdConfig.instance.
     */
    private static String readAssetFile(String fileName,Context ct) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br;
        try {
            AssetManager am = ct.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    public int getPreAdIndex(long slotId) {
        if(null!=getAdConfig()){
            return getAdConfig().getPreAdIndex(slotId);
        }
        // -1 marks "no preload index", and getPreAdCount uses the same marker.
        return -1;
    }

    @Override
    public int getPreAdCount(long slotId) {
        if(null!=getAdConfig()){
            return getAdConfig().getPreAdCount(slotId);
        }
        return -1;
    }

    @Override
    public long getBiddingSlotId() {
        if(null!=getAdConfig()){
            return getAdConfig().getBiddingSlotId();
        }
        return -1L;
    }

    @Override
    public long getFullBiddingSlotId() {
        if(null!=getAdConfig()){
            return getAdConfig().getFullBiddingSlotId();
        }
        return -1L;
    }

    @Override
    public long getFeedBiddingSlotId() {
        if(null!=getAdConfig()){
            return getAdConfig().getFeedBiddingSlotId();
        }
        return -1L;
    }

    @Override
    public long getFeedDialogSlotId() {
        if(null!=getAdConfig()){
            return getAdConfig().getFeedDialogSlotId();
        }
        return -1L;
    }

    @Override
    public boolean isFeedDialogSwitch() {
        if(null!=getAdConfig()){
            return getAdConfig().isFeedDialogSwitch();
        }
        return false;
    }

    @Override
    public boolean isHideAgainDialog() {
        if(null!=getAdConfig()){
            return getAdConfig().isHideAgainDialog();
        }
        return false;
    }

    @Override
    public boolean isFeedDialogBtnHide() {
        if(null!=getAdConfig()){
            return getAdConfig().isFeedDialogBtnHide();
        }
        // Defaults to true, so the dialog button is hidden without config, and the delete button
        // likewise below.
        return true;
    }

    @Override
    public boolean isFeedDialogHideDeleteBtn() {
        if(null!=getAdConfig()){
            return getAdConfig().isFeedDialogHideDeleteBtn();
        }
        return true;
    }
    @Override
    public double getFeedDialogRewardMultiple() {
        if(null!=getAdConfig()){
            return getAdConfig().getFeedDialogRewardMultiple();
        }
        // Reward multiple of 1 leaves the reward unchanged when no config exists; the close
        // probability below also defaults to 1.
        return 1;
    }

    @Override
    public double getCloseProbability() {
        if(null!=getAdConfig()){
            return getAdConfig().getCloseProbability();
        }
        return 1;
    }

    @Override
    public int getFeedDialogMinCpm() {
        if(null!=getAdConfig()){
            return getAdConfig().getFeedDialogMinCpm();
        }
        // Default minimum CPM of 10 for the feed dialog.
        return 10;
    }

    @Override
    public boolean isFullScene(long slotId) {
        if(null!=getAdConfig()){
            return getAdConfig().isFullScene(slotId);
        }
        return false;
    }

    @Override
    public long getDrawBiddingSlotId() {
        if(null!=getAdConfig()){
            return getAdConfig().getDrawBiddingSlotId();
        }
        return -1L;
    }

    @Override
    public void uploadConfig(ConfigBackListener listener) {
        // Fetches remote config with the caller's listener and the flag true, unlike the debug
        // reset in setLocalConfig, which passes no listener and false.
        RewardVideoLauncher.fetchConfig(listener,  true);
    }

    @Override
    public void loadAppControl(String productId, AppControlListener listener) {
        // Forwards to the launcher; it does not use the cached config.
        RewardVideoLauncher.loadAppControl(productId, listener);
    }

    @Override
    public Map<String, String> getAppIds() {
        if (getAdConfig()!=null){
            return getAdConfig().getAppIds();
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Bdr getBiddingDataReportSwitch(String appid) {
        if (getAdConfig()!=null){
            return getAdConfig().getBiddingDataReportSwitch(appid);
        }
        return null;
    }

    @Override
    public long getOtherAdSlotId() {
        if (getAdConfig()!=null){
            return getAdConfig().getOtherAdSlotId();
        }
        return -1L;
    }

    @Override
    public int getTestNumber() {
        if (getAdConfig()!=null){
            return getAdConfig().getTestNumber();
        }
        return 0;
    }

    @Override
    public AdSetting.Data.As.Brc getBiddingRequestControl() {
        if (getAdConfig()!=null){
            return getAdConfig().getBiddingRequestControl();
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Brc.Sw chooseRandSource(String source) {
        if (getAdConfig()!=null){
            return getAdConfig().chooseRandSource(source);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Ermr getReportErrorMsg(String appId) {
        if (getAdConfig()!=null){
            return getAdConfig().getReportErrorMsg(appId);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.DropReplaceID getDropReplaceID(String appid) {
        if (getAdConfig()!=null){
            return getAdConfig().getDropReplaceID(appid);
        }
        return null;
    }

    @Override
    public int getDropIDCount(String appid) {
        // The drop-replace entry is looked up twice; the result is 0 when either the config or the
        // entry for this app id is missing.
        if (getAdConfig()!=null && getAdConfig().getDropReplaceID(appid)!=null){
            return getAdConfig().getDropReplaceID(appid).getDpCnt();
        }
        return 0;
    }

    @Override
    public boolean isDropSwitch() {
        if (getAdConfig()!=null){
            return getAdConfig().isDropSwitch();
        }
        return false;
    }

    @Override
    public List<String> getOwnPkgList() {
        if (getAdConfig()!=null){
            return getAdConfig().getOwnPkgList();
        }
        return null;
    }

    @Override
    public List<String> getShowTipSource() {
        if (getAdConfig()!=null){
            return getAdConfig().getShowTipSource();
        }
        return null;
    }

    @Override
    public long getShowTipTime() {
        if (getAdConfig()!=null){
            return getAdConfig().getShowTipTime();
        }
        // Zero tip time and, below, an empty tip text without config.
        return 0L;
    }

    @Override
    public String getTipsContent() {
        if (getAdConfig()!=null){
            return getAdConfig().getTipsContent();
        }
        return "";
    }

    @Override
    public boolean isNotRemoveDuplicates() {
        if (getAdConfig()!=null){
            return getAdConfig().isNotRemoveDuplicates();
        }
        return false;
    }

    @Override
    public long getFullAdRewardTime() {
        if (getAdConfig()!=null){
            return getAdConfig().getFullAdRewardTime();
        }
        // 5000 is the default reward time here and in both feed reward-time getters.
        return 5000L;
    }

    @Override
    public long getFeedAdRewardTime() {
        if (getAdConfig()!=null){
            return getAdConfig().getFeedAdRewardTime();
        }
        return 5000L;
    }

    @Override
    public long getDefaultFeedAdRewardTime() {
        if (getAdConfig()!=null){
            return getAdConfig().getDefaultFeedAdRewardTime();
        }
        return 5000L;
    }

    @Override
    public boolean isFtipsShow(long slotId) {
        if (getAdConfig()!=null){
            return getAdConfig().isFtipsShow(slotId);
        }
        return false;
    }

    @Override
    public boolean isGetHighCpmReward() {
        if (getAdConfig()!=null){
            return getAdConfig().isGetHighCpmReward();
        }
        return false;
    }

    @Override
    public boolean isGetHighCpmInsert() {
        if (getAdConfig()!=null){
            return getAdConfig().isGetHighCpmInsert();
        }
        return false;
    }

    @Override
    public boolean isBiddingJD() {
        if (getAdConfig()!=null){
            return getAdConfig().isBiddingJD();
        }
        return false;
    }

    @Override
    public double getFeedRewardMultiple(long slotId) {
        if (getAdConfig()!=null){
            return getAdConfig().getFeedRewardMultiple(slotId);
        }
        // Both the feed reward multiple and the no-reward cache CPM default to 0.
        return 0;
    }

    @Override
    public double getNoRwdCacheCpm(long slotId) {
        if (getAdConfig()!=null){
            return getAdConfig().getNoRwdCacheCpm(slotId);
        }
        return 0;
    }

    @Override
    public AdSetting.Data.As.Wf.FdWf.Fder getFeedError(String errorSource, long slotId) {
        if(null!=getAdConfig()){
            return getAdConfig().getFeedError(errorSource, slotId);
        }
        return null;
    }

    @Override
    public double removeErrorFeedProbability(long slotId) {
        if (getAdConfig()!=null){
            return getAdConfig().removeErrorFeedProbability(slotId);
        }
        // A probability of 0 without config, so error feeds are never removed then.
        return 0;
    }

    @Override
    public List<AdSetting.Data.As.Wf.FdWf> getFeedWfJdInfo(long slotId) {
        if (getAdConfig()!=null){
            return getAdConfig().getFeedWfJdInfo(slotId);
        }
        return null;
    }

    @Override
    public List<String> getBackupSdkList(String appid) {
        // Returns a new mutable list on each call: with config it copies AdConfig's backup list,
        // and without config it holds two fixed SDK names. Callers may modify it without affecting
        // the config.
        List<String> listDefault = new ArrayList<>();
        if(null!=getAdConfig()){
            listDefault.addAll(getAdConfig().getBackupSdkList(appid));
        }else {
            listDefault.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
            listDefault.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return listDefault;
    }

    @Override
    public List<String> getFullScreenBackupSdkList(String appid) {
        // Built the same way as getBackupSdkList, filled from the same AdConfig backup list for
        // the app id.
        List<String> listDefault = new ArrayList<>();
        if(null!=getAdConfig()){
            listDefault.addAll(getAdConfig().getBackupSdkList(appid));
        }else {
            listDefault.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
            listDefault.add(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return listDefault;
    }

    @Override
    public List<String> getNotSupportSdkList() {
        // Null, not an empty list, when no config is loaded.
        if(null!=getAdConfig()){
            return getAdConfig().getNotSupportSdkList();
        }
        return null;
    }

}
