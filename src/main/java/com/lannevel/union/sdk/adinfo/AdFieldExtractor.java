/*
 * Reads descriptive ad details out of loaded CSJ and GDT ad objects by reflection and writes them
 * into an AdInfo2. Each public process method gets the field names, and often the superclass
 * depths, for its ad type from the RfxEntity held by AdTool's ADX manager. It walks a chain of
 * private fields from the ad instance down to an inner value. CSJ paths hand that value to
 * extractAdFields as a plain object, and GDT paths cast it to JSONObject for parseAdJson. Each
 * process method returns the AdInfo2 it was given, filled as far as the chain allowed, and several
 * paths then let AdFieldReader fill gaps that checkAdMissing reports.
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
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告字段提取器
 * 负责从不同广告SDK的广告实例中提取字段，填充到 AdInfo2 中
 */
public final class AdFieldExtractor {

    /**
     * Walks up to three levels of fields named by the splash config from getTt().getSh(). At each
     * level it climbs oj_l, oj2_l or oj3_l superclasses from the current value's runtime class,
     * reads the field declared there, and stops going deeper when the next name is empty. Example:
     * with oj_l = 2 and an empty oj2, it reads field oj declared on the grandparent of the ad's
     * class, and that single value goes to extractAdFields.
     */
    public static AdInfo2 processCsjSplashAd(CSJSplashAd csjSplashAd,AdInfo2 adInfo2) {
        if (csjSplashAd != null) {
            try {
                // A missing config returns at once, so retryCount, the AdFieldReader fallback and
                // the final log below are all skipped in that case.
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null) {
                    return adInfo2;
                }
                // These reads assume getTt() and getSh() are non-null; a null there throws into
                // the outer catch, which only logs, and the fallback below still runs.
                int ojL = rfxEntity.getTt().getSh().oj_l;
                int oj2L = rfxEntity.getTt().getSh().oj2_l;
                int oj3L = rfxEntity.getTt().getSh().oj3_l;
                String oj = rfxEntity.getTt().getSh().oj;
                String oj2 = rfxEntity.getTt().getSh().oj2;
                String oj3 = rfxEntity.getTt().getSh().oj3;

                // Stays null when the first lookup fails, and extractAdFields does nothing when
                // given null.
                Object ojObj = null;
                try {
                    Class<?> superclass = csjSplashAd.getClass();
                    // A depth of 0 keeps the ad's own class; climbing past Object makes superclass
                    // null, which skips the read block and leaves ojObj null.
                    for (int i = 0; i < ojL; i++) {
                        superclass = superclass.getSuperclass();
                        if (superclass == null) {
                            break;
                        }
                    }
                    // 上溯指定层级父类后开始读取数据
                    if (superclass != null) {
                        try {
                            Field oj_f = superclass.getDeclaredField(oj);
                            oj_f.setAccessible(true);//开启访问
                            ojObj = oj_f.get(csjSplashAd);
                            if (!TextUtils.isEmpty(oj2)) {
                                // If the first field held null, getClass throws here and the catch
                                // leaves ojObj null, so nothing is extracted.
                                superclass = ojObj.getClass();
                                for (int i = 0; i < oj2L; i++) {
                                    superclass = superclass.getSuperclass();
                                    if (superclass == null) {
                                        break;
                                    }
                                }
                                if (superclass != null) {
                                    Field oj2_f = superclass.getDeclaredField(oj2);
                                    oj2_f.setAccessible(true);//开启访问
                                    ojObj = oj2_f.get(ojObj);
                                    if (!TextUtils.isEmpty(oj3)) {
                                        superclass = ojObj.getClass();
                                        for (int i = 0; i < oj3L; i++) {
                                            superclass = superclass.getSuperclass();
                                            if (superclass == null) {
                                                break;
                                            }
                                        }
                                        if (superclass != null) {
                                            Field oj3_f = superclass.getDeclaredField(oj3);
                                            oj3_f.setAccessible(true);//开启访问
                                            ojObj = oj3_f.get(ojObj);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failing step leaves ojObj at the last value read successfully, so
                            // a missing second-level field still passes the first-level object on
                            // to extractAdFields.
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 提取字段
                extractAdFields(ojObj, adInfo2, rfxEntity);

            } catch (Exception e2) {
                // Exceptions that extractAdFields lets through, such as from its video step, end
                // here; fields it set before throwing stay in adInfo2.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                e2.printStackTrace();
            }
        }
        // 补充字段
        adInfo2.retryCount = 1;
        // Runs whether or not csjSplashAd was null, after retryCount is set to 1; when
        // checkAdMissing reports gaps, fillFromSplashAd gets a chance to fill them from the splash
        // ad.
        if (AdFieldReader.checkAdMissing(adInfo2)) {
            AdFieldReader.fillFromSplashAd(csjSplashAd, adInfo2);
        }
        // Logged after the fallback, so the logged state includes anything AdFieldReader added.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    /**
     * Uses the same three-level walk as the splash path, driven by the getTt().getFl() config.
     * Here the log, retryCount and AdFieldReader fallback all sit inside the null check, so a null
     * ad comes back untouched.
     */
    public static AdInfo2 processCsjFullScreenVideoAd(TTFullScreenVideoAd ttFullScreenVideoAd, AdInfo2 adInfo2) {
        if (ttFullScreenVideoAd != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null) {
                    return adInfo2;
                }
                int ojL = rfxEntity.getTt().getFl().oj_l;
                int oj2L = rfxEntity.getTt().getFl().oj2_l;
                int oj3L = rfxEntity.getTt().getFl().oj3_l;
                String oj = rfxEntity.getTt().getFl().oj;
                String oj2 = rfxEntity.getTt().getFl().oj2;
                String oj3 = rfxEntity.getTt().getFl().oj3;

                Object ojObj = null;
                try {
                    Class<?> superclass = ttFullScreenVideoAd.getClass();
                    for (int i = 0; i < ojL; i++) {
                        superclass = superclass.getSuperclass();
                        if (superclass == null) {
                            break;
                        }
                    }
                    // 上溯指定层级父类后开始读取数据
                    if (superclass != null) {
                        try {
                            Field oj_f = superclass.getDeclaredField(oj);
                            oj_f.setAccessible(true);//开启访问
                            // The field is looked up on a superclass but read from the ad
                            // instance, which carries fields declared anywhere in its class
                            // hierarchy.
                            ojObj = oj_f.get(ttFullScreenVideoAd);
                            if (!TextUtils.isEmpty(oj2)) {
                                superclass = ojObj.getClass();
                                for (int i = 0; i < oj2L; i++) {
                                    superclass = superclass.getSuperclass();
                                    if (superclass == null) {
                                        break;
                                    }
                                }
                                if (superclass != null) {
                                    Field oj2_f = superclass.getDeclaredField(oj2);
                                    oj2_f.setAccessible(true);//开启访问
                                    ojObj = oj2_f.get(ojObj);
                                    if (!TextUtils.isEmpty(oj3)) {
                                        // Each level restarts from the runtime class of the value
                                        // just read, not from the class where the previous field
                                        // was declared.
                                        superclass = ojObj.getClass();
                                        for (int i = 0; i < oj3L; i++) {
                                            superclass = superclass.getSuperclass();
                                            if (superclass == null) {
                                                break;
                                            }
                                        }
                                        if (superclass != null) {
                                            Field oj3_f = superclass.getDeclaredField(oj3);
                                            oj3_f.setAccessible(true);//开启访问
                                            ojObj = oj3_f.get(ojObj);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 提取字段
                extractAdFields(ojObj, adInfo2, rfxEntity);

            } catch (Exception e2) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                e2.printStackTrace();
            }
            // Logged before the fallback, so the logged state does not show what
            // fillFromFullScreenAd adds.
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
            // 补充字段
            adInfo2.retryCount = 1;
            // Reached even when extraction threw, because the fallback sits after the try.
            if (AdFieldReader.checkAdMissing(adInfo2)) {
                AdFieldReader.fillFromFullScreenAd(ttFullScreenVideoAd, adInfo2);
            }
        }
        return adInfo2;
    }

    /**
     * First tries field getNfd().oj as a static field. If that throws, it reads the same field
     * from the instance and then field oj2, declared two superclasses above that value's runtime
     * class. Whatever object results goes to extractAdFields.
     */
    public static AdInfo2 processCsjNativeExpressAd(TTNativeExpressAd ttNativeExpressAd, AdInfo2 adInfo2) {
        if (ttNativeExpressAd != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null) {
                    return adInfo2;
                }

                Object adObject = null;
                try {
                    Field ojField = ttNativeExpressAd.getClass().getDeclaredField(rfxEntity.getTt().getNfd().oj);
                    ojField.setAccessible(true);
                    // Field.get(null) works only for a static field; for an instance field it
                    // throws, which sends control to the instance read below.
                    adObject = ojField.get(null);
                } catch (Exception e) {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    // 静态读取失败时改为从实例逐层读取
                    try {
                        Field ojField2 = ttNativeExpressAd.getClass().getDeclaredField(rfxEntity.getTt().getNfd().oj);
                        ojField2.setAccessible(true);//开启访问
                        adObject = ojField2.get(ttNativeExpressAd);
                        Class<?> superClassClass = adObject.getClass();
                        // The two-level climb is fixed in code, not taken from config. A shorter
                        // hierarchy or a missing oj2 throws, leaving adObject at the first-level
                        // value for extraction.
                        Field oj2Field = superClassClass.getSuperclass().getSuperclass().getDeclaredField(rfxEntity.getTt().getNfd().oj2);
                        oj2Field.setAccessible(true);//开启访问
                        adObject = oj2Field.get(adObject);

                    } catch (Exception e1) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e1.getMessage());
                    }
                }
                // retryCount is set only when extraction finishes without throwing.
                extractAdFields(adObject,adInfo2,rfxEntity);
                adInfo2.retryCount = 1;
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
            // 补充字段
            if (AdFieldReader.checkAdMissing(adInfo2)) {
                // The fallback runs even when extraction threw, since it sits outside the try; a
                // null config still returns earlier without it.
                AdFieldReader.fillFromNativeExpressAd(ttNativeExpressAd, adInfo2);
            }
        }
        // Logs the final state on every path that did not return early, including a null ad.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    /**
     * Uses the same three-level walk as the splash path, driven by the getTt().getRd() config. As
     * with the splash path, retryCount and the fallback run after the null check, so they also
     * apply when the ad is null.
     */
    public static AdInfo2 processCsjRewardVideoAd(TTRewardVideoAd ttRewardVideoAd, AdInfo2 adInfo2) {
        if (ttRewardVideoAd != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null) {
                    return adInfo2;
                }
                int ojL = rfxEntity.getTt().getRd().oj_l;
                int oj2L = rfxEntity.getTt().getRd().oj2_l;
                int oj3L = rfxEntity.getTt().getRd().oj3_l;
                String oj = rfxEntity.getTt().getRd().oj;
                String oj2 = rfxEntity.getTt().getRd().oj2;
                String oj3 = rfxEntity.getTt().getRd().oj3;

                Object ojObj = null;
                try {
                    Class<?> superclass = ttRewardVideoAd.getClass();
                    for (int i = 0; i < ojL; i++) {
                        superclass = superclass.getSuperclass();
                        if (superclass == null) {
                            break;
                        }
                    }
                    // 上溯指定层级父类后开始读取数据
                    if (superclass != null) {
                        try {
                            Field oj_f = superclass.getDeclaredField(oj);
                            oj_f.setAccessible(true);//开启访问
                            // As in the other CSJ walks, the first value comes from the ad
                            // instance, and deeper levels read from the value found one step
                            // earlier.
                            ojObj = oj_f.get(ttRewardVideoAd);
                            if (!TextUtils.isEmpty(oj2)) {
                                superclass = ojObj.getClass();
                                for (int i = 0; i < oj2L; i++) {
                                    superclass = superclass.getSuperclass();
                                    if (superclass == null) {
                                        break;
                                    }
                                }
                                if (superclass != null) {
                                    Field oj2_f = superclass.getDeclaredField(oj2);
                                    oj2_f.setAccessible(true);//开启访问
                                    ojObj = oj2_f.get(ojObj);
                                    if (!TextUtils.isEmpty(oj3)) {
                                        superclass = ojObj.getClass();
                                        for (int i = 0; i < oj3L; i++) {
                                            superclass = superclass.getSuperclass();
                                            if (superclass == null) {
                                                break;
                                            }
                                        }
                                        if (superclass != null) {
                                            Field oj3_f = superclass.getDeclaredField(oj3);
                                            oj3_f.setAccessible(true);//开启访问
                                            ojObj = oj3_f.get(ojObj);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 提取字段
                extractAdFields(ojObj, adInfo2, rfxEntity);

            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        // Logged before the fallback, so the logged state does not show what fillFromRewardVideoAd
        // adds.
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        // 补充字段
        adInfo2.retryCount = 1;
        if(AdFieldReader.checkAdMissing(adInfo2)){
            AdFieldReader.fillFromRewardVideoAd(ttRewardVideoAd, adInfo2);
        }
        return adInfo2;
    }

    /**
     * Reads only when fillInfo is true and the getGdt().getFl().getOj() config exists; otherwise
     * adInfo22 is returned unchanged. The chain has fixed class depths: L1 on the ad's grandparent
     * class, L2 and L3 on runtime classes, L4 on a parent, L5 on a runtime class, then L6 on a
     * parent or L7 on the runtime class. The value it reaches is cast to JSONObject.
     */
    public static AdInfo2 processGdtInterstitialAd(UnifiedInterstitialAD iad, AdInfo2 adInfo22,boolean fillInfo) {
        if (iad != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null || rfxEntity.getGdt() == null) {
                    return adInfo22;
                }
                if (fillInfo && rfxEntity.getGdt().getFl() != null && rfxEntity.getGdt().getFl().getOj() != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));
                    JSONObject adJO = null;
                    RfxEntity.GdtBean.FlBean.OjBean oj = rfxEntity.getGdt().getFl().getOj();
                    // Any failing hop throws to the outer catch. Nothing is written, because
                    // parseAdJson runs only after the whole chain succeeds.
                    Field ojF = iad.getClass().getSuperclass().getSuperclass().getDeclaredField(oj.getL1());
                    ojF.setAccessible(true);//开启访问
                    Object ojO = ojF.get(iad);
                    ojF = ojO.getClass().getDeclaredField(oj.getL2());
                    ojF.setAccessible(true);//开启访问
                    ojO = ojF.get(ojO);
                    ojF = ojO.getClass().getDeclaredField(oj.getL3());
                    ojF.setAccessible(true);//开启访问
                    ojO = ojF.get(ojO);
                    ojF = ojO.getClass().getSuperclass().getDeclaredField(oj.getL4());
                    ojF.setAccessible(true);//开启访问
                    ojO = ojF.get(ojO);
                    ojF = ojO.getClass().getDeclaredField(oj.getL5());
                    ojF.setAccessible(true);//开启访问
                    ojO = ojF.get(ojO);
                    // Only the L6 lookup and setAccessible are guarded. If either fails, L7 on the
                    // object's own class is used instead, and the read happens after this try for
                    // both cases.
                    try {
                        ojF = ojO.getClass().getSuperclass().getDeclaredField(oj.getL6());
                        ojF.setAccessible(true);//开启访问
                    } catch (Exception e) {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        ojF = ojO.getClass().getDeclaredField(oj.getL7());
                        ojF.setAccessible(true);//开启访问
                    }
                    // A value that is not a JSONObject throws ClassCastException into the outer
                    // catch; a null value casts fine, and parseAdJson then sets nothing.
                    adJO = (JSONObject) ojF.get(ojO);
                    // 提取字段
                    parseAdJson(adJO, adInfo22, rfxEntity);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo22.toString());
        return adInfo22;
    }

    /**
     * Needs the getGdt().getEfd().getOj() config and follows four fixed hops: L1, L2 and L3 on
     * runtime classes, then L4 on the parent of the third value's class. The value it reaches is
     * parsed as JSON, and there is no AdFieldReader fallback on this path.
     */
    public static AdInfo2 processGdtNativeExpressAd(NativeExpressADView adView, AdInfo2 adInfo22) {
        if (adView != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null || rfxEntity.getGdt() == null || rfxEntity.getGdt().getEfd() == null || rfxEntity.getGdt().getEfd().getOj() == null) {
                    return adInfo22;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));
                JSONObject adJO = null;
                RfxEntity.GdtBean.EfdBean.OjBean oj = rfxEntity.getGdt().getEfd().getOj();
                Field ojF = adView.getClass().getDeclaredField(oj.getL1());
                ojF.setAccessible(true);//开启访问
                Object ojO = ojF.get(adView);
                ojF = ojO.getClass().getDeclaredField(oj.getL2());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                ojF = ojO.getClass().getDeclaredField(oj.getL3());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                // L4 sits one superclass up, unlike the three hops before it.
                ojF = ojO.getClass().getSuperclass().getDeclaredField(oj.getL4());
                ojF.setAccessible(true);//开启访问
                adJO = (JSONObject) ojF.get(ojO);
                // 提取字段
                parseAdJson(adJO, adInfo22, rfxEntity);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo22.toString());
        return adInfo22;
    }

    /**
     * Follows a configurable four-level walk like the CSJ paths, with names getL1..getL4 and
     * depths getL1_l..getL4_l from getGdt().getRd().getOj(). An empty name ends the walk early,
     * and the value reached is cast to JSONObject for parseAdJson.
     */
    public static AdInfo2 processGdtRewardVideoAd(RewardVideoAD rewardVideoAD, AdInfo2 adInfo22) {
        if (rewardVideoAD != null) {
            try {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null || rfxEntity.getGdt() == null || rfxEntity.getGdt().getRd() == null || rfxEntity.getGdt().getRd().getOj() == null) {
                    return adInfo22;
                }
                BLogger.d(StringFog.decrypt(new byte[]{68, 68, 85, 90, 93, 74, 86}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                rfxEntity.getGdt().getRd().getOj();
                // Each depth is the number of superclasses to climb before looking up the matching
                // name; for example, 1 means the field is declared on the direct parent of the
                // current value's class.
                int ojL1L = rfxEntity.getGdt().getRd().getOj().getL1_l();
                int ojL2L = rfxEntity.getGdt().getRd().getOj().getL2_l();
                int ojL3L = rfxEntity.getGdt().getRd().getOj().getL3_l();
                int ojL4L = rfxEntity.getGdt().getRd().getOj().getL4_l();
                String ojL1 = rfxEntity.getGdt().getRd().getOj().getL1();
                String ojL2 = rfxEntity.getGdt().getRd().getOj().getL2();
                String ojL3 = rfxEntity.getGdt().getRd().getOj().getL3();
                String ojL4 = rfxEntity.getGdt().getRd().getOj().getL4();

                Object ojObj = null;
                try {
                    Class<?> superclass = rewardVideoAD.getClass();
                    for (int i = 0; i < ojL1L; i++) {
                        superclass = superclass.getSuperclass();
                        if (superclass == null) {
                            break;
                        }
                    }
                    // 上溯指定层级父类后开始读取数据
                    if (superclass != null) {
                        try {
                            Field oj_f = superclass.getDeclaredField(ojL1);
                            oj_f.setAccessible(true);//开启访问
                            ojObj = oj_f.get(rewardVideoAD);
                            if (!TextUtils.isEmpty(ojL2)) {
                                superclass = ojObj.getClass();
                                for (int i = 0; i < ojL2L; i++) {
                                    superclass = superclass.getSuperclass();
                                    if (superclass == null) {
                                        break;
                                    }
                                }
                                if (superclass != null) {
                                    Field oj2_f = superclass.getDeclaredField(ojL2);
                                    oj2_f.setAccessible(true);//开启访问
                                    ojObj = oj2_f.get(ojObj);
                                    if (!TextUtils.isEmpty(ojL3)) {
                                        superclass = ojObj.getClass();
                                        for (int i = 0; i < ojL3L; i++) {
                                            superclass = superclass.getSuperclass();
                                            if (superclass == null) {
                                                break;
                                            }
                                        }
                                        if (superclass != null) {
                                            Field oj3_f = superclass.getDeclaredField(ojL3);
                                            oj3_f.setAccessible(true);//开启访问
                                            ojObj = oj3_f.get(ojObj);
                                            if (!TextUtils.isEmpty(ojL4)) {
                                                superclass = ojObj.getClass();
                                                for (int i = 0; i < ojL4L; i++) {
                                                    superclass = superclass.getSuperclass();
                                                    if (superclass == null) {
                                                        break;
                                                    }
                                                }
                                                if (superclass != null) {
                                                    Field oj4_f = superclass.getDeclaredField(ojL4);
                                                    oj4_f.setAccessible(true);//开启访问
                                                    ojObj = oj4_f.get(ojObj);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failing level keeps the last value read, which may not be a
                            // JSONObject.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 提取字段
                parseAdJson((JSONObject) ojObj, adInfo22, rfxEntity);
            } catch (Exception e) {
                // When a partial walk leaves a value that is not JSONObject, the cast before
                // parseAdJson throws and is logged here. A null ojObj casts without error and
                // nothing is parsed.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
            // 补充字段
            if(AdFieldReader.checkAdMissing(adInfo22)){
                // Runs whether or not parsing succeeded, as long as rewardVideoAD is non-null and
                // the config exists.
                AdFieldReader.fillFromGdtRewardAd(rewardVideoAD, adInfo22);
            }
            // Read after the fallback, so these two fields end up holding the ad's own getECPM and
            // getECPMLevel results.
            adInfo22.ecpm2 = rewardVideoAD.getECPM();
            adInfo22.ecpmLevel = rewardVideoAD.getECPMLevel();
        }
        // Set on every path past the config check, including a null rewardVideoAD.
        adInfo22.retryCount = 1;
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo22.toString());
        return adInfo22;
    }

    /**
     * Needs the getGdt().getSh().getOj() config and follows six fixed hops: L1 on the ad's
     * grandparent class, L2 to L5 on runtime classes, and L6 on a parent class. The value it
     * reaches is parsed as JSON. The whole body shares one try, so any failure stops reading and
     * leaves adInfo22 as it was, and this path has no AdFieldReader fallback.
     */
    public static AdInfo2 processGdtSplashAd(SplashAD splashAD, AdInfo2 adInfo22) {
        try {
            if (splashAD != null) {
                RfxEntity rfxEntity = AdTool.getAdTool().getAdxManager().getRfxEntity();
                if (rfxEntity == null || rfxEntity.getGdt() == null || rfxEntity.getGdt().getSh() == null || rfxEntity.getGdt().getSh().getOj() == null) {
                    return adInfo22;
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));
                JSONObject adJO = null;
                RfxEntity.GdtBean.ShBean.OjBean oj = rfxEntity.getGdt().getSh().getOj();
                Field ojF = splashAD.getClass().getSuperclass().getSuperclass().getDeclaredField(oj.getL1());
                ojF.setAccessible(true);//开启访问
                Object ojO = ojF.get(splashAD);
                ojF = ojO.getClass().getDeclaredField(oj.getL2());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                ojF = ojO.getClass().getDeclaredField(oj.getL3());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                ojF = ojO.getClass().getDeclaredField(oj.getL4());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                ojF = ojO.getClass().getDeclaredField(oj.getL5());
                ojF.setAccessible(true);//开启访问
                ojO = ojF.get(ojO);
                // Only the last hop climbs one superclass; the cast below throws for a value that
                // is not a JSONObject.
                ojF = ojO.getClass().getSuperclass().getDeclaredField(oj.getL6());
                ojF.setAccessible(true);//开启访问
                adJO = (JSONObject) ojF.get(ojO);
                // 提取字段
                parseAdJson(adJO, adInfo22, rfxEntity);
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo22.toString());
        return adInfo22;
    }

    /**
     * Reads CSJ fields from adObject by names in rfxEntity.getTt().getCn(), in separate groups.
     * Each of the first five groups has its own empty catch, so one missing field does not stop
     * the rest. Groups are entered only while a chosen target in adInfo2 is still empty, so
     * earlier values mostly survive. The final video group has no catch, and its exceptions go to
     * the calling process method.
     */
    private static void extractAdFields(Object adObject, AdInfo2 adInfo2, RfxEntity rfxEntity) throws Exception {
        if (adObject != null) {
            // cn
            try{
                // The te lookup and the adId read share one try, so a missing te field also skips
                // adId.
                Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().te);
                cnT.setAccessible(true);
                if (TextUtils.isEmpty(adInfo2.appName3)) {
                    adInfo2.appName3 = (String) cnT.get(adObject);
                }
                if (TextUtils.isEmpty(adInfo2.adId)) {
                    cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().dc);
                    cnT.setAccessible(true);
                    adInfo2.adId = (String) cnT.get(adObject);
                }
            }catch (Exception e1){}
            // 应用包名等信息
            try {
                if (TextUtils.isEmpty(adInfo2.appName)) {
                    // Entry depends only on appName, but once inside, appName2 and privacyUrl are
                    // overwritten as well.
                    Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().ao.oj);
                    cnT.setAccessible(true);
                    Object se = cnT.get(adObject);
                    if (se != null) {
                        cnT = se.getClass().getDeclaredField(rfxEntity.getTt().getCn().ao.pe);
                        cnT.setAccessible(true);
                        adInfo2.appName = (String) cnT.get(se);

                        cnT = se.getClass().getDeclaredField(rfxEntity.getTt().getCn().ao.ae);
                        cnT.setAccessible(true);
                        adInfo2.appName2 = (String) cnT.get(se);

                        cnT = se.getClass().getDeclaredField(rfxEntity.getTt().getCn().ao.lk);
                        cnT.setAccessible(true);
                        adInfo2.privacyUrl = (String) cnT.get(se);

                        // appAd becomes true only when this group read a non-empty app name.
                        adInfo2.appAd = !TextUtils.isEmpty(adInfo2.appName);
                    }
                }
            } catch (Exception e1) {
            }

            try {
                // 应用版本、作者信息（CSJ安卓）
                if (TextUtils.isEmpty(adInfo2.authorName)) {
                    Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().cio.oj);
                    cnT.setAccessible(true);
                    Object see = cnT.get(adObject);
                    if (see != null) {
                        // appVersion is written here whenever authorName was empty, so it can
                        // replace an appVersion set earlier.
                        cnT = see.getClass().getDeclaredField(rfxEntity.getTt().getCn().cio.av);
                        cnT.setAccessible(true);
                        adInfo2.appVersion = (String) cnT.get(see);
                        cnT = see.getClass().getDeclaredField(rfxEntity.getTt().getCn().cio.ac);
                        cnT.setAccessible(true);
                        adInfo2.authorName = (String) cnT.get(see);
                    }
                }
            } catch (Exception e1) {
            }

            try {
                // 广告主名称（CSJ安卓）
                if (TextUtils.isEmpty(adInfo2.advertiser)) {
                    Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().igo.oj);
                    cnT.setAccessible(true);
                    // Unchecked cast: a field of another type throws ClassCastException, which is
                    // caught below and leaves advertiser unset.
                    ArrayList<Object> igo = (ArrayList<Object>) cnT.get(adObject);
                    if (igo != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < igo.size(); i++) {
                            Object igoO = igo.get(i);
                            cnT = igoO.getClass().getDeclaredField(rfxEntity.getTt().getCn().igo.igl);
                            cnT.setAccessible(true);
                            // A null list entry makes getClass throw, abandoning the whole list
                            // before advertiser is assigned.
                            sb.append((String) cnT.get(igoO));
                            // The separator goes only between entries: for three entries it
                            // follows the first and the second, and a single entry gets none.
                            if (igo.size() != 1 && i != igo.size() - 1) {
                                sb.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            }
                        }
                        adInfo2.advertiser = sb.toString();
                    }
                }
            } catch (Exception e1) {
            }

            try {
                // 图标（CSJ安卓）
                if (TextUtils.isEmpty(adInfo2.iconUrl)) {
                    // The icon URL is read from a nested object, and a null nested object leaves
                    // iconUrl empty without error.
                    Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().ino.oj);
                    cnT.setAccessible(true);
                    Object igg = cnT.get(adObject);
                    if (igg != null) {
                        cnT = igg.getClass().getDeclaredField(rfxEntity.getTt().getCn().ino.iul);
                        cnT.setAccessible(true);
                        adInfo2.iconUrl = (String) cnT.get(igg);
                    }
                }
            } catch (Exception e1) {
            }

            // 视频素材（CSJ安卓），读取失败时异常抛给调用方
            if (TextUtils.isEmpty(adInfo2.appVersion2)) {
                // The vo value is not null-checked, so a null value or a missing field name here
                // throws out of this method to the caller.
                Field cnT = adObject.getClass().getDeclaredField(rfxEntity.getTt().getCn().vo.oj);
                cnT.setAccessible(true);
                Object vo = cnT.get(adObject);
                cnT = vo.getClass().getDeclaredField(rfxEntity.getTt().getCn().vo.oj2);
                cnT.setAccessible(true);
                Object voO = cnT.get(vo);
                if (voO != null) {
                    cnT = voO.getClass().getDeclaredField(rfxEntity.getTt().getCn().vo.vul);
                    cnT.setAccessible(true);
                    adInfo2.appVersion2 = (String) cnT.get(voO);
                    cnT = voO.getClass().getDeclaredField(rfxEntity.getTt().getCn().vo.dul);
                    cnT.setAccessible(true);
                    adInfo2.developer = (String) cnT.get(voO);
                    cnT = voO.getClass().getDeclaredField(rfxEntity.getTt().getCn().vo.dn);
                    cnT.setAccessible(true);
                    // Cast through a boxed Double and multiplied by 1000, so 15.5 gives 15500.0.
                    // An Integer or other boxed type fails the cast and throws.
                    adInfo2.durationMillis = (double) cnT.get(voO) * 1000;

                }

            }
        }
    }

    /**
     * Fills adInfo2 from a GDT JSON object using key names in rfxEntity.getGdt().getCn(). Unlike
     * extractAdFields, it overwrites most targets whatever they held, and a missing key yields ""
     * or 0, so a later call replaces earlier values. appName3 is kept when te is empty and is
     * filled from the type-11 names only if still empty. A null config or a null adObject leaves
     * adInfo2 unchanged.
     */
    private static void parseAdJson(JSONObject adObject,AdInfo2 adInfo2,RfxEntity rfxEntity) {
        if (rfxEntity == null || rfxEntity.getGdt() == null || rfxEntity.getGdt().getCn() == null) {
            return;
        }
        RfxEntity.GdtBean.CnBean cn = rfxEntity.getGdt().getCn();

        if (adObject != null) {
            // optJSONObject returns null when the key is absent or not an object, which drives the
            // appAd false branch below.
            JSONObject aoJO = adObject.optJSONObject(cn.getAo().getOj());
            try {
                String  teS = adObject.optString(cn.getTe(), "");
                if (!TextUtils.isEmpty(teS)) {
                    adInfo2.appName3 = teS;
                }
                // adId is overwritten, becoming "" when the dc key is missing.
                adInfo2.adId = adObject.optString(cn.getDc(), "");
            } catch (Exception e) {
            }
            if (aoJO != null) {
                // The three app fields are written only when the nested object exists; in the else
                // branch they keep their previous values.
                adInfo2.appName = aoJO.optString(cn.getAo().getPe(), "");
                adInfo2.appAd = !TextUtils.isEmpty(adInfo2.appName);
                adInfo2.appName2 = aoJO.optString(cn.getAo().getAe(), "");
                adInfo2.privacyUrl =  aoJO.optString(cn.getAo().getLk(), "");
            } else {
                adInfo2.appAd = false;
            }
            // A missing or non-numeric key gives 0, which takes the single-string branch below.
            int interactionType = adObject.optInt(cn.getRae(), 0);
            adInfo2.interactionType = interactionType;
            adInfo2.authorName = adObject.optString(cn.getAc());
            // 广告主名称,拼接逻辑
            StringBuilder sb = new StringBuilder();
            // interactionType picks how advertiser is built: 3 joins the igl array with a
            // separator, 11 concatenates a second array's entries without one, and any other value
            // takes the single ig string.
            if (interactionType == 3) {
                JSONArray igl = adObject.optJSONArray(cn.getIgl());
                if (igl != null && igl.length() > 0) {
                    for (int i = 0; i < igl.length(); i++) {
                        sb.append(igl.optString(i));
                        if (igl.length() != 1 && i != igl.length() - 1) {
                            // Only between items: ["a","b"] gives "a", then the separator, then
                            // "b".
                            sb.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            } else if (interactionType == 11) {
                // The keys in this branch are fixed in code instead of coming from cn.
                JSONArray se = adObject.optJSONArray(StringFog.decrypt(new byte[]{}, new byte[]{}));
                StringBuilder appName = new StringBuilder();
                if (se != null && se.length() > 0) {
                    for (int i = 0; i < se.length(); i++) {
                        JSONObject jo = se.optJSONObject(i);
                        if (jo != null) {
                            // Each entry adds to both appName and sb, and null entries are
                            // skipped, so two entries produce two names run together with no
                            // separator.
                            appName.append(jo.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                            sb.append(jo.optString(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        }
                    }
                }
                // Kept only if neither te above nor an earlier caller set appName3.
                if (TextUtils.isEmpty(adInfo2.appName3)) {
                    adInfo2.appName3 = appName.toString();
                }
            } else {
                sb.append(adObject.optString(cn.getIg(), ""));
            }
            // advertiser is always overwritten here, so an empty result clears any earlier value.
            adInfo2.advertiser = sb.toString();
            adInfo2.appVersion2 = adObject.optString(cn.getVul(), "");

            // A missing or non-numeric dn gives 0.0; a value of 2.5 gives 2500.0.
            adInfo2.durationMillis = adObject.optDouble(cn.getDn(), (double) 0) * 1000;
            // optString without a fallback yields "" when the key is missing.
            adInfo2.adType2 = adObject.optString(cn.getAce());
        }
    }

    /**
     * Returns true only when a config exists, isSh() is true, and the name that fits the ad's kind
     * is empty: appName for app ads, appName3 for others. With no config, or with isSh() false, it
     * reports nothing missing and logs nothing.
     */
    public static boolean isAdDataMissing(AdInfo2 adInfo2) {
        if (AdTool.getAdTool().getAdxManager().getRfxEntity() != null && AdTool.getAdTool().getAdxManager().getRfxEntity().isSh()) {
            // appAd decides which name is checked, so a wrong appAd flag checks the other field.
            if (adInfo2.appAd && TextUtils.isEmpty(adInfo2.appName)) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return true;
            } else if (!adInfo2.appAd && TextUtils.isEmpty(adInfo2.appName3)) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

}
