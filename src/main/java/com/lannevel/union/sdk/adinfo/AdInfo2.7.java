package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.List;
import org.json.JSONObject;

public final class AdInfo2 {
    public long timestamp;
    public String source;
    private String sourceName2;
    public String creativeId;
    public String bidId;
    public String appId = "";
    public String appKey2 = "";
    public String deepLink = "";
    public String appName = "";
    public String appName2 = "";
    public String privacyUrl = "";
    public String appName3 = "";
    public boolean appAd;
    public String appVersion2 = "";
    public String developer = "";
    public String advertiser = "";
    public double durationMillis;
    public String adId;
    public int interactionType;
    public String adType2;
    public String appVersion, authorName, iconUrl;
    public String adCategory;
    public long expireTime;
    public String placementId2;
    public String rawJson, deviceId;

    /**
     * 从SDK反射获取字段
     */
    private static void fillFromReflection(Object adInfo, AdInfo2 info) {
        if (adInfo != null) {
            try {
                Field advertiserNameField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                advertiserNameField.setAccessible(true);
                info.appName3 = (String) advertiserNameField.get(adInfo);
            } catch (Exception ignore) {

            }

            try {
                Field adlogoField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adlogoField.setAccessible(true);
                info.appName = (String) adlogoField.get(adInfo);
                info.appAd = !TextUtils.isEmpty(info.appName);

                Field titleField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                titleField.setAccessible(true);
                info.appName2 = (String) titleField.get(adInfo);

                Field functionDescUrlField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                functionDescUrlField.setAccessible(true);
                info.privacyUrl = (String) functionDescUrlField.get(adInfo);
            } catch (Exception ignore) {

            }

            try {
                Field sourceField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                sourceField.setAccessible(true);
                info.advertiser = (String) sourceField.get(adInfo);
                Field iconUrlField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                iconUrlField.setAccessible(true);
                info.iconUrl = (String) iconUrlField.get(adInfo);
            } catch (Exception ignore) {

            }

            try {
                Field versionNameField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                versionNameField.setAccessible(true);
                info.appVersion2 = (String) versionNameField.get(adInfo);
                Field videoDurationField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                videoDurationField.setAccessible(true);
                info.durationMillis = ((int) videoDurationField.get(adInfo)) * 1000;
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 从JSON读取字段
     */
    private static void fillFromJson2(JSONObject json, AdInfo2 info) {
        if (json != null) {
            String packageName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            String appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appName3 = packageName + StringFog.decrypt(new byte[]{}, new byte[]{}) + appName;

            info.appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appName2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.privacyUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appAd = !TextUtils.isEmpty(info.appName);
            info.advertiser = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appVersion2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.durationMillis = json.optDouble(StringFog.decrypt(new byte[]{}, new byte[]{}),0) * 1000;
        }
    }

    /**
     * 通过嵌套对象反射获取字段
     */
    private static void fillFromNested(Object adInfo, AdInfo2 info) {
        try {
            JSONObject eventMap = new JSONObject();
            Object imageList = getFieldValue(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (imageList != null) {
                info.appName3 = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.appName = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.appAd = !TextUtils.isEmpty(String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                info.appName2 = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.interactionType = (int)getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.adType2 = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                info.appVersion = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.authorName = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.iconUrl = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
            }

            Object moreOption = getFieldValue(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (moreOption != null) {
                info.privacyUrl = String.valueOf(getFieldValue(moreOption, StringFog.decrypt(new byte[]{}, new byte[]{})));
            }

            Object otherOption = getFieldValue(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (otherOption != null) {
                eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(otherOption, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(otherOption, StringFog.decrypt(new byte[]{}, new byte[]{}))));
            }

            Object arrayList = getFieldValue(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (arrayList != null) {
                List data = (List)getFieldValue(arrayList, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (data != null && !data.isEmpty()) {
                    Object data1 = data.get(0);
                    info.advertiser = String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{})));
                    info.appVersion2 = String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{})));
                    info.durationMillis = (int)getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{})) * 1000;
                    eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                }
            }
            info.rawJson = eventMap.toString();
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 从JSON解析数据
     */
    private static void fillFromJsonObject(JSONObject extraInfo, AdInfo2 info) {
        if (extraInfo != null) {
            try {
                info.appName3 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.adId = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appName2 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appName = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.privacyUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appAd = !TextUtils.isEmpty(info.appName);
                if (TextUtils.isEmpty(info.privacyUrl)) {
                    info.privacyUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                info.advertiser = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.iconUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appVersion2 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.durationMillis = Double.parseDouble(extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}))) * 1000;
            } catch (Exception ignore) {

            }

            try {
                JSONObject imageList = extraInfo.optJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (imageList != null) {
                    info.appVersion = imageList.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.authorName = imageList.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 从父类直接获取字段值
     */
    private static void fillFromSuperFields(Object adInfo, AdInfo2 info) {
        if (adInfo != null) {
            try {
                Field adLogoField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adLogoField.setAccessible(true);
                Object adLogo = adLogoField.get(adInfo);
                if (adLogo != null) {
                    Field titleField = adLogo.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    titleField.setAccessible(true);
                    info.appName = (String) titleField.get(adLogo);
                    info.appAd = !TextUtils.isEmpty(info.appName);

                    Field titleField2 = adLogo.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    titleField2.setAccessible(true);
                    info.appName2 = (String) titleField2.get(adLogo);

                    Field sourceUrlField = adLogo.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    sourceUrlField.setAccessible(true);
                    info.privacyUrl = (String) sourceUrlField.get(adLogo);

                    Field homeUrlField = adLogo.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    homeUrlField.setAccessible(true);
                    info.authorName = (String) homeUrlField.get(adLogo);
                }
            } catch (Exception ignore) {

            }

            try {
                Field materialField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                materialField.setAccessible(true);
                Object material = materialField.get(adInfo);
                if (material != null) {
                    Field versionNameField = material.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    versionNameField.setAccessible(true);
                    info.appVersion2 = (String) versionNameField.get(material);
                    Field appNameField = material.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    appNameField.setAccessible(true);
                    info.appName3 = (String) appNameField.get(material);

                    Field videoDurationField = material.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    videoDurationField.setAccessible(true);
                    info.durationMillis = ((int) videoDurationField.get(material)) * 1000;

                    Field developNameField = material.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    developNameField.setAccessible(true);
                    info.advertiser = (String) developNameField.get(material);
                }

                Field developerNameField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                developerNameField.setAccessible(true);
                info.developer = (String) developerNameField.get(adInfo);
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), timestamp);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), source);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sourceName2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), creativeId);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), bidId);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appId);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appKey2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), deepLink);

            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appName3);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), privacyUrl);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appName);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appName2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appAd);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), advertiser);

            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), appVersion2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), durationMillis);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceId);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), expireTime);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), placementId2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), rawJson);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), developer);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), adCategory);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
