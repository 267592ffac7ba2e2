package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.mcto.sspsdk.IQyFullScreenAd;

import java.lang.reflect.Field;
import org.json.JSONObject;

public final class AdInfo2 {
    public long timestamp;
    public String bidId;
    public String source;
    public int adType;
    public String extraInfo;

    public String appName = "";
    public String appName2 = "";
    public String privacyUrl = "";
    public String appName3 = "";
    public String adType2;

    public String appVersion;
    public String advertiser = "";

    public int interactionType;

    public double durationMillis;
    public String appVersion2 = "";
    public String authorName;
    public String iconUrl;
    public boolean appAd;

    public static AdInfo2 fromDrawAd(long timestamp, String bidId, KsDrawAd drawAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;
        if (drawAd != null) {
            try {
                adInfo.interactionType = drawAd.getInteractionType();
                // the SDK keeps its ad template in a private field
                final Field field = drawAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{ 3, 48, 10, 37, 11, 28, 30, 29, 15, 5, 11 }, new byte[]{}));
                field.setAccessible(true);
                Object object = field.get(drawAd);

                if (object instanceof AdTemplate) {
                    AdInfo adInfo2 = ((AdTemplate) object).adInfoList.get(0);
                    if (adInfo2 != null && adInfo2.adBaseInfo != null) {
                        adInfo.appName3 = adInfo2.adBaseInfo.adDescription;
                        adInfo.appName = adInfo2.adBaseInfo.appPackageName;
                        adInfo.appAd = !TextUtils.isEmpty(adInfo2.adBaseInfo.appPackageName);
                        adInfo.appName2 = adInfo2.adBaseInfo.appName;
                        adInfo.interactionType = adInfo2.adBaseInfo.adOperationType;
                        adInfo.adType2 = adInfo2.adBaseInfo.appCategory;
                        adInfo.appVersion = adInfo2.adBaseInfo.appVersion;
                        adInfo.authorName = adInfo2.adBaseInfo.corporationName;
                        adInfo.iconUrl = adInfo2.adBaseInfo.appIconUrl;
                    }
                    if (adInfo2 != null && adInfo2.adConversionInfo != null) {
                        adInfo.privacyUrl = adInfo2.adConversionInfo.appDownloadUrl;
                    }
                    if (adInfo2 != null && adInfo2.adMaterialInfo != null && adInfo2.adMaterialInfo.materialFeatureList != null && adInfo2.adMaterialInfo.materialFeatureList.size() > 0) {
                        adInfo.advertiser = adInfo2.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                        adInfo.appVersion2 = adInfo2.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                        adInfo.durationMillis = adInfo2.adMaterialInfo.materialFeatureList.get(0).videoDuration * 1000;
                    }
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromFeedAd(long timestamp, String bidId, KsFeedAd feedAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;
        if (feedAd != null) {
            try {
                adInfo.interactionType = feedAd.getInteractionType();

                Object adResultData = getFieldValue(feedAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (adResultData.getClass().getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    fillFromNested(adResultData, adInfo);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }

            try {
                Object extraInfo = feedAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (extraInfo != null) {
                    adInfo.extraInfo = extraInfo.toString();
                }
            } catch (Exception e) {
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromFullScreenVideoAd(long timestamp, String bidId, KsFullScreenVideoAd fullScreenVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        if (fullScreenVideoAd != null) {
            try {
                adInfo.interactionType = fullScreenVideoAd.getInteractionType();
                adInfo.appAd = fullScreenVideoAd.getInteractionType() == 1;
                Object adResultData = getFieldValue(fullScreenVideoAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (adResultData.getClass().getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    fillFromNested(adResultData, adInfo);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }


            try {
                Object extraInfo = fullScreenVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (extraInfo != null) {
                    adInfo.extraInfo = extraInfo.toString();
                }
            } catch (Exception e) {
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromInterstitialAd(long timestamp, String bidId, KsInterstitialAd interstitialAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;
        if (interstitialAd != null) {
            try {
                adInfo.interactionType = interstitialAd.getInteractionType();
                final Field field = interstitialAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{ -12, -24, -3, -3, -4, -60, -23, -59, -8, -35, -4 }, new byte[]{}));
                field.setAccessible(true);
                Object object = field.get(interstitialAd);
                if (object instanceof AdTemplate) {
                    AdInfo adInfo2 = ((AdTemplate) object).adInfoList.get(0);
                    if (adInfo2 != null && adInfo2.adBaseInfo != null) {
                        adInfo.appName3 = adInfo2.adBaseInfo.adDescription;
                        adInfo.appName = adInfo2.adBaseInfo.appPackageName;
                        adInfo.appAd = !TextUtils.isEmpty(adInfo2.adBaseInfo.appPackageName);
                        adInfo.appName2 = adInfo2.adBaseInfo.appName;
                        adInfo.interactionType = adInfo2.adBaseInfo.adOperationType;
                        adInfo.adType2 = adInfo2.adBaseInfo.appCategory;
                        adInfo.appVersion = adInfo2.adBaseInfo.appVersion;
                        adInfo.authorName = adInfo2.adBaseInfo.corporationName;
                        adInfo.iconUrl = adInfo2.adBaseInfo.appIconUrl;
                    }
                    if (adInfo2 != null && adInfo2.adConversionInfo != null) {
                        adInfo.privacyUrl = adInfo2.adConversionInfo.appDownloadUrl;
                    }
                    if (adInfo2 != null && adInfo2.adMaterialInfo != null && adInfo2.adMaterialInfo.materialFeatureList != null && adInfo2.adMaterialInfo.materialFeatureList.size() > 0) {
                        adInfo.advertiser = adInfo2.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                        adInfo.appVersion2 = adInfo2.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                        adInfo.durationMillis = adInfo2.adMaterialInfo.materialFeatureList.get(0).videoDuration * 1000;
                    }
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromRewardVideoAd(long timestamp, String bidId, KsRewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source =  StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        if (rewardVideoAd != null) {
            try {
                adInfo.interactionType = rewardVideoAd.getInteractionType();
                adInfo.appAd = rewardVideoAd.getInteractionType() == 1;
                Object adResultData = getFieldValue(rewardVideoAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (adResultData.getClass().getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    fillFromNested(adResultData, adInfo);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            try {
                Object extraInfo = rewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (extraInfo != null) {
                    adInfo.extraInfo = extraInfo.toString();
                }
            } catch (Exception e2) {
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromSplashAd(long timestamp, String bidId, KsSplashScreenAd splashScreenAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 2;
        if (splashScreenAd != null) {
            try {
                adInfo.interactionType = splashScreenAd.getInteractionType();

                final Field field = splashScreenAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                Object object = field.get(splashScreenAd);
                if (object instanceof AdTemplate) {
                    AdInfo adInfo2 = ((AdTemplate) object).adInfoList.get(0);
                    if (adInfo2 != null && adInfo2.adBaseInfo != null) {
                        adInfo.appName3 = adInfo2.adBaseInfo.adDescription;
                        adInfo.appName = adInfo2.adBaseInfo.appPackageName;
                        adInfo.appName2 = adInfo2.adBaseInfo.appName;
                        adInfo.appAd = !TextUtils.isEmpty(adInfo2.adBaseInfo.appPackageName);
                        adInfo.interactionType = adInfo2.adBaseInfo.adOperationType;
                        adInfo.adType2 = adInfo2.adBaseInfo.appCategory;
                        adInfo.appVersion = adInfo2.adBaseInfo.appVersion;
                        adInfo.authorName = adInfo2.adBaseInfo.corporationName;
                        adInfo.iconUrl = adInfo2.adBaseInfo.appIconUrl;
                    }
                    if (adInfo2 != null && adInfo2.adConversionInfo != null) {
                        adInfo.privacyUrl = adInfo2.adConversionInfo.appDownloadUrl;
                    }
                    if (adInfo2 != null && adInfo2.adMaterialInfo != null && adInfo2.adMaterialInfo.materialFeatureList != null && adInfo2.adMaterialInfo.materialFeatureList.size() > 0) {
                        adInfo.advertiser = adInfo2.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                        adInfo.appVersion2 = adInfo2.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                        adInfo.durationMillis = adInfo2.adMaterialInfo.materialFeatureList.get(0).videoDuration * 1000;
                    }
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }

            try {
                Object extraInfo = splashScreenAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (extraInfo != null) {
                    adInfo.extraInfo = extraInfo.toString();
                }
            } catch (Exception e2) {
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    public static AdInfo2 fromQyFullScreenAd(long timestamp, String bidId, IQyFullScreenAd fullVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, bidId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        adInfo.extraInfo = (String) fullVideoAd.getAdExtra().get(StringFog.decrypt(new byte[]{}, new byte[]{}));

        try {
            // the ad's JSON data sits in a private field of a private field
            final Field field = fullVideoAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            Object object = field.get(fullVideoAd);
            final Field field2 = object.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field2.setAccessible(true);
            fillFromJsonObject((JSONObject) field2.get(object), adInfo);
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }
}
