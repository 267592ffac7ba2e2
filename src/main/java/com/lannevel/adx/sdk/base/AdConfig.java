/*
 * Wraps the as section of the ad setting JSON, parsed with Gson, and answers configuration queries
 * from it. Per-slot getters each call wf, which scans as.wf for the slot id and falls back to the
 * shared NO_SLOT when none matches, so an unknown slot yields a new Wf's values instead of null.
 * so() narrows a slot's waterfall to the first entry of a source. SDK-wide getters read fields of
 * as directly, and lists and maps go to callers as stored.
 */
package com.lannevel.adx.sdk.base;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.entity.RfxEntity;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The ad configuration as the SDKs ask it: per slot (the slot's waterfall and settings; a slot that
 * the configuration does not name has the defaults) and SDK-wide.
 */
public final class AdConfig {

    private static final String TAG = "AdConfig";
    /**
     * One object shared by every lookup of an unknown slot, so every such slot sees the same
     * values, those a freshly built Wf holds.
     */
    private static final Wf NO_SLOT = new Wf();

    /**
     * Never null: instance builds an AdConfig only after checking that as is present.
     */
    private final As as;

    private AdConfig(As as) {
        this.as = as;
    }

    /** @return the configuration in the JSON text, or null when the text holds none */
    public static AdConfig instance(String json) {
        // Malformed text makes Gson throw a JsonSyntaxException, a RuntimeException caught below,
        // and null text makes it return null; either way the caller gets null, not a crash.
        try {
            AdSetting setting = new Gson().fromJson(json, AdSetting.class);
            // Each level is checked because JSON without data or as still parses, leaving those
            // fields null.
            if (setting != null && setting.data != null && setting.data.as != null) {
                return new AdConfig(setting.data.as);
            }
        } catch (RuntimeException e) {
            BLogger.e(TAG, "ad config unreadable: " + e.getMessage());
        }
        return null;
    }

    /**
     * Linear scan in list order, so if two entries share a slot id the first wins. Example: with
     * entries for slots 101 and 202, asking for 303 gives NO_SLOT.
     */
    private Wf wf(long slotId) {
        // as.wf may be absent from the JSON; then every slot is unknown.
        if (as.wf != null) {
            for (Wf wf : as.wf) {
                if (wf.slotId == slotId) return wf;
            }
        }
        return NO_SLOT;
    }

    /** The slot's first waterfall entry of the source (and of the video ad type, when given). */
    private So so(long slotId, String source, String videoAdType) {
        List<So> list = wf(slotId).so;
        if (list == null || source == null) return null;
        for (So so : list) {
            // Both comparisons ignore case; a null videoAdType matches any entry of the source,
            // while a null source matches none. Example: with entries (A,x), (B,y), (B,z), source
            // "b" alone gives (B,y), and with type "Z" it gives (B,z).
            if (source.equalsIgnoreCase(so.getId()) && (videoAdType == null || videoAdType.equalsIgnoreCase(so.getVat()))) {
                return so;
            }
        }
        return null;
    }

    /**
     * Null-tolerant read for maps that may be absent from the JSON; a missing key also gives null.
     */
    private static <T> T get(Map<String, T> map, String key) {
        return map == null ? null : map.get(key);
    }

    /**
     * From here the per-slot getters each repeat the wf lookup, so an unknown slot answers with
     * NO_SLOT's values rather than failing.
     */
    public boolean isSlotEnable(long slotId) { return wf(slotId).enable; }
    public List<As.Wf.So> getWfSoList(long slotId) { return wf(slotId).so; }
    public List<As.Wf.Bso> getBSoList(long slotId) { return wf(slotId).bso; }
    public List<As.Wf.Bso> getDSoList(long slotId) { return wf(slotId).dso; }
    public List<As.Wf.Bso> getBSoListNew(long slotId) { return wf(slotId).bsoNew; }
    public List<As.Wf.FdWf> getFeedWfJdInfo(long slotId) { return wf(slotId).fdWf; }
    public int getCacheSize(long slotId) { return wf(slotId).cacheSize; }
    public int getVivoMultiCacheSize(long slotId) { return wf(slotId).vivoMultiCacheSize; }
    public int getWfSlotType(long slotId) { return wf(slotId).slotType; }
    public int getWfReqCount(long slotId) { return wf(slotId).reqCount; }
    public double getAvgCpm(long slotId) { return wf(slotId).avgCpm; }
    public int getLowestCpm(long slotId) { return wf(slotId).lowestCpm; }
    public boolean getIsBdingRetry(long slotId) { return wf(slotId).bdingRetry; }
    public boolean getWfIsBd(long slotId) { return wf(slotId).bd; }
    public boolean getWfIsBf(long slotId) { return wf(slotId).bf; }
    public int getRetryDelayTime(long slotId) { return wf(slotId).retryDelayTime; }
    public int getRetryCount(long slotId) { return wf(slotId).retryCount; }
    public int get06RetryCount(long slotId) { return wf(slotId).retry06Count; }
    public int getAdFetchCount(long slotId) { return wf(slotId).fetchCount; }
    public int getSlotPosition(long slotId) { return wf(slotId).position; }
    public long getSlotTimeout(long slotId) { return wf(slotId).slotTimeout; }
    public long getSlotTimeoutByWf(long slotId) { return wf(slotId).slotTimeoutByWf; }
    public long getSlotWaitTime(long slotId) { return wf(slotId).slotWaitTime; }
    public int getPreAdIndex(long slotId) { return wf(slotId).preAdIndex; }
    public int getPreAdCount(long slotId) { return wf(slotId).preAdCount; }
    public boolean isFullScene(long slotId) { return wf(slotId).fullScene; }
    public boolean isFtipsShow(long slotId) { return wf(slotId).ftipsShow; }
    public double getFeedRewardMultiple(long slotId) { return wf(slotId).feedRewardMultiple; }
    public double getNoRwdCacheCpm(long slotId) { return wf(slotId).noRwdCacheCpm; }
    public double removeErrorFeedProbability(long slotId) { return wf(slotId).errorFeedProbability; }

    /** @return the source of the slot's first waterfall entry, "" when the slot has none */
    public String chooseAdSource(long slotId) {
        List<So> list = wf(slotId).so;
        // Takes the first entry as it stands, so the JSON's order decides; no sorting by cpm or
        // pos happens here.
        return list == null || list.isEmpty() ? "" : list.get(0).getId();
    }

    /** @return the slot's first waterfall entry as request info, an empty source when the slot has none */
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        // Built fresh on each call, so a caller may change it without touching the configuration.
        AdTypeInfo info = new AdTypeInfo();
        List<So> list = wf(slotId).so;
        // An empty source and video ad type mark that the slot has no entry; the other fields keep
        // AdTypeInfo's defaults.
        if (list == null || list.isEmpty()) {
            info.setSource("");
            info.setVideoAdType("");
            return info;
        }
        So so = list.get(0);
        // Copies the first entry field by field, with si as the unit id, pi as the placement id,
        // vt as the valid time and pos as the waterfall sort.
        info.setSource(so.getId());
        info.setUnitId(so.getSi());
        info.setVideoAdType(so.getVat());
        info.setPlacementId(so.getPi());
        info.setCpm(so.getCpm());
        info.setRpm(so.getRpm());
        info.setValid_time(so.getVt());
        info.setWf_sort(so.getPos());
        info.setSt(so.getSt());
        return info;
    }

    public String getAdUnitId(long slotId, String source) {
        So so = so(slotId, source, null);
        // Gives an empty string rather than null when the source has no entry; if the source has
        // entries for several video ad types, the first one's unit id is returned.
        return so == null ? "" : so.getSi();
    }

    public String getAdUnitId(long slotId, String source, String videoAdType) {
        // A null videoAdType behaves as in the two-argument form.
        So so = so(slotId, source, videoAdType);
        return so == null ? "" : so.getSi();
    }

    public String getPlacementId(long slotId, String source, String videoAdType) {
        So so = so(slotId, source, videoAdType);
        return so == null ? "" : so.getPi();
    }

    public int getSlotType(long slotId, String source) {
        So so = so(slotId, source, null);
        // Gives 0 when the source has no entry, which a caller cannot tell apart from an entry
        // whose st is 0.
        return so == null ? 0 : so.getSt();
    }

    /** @return moving id → (this slot → the entries that moving adds), null when the slot has none */
    public Map<String, Map<Long, List<As.Wf.So>>> getMovingWfSoList(long slotId) {
        // Each list is wrapped in an immutable one-entry map keyed by this slot id. Example:
        // moving {m1: [e1, e2]} for slot 7 gives {m1: {7: [e1, e2]}}.
        Map<String, List<So>> moving = wf(slotId).moving;
        if (moving == null) return null;
        // A new outer map on each call, which a caller may change; the inner maps throw
        // UnsupportedOperationException on put.
        Map<String, Map<Long, List<So>>> result = new HashMap<>();
        for (Map.Entry<String, List<So>> entry : moving.entrySet()) {
            result.put(entry.getKey(), Collections.singletonMap(slotId, entry.getValue()));
        }
        return result;
    }

    public As.Wf.FdWf.Fder getFeedError(String errorSource, long slotId) {
        List<As.Wf.FdWf> list = wf(slotId).fdWf;
        // Null when the slot has no fdWf list or errorSource is null; otherwise the first entry
        // whose id matches, case ignored, gives its fder.
        if (list == null || errorSource == null) return null;
        for (As.Wf.FdWf fdWf : list) {
            if (errorSource.equalsIgnoreCase(fdWf.id)) return fdWf.fder;
        }
        return null;
    }

    /** @return another bidding source than the given one, at random; null when there is none */
    public As.Brc.Sw chooseRandSource(String source) {
        // Null when the bidding control or its sw list is absent.
        if (as.brc == null || as.brc.sw == null) return null;
        List<As.Brc.Sw> others = new ArrayList<>();
        for (As.Brc.Sw sw : as.brc.sw) {
            // Keeps every sw whose id differs from source, case ignored; a null source excludes
            // none, and an sw with a null id is always kept.
            if (source == null || !source.equalsIgnoreCase(sw.getId())) others.add(sw);
        }
        // A new Random on each call picks uniformly. Example: ids A, B, C with source "b" leave A
        // and C, each returned half the time.
        return others.isEmpty() ? null : others.get(new Random().nextInt(others.size()));
    }

    public List<String> getBackupSdkList(String appid) {
        List<String> list = get(as.backupSdkList, appid);
        // A new empty list when the app id or the map is absent, so callers never get null; a
        // stored list is returned itself.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * SDK-wide getters from here read as directly; for the maps keyed by app id, an unknown id
     * gives null.
     */
    public As.Bdr getBiddingDataReportSwitch(String appid) { return get(as.bdr, appid); }
    public As.Ermr getReportErrorMsg(String appId) { return get(as.ermr, appId); }
    public As.DropReplaceID getDropReplaceID(String appid) { return get(as.dropReplaceID, appid); }
    public As.Brc getBiddingRequestControl() { return as.brc; }
    public Map<String, String> getAppIds() { return as.appIds; }
    public List<Long> getFeedSlots() { return as.feedSlots; }
    public List<Long> getSlotIdBuff() { return as.slotIdBuff; }
    public List<As.MovingList> getMovingList() { return as.movingList; }
    public List<String> getNotSupportSdkList() { return as.notSupportSdkList; }
    public List<String> getBlackWifiList() { return as.blackWifiList; }
    public List<String> getOwnPkgList() { return as.ownPkgList; }
    public List<String> getShowTipSource() { return as.showTipSource; }
    public RfxEntity getRfxEntity() { return as.rfx; }
    public RfxEntity getRfx2Entity() { return as.rfx2; }
    public String getIs_tf() { return as.is_tf; }
    public String getBp() { return as.bp; }
    public String getUROIAppId() { return as.uroiAppId; }
    public String getComplainUrl() { return as.complainUrl; }
    public String getTipsContent() { return as.tipsContent; }
    public boolean isLogoEnable() { return as.logoEnable; }
    public boolean isWaterfullEnable() { return as.waterfullEnable; }
    public boolean isRetryConfig() { return as.retryConfig; }
    public boolean isUROIEnable() { return as.uroiEnable; }
    public boolean isVivoEnable() { return as.vivoEnable; }
    public boolean isClose() { return as.close; }
    public boolean isApkInstallListReportSwitch() { return as.apkInstallListReportSwitch; }
    public boolean isRequestSlotConfig() { return as.requestSlotConfig; }
    public boolean isShowNoFeedDialog() { return as.showNoFeedDialog; }
    public boolean isForbidPerm() { return as.forbidPerm; }
    public boolean isNeed_close() { return as.need_close; }
    public boolean isFeedDialogSwitch() { return as.feedDialogSwitch; }
    public boolean isHideAgainDialog() { return as.hideAgainDialog; }
    public boolean isFeedDialogBtnHide() { return as.feedDialogBtnHide; }
    public boolean isFeedDialogHideDeleteBtn() { return as.feedDialogHideDeleteBtn; }
    public boolean isDropSwitch() { return as.dropSwitch; }
    public boolean isNotRemoveDuplicates() { return as.notRemoveDuplicates; }
    public boolean isGetHighCpmReward() { return as.getHighCpmReward; }
    public boolean isGetHighCpmInsert() { return as.getHighCpmInsert; }
    public boolean isBiddingJD() { return as.biddingJD; }
    public int getConfigDelayTime() { return as.configDelayTime; }
    public int getShowCount() { return as.showCount; }
    public int getMaxScore() { return as.maxScore; }
    public int getBiddingCacheSize() { return as.biddingCacheSize; }
    public int getInterBiddingCacheSize() { return as.interBiddingCacheSize; }
    public int getBannerBiddingCacheSize() { return as.bannerBiddingCacheSize; }
    public int getFeedBiddingCacheSize() { return as.feedBiddingCacheSize; }
    public int getNewBiddingCacheSize() { return as.newBiddingCacheSize; }
    public int getClickLimit() { return as.clickLimit; }
    public int getFeedShowTime() { return as.feedShowTime; }
    public int getLcnCount() { return as.lcnCount; }
    public int getFeedDialogMinCpm() { return as.feedDialogMinCpm; }
    public int getTestNumber() { return as.testNumber; }
    public long getHmpc() { return as.hmpc; }
    public long getHighestSlotId() { return as.highestSlotId; }
    public long getBiddingSlotId() { return as.biddingSlotId; }
    public long getFullBiddingSlotId() { return as.fullBiddingSlotId; }
    public long getFeedBiddingSlotId() { return as.feedBiddingSlotId; }
    public long getFeedDialogSlotId() { return as.feedDialogSlotId; }
    public long getDrawBiddingSlotId() { return as.drawBiddingSlotId; }
    public long getOtherAdSlotId() { return as.otherAdSlotId; }
    public long getShowTipTime() { return as.showTipTime; }
    public long getFullAdRewardTime() { return as.fullAdRewardTime; }
    public long getFeedAdRewardTime() { return as.feedAdRewardTime; }
    public long getDefaultFeedAdRewardTime() { return as.defaultFeedAdRewardTime; }
    public double getDollarRate() { return as.dollarRate; }
    public double getLcpc() { return as.lcpc; }
    public double getLrqc() { return as.lrqc; }
    public double getFeedDialogRewardMultiple() { return as.feedDialogRewardMultiple; }
    public double getCloseProbability() { return as.closeProbability; }
}
