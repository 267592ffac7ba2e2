/*
 * Reads display details of a loaded ad, such as app name, ad id, advertiser, developer, icon,
 * privacy URL and video length, out of private fields of ad SDK objects using reflection. Every
 * field name and superclass depth comes from the RfxEntity returned by getRfx2Entity(). The
 * CSJSplashAd, TTFullScreenVideoAd, TTRewardVideoAd and TTNativeExpressAd fillers walk from the
 * SDK object down to an inner data object and pass it to fillFromAdObject, which fills AdInfo2
 * group by group. fillFromGdtRewardAd follows a fixed three-level chain and reads most values from
 * a JSONObject. Each public filler writes into the AdInfo2 it receives and returns that same
 * instance, and checkAdMissing reports whether names are still empty.
 */
package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.RfxEntity;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告信息收集器，通过反射从各家广告SDK的Object对象中获取广告信息
 */
public final class AdFieldReader {

    /**
     * 从开屏广告数据模型中获取广告信息
     *
     * @param ttAd 广告数据模型
     */
    public static AdInfo2 fillFromSplashAd(CSJSplashAd ttAd, AdInfo2 adInfo) {
        // A null ad skips all reading, but the debug log still runs and the caller's adInfo is
        // returned as is.
        if (ttAd != null) {
            try {
                // Set before the config check, so splash info carries a retryCount of 2 even when
                // the method returns early below. The full-screen and reward fillers set it only
                // after reading.
                adInfo.retryCount = 2;
                RfxEntity rfxEntity2 = AdTool.getAdTool().getAdxManager().getRfx2Entity();
                // Without config there are no field names to look up. Returning here also skips
                // the debug log at the end of the method.
                if (rfxEntity2 == null) {
                    return adInfo;
                }
                // The *_l values are how many superclass steps to climb before each lookup, and
                // oj, oj2 and oj3 are the field names read at levels one to three. For example,
                // oj_l = 1 looks up oj in the direct superclass of ttAd's runtime class.
                int l1 = rfxEntity2.getTt().getSh().oj_l;
                int l2 = rfxEntity2.getTt().getSh().oj2_l;
                int l3 = rfxEntity2.getTt().getSh().oj3_l;

                String key1 = rfxEntity2.getTt().getSh().oj;
                String key2 = rfxEntity2.getTt().getSh().oj2;
                String key3 = rfxEntity2.getTt().getSh().oj3;

                // Holds the deepest object reached so far. It stays null if the first level cannot
                // be read.
                Object obj2 = null;
                try {
                    Class<?> superClass = ttAd.getClass(); // 获取CSJSplashAd的实现类的Class对象
                    // A count of zero or less leaves the runtime class itself in use. A count
                    // larger than the hierarchy's depth walks past Object to null, and then
                    // nothing is read.
                    for (int i = 0; i < l1; i++) {
                        superClass = superClass.getSuperclass();
                        if (superClass == null) {
                            break;
                        }
                    }

                    if (superClass != null) {
                        try {
                            // getDeclaredField sees only fields declared in exactly this class,
                            // not inherited ones, which is why the class is climbed first.
                            // setAccessible lets private fields be read.
                            Field obj1Field = superClass.getDeclaredField(key1);
                            obj1Field.setAccessible(true);
                            obj2 = obj1Field.get(ttAd);
                            // An empty oj2 means the first-level object is already the data object
                            // passed on.
                            if (!TextUtils.isEmpty(key2)) {
                                // If the first field held null, getClass throws here, the inner
                                // catch runs, and obj2 stays null.
                                Class<?> oj1Clazz = obj2.getClass();
                                for (int i = 0; i < l2; i++) {
                                    oj1Clazz = oj1Clazz.getSuperclass();
                                    if (oj1Clazz == null) {
                                        break;
                                    }
                                }

                                if (oj1Clazz != null) {
                                    // The level-two field is looked up on the climbed class of the
                                    // level-one object, not on the ad's class.
                                    Field oj2Field = oj1Clazz.getDeclaredField(key2);
                                    oj2Field.setAccessible(true);
                                    obj2 = oj2Field.get(obj2);
                                    // An empty oj3 stops at the level-two object.
                                    if (!TextUtils.isEmpty(key3)) {
                                        oj1Clazz = obj2.getClass();
                                        for (int i = 0; i < l3; i++) {
                                            oj1Clazz = oj1Clazz.getSuperclass();
                                            if (oj1Clazz == null) {
                                                break;
                                            }
                                        }

                                        // If oj3_l climbs past Object, the level-two object is
                                        // kept as the result.
                                        if (oj1Clazz != null) {
                                            Field oj3Field = oj1Clazz.getDeclaredField(key3);
                                            oj3Field.setAccessible(true);
                                            // If this lookup throws, the inner catch keeps the
                                            // level-two object in obj2.
                                            obj2 = oj3Field.get(obj2);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 保留最后一次成功读取到的对象
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any failure reaching this handler discards partial results, so
                    // fillFromAdObject receives null and writes nothing.
                    obj2 = null;
                    e.printStackTrace();
                }

                // 填充公共的广告信息字段
                fillFromAdObject(obj2, adInfo, rfxEntity2);
            } catch (Exception e) {
                // Failures from walking the config (for example getTt() or getSh() returning null)
                // or from fillFromAdObject end up here. Fields already written to adInfo are kept.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * 从全屏广告数据模型中获取广告信息
     *
     * @param ttAd 广告数据模型
     */
    public static AdInfo2 fillFromFullScreenAd(TTFullScreenVideoAd ttAd, AdInfo2 adInfo) {
        // Uses the same three-level chain as the splash filler but takes its depths and names from
        // the getFl() group.
        if (ttAd != null) {
            try {
                RfxEntity rfxEntity2 = AdTool.getAdTool().getAdxManager().getRfx2Entity();
                if (rfxEntity2 == null) {
                    return adInfo;
                }
                int l1 = rfxEntity2.getTt().getFl().oj_l;
                int l2 = rfxEntity2.getTt().getFl().oj2_l;
                int l3 = rfxEntity2.getTt().getFl().oj3_l;

                String key1 = rfxEntity2.getTt().getFl().oj;
                String key2 = rfxEntity2.getTt().getFl().oj2;
                String key3 = rfxEntity2.getTt().getFl().oj3;

                Object obj2 = null;
                try {
                    // The climb and lookup steps match the splash filler: each level climbs its
                    // own count of superclasses, then reads one declared field.
                    Class<?> superClass = ttAd.getClass();
                    for (int i = 0; i < l1; i++) {
                        superClass = superClass.getSuperclass();
                        if (superClass == null) {
                            break;
                        }
                    }

                    if (superClass != null) {
                        try {
                            Field obj1Field = superClass.getDeclaredField(key1);
                            obj1Field.setAccessible(true);
                            obj2 = obj1Field.get(ttAd);
                            if (!TextUtils.isEmpty(key2)) {
                                Class<?> oj1Clazz = obj2.getClass();
                                for (int i = 0; i < l2; i++) {
                                    oj1Clazz = oj1Clazz.getSuperclass();
                                    if (oj1Clazz == null) {
                                        break;
                                    }
                                }

                                if (oj1Clazz != null) {
                                    Field oj2Field = oj1Clazz.getDeclaredField(key2);
                                    oj2Field.setAccessible(true);
                                    obj2 = oj2Field.get(obj2);
                                    if (!TextUtils.isEmpty(key3)) {
                                        oj1Clazz = obj2.getClass();
                                        for (int i = 0; i < l3; i++) {
                                            oj1Clazz = oj1Clazz.getSuperclass();
                                            if (oj1Clazz == null) {
                                                break;
                                            }
                                        }

                                        if (oj1Clazz != null) {
                                            Field oj3Field = oj1Clazz.getDeclaredField(key3);
                                            oj3Field.setAccessible(true);
                                            obj2 = oj3Field.get(obj2);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 保留最后一次成功读取到的对象
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // A failure here resets obj2 to null, so fillFromAdObject writes nothing.
                    obj2 = null;
                    e.printStackTrace();
                }

                // 填充公共的广告信息字段
                fillFromAdObject(obj2, adInfo, rfxEntity2);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            // Unlike the splash filler, this log sits inside the non-null branch, so a null ad is
            // returned silently.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

            // Overwrites any retryCount the caller set, and is applied even when reading failed.
            // The boolean result of the check that follows is discarded, so only its logging has
            // an effect here.
            adInfo.retryCount = 2;
            // 检测广告数据是否存在缺失，需要重试
            checkAdMissing(adInfo);
        }

        return adInfo;
    }

    /**
     * 从模板信息流中获取广告信息
     *
     * @param ttAd 广告数据模型
     */
    public static AdInfo2 fillFromNativeExpressAd(TTNativeExpressAd ttAd, AdInfo2 adInfo) {
        // Reads only one level: the field named by getNfd().oj, tried on the runtime class, then
        // its superclass, then its grandparent, until one of them declares it.
        if (ttAd != null) {
            try {
                RfxEntity rfxEntity2 = AdTool.getAdTool().getAdxManager().getRfx2Entity();
                if (rfxEntity2 == null) {
                    return adInfo;
                }
                // Stays null if none of the three classes declares the field.
                Field data2Field = null;
                try {
                    data2Field = ttAd.getClass().getDeclaredField(rfxEntity2.getTt().getNfd().oj);
                    data2Field.setAccessible(true);
                } catch (Exception e) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    try {
                        // Second attempt, made only after the runtime class lacked the field.
                        data2Field = ttAd.getClass().getSuperclass().getDeclaredField(rfxEntity2.getTt().getNfd().oj);
                        data2Field.setAccessible(true);
                    } catch (Exception e1) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{}) + e1.getMessage());
                        try {
                            // Last attempt. If it also fails, the get call below throws into the
                            // outer handler and nothing is filled.
                            data2Field = ttAd.getClass().getSuperclass().getSuperclass().getDeclaredField(rfxEntity2.getTt().getNfd().oj);
                            data2Field.setAccessible(true);
                        } catch (Exception e2) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                        }
                    }
                }
                // The field's value on ttAd itself is the data object. No further levels are
                // followed for this ad type.
                fillFromAdObject(data2Field.get(ttAd), adInfo, rfxEntity2);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            // Set even after a failed read, and unlike the full-screen and reward fillers no
            // missing-data check follows.
            adInfo.retryCount = 2;
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * 从激励广告数据模型中获取广告信息
     *
     * @param ttAd 广告数据模型
     */
    public static AdInfo2 fillFromRewardVideoAd(TTRewardVideoAd ttAd, AdInfo2 adInfo) {
        // Uses the same chain as the full-screen filler, with depths and names from the getRd()
        // group.
        if (ttAd != null) {
            try {
                RfxEntity rfxEntity2 = AdTool.getAdTool().getAdxManager().getRfx2Entity();
                if (rfxEntity2 == null) {
                    return adInfo;
                }
                int l1 = rfxEntity2.getTt().getRd().oj_l;
                int l2 = rfxEntity2.getTt().getRd().oj2_l;
                int l3 = rfxEntity2.getTt().getRd().oj3_l;

                String key1 = rfxEntity2.getTt().getRd().oj;
                String key2 = rfxEntity2.getTt().getRd().oj2;
                String key3 = rfxEntity2.getTt().getRd().oj3;

                Object obj3 = null;
                try {
                    // Climbs oj_l superclasses from the runtime class of ttAd before the first
                    // lookup.
                    Class<?> superObj3Class = ttAd.getClass();
                    for (int i = 0; i < l1; i++) {
                        superObj3Class = superObj3Class.getSuperclass();
                        if (superObj3Class == null) {
                            break;
                        }
                    }

                    if (superObj3Class != null) {
                        try {
                            Field obj1_field = superObj3Class.getDeclaredField(key1);
                            obj1_field.setAccessible(true);
                            // From here each level reads a field from the object found one level
                            // up, exactly as in the splash filler.
                            obj3 = obj1_field.get(ttAd);
                            if (!TextUtils.isEmpty(key2)) {
                                Class<?> oj1Clazz = obj3.getClass();
                                for (int i = 0; i < l2; i++) {
                                    oj1Clazz = oj1Clazz.getSuperclass();
                                    if (oj1Clazz == null) {
                                        break;
                                    }
                                }

                                if (oj1Clazz != null) {
                                    Field oj2Field = oj1Clazz.getDeclaredField(key2);
                                    oj2Field.setAccessible(true);
                                    obj3 = oj2Field.get(obj3);
                                    if (!TextUtils.isEmpty(key3)) {
                                        oj1Clazz = obj3.getClass();
                                        for (int i = 0; i < l3; i++) {
                                            oj1Clazz = oj1Clazz.getSuperclass();
                                            if (oj1Clazz == null) {
                                                break;
                                            }
                                        }

                                        if (oj1Clazz != null) {
                                            Field oj3Field = oj1Clazz.getDeclaredField(key3);
                                            oj3Field.setAccessible(true);
                                            obj3 = oj3Field.get(obj3);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 保留最后一次成功读取到的对象
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Resets obj3 so fillFromAdObject writes nothing after a failure at this
                    // level.
                    obj3 = null;
                    e.printStackTrace();
                }

                // 填充公共的广告信息字段
                fillFromAdObject(obj3, adInfo, rfxEntity2);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            // Overwrites the caller's retryCount after reading. The check result that follows is
            // discarded.
            adInfo.retryCount = 2;

            //检测广告数据是否存在缺失，需要重试
            checkAdMissing(adInfo);
        }
        // Runs for a null ad too, logging the unchanged adInfo.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * Follows a fixed chain with no configurable climbing. Field L1 is read on the ad's
     * grandparent class, then L2 and L3 each on the runtime class of the object before. A failure
     * in the first two levels goes to the outer handler and leaves adInfo unchanged. This filler
     * neither sets retryCount nor calls checkAdMissing.
     */
    public static AdInfo2 fillFromGdtRewardAd(RewardVideoAD gdtRewardVideoAd, AdInfo2 adInfo) {
        if (gdtRewardVideoAd != null) {

            try {
                RfxEntity rfxEntity2 = AdTool.getAdTool().getAdxManager().getRfx2Entity();
                // Each link is checked because getOj() supplies every field name the chain needs.
                if (rfxEntity2 == null || rfxEntity2.getGdt() == null || rfxEntity2.getGdt().getRd() == null || rfxEntity2.getGdt().getRd().getOj() == null) {
                    return adInfo;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                RfxEntity.GdtBean.RdBean.OjBean ojBean = rfxEntity2.getGdt().getRd().getOj();
                // The first field is looked up two superclasses above the runtime class of the ad.
                Field rdVarField_obj1 = gdtRewardVideoAd.getClass().getSuperclass().getSuperclass().getDeclaredField(ojBean.getL1());
                rdVarField_obj1.setAccessible(true);
                Object obj1 = rdVarField_obj1.get(gdtRewardVideoAd);

                Field rdVarField_obj2Var = obj1.getClass().getDeclaredField(ojBean.getL2());
                rdVarField_obj2Var.setAccessible(true);
                Object obj2Var = rdVarField_obj2Var.get(obj1);

                Field rdVarField_ADDataVar = obj2Var.getClass().getDeclaredField(ojBean.getL3());
                rdVarField_ADDataVar.setAccessible(true);

                RfxEntity.GdtBean.CnBean cnBean = rfxEntity2.getGdt().getCn();
                // 读取失败时继续使用上一层对象
                Object obj3_var_ADDataObj = obj2Var;
                // Holds an enum whose name() becomes adCategory. The config key getRae() names
                // this field and is reused as the JSON key for interactionType further down.
                Enum<?> cnVarfield = null;
                try {
                    obj3_var_ADDataObj = rdVarField_ADDataVar.get(obj2Var);
                    Field ADDataObjField = obj3_var_ADDataObj.getClass().getDeclaredField(cnBean.getRae());
                    ADDataObjField.setAccessible(true);
                    // A value that is not an Enum throws ClassCastException, and the ignored catch
                    // skips developer too, since both reads share one try.
                    cnVarfield = (Enum<?>) ADDataObjField.get(obj3_var_ADDataObj);
                    adInfo.adCategory = cnVarfield.name();
                    Field developerField = obj3_var_ADDataObj.getClass().getDeclaredField(cnBean.getDul());
                    developerField.setAccessible(true);
                    String developerName = (String) developerField.get(obj3_var_ADDataObj);
                    adInfo.developer = developerName;
                } catch (Exception e) {
                    //ignore
                }

                // The JSON field is declared in the superclass of the data object's class. A
                // failure here goes to the outer handler and skips every JSON-based field.
                Field aField = obj3_var_ADDataObj.getClass().getSuperclass().getDeclaredField(ojBean.getL4());
                aField.setAccessible(true);
                JSONObject aObject = (JSONObject) aField.get(obj3_var_ADDataObj);

                // If getCn() returned null, the category and developer reads above have already
                // failed quietly, and this check skips all JSON fields.
                if (rfxEntity2 != null && rfxEntity2.getGdt() != null && rfxEntity2.getGdt().getCn() != null) {
                    RfxEntity.GdtBean.CnBean cnGdtBean = rfxEntity2.getGdt().getCn();
                    if (aObject != null) {
                        // The nested app object supplies appName, appName2 and privacyUrl. A
                        // missing key gives null, and the else branch then clears appAd.
                        JSONObject appObject = aObject.optJSONObject(cnGdtBean.getAo().getOj());
                        try {
                            // appName3 is replaced only by a non-empty value, so a caller-supplied
                            // name survives. adId is always overwritten and becomes empty when the
                            // key is absent.
                            String appNameTmp = aObject.optString(cnGdtBean.getTe(), "");
                            if (!TextUtils.isEmpty(appNameTmp)) {
                                adInfo.appName3 = appNameTmp;
                            }
                            adInfo.adId = aObject.optString(cnGdtBean.getDc(), "");
                        } catch (Exception e) {

                        }

                        if (appObject != null) {
                            adInfo.appName = appObject.optString(cnGdtBean.getAo().getPe(), "");
                            // appAd is true only when a non-empty app name was found.
                            adInfo.appAd = !TextUtils.isEmpty(adInfo.appName);
                            adInfo.appName2 = appObject.optString(cnGdtBean.getAo().getAe(), "");
                            adInfo.privacyUrl = appObject.optString(cnGdtBean.getAo().getLk(), "");
                        } else {
                            adInfo.appAd = false;
                        }

                        // Defaults to 0 when absent. Its value picks how advertiser is built
                        // below: 3 joins a string array, 11 walks an array of objects, and
                        // anything else reads one string.
                        adInfo.interactionType = aObject.optInt(cnGdtBean.getRae(), 0);
                        adInfo.authorName = aObject.optString(cnGdtBean.getAc());

                        StringBuilder advertiserBuilder = new StringBuilder();
                        if (adInfo.interactionType == 3) {
                            // For type 3 the strings are joined with a separator between entries
                            // and none after the last. For example, ["A","B","C"] gives A,
                            // separator, B, separator, C.
                            JSONArray igList = aObject.optJSONArray(cnGdtBean.getIgl());
                            if (igList != null && igList.length() > 0) {
                                for (int i = 0; i < igList.length(); i++) {
                                    advertiserBuilder.append(igList.optString(i));
                                    if (igList.length() == 1 || i == igList.length() - 1) {

                                    } else {
                                        advertiserBuilder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                        } else if (adInfo.interactionType == 11) {
                            // For type 11 each array object adds one string to an app-name buffer
                            // and one to advertiser, concatenated with no separator. Null entries
                            // are skipped.
                            JSONArray igList = aObject.optJSONArray(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            StringBuilder appNameTmp = new StringBuilder();
                            if (igList != null && igList.length() > 0) {
                                for (int i = 0; i < igList.length(); i++) {
                                    JSONObject goodsInfoJSONObject = igList.optJSONObject(i);
                                    if (goodsInfoJSONObject != null) {
                                        appNameTmp.append(goodsInfoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                                        advertiserBuilder.append(goodsInfoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                                    }
                                }
                            }
                            // The name built from the array is used only when the JSON gave no app
                            // name earlier.
                            if (TextUtils.isEmpty(adInfo.appName3)) {
                                adInfo.appName3 = appNameTmp.toString();
                            }
                        } else {
                            // For all other types the advertiser is a single string, empty when
                            // the key is missing.
                            String iClink = aObject.optString(cnGdtBean.getIg(), "");
                            advertiserBuilder.append(iClink);
                        }

                        // Always overwrites advertiser, with an empty string when nothing was
                        // gathered.
                        adInfo.advertiser = advertiserBuilder.toString();
                        adInfo.appVersion2 = aObject.optString(cnGdtBean.getVul(), "");
                        // The JSON value is in seconds and is converted to milliseconds. For
                        // example, 15.5 becomes 15500.0, and a missing key gives 0.
                        adInfo.durationMillis = aObject.optDouble(cnGdtBean.getDn(), 0.0f) * 1000;
                        adInfo.adType2 = aObject.optString(cnGdtBean.getAce());
                    }
                }
            } catch (Exception e) {
                // Catches failures in the reflection chain or config access. Fields already
                // written stay in adInfo.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        // Logs for null ads and failed reads alike, then returns the same instance.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }


    /**
     * 从广告对象中获取广告信息字段，具体字段名取自RfxEntity配置
     *
     * @param obj2 广告对象
     */
    private static void fillFromAdObject(Object obj2, AdInfo2 adInfo, RfxEntity rfxEntity2) throws Exception {
        // A null data object leaves adInfo untouched.
        if (obj2 == null) {
            return;
        }

        // Each try block below stands alone, so a failure in one group does not stop later groups.
        // Within a block, fields assigned before the failure are kept. Every lookup uses only
        // fields declared on the object's runtime class, with no superclass climbing.
        Field adNameField;
        try {
            // Reads the te field into appName3 and the dc field into adId.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().te);
            adNameField.setAccessible(true);
            adInfo.appName3 = (String) adNameField.get(obj2);
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().dc);
            adNameField.setAccessible(true);
            adInfo.adId = (String) adNameField.get(obj2);
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        try {
            // The ao group reads a nested object, then its pe, ae and lk fields into appName,
            // appName2 and privacyUrl.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ao.oj);
            adNameField.setAccessible(true);
            Object oj = adNameField.get(obj2);
            if (oj != null) {
                adNameField = oj.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ao.pe);
                adNameField.setAccessible(true);
                adInfo.appName = (String) adNameField.get(oj);
                adNameField = oj.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ao.ae);
                adNameField.setAccessible(true);
                adInfo.appName2 = (String) adNameField.get(oj);

                adNameField = oj.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ao.lk);
                adNameField.setAccessible(true);
                adInfo.privacyUrl = (String) adNameField.get(oj);
                // Set last, so if an earlier lookup in this block throws, appAd keeps its old
                // value even though appName may already be written.
                adInfo.appAd = !TextUtils.isEmpty(adInfo.appName);
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        try {
            // The cio group gives appVersion and authorName from a nested object, skipped when
            // that object is null.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().cio.oj);
            adNameField.setAccessible(true);
            Object cio = adNameField.get(obj2);
            if (cio != null) {
                adNameField = cio.getClass().getDeclaredField(rfxEntity2.getTt().getCn().cio.av);
                adNameField.setAccessible(true);
                adInfo.appVersion = (String) adNameField.get(cio);

                adNameField = cio.getClass().getDeclaredField(rfxEntity2.getTt().getCn().cio.ac);
                adNameField.setAccessible(true);
                adInfo.authorName = (String) adNameField.get(cio);
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        try {
            // The igo group reads a list. A value that is not an ArrayList throws
            // ClassCastException into this block's handler.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().igo.oj);
            adNameField.setAccessible(true);
            // A null element in the list throws on getClass, and advertiser is then left unchanged
            // because it is assigned only after the loop.
            ArrayList<Object> igo = (ArrayList<Object>) adNameField.get(obj2);
            if (igo != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < igo.size(); i++) {
                    Object obj = igo.get(i);
                    adNameField = obj.getClass().getDeclaredField(rfxEntity2.getTt().getCn().igo.igl);
                    adNameField.setAccessible(true);
                    String igl = (String) adNameField.get(obj);
                    // The igl strings are joined with a separator between entries. Two entries X
                    // and Y give X, separator, Y, and a single entry has no separator.
                    builder.append(igl);
                    if (igo.size() == 1 || i == igo.size() - 1) {

                    } else {
                        builder.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
                adInfo.advertiser = builder.toString();
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        try {
            // The ino group reads a nested object whose iul field becomes iconUrl.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ino.oj);
            adNameField.setAccessible(true);
            Object ino = adNameField.get(obj2);
            if (ino != null) {
                adNameField = ino.getClass().getDeclaredField(rfxEntity2.getTt().getCn().ino.iul);
                adNameField.setAccessible(true);
                adInfo.iconUrl = (String) adNameField.get(ino);
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        //video
        try {
            // The vo group reads two levels. There is no null check on the first-level object, so
            // a null value throws and this block writes nothing.
            adNameField = obj2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().vo.oj);
            adNameField.setAccessible(true);
            Object vo = adNameField.get(obj2);

            adNameField = vo.getClass().getDeclaredField(rfxEntity2.getTt().getCn().vo.oj2);
            adNameField.setAccessible(true);
            Object vo2 = adNameField.get(vo);
            if (vo2 != null) {
                adNameField = vo2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().vo.vul);
                adNameField.setAccessible(true);
                // appVersion2 and developer are written before the duration read, so they survive
                // a failure there.
                adInfo.appVersion2 = (String) adNameField.get(vo2);

                adNameField = vo2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().vo.dul);
                adNameField.setAccessible(true);
                adInfo.developer = (String) adNameField.get(vo2);

                adNameField = vo2.getClass().getDeclaredField(rfxEntity2.getTt().getCn().vo.dn);
                adNameField.setAccessible(true);
                // Unboxing a null Double throws, leaving durationMillis unchanged. The value is in
                // seconds: 30.0 becomes 30000.0 ms.
                double durationSe = (Double) adNameField.get(vo2);
                adInfo.durationMillis = durationSe * 1000;
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 检测广告数据是否存在缺失，需要重试
     *
     * @param adInfo 广告数据对象
     */
    public static boolean checkAdMissing(AdInfo2 adInfo) {
        // Returns true only when config exists, isSh() is true, appName is empty, and either appAd
        // is true or appName3 is empty. In those cases it also logs an error.
        if (AdTool.getAdTool().getAdxManager().getRfx2Entity() == null) {
            return false;
        }

        // With isSh() false, the data is never reported as missing.
        if (AdTool.getAdTool().getAdxManager().getRfx2Entity().isSh()) {
            // A non-empty appName always counts as complete.
            if (!TextUtils.isEmpty(adInfo.appName)) {
                return false;
            }

            // Here appName is already known to be empty, so an app ad is missing its name. For
            // example, appAd true and appName "" logs an error and returns true.
            if (adInfo.appAd && TextUtils.isEmpty(adInfo.appName)) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (!adInfo.appAd && TextUtils.isEmpty(adInfo.appName3)) {
                // A non-app ad counts as missing only when appName3 is also empty. For example,
                // appAd false, appName "" and appName3 "X" reaches the final else and returns
                // false.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else {
                return false;
            }
        } else {
            return false;
        }

        // Reached only after one of the two error logs above.
        return true;
    }
}
