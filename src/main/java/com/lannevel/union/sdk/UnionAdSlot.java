/*
 * Holds one request's settings as mutable fields with getters and setters. The nested Builder
 * fills the fields a caller sets up front, and the rest are set through setters on the built
 * object. Every field is a primitive or a String, so clone() gives a copy whose fields can change
 * without touching the original, which is what lets parallel loads each take their own copy.
 */
package com.lannevel.union.sdk;

/**
 * One ad request of the union SDK: the slot, the network unit that serves it and the waterfall
 * values that travel with the request (cpm, position, validity, retry count...).
 * Copies of a slot ({@link #clone()}) are handed to parallel loads.
 */
public class UnionAdSlot implements Cloneable {
    private long slotId;
    private int slotType;
    /**
     * Defaults to 1, so a slot built without setAdCount still asks for one ad.
     */
    private int adCount = 1;
    /**
     * Width and height stay 0 until set; Builder.setExpressViewSize sets them as a pair.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    private String appId;
    private String unitId;
    private String placementId;
    /**
     * cpm and rpm are kept as the text they were given and are null until set, so a reader that
     * compares them has to parse them and handle null.
     */
    private String cpm;
    private String rpm;
    private String wf_switch;
    private String wf_sort;
    /**
     * Stays 0 until setValid_time is called; nothing here checks its range.
     */
    private long valid_time;
    private int rty_cn;
    private int req_count;
    private long startFetchTime;
    /**
     * Null until set, like every String field here; the getters return null, never "".
     */
    private String ad_online_staus;
    private int screenType;
    private boolean otherAD;
    private String is_fs;
    private boolean high;
    private boolean highSlot;
    private boolean bidding;
    private boolean biddingSlot;
    private String cache_time;
    private String appInfo;
    private String webInfo;
    private int template;
    private boolean is_force;
    private int orientation;
    private int scene;
    private boolean plugin;
    private boolean useLiquidOnly;
    private boolean adWatchAgain;

    /**
     * A field-by-field copy from Object.clone. The class implements Cloneable, so the declared
     * CloneNotSupportedException is never raised here, though callers still have to catch or
     * declare it.
     */
    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        // The cast holds for subclasses too, since Object.clone returns an object of the runtime
        // class.
        return (UnionAdSlot) super.clone();
    }

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public void setExpressViewWidth(float expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getRpm() {
        return rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }

    public int getReq_count() {
        return req_count;
    }

    public void setReq_count(int req_count) {
        this.req_count = req_count;
    }

    public long getStartFetchTime() {
        return startFetchTime;
    }

    public void setStartFetchTime(long startFetchTime) {
        this.startFetchTime = startFetchTime;
    }

    public String getAd_online_staus() {
        return ad_online_staus;
    }

    public void setAd_online_staus(String ad_online_staus) {
        this.ad_online_staus = ad_online_staus;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public boolean isOtherAD() {
        return otherAD;
    }

    public void setOtherAD(boolean otherAD) {
        this.otherAD = otherAD;
    }

    public String getIs_fs() {
        return is_fs;
    }

    public void setIs_fs(String is_fs) {
        this.is_fs = is_fs;
    }

    public boolean isHigh() {
        return high;
    }

    public void setHigh(boolean high) {
        this.high = high;
    }

    public void setHighSlot(boolean highSlot) {
        this.highSlot = highSlot;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isBiddingSlot() {
        return biddingSlot;
    }

    public void setBiddingSlot(boolean biddingSlot) {
        this.biddingSlot = biddingSlot;
    }

    public String getCache_time() {
        return cache_time;
    }

    public void setCache_time(String cache_time) {
        this.cache_time = cache_time;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public int getTemplate() {
        return template;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getScene() {
        return scene;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public boolean isUseLiquidOnly() {
        return useLiquidOnly;
    }

    public boolean getAdWatchAgain() {
        return adWatchAgain;
    }

    /**
     * Builds a slot: the slot id, its type, how many ads one request asks for and the size of
     * express (template) ads in dp; a height of 0 lets the network choose it; whether only the
     * SDK's own (Liquid) ads are to be loaded.
     */
    public static class Builder {
        /**
         * Each Builder owns one slot and fills it in place; no copy is made at any step.
         */
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setSlotType(int slotType) {
            slot.slotType = slotType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Both sizes go in the same call, so a caller that wants only a width still has to pass a
         * height.
         */
        public Builder setExpressViewSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setUseLiquidOnly(boolean useLiquidOnly) {
            slot.useLiquidOnly = useLiquidOnly;
            return this;
        }

        /**
         * Returns the same object every time, so calling build twice gives one shared slot, and
         * Builder setters called after build still change that slot.
         */
        public UnionAdSlot build() {
            return slot;
        }
    }
}
