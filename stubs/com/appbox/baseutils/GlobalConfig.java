/*
 * Stand-in for the appbox base utilities' global settings (outside code, not served):
 * holds the device's OAID for whoever reads it.
 */
package com.appbox.baseutils;

public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile String oaid = "";

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
