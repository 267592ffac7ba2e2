package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.Map;
import org.json.JSONObject;

public final class AdInfo2 {

    public String source;//SDK类型
    public int adType;

    public String adCategory;

    public String developer = "";

    public int ecpm = -1;
    public boolean appAd;//是否是下载类型广告
    public int interactionType;
    public long timestamp;
    public String extraInfo;
    public String mediaKey;

    public static AdInfo2 create(long timestamp, String creativeId, RewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;

        if (rewardVideoAd != null) {

            try {
                Field adProdField = rewardVideoAd.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adProdField.setAccessible(true);
                Object adProd = adProdField.get(rewardVideoAd);

                Field adproductionField = adProd.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adproductionField.setAccessible(true);
                Object adproduction = adproductionField.get(adProd);

                fillFromReflection(adproduction, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            try {
                Object adData = rewardVideoAd.getAdDataForKey(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.extraInfo = adData.toString();
            } catch (Exception e) {

            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 create(long timestamp, String creativeId, SplashAd splashAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 2;

        if (splashAd != null) {

            try {
                Field adProdField = splashAd.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adProdField.setAccessible(true);
                Object adProd = adProdField.get(splashAd);

                Field adproductionField = adProd.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adproductionField.setAccessible(true);
                Object adproduction = adproductionField.get(adProd);

                fillFromReflection(adproduction, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 create(long timestamp, String creativeId, CSJSplashAd csjSplashAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 2;

        if (csjSplashAd != null) {
            adInfo.interactionType = csjSplashAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> extinfo = csjSplashAd.getMediaExtraInfo();

            try {
                adInfo.ecpm = (int) extinfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {

            }

            try {
                adInfo.extraInfo = (String) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.mediaKey = (String) csjSplashAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                Field adProdField = csjSplashAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adProdField.setAccessible(true);
                Object adProd = adProdField.get(csjSplashAd);
                Field materialField = adProd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                materialField.setAccessible(true);
                fillFromNestedObject(materialField.get(adProd), adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
                if (CsjAdInfoExtractor.isAdDataMissing(adInfo)) {
                    CsjAdInfoExtractor.processCsjSplashAd(csjSplashAd, adInfo);
                }
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 create(long timestamp, String creativeId, TTFeedAd ttFeedAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;

        if (ttFeedAd != null) {
            adInfo.interactionType = ttFeedAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> extinfo = ttFeedAd.getMediaExtraInfo();

            try {
                adInfo.ecpm = (int) extinfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {

            }

            Field tf = null;
            try {
                // look the field up on the class, then on its superclass, then on the one above
                try {
                    tf = ttFeedAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    tf.setAccessible(true);
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    try {
                        tf = ttFeedAd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        tf.setAccessible(true);
                    } catch (Exception e2) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        try {
                            tf = ttFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            tf.setAccessible(true);
                        } catch (Exception e3) {
                            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                }
                fillFromNestedObject(tf.get(ttFeedAd), adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    public static AdInfo2 create(long timestamp, String creativeId, TTRewardVideoAd ttRewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;

        if (ttRewardVideoAd != null) {
            adInfo.interactionType = ttRewardVideoAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> extinfo = ttRewardVideoAd.getMediaExtraInfo();

            try {
                adInfo.ecpm = (int) extinfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {

            }

            try {
                adInfo.extraInfo = (String) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.mediaKey = (String) ttRewardVideoAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                Object material;
                try {
                    Field adProdField = ttRewardVideoAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adProdField.setAccessible(true);
                    Object adProd = adProdField.get(ttRewardVideoAd);
                    Field materialField = adProd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    materialField.setAccessible(true);
                    material = materialField.get(adProd);
                } catch (Exception e) {
                    try {
                        Field adProdField = ttRewardVideoAd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adProdField.setAccessible(true);
                        Object adProd = adProdField.get(ttRewardVideoAd);
                        Field adProd2Field = adProd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adProd2Field.setAccessible(true);
                        Object adProd2 = adProd2Field.get(adProd);
                        Field materialField = adProd2.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        materialField.setAccessible(true);
                        material = materialField.get(adProd2);
                    } catch (Exception e2) {
                        Field adProdField = ttRewardVideoAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        adProdField.setAccessible(true);
                        Object adProd = adProdField.get(ttRewardVideoAd);
                        Field materialField = adProd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        materialField.setAccessible(true);
                        material = materialField.get(adProd);
                    }
                }
                fillFromNestedObject(material, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        if (CsjAdInfoExtractor.isAdDataMissing(adInfo)) {
            CsjAdInfoExtractor.processCsjRewardVideoAd(ttRewardVideoAd, adInfo);
        }

        return adInfo;
    }

    public static AdInfo2 fromHeytapRewardVideo(long timestamp, String creativeId, com.heytap.msp.mobad.api.ad.RewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(timestamp, creativeId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;

        if (rewardVideoAd != null) {

            try {
                Field adProdField = rewardVideoAd.getClass()
                        .getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adProdField.setAccessible(true);
                Object adProd = adProdField.get(rewardVideoAd);

                Field vd = adProd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                vd.setAccessible(true);
                Object vdObject = vd.get(adProd);
                Field jsonObjec;
                try {
                    Field adProd1 = vdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adProd1.setAccessible(true);
                    jsonObjec = adProd1;
                } catch (Exception e) {
                    Field adProd1 = vdObject.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adProd1.setAccessible(true);
                    jsonObjec = adProd1;
                }

                try {
                    vdObject = jsonObjec.get(vdObject);

                    Field mtTypeField = vdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    mtTypeField.setAccessible(true);
                    Object mtTypeData = mtTypeField.get(vdObject);
                    adInfo.adCategory = ((Enum) mtTypeData).name();

                    Field developerField = vdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    developerField.setAccessible(true);
                    adInfo.developer = (String) developerField.get(vdObject);
                } catch (Exception ef) {

                }

                Field videoFie = vdObject.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                videoFie.setAccessible(true);
                if ((JSONObject) videoFie.get(vdObject) == null) {
                    videoFie = vdObject.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    videoFie.setAccessible(true);
                }
                // the value read here is not used
                videoFie.get(vdObject);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

}
