package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInfo2 {

    public String adId;
    public long timestamp;
    public String appName = "";
    public String appName2 = "";
    public String privacyUrl = "";

    public String appName3 = "";
    public String appVersion2 = "";
    public String developer = "";
    public String advertiser = "";
    public String ecpmLevel = "";
    public String source;
    public int ecpm2;
    public int adType;

    public boolean appAd;
    public String iconUrl;

    public String authorName;

    public int interactionType;
    public double durationMillis;
    public String adType2;
    public String appVersion;


    public static AdInfo2 fillFromExpressView(AdInfo2 info, NativeExpressADView view) {
        try {
            info.source = StringFog.decrypt(new byte[]{}, new byte[]{});
            info.adType = 0;
            if (view != null) {
                try {
                    Field gdtVi = view.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    gdtVi.setAccessible(true);
                    Object gdtVideoItem = gdtVi.get(view);

                    Field model = gdtVideoItem.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    model.setAccessible(true);
                    Object gdtNativeAdData = model.get(gdtVideoItem);

                    Field adObject = gdtNativeAdData.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adObject.setAccessible(true);
                    Object gdtAdObject = adObject.get(gdtNativeAdData);

                    Field adData = gdtAdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adData.setAccessible(true);
                    Object gdtAdData = adData.get(gdtAdObject);

                    Field data = gdtAdData.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    data.setAccessible(true);
                    final JSONObject dataJson = (JSONObject) data.get(gdtAdData);

                    fillFromJson(dataJson, info);
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    if (AdFieldExtractor.isAdDataMissing(info)) {
                        AdFieldExtractor.processGdtNativeExpressAd(view, info);
                    }
                    e.printStackTrace();
                }
                info.interactionType = view.getBoundData().getAdPatternType();
                info.ecpm2 = view.getBoundData().getECPM();
                info.ecpmLevel = view.getBoundData().getECPMLevel();
            }

            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.toString());
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return info;
    }

    // Reads the named field from the object's own class, falling back to its superclass.
    private static Object getFieldValue(Object obj, String fieldName) {
        if (obj != null) {
            Field f = null;
            try {
                try {
                    f = obj.getClass().getDeclaredField(fieldName);
                    f.setAccessible(true);
                } catch (Exception e) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    try {
                        f = obj.getClass().getSuperclass().getDeclaredField(fieldName);
                        f.setAccessible(true);
                    } catch (Exception e1) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e1.getMessage());
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                return f != null ? f.get(obj) : null;
            } catch (Exception e) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return null;
    }

    private static void fillFromNestedObject(Object adObject, AdInfo2 info) throws NoSuchFieldException, IllegalAccessException {
        if (adObject != null) {
            {
                try {
                    Field app = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    app.setAccessible(true);
                    info.appName3 = (String) app.get(adObject);

                    Field feed = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    feed.setAccessible(true);
                    info.adId = (String) feed.get(adObject);
                } catch (Exception e) {
                    // do nothing
                }
            }

            {
                try {
                    Field appInfo = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    appInfo.setAccessible(true);
                    Object appInfoObj = appInfo.get(adObject);

                    if (appInfoObj != null) {
                        Field appName = appInfoObj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        appName.setAccessible(true);
                        info.appName = (String) appName.get(appInfoObj);

                        Field appName2 = appInfoObj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        appName2.setAccessible(true);
                        info.appName2 = (String) appName2.get(appInfoObj);

                        Field privacyUrl = appInfoObj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        privacyUrl.setAccessible(true);
                        info.privacyUrl = (String) privacyUrl.get(appInfoObj);

                        info.appAd = !TextUtils.isEmpty(info.appName);
                    }

                } catch (Exception e) {
                    // do nothing
                }
            }
            try {
                if (TextUtils.isEmpty(info.privacyUrl)) {
                    Field privacyUrl = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    privacyUrl.setAccessible(true);
                    info.privacyUrl = (String) privacyUrl.get(adObject);
                }
            } catch (Exception e) {
                // do nothing
            }
            {
                try {
                    Field appInfo = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    appInfo.setAccessible(true);
                    Object appInfoObj = appInfo.get(adObject);
                    if (appInfoObj != null) {
                        Field appVersion = appInfoObj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        appVersion.setAccessible(true);
                        info.appVersion = (String) appVersion.get(appInfoObj);

                        Field authorName = appInfoObj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        authorName.setAccessible(true);
                        info.authorName = (String) authorName.get(appInfoObj);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

            {
                try {
                    Field advertiser = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    advertiser.setAccessible(true);
                    ArrayList<?> list = (ArrayList<?>) advertiser.get(adObject);
                    if (list != null) {
                        StringBuilder advertiserBuilder = new StringBuilder();
                        for (int index = 0; index < list.size(); index++) {
                            Object advertiseData = list.get(index);
                            Field name = advertiseData.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            name.setAccessible(true);
                            advertiserBuilder.append((String) name.get(advertiseData));
                            if (list.size() != 1 && index != list.size() - 1) {
                                advertiserBuilder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        }
                        info.advertiser = advertiserBuilder.toString();
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

            // icon
            try {
                Field icon = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                icon.setAccessible(true);
                Object rticon = icon.get(adObject);
                if (rticon != null) {
                    Field imgUrl = rticon.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    imgUrl.setAccessible(true);
                    info.iconUrl = (String) imgUrl.get(rticon);
                }
            } catch (Exception e) {
                // do nothing
            }

            Field vi = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            vi.setAccessible(true);
            Object gdtVideoItem = vi.get(adObject);

            Field model = gdtVideoItem.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            model.setAccessible(true);
            Object gdtNativeAdData = model.get(gdtVideoItem);
            if (gdtNativeAdData != null) {
                try {
                    Field appVersion = gdtNativeAdData.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    appVersion.setAccessible(true);
                    info.appVersion2 = (String) appVersion.get(gdtNativeAdData);
                } catch (Exception e) {
                    // do nothing
                }

                Field appDeveloper = gdtNativeAdData.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                appDeveloper.setAccessible(true);
                info.developer = (String) appDeveloper.get(gdtNativeAdData);

                Field videoDurationInSeconds = gdtNativeAdData.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                videoDurationInSeconds.setAccessible(true);
                info.durationMillis = (Double) videoDurationInSeconds.get(gdtNativeAdData) * 1000.0;
            }
        }
    }

    private static void fillFromMap(HashMap<Integer, Object> map, AdInfo2 info) {
        try {
            if (map != null) {
                String app = (String) map.get(1021);
                JSONObject json = new JSONObject(app).optJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.adId = (String) map.get(102);
                if (json != null) {
                    info.appName3 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.iconUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.authorName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appName2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(info.appName)) {
                        info.appAd = true;
                    }
                    info.advertiser = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.iconUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appVersion = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appVersion2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.durationMillis = Double.parseDouble(json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}))) * 1000;
                    info.privacyUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));

                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }


    private static void fillFromJson(JSONObject data, AdInfo2 info) {
        if (data != null) {
            JSONObject appInfoJson = data.optJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
            {
                try {
                    info.appName3 = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    info.adId = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                } catch (Exception e) {
                    // do nothing
                }
            }
            if (appInfoJson != null) {
                info.appAd = !TextUtils.isEmpty(info.appName = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), ""));
                info.appName2 = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                info.privacyUrl = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            } else {
                info.appAd = false;
            }
            {
                try {
                    info.authorName = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                    // do nothing
                }
            }
            {
                int iType = data.optInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
                info.interactionType = iType;
                StringBuilder descBuilder = new StringBuilder();
                if (iType == 3) {
                    JSONArray jsonArray = data.optJSONArray(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            descBuilder.append(jsonArray.optString(i));
                            if (jsonArray.length() != 1 && i != jsonArray.length() - 1) {
                                descBuilder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                } else if (iType == 11) {
                    JSONArray jsonArray = data.optJSONArray(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    StringBuilder titleBuilder = new StringBuilder();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            if (obj != null) {
                                titleBuilder.append(obj.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                                descBuilder.append(obj.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                            }
                        }
                    }
                    if (TextUtils.isEmpty(info.appName3)) {
                        info.appName3 = titleBuilder.toString();
                    }
                } else {
                    descBuilder.append(data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), ""));
                }
                info.advertiser = descBuilder.toString();
            }
            info.appVersion2 = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            info.durationMillis = data.optDouble(StringFog.decrypt(new byte[]{}, new byte[]{}), 0) * 1000;
            info.adType2 = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }


    public static AdInfo2 fromUnifiedAd(long timestamp, String debugMode, NativeUnifiedADData result) {
        AdInfo2 info = new AdInfo2(timestamp, debugMode);
        info.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        info.adType = 0;
        if (result != null) {
            try {
                Field adObject = result.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adObject.setAccessible(true);
                Object gdtAdObject = adObject.get(result);

                Field adData = gdtAdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adData.setAccessible(true);
                Object gdtAdData = adData.get(gdtAdObject);

                Field data = gdtAdData.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                data.setAccessible(true);
                final JSONObject dataJson = (JSONObject) data.get(gdtAdData);

                fillFromJson(dataJson, info);

            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
            info.interactionType = result.getAdPatternType();
            info.ecpm2 = result.getECPM();
            info.ecpmLevel = result.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.toString());
        return info;
    }

}
