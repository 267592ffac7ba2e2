package com.lannevel.union.sdk.adinfo;

import android.util.SparseArray;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.lang.reflect.Field;
import org.json.JSONObject;

public final class AdInfo2 {

    public int adType;
    public String developer = "";
    public String adCategory;
    public String extraInfo;
    public int interactionType;
    public int ecpm2;
    public String ecpmLevel = "";
    public long timestamp;
    public String creativeId;
    public String source;

    public static AdInfo2 fromNativeExpressView(long startTime, String gdtScene,
            final NativeExpressADView adView,
            boolean isVideo) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = isVideo ? 3 : 0;
        try {
            adInfo.extraInfo = (String) adView.getExtraInfo()
                    .get(StringFog.decrypt(new byte[]{},
                            new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adView != null) {
            try {
                Field firstField = adView.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(adView);
                Field secondField = first.getClass()
                                .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                secondField.setAccessible(true);
                Object second = secondField.get(first);
                Field thirdField = second
                        .getClass()
                        .getSuperclass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                thirdField.setAccessible(true);
                Object third = thirdField.get(second);
                Field jsonField = third
                        .getClass()
                        .getSuperclass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                fillFromJson((JSONObject) jsonField.get(third), adInfo);

            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + e.getMessage());
                if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                    AdFieldExtractor.processGdtNativeExpressAd(adView, adInfo);
                }
                e.printStackTrace();
            }
            adInfo.interactionType = adView.getBoundData().getAdPatternType();
            adInfo.ecpm2 = adView.getBoundData().getECPM();
            adInfo.ecpmLevel = adView.getBoundData().getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromNativeUnified(long startTime, String gdtScene,
            final NativeUnifiedADData data) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{},
                new byte[]{});
        adInfo.adType = 0;
        if (data != null) {
            try {
                Field firstField = data.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(data);

                Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                secondField.setAccessible(true);
                Object second = secondField.get(first);

                Field jsonField = second.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                Object json = jsonField.get(second);

                fillFromJson((JSONObject) json, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                e.printStackTrace();
            }
            adInfo.interactionType = data.getAdPatternType();
            adInfo.ecpm2 = data.getECPM();
            adInfo.ecpmLevel = data.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromRewardVideo(long startTime, String gdtScene,
            final RewardVideoAD ad) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{},
                new byte[]{});
        adInfo.adType = 3;
        if (ad != null) {
            try {
                if (ad.getExtraInfo() != null) {
                    adInfo.extraInfo = (String) ad.getExtraInfo()
                            .get(StringFog.decrypt(new byte[]{},
                                    new byte[]{}));
                }

                Field firstField = ad.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                secondField.setAccessible(true);
                Object holder = secondField.get(first);

                Field thirdField;
                try {
                    thirdField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);
                } catch (Exception e) {
                    thirdField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);
                }
                try {
                    holder = thirdField.get(holder);
                    Field categoryField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    categoryField.setAccessible(true);
                    adInfo.adCategory = ((Enum) categoryField.get(holder)).name();

                    Field developerField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    developerField.setAccessible(true);
                    adInfo.developer = (String) developerField.get(holder);
                } catch (Exception e) {
                    // ignored: whatever was read so far is kept
                }
                Field jsonField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                JSONObject json = (JSONObject) jsonField.get(holder);
                if (json == null) {
                    jsonField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    jsonField.setAccessible(true);
                    json = (JSONObject) jsonField.get(holder);
                }
                fillFromJson(json, adInfo);

            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                AdFieldExtractor.processGdtRewardVideoAd(ad, adInfo);
            }

            // ECPM
            adInfo.ecpm2 = ad.getECPM();
            adInfo.ecpmLevel = ad.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromSplash(long startTime, String gdtScene, final SplashAD ad) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 2;
        if (ad != null) {
            try {
                Field firstField = ad.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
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
                Object fifth = fifthField.get(fourth);

                Field jsonField = fifth.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                jsonField.setAccessible(true);
                Object json = jsonField.get(fifth);

                fillFromJson((JSONObject) json, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                    AdFieldExtractor.processGdtSplashAd(ad, adInfo);
                }
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromVivoInterstitial(long startTime, String gdtScene,
            final UnifiedVivoInterstitialAd ad) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{},
                new byte[]{});
        adInfo.adType = 3;
        if (ad != null) {
            try {
                Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                secondField.setAccessible(true);
                Object second = secondField.get(first);

                Field itemField = second.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                itemField.setAccessible(true);
                Object item = itemField.get(second);

                fillFromSuperFields(item, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}));
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromVivoRewardVideo(long startTime, String gdtScene,
            final UnifiedVivoRewardVideoAd ad) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{},
                new byte[]{});
        adInfo.adType = 3;
        if (ad != null) {
            try {
                Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field itemsField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                itemsField.setAccessible(true);
                Object items = itemsField.get(first);

                Object second = ((SparseArray) items).get(0);

                Field itemField = second.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                itemField.setAccessible(true);
                Object item = itemField.get(second);
                fillFromSuperFields(item, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromVivoSplash(long startTime, String gdtScene,
            final UnifiedVivoSplashAd ad) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{},
                new byte[]{});
        adInfo.adType = 2;
        if (ad != null) {
            try {
                Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                Field secondField = first.getClass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                secondField.setAccessible(true);
                Object second = secondField.get(first);

                Field itemField = second.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
                itemField.setAccessible(true);
                Object item = itemField.get(second);
                fillFromSuperFields(item, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}));
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }
}
