package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

public final class AdInfo2 {
    private String sourceName2;
    public String sessionId;
    public int interactionType;
    public boolean appAd;
    public String appId = "";
    public String appKey2 = "";
    public String deepLink = "";
    public String rawJson;
    public String appName = "";
    public String appName2 = "";
    public String privacyUrl = "";
    public String appName3 = "";
    public String appVersion2 = "";
    public String developer = "";
    public String advertiser = "";
    public String appVersion;
    public String buttonText;
    public String buttonLabel = "";
    public String mediaKey;
    public int ecpm2;
    public String extraInfo;
    public String iconUrl;
    public String ecpmLevel = "";
    public String adId;
    public double priceValue;
    public String networkType;
    public String carrier;
    public String osVersion;
    public String adCategory;
    public long startTime;
    public int progress;
    public int ecpm = -1;
    public int retryCount = 0;
    public boolean clickable;
    public String authorName;
    public String sourceName;
    public int sourceType;
    private double bidPrice;
    public long timestamp;
    public String creativeId;
    public long timestamp2;
    public int clickCount;
    public int adType;
    public float score;
    public int ratio;
    public String bidId;
    public int pageIndex;
    public String deviceId;
    public String placementId;
    public String adType2;
    public float rate;
    public String placementId2;
    public int width;
    public int height;
    public String source;
    public int errorCode;
    public String appKey;
    public long expireTime;
    public double durationMillis;
    public int status;
    public boolean expired;
    public int count;
    public boolean visible;
    public boolean autoPlay;
    public boolean loaded;
    public boolean muted;
    public boolean preloaded;

    public AdInfo2() {
        this.deviceId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.osVersion = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.networkType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.carrier = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.appKey = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.placementId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.placementId2 = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.clickCount = 0;
        this.pageIndex = 1;
        this.startTime = -1L;
        this.priceValue = 0.0;
        this.bidPrice = 0.0;
    }

    public AdInfo2(long timestamp, String creativeId) {
        this.deviceId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.osVersion = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.networkType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.carrier = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.appKey = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.placementId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.placementId2 = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.clickCount = 0;
        this.pageIndex = 1;
        this.startTime = -1L;
        this.priceValue = 0.0;
        this.bidPrice = 0.0;
        this.timestamp = timestamp;
        this.creativeId = creativeId;
        this.bidId = UUID.randomUUID().toString();
    }

    public static AdInfo2 fromTtFullScreenVideo(long timestamp, String creativeId, int adType, TTFullScreenVideoAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = adType;
        if (sdkAd != null) {
            adInfo.interactionType = sdkAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> mediaExtraInfo = sdkAd.getMediaExtraInfo();

            try {
                adInfo.ecpm = (Integer) mediaExtraInfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
            }

            try {
                adInfo.extraInfo = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.mediaKey = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Reach the SDK's internal ad model through its private fields
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object obj = declaredField.get(sdkAd);
                declaredField = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                obj = declaredField.get(obj);
                fillFromNestedObject(obj, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        if (adType == 0) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        } else {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        }

        if (AdFieldExtractor.isAdDataMissing(adInfo)) {
            AdFieldExtractor.processCsjFullScreenVideoAd(sdkAd, adInfo);
        }

        return adInfo;
    }

    public static AdInfo2 fromTtNativeExpress(long timestamp, String creativeId, int adType, TTNativeExpressAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = adType;
        if (sdkAd != null) {
            adInfo.interactionType = sdkAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> mediaExtraInfo = sdkAd.getMediaExtraInfo();

            try {
                adInfo.ecpm = (Integer) mediaExtraInfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
            }

            try {
                adInfo.extraInfo = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.mediaKey = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));

                Object obj;
                try {
                    Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(sdkAd);
                    declaredField = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(obj);
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());

                    // Other SDK versions keep the field two superclasses up
                    Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(sdkAd);
                    declaredField = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(obj);
                }

                fillFromNestedObject(obj, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                    AdFieldExtractor.processCsjNativeExpressAd(sdkAd, adInfo);
                }

                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 fromBaiduInterstitial(long timestamp, String creativeId, ExpressInterstitialAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;

        if (sdkAd != null) {
            Object obj = null;

            try {
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object baseAd = declaredField.get(sdkAd);
                declaredField = baseAd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                obj = declaredField.get(baseAd);
            } catch (Exception e) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    Object baseAd = declaredField.get(sdkAd);
                    declaredField = baseAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(baseAd);
                } catch (Exception e1) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e1.getMessage());
                    e1.printStackTrace();
                }
            }

            if (obj != null) {
                Field field;
                try {
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.appName3 = (String) field.get(obj);
                } catch (Exception e) {
                }

                try {
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.appName = (String) field.get(obj);
                    adInfo.appAd = !TextUtils.isEmpty(adInfo.appName);
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.appName2 = (String) field.get(obj);
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.privacyUrl = (String) field.get(obj);
                } catch (Exception e) {
                }

                try {
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.advertiser = (String) field.get(obj);
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.iconUrl = (String) field.get(obj);
                } catch (Exception e) {
                }

                try {
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.appVersion2 = (String) field.get(obj);
                    field = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    field.setAccessible(true);
                    adInfo.durationMillis = (double) (1000 * (Integer) field.get(obj));
                } catch (Exception e) {
                }
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 fromBaiduExpress(long timestamp, String creativeId, ExpressResponse sdkAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        if (sdkAd != null) {
            try {
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object baseAd = declaredField.get(sdkAd);
                declaredField = baseAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object obj = declaredField.get(baseAd);
                JSONObject json = (JSONObject) obj;
                fillFromJson2(json, adInfo);
                if (sdkAd.getAdData() != null && TextUtils.isEmpty(adInfo.appName)) {
                    adInfo.appName = sdkAd.getAdData().getAppPackage();
                    adInfo.appAd = !TextUtils.isEmpty(adInfo.appName);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromBaiduNative(long timestamp, String creativeId, NativeResponse sdkAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        if (sdkAd != null) {
            try {
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object baseAd = declaredField.get(sdkAd);
                declaredField = baseAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object obj = declaredField.get(baseAd);
                JSONObject json = (JSONObject) obj;
                fillFromJson2(json, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }

            adInfo.appAd = !TextUtils.isEmpty(sdkAd.getAppPackage());
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

}
