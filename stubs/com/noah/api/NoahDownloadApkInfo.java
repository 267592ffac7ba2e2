/*
 * Stand-in for the Noah ad SDK's app download details (an ad service, not rebuilt).
 */
package com.noah.api;

public class NoahDownloadApkInfo {

    public String appName;
    public String versionName;
    public String iconUrl;
    public String authorName;
}
