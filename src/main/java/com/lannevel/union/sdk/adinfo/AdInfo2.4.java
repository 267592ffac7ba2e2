package com.lannevel.union.sdk.adinfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.lang.reflect.Field;
import java.util.HashMap;
import org.json.JSONObject;

// Static factories that build an AdInfo2 from ad SDK objects, partly by reading
// their private fields reflectively.
public final class AdInfo2 {

    public String source;

    public String appName2 = "";
    public String appVersion;
    public String iconUrl;

    public int ecpm2;
    public String ecpmLevel = "";

    public String developer = "";

    public int adType;

    public String extraInfo;
    public String authorName;

    public String adCategory;

    public long timestamp;
    public String bidId;

    public static AdInfo2 fromIqiyiRewardVideo(long timestamp, String bidId, IQyRewardVideoAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 3;
        try {
            adInfo2.extraInfo = (String) ad.getAdExtra().get(StringFog.decrypt(new byte[]{}, new byte[]{}));

            Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            firstField.setAccessible(true);
            Object first = firstField.get(ad);

            Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            secondField.setAccessible(true);
            JSONObject result = (JSONObject) secondField.get(first);

            fillFromJsonObject(result, adInfo2);
        } catch (Exception ignore) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    public static AdInfo2 fromNoahNative(
            long timestamp, String bidId, com.noah.api.NativeAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 2;
        if (ad == null){
            return adInfo2;
        }

        try {
            adInfo2.extraInfo = ad.getSessionId();
            if (ad.getDownloadApkInfo() != null) {
                adInfo2.appName2 = ad.getDownloadApkInfo().appName;
                adInfo2.appVersion = ad.getDownloadApkInfo().versionName;
                adInfo2.iconUrl = ad.getDownloadApkInfo().iconUrl;
                adInfo2.authorName = ad.getDownloadApkInfo().authorName;
            }

            // Walk the SDK's private fields down to its map of extra values.
            Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            firstField.setAccessible(true);
            Object first = firstField.get(ad);

            Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            secondField.setAccessible(true);
            Object second = secondField.get(first);

            Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            thirdField.setAccessible(true);
            Object third = thirdField.get(second);

            Field fourthField = third.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fourthField.setAccessible(true);
            Object fourth = fourthField.get(third);

            Field fifthField = fourth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fifthField.setAccessible(true);
            HashMap map = (HashMap) fifthField.get(fourth);
            fillFromMap(map, adInfo2);
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    public static AdInfo2 fromNoahRewardVideo(
            long timestamp, String bidId, RewardedVideoAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 3;
        if (ad == null){
            return adInfo2;
        }
        try {
            adInfo2.extraInfo = ad.getSessionId();
            if (ad.getDownloadApkInfo() != null) {
                adInfo2.appName2 = ad.getDownloadApkInfo().appName;
                adInfo2.appVersion = ad.getDownloadApkInfo().versionName;
                adInfo2.iconUrl = ad.getDownloadApkInfo().iconUrl;
                adInfo2.authorName = ad.getDownloadApkInfo().authorName;
            }
            // Walk the SDK's private fields down to its map of extra values.
            Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            firstField.setAccessible(true);
            Object first = firstField.get(ad);

            Field secondField = first.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            secondField.setAccessible(true);
            Object second = secondField.get(first);

            Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            thirdField.setAccessible(true);
            Object third = thirdField.get(second);

            Field fourthField = third.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fourthField.setAccessible(true);
            Object fourth = fourthField.get(third);

            Field fifthField = fourth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fifthField.setAccessible(true);
            HashMap map = (HashMap) fifthField.get(fourth);
            fillFromMap(map, adInfo2);

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    public static AdInfo2 fromNoahSplash(
            long timestamp, String bidId, com.noah.api.SplashAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 2;
        if (ad == null){
            return adInfo2;
        }
        try {
            adInfo2.extraInfo = ad.getSessionId();
            if (ad.getDownloadApkInfo() != null) {
                adInfo2.appName2 = ad.getDownloadApkInfo().appName;
                adInfo2.appVersion = ad.getDownloadApkInfo().versionName;
                adInfo2.iconUrl = ad.getDownloadApkInfo().iconUrl;
                adInfo2.authorName = ad.getDownloadApkInfo().authorName;
            }
            // Walk the SDK's private fields down to its map of extra values.
            Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            firstField.setAccessible(true);
            Object first = firstField.get(ad);

            Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            secondField.setAccessible(true);
            Object second = secondField.get(first);

            Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            thirdField.setAccessible(true);
            Object third = thirdField.get(second);

            Field fourthField = third.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fourthField.setAccessible(true);
            Object fourth = fourthField.get(third);

            Field fifthField = fourth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            fifthField.setAccessible(true);
            HashMap map = (HashMap) fifthField.get(fourth);
            fillFromMap(map, adInfo2);

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    public static AdInfo2 fromGdtBanner(long timestamp, String bidId, UnifiedBannerView ad) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 0;
        if (ad != null) {
            try {
                // Walk the SDK's private fields down to the ad's JSON data.
                Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field secondField = first.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                secondField.setAccessible(true);
                Object second = secondField.get(first);

                Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                thirdField.setAccessible(true);
                Object third = thirdField.get(second);

                Field fourthField = third.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                fourthField.setAccessible(true);
                Object fourth = fourthField.get(third);

                Field fifthField = fourth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                fifthField.setAccessible(true);
                Object fifth = fifthField.get(fourth);

                Field sixthField = fifth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                sixthField.setAccessible(true);
                Object sixth = sixthField.get(fifth);

                Field seventhField = sixth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                seventhField.setAccessible(true);
                Object seventh = seventhField.get(sixth);

                Field eighthField = seventh.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                eighthField.setAccessible(true);
                Object eighth = eighthField.get(seventh);

                Field ninthField = eighth.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                ninthField.setAccessible(true);
                JSONObject json = (JSONObject) ninthField.get(eighth);

                fillFromJson(json, adInfo2);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
            adInfo2.ecpm2 = ad.getECPM();
            adInfo2.ecpmLevel = ad.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    public static AdInfo2 fromGdtInterstitial(
            long timestamp, String bidId, UnifiedInterstitialAD ad, boolean isAlternate) {
        AdInfo2 adInfo2 = new AdInfo2(timestamp, bidId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 3;
        if (ad != null) {
            try {
                if (ad.getExtraInfo() != null) {
                    adInfo2.extraInfo = (String) ad.getExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

                Field firstField = ad.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                secondField.setAccessible(true);
                Object holder;
                Field jsonField;
                if (isAlternate) {
                    Object second = secondField.get(first);
                    Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);

                    Object third = thirdField.get(second);
                    Field fourthField = third.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    fourthField.setAccessible(true);

                    Object fourth = fourthField.get(third);
                    Field fifthField = fourth.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    fifthField.setAccessible(true);

                    holder = fifthField.get(fourth);

                    try {
                        Field categoryField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        categoryField.setAccessible(true);
                        adInfo2.adCategory = ((Enum) categoryField.get(holder)).name();

                        Field developerField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        developerField.setAccessible(true);
                        adInfo2.developer = (String) developerField.get(holder);
                    } catch (Exception ignored) {
                    }

                    // Look on the superclass first; fall back to a field declared on the class itself.
                    try {
                        jsonField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        jsonField.setAccessible(true);
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}));
                        jsonField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        jsonField.setAccessible(true);
                    }
                } else {
                    Object second = secondField.get(first);
                    Field thirdField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);

                    Object third = thirdField.get(second);
                    Field fourthField = third.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    fourthField.setAccessible(true);

                    holder = fourthField.get(third);
                    jsonField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    jsonField.setAccessible(true);
                }

                fillFromJson((JSONObject) jsonField.get(holder), adInfo2);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Reflection failed: try the other extraction path if data is still missing.
                if (AdFieldExtractor.isAdDataMissing(adInfo2)) {
                    AdFieldExtractor.processGdtInterstitialAd(ad, adInfo2, isAlternate);
                }
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

}
