package com.lannevel.adx.sdk.entity;

/** The price and source reported for a bidding result. */
public class BiddingReportData {

    private double reportCpm;
    private String source;

    public double getReportCpm() { return reportCpm; }
    public void setReportCpm(double reportCpm) { this.reportCpm = reportCpm; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}
