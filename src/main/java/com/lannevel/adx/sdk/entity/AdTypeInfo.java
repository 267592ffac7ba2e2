/*
 * A mutable holder for the source that one request picked: source, unit and placement ids, price
 * strings, a validity time, a waterfall position and types. Every field except screenType has a
 * getter and a setter.
 */
package com.lannevel.adx.sdk.entity;

/** The source chosen for one ad request. */
public class AdTypeInfo {

    private String source;
    private String unitId;
    private String videoAdType;
    private String placementId;
    /**
     * cpm and rpm are kept as strings, as in the waterfall entries, so comparing prices needs
     * parsing.
     */
    private String cpm;
    private String rpm;
    /**
     * valid_time is a long and wf_sort an int, and both are 0 until set.
     */
    private long valid_time;
    private int wf_sort;
    private int st;
    private int screenType;

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getVideoAdType() { return videoAdType; }
    public void setVideoAdType(String videoAdType) { this.videoAdType = videoAdType; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public String getRpm() { return rpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public int getWf_sort() { return wf_sort; }
    public void setWf_sort(int wf_sort) { this.wf_sort = wf_sort; }
    public int getSt() { return st; }
    public void setSt(int st) { this.st = st; }
    /**
     * screenType has no setter here, so it keeps 0 unless something writes the field directly.
     */
    public int getScreenType() { return screenType; }
}
