/*
 * Holds the fields of one ad request. RewardVideoLauncher turns the whole object into the JSON
 * body with Gson, so each field name is sent as a key, and renaming a field changes the request.
 * The builder fills the five fields the caller knows; the plain setters fill the rest.
 */
package com.lannevel.adx.sdk;

/** What an ad request asks for: the slot and what the union SDK knows of the request (sent as JSON). */
public class LiquidAdSlot {

    /**
     * Also used alone when a request has no ad configuration, as the slot in the error report.
     */
    private long slotId;
    private String appInfo;
    private String webInfo;
    private boolean plugin;
    private int orientation;
    /**
     * String fields left unset are left out of the JSON by Gson's default; the number and boolean
     * fields are sent as 0 or false.
     */
    private String cache_time;
    private String cpm;
    private String rpm;
    private String wf_sort;
    private long valid_time;
    private String wf_switch;
    private String source;
    private String is_fs;
    private boolean is_force;
    private String unitId;
    private int rty_cn;
    private long startFetchTime;
    private int req_count;

    public long getSlotId() { return slotId; }
    public void setCache_time(String cache_time) { this.cache_time = cache_time; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public void setWf_sort(String wf_sort) { this.wf_sort = wf_sort; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public void setWf_switch(String wf_switch) { this.wf_switch = wf_switch; }
    public void setSource(String source) { this.source = source; }
    public void setIs_fs(String is_fs) { this.is_fs = is_fs; }
    public void setIs_force(boolean is_force) { this.is_force = is_force; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setRty_cn(int rty_cn) { this.rty_cn = rty_cn; }
    public void setStartFetchTime(long startFetchTime) { this.startFetchTime = startFetchTime; }
    public void setReq_count(int req_count) { this.req_count = req_count; }

    /**
     * Each builder owns a single slot object, created with the builder.
     */
    public static class Builder {
        private final LiquidAdSlot slot = new LiquidAdSlot();

        public Builder setSlotId(long slotId) { slot.slotId = slotId; return this; }
        public Builder setAppInfo(String appInfo) { slot.appInfo = appInfo; return this; }
        public Builder setWebInfo(String webInfo) { slot.webInfo = webInfo; return this; }
        public Builder setPlugin(boolean plugin) { slot.plugin = plugin; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        /**
         * Returns that same object rather than a copy, so builder calls made after build still
         * change the slot already handed out.
         */
        public LiquidAdSlot build() {
            return slot;
        }
    }
}
