/*
 * Keeps the last clicked ad record for each app name, replacing any earlier one, and ignores an
 * empty name or a null record.
 */
package com.lannevel.union.sdk.loader;

import android.text.TextUtils;

import com.lannevel.union.sdk.adinfo.AdInfo2;

import java.util.WeakHashMap;

/**
 * 点击过的广告信息，按应用名缓存（Noah 渠道；其他渠道各自在加载类里缓存）
 */
public final class ClickedAdCache {
    /**
     * Created lazily on the first cacheAd call. Its keys are weak, so an entry can disappear once
     * nothing else holds that app-name string.
     */
    private static WeakHashMap<String, AdInfo2> adInfoCache;

    public static void cacheAd(String appName, AdInfo2 adInfo) {
        if (!TextUtils.isEmpty(appName) && adInfo != null) {
            if (adInfoCache == null) {
                adInfoCache = new WeakHashMap<>();
            }
            adInfoCache.put(appName, adInfo);
        }
    }
}
