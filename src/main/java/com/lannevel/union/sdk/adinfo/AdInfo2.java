/*
 * Turns ad objects returned by several third-party ad SDKs into one flat AdInfo2 record of ad
 * metadata, such as app names, privacy link, advertiser text, icon, version, video length and
 * price values, which toString serialises as JSON for debug logging. Each static factory creates a
 * record with a fresh bidId and stamps source and adType. It then reads whatever public getters
 * the SDK type offers and walks private fields by reflection down to an internal model, JSONObject
 * or map, which it hands to one of the shared fill helpers. getDeclaredField only sees fields
 * declared on one exact class, so every hop names its class level explicitly, and several
 * factories try alternative chains in a fixed order. Most reflection failures are caught and
 * logged, so a factory still returns a partly filled record; some factories then call
 * AdFieldExtractor when isAdDataMissing reports the record as still empty.
 */
package com.lannevel.union.sdk.adinfo;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable record with public fields. The factories below fill only the ad-metadata and price
 * fields. Apart from the values the constructors give them, the counters, flags and cache and
 * bidding fields are not written anywhere in this class and are left for other code. toString
 * reports only a subset of the fields.
 */
public final class AdInfo2 {
    /**
     * Private and assigned nowhere in this class. toString reads it, and JSONObject.put drops a
     * key whose value is null.
     */
    private String sourceName2;
    public String sessionId;
    public int interactionType;
    public boolean appAd;//是否是下载类型广告
    /**
     * These fields start as the empty string rather than null, so toString keeps their keys even
     * when no factory writes them.
     */
    public String appId = "";
    public String appKey2 = "";
    public String deepLink = "";
    /**
     * Set only by fillFromNested, to the JSON text of the values it collects. Other factories
     * leave it null, and toString then omits the key.
     */
    public String rawJson;
    /**
     * Several fill helpers set appAd from whether this value is non-empty right after writing it,
     * so changing how appName is read also changes appAd.
     */
    public String appName = "";
    public String appName2 = "";
    public String privacyUrl = "";
    public String appName3 = "";
    public String appVersion2 = "";
    public String developer = "";
    public String advertiser = "";
    public String appVersion;
    public String adOnlineStatus;
    public String buttonLabel = "";
    public String mediaKey;
    /**
     * Filled from the SDK's public getECPM and getECPMLevel calls. It is kept apart from ecpm,
     * which is read from a media extra map.
     */
    public int ecpm2;
    public String extraInfo;
    public String iconUrl;
    public String ecpmLevel = "";
    public String adId;
    public double priceValue;
    public String reportCpm;
    public String reportSource;
    public String rpm;
    public String adCategory;
    public long requestSlotId;
    public int progress;
    /**
     * Stays at -1 until a factory reads an Integer from the SDK's media extra map. A missing key
     * or a value of another type leaves it at -1, because the failed cast is swallowed.
     */
    public int ecpm = -1;
    public int retryCount = 0;
    public boolean clickable;
    public String authorName;
    public String sourceName;
    public int sourceType;
    /**
     * Private and only zeroed by the constructors. Nothing in this class reads it afterwards.
     */
    private double bidPrice;
    public long slotId;
    public String unitId;
    public long fetchDuration;
    public int screenType;
    public int adType;
    public float expressViewWidth;
    public int ratio;
    /**
     * A random UUID for each record built through the two-argument constructor. The no-argument
     * constructor leaves it null.
     */
    public String bidId;
    public int reqCount;
    public String cpm;
    public String cacheTime;
    public String adType2;
    public float expressViewHeight;
    public String wfSort;
    public int rtyCn;
    public int height;
    public String source;//SDK类型
    public int template;
    public String wfSwitch;
    public long expireTime;
    /**
     * Every writer multiplies the number it reads by 1000, so an SDK value of 15 is stored as
     * 15000.0. A value of 0 means nothing was read, or the SDK itself reported 0.
     */
    public double durationMillis;
    public int status;
    public boolean expired;
    public int count;
    public boolean visible;
    public boolean autoPlay;
    public boolean loaded;
    public boolean isForce;
    public boolean preloaded;
    public String showState;
    public String tag;
    public String adDetail;
    public String requestId;
    public String biddingToken;
    public String extraData;
    public int priority;
    public int cacheCount;
    public int highestCacheCount;
    public int biddingCacheCount;
    public int slotCacheCount;
    public double priceDiff;
    public boolean isHigherBid;
    public boolean isBiddingSlot;
    public boolean isOtherSlot;
    public boolean adWatchAgain;
    public boolean dispatched;
    public boolean winner;

    /**
     * Leaves slotId at 0 and unitId and bidId null. No factory in this class uses this
     * constructor.
     */
    public AdInfo2() {
        this.cpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.rpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.reportCpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.reportSource = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.wfSwitch = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.cacheTime = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.wfSort = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
        // reqCount 1 and requestSlotId -1 differ from the Java default of 0. screenType and the
        // two prices restate their defaults.
        this.screenType = 0;
        this.reqCount = 1;
        this.requestSlotId = -1L;
        this.priceValue = 0.0;
        this.bidPrice = 0.0;
    }

    /**
     * Used by every from and create method. It repeats the no-argument defaults, stores slot and
     * unit, and draws a new UUID, so two records built from the same ad object still get different
     * bidIds.
     */
    public AdInfo2(long slotId, String unitId) {
        this.cpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.rpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.reportCpm = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.reportSource = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.wfSwitch = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.cacheTime = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.wfSort = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.sessionId = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.screenType = 0;
        this.reqCount = 1;
        this.requestSlotId = -1L;
        this.priceValue = 0.0;
        this.bidPrice = 0.0;
        this.slotId = slotId;
        this.unitId = unitId;
        this.bidId = UUID.randomUUID().toString();
    }

    /**
     * Builds a record for a TTFullScreenVideoAd; the caller chooses adType, which also selects
     * which of two debug messages is logged. Public getters give the interaction type and the
     * media extra map. A two-hop reflective walk reaches an internal object for
     * fillFromNestedObject, and AdFieldExtractor is consulted at the end if the record still looks
     * empty. A null ad skips straight to the log and the extractor check.
     */
    public static AdInfo2 fromTtFullScreenVideo(long slotId, String unitId, int adType, TTFullScreenVideoAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = adType;
        if (sdkAd != null) {
            adInfo.interactionType = sdkAd.getInteractionType();
            // appAd is true only for interaction type 4. fillFromNestedObject may later overwrite
            // it from the app name it finds.
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> mediaExtraInfo = sdkAd.getMediaExtraInfo();

            // The (Integer) cast unboxes into the int field. A missing key yields null and a
            // NullPointerException, which is swallowed, so ecpm stays -1.
            try {
                adInfo.ecpm = (Integer) mediaExtraInfo.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
            }

            try {
                // getMediaExtraInfo is called again for each read. A non-String value makes the
                // cast throw, and because these reads share a try with the walk below, the whole
                // walk is skipped.
                adInfo.extraInfo = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.mediaKey = (String) sdkAd.getMediaExtraInfo().get(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Reach the SDK's internal ad model through its private fields
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object obj = declaredField.get(sdkAd);
                // The second hop looks only on the runtime class of the first field's value.
                // getDeclaredField does not search superclasses, so a field inherited from a
                // parent class is not found here.
                declaredField = obj.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                obj = declaredField.get(obj);
                // fillFromNestedObject can throw after writing some fields. Those writes stay, the
                // error is logged, and the method continues to the extractor check.
                fillFromNestedObject(obj, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        // adType 0 and every other value log different messages; both append the full JSON from
        // toString.
        if (adType == 0) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        } else {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        }

        // Runs after the debug log, so the logged JSON shows the record before the extractor
        // touched it. It runs whether or not the walk succeeded, as long as isAdDataMissing holds.
        if (AdFieldExtractor.isAdDataMissing(adInfo)) {
            AdFieldExtractor.processCsjFullScreenVideoAd(sdkAd, adInfo);
        }

        return adInfo;
    }

    /**
     * Same steps as the full-screen factory, for a TTNativeExpressAd. Here the reflective walk has
     * two candidate chains, and AdFieldExtractor is tried only when the walk or
     * fillFromNestedObject throws.
     */
    public static AdInfo2 fromTtNativeExpress(long slotId, String unitId, int adType, TTNativeExpressAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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
                    // First chain: a field on the ad's class, then a field on the class of that
                    // field's value.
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
                    // Second chain: the same first field, but the second field is looked up two
                    // superclasses above the value's class. If this also throws, the exception
                    // leaves both try blocks and reaches the outer catch.
                    declaredField = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    declaredField.setAccessible(true);
                    obj = declaredField.get(obj);
                }

                fillFromNestedObject(obj, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                // Reached when both chains fail, when an extra-map cast fails, or when
                // fillFromNestedObject throws. The extractor runs only if the record still reports
                // missing data.
                if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                    AdFieldExtractor.processCsjNativeExpressAd(sdkAd, adInfo);
                }

                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Builds a record for an ExpressInterstitialAd with adType 3. Two reflective chains are tried
     * to reach an inner object, whose fields are then read in four independent groups, so one
     * missing field loses only its own group.
     */
    public static AdInfo2 fromBaiduInterstitial(long slotId, String unitId, ExpressInterstitialAd sdkAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;

        if (sdkAd != null) {
            // Stays null when both chains fail. In that case no field groups are read and only the
            // defaults are logged.
            Object obj = null;

            try {
                Field declaredField = sdkAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                Object baseAd = declaredField.get(sdkAd);
                // First chain: the inner field is read from the superclass of the first value's
                // class.
                declaredField = baseAd.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                obj = declaredField.get(baseAd);
            } catch (Exception e) {
                try {
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    // Fallback chain: the same first field, with the inner field read from the
                    // value's own class.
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

            // Within a group, a failure stops only the remaining reads of that group. For example,
            // if the appName field is missing, appName2 and privacyUrl are skipped, but advertiser
            // and iconUrl are still read.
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
                    // Decided right after appName is read, so it holds even if the later reads in
                    // this group fail.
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
                    // The value is unboxed as an Integer and multiplied as an int before widening,
                    // so 15 becomes 15000.0. A null or non-Integer value throws and leaves
                    // durationMillis at 0, while appVersion2 from the line above is kept.
                    adInfo.durationMillis = (double) (1000 * (Integer) field.get(obj));
                } catch (Exception e) {
                }
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Builds a record for an ExpressResponse with adType 3. A two-hop walk yields a JSONObject for
     * fillFromJson2, then the public ad data supplies the package name when the JSON gave none.
     */
    public static AdInfo2 fromBaiduExpress(long slotId, String unitId, ExpressResponse sdkAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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
                // A value that is not a JSONObject throws a ClassCastException, which the catch
                // below handles; the package fallback is skipped along with it.
                JSONObject json = (JSONObject) obj;
                fillFromJson2(json, adInfo);
                // Replaces appName only when it is empty, and recomputes appAd to match. getAdData
                // is called a second time to read the value.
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

    /**
     * Builds a record for a NativeResponse with adType 3, using the same two-hop walk into
     * fillFromJson2.
     */
    public static AdInfo2 fromBaiduNative(long slotId, String unitId, NativeResponse sdkAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

            // Runs after the try, so appAd ends up following the public getAppPackage result. This
            // replaces whatever fillFromJson2 decided, and it happens even when reflection failed.
            adInfo.appAd = !TextUtils.isEmpty(sdkAd.getAppPackage());
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * Builds a record for a RewardVideoAd with adType 3. Two reflective hops reach an inner object
     * for fillFromReflection, and a separate try stores the text of one ad-data entry as
     * extraInfo.
     */
    public static AdInfo2 create(long slotId, String unitId, RewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

                // fillFromReflection catches its own errors, so only a failing hop above reaches
                // this catch.
                fillFromReflection(adproduction, adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }

            try {
                // A null result throws on toString and is swallowed, leaving extraInfo null.
                Object adData = rewardVideoAd.getAdDataForKey(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adInfo.extraInfo = adData.toString();
            } catch (Exception e) {

            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Same two-hop walk into fillFromReflection, for a SplashAd with adType 2, without the
     * extraInfo step.
     */
    public static AdInfo2 create(long slotId, String unitId, SplashAd splashAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

    /**
     * Builds a record for a CSJSplashAd with adType 2. The material object's field sits one
     * superclass above the first value's class, and AdFieldExtractor is tried only when this walk
     * throws.
     */
    public static AdInfo2 create(long slotId, String unitId, CSJSplashAd csjSplashAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 2;

        if (csjSplashAd != null) {
            adInfo.interactionType = csjSplashAd.getInteractionType();
            adInfo.appAd = adInfo.interactionType == 4;
            Map<String, Object> extinfo = csjSplashAd.getMediaExtraInfo();

            try {
                // The (int) cast unboxes the Object through Integer, so a missing key or a
                // non-Integer value throws and leaves ecpm at -1.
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
                // The fallback runs inside the catch, after the stack trace is printed, and only
                // if isAdDataMissing still holds.
                if (AdFieldExtractor.isAdDataMissing(adInfo)) {
                    AdFieldExtractor.processCsjSplashAd(csjSplashAd, adInfo);
                }
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Builds a record for a TTFeedAd with adType 0. The material field is searched on the ad's
     * class, then its superclass, then the class above that, and the first level that declares it
     * is used. This factory reads no extraInfo or mediaKey.
     */
    public static AdInfo2 create(long slotId, String unitId, TTFeedAd ttFeedAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

            // Stays null if all three levels fail. tf.get then throws a NullPointerException,
            // which the outer catch logs.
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
                // The value is read from the ad object itself, whichever class level declared the
                // field.
                fillFromNestedObject(tf.get(ttFeedAd), adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Builds a record for a TTRewardVideoAd with adType 3. It tries three chains to reach the
     * material object, then consults AdFieldExtractor after logging if the record still looks
     * empty.
     */
    public static AdInfo2 create(long slotId, String unitId, TTRewardVideoAd ttRewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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
                    // Chain 1: a field on the ad's class, then the material field on the value's
                    // class.
                    Field adProdField = ttRewardVideoAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    adProdField.setAccessible(true);
                    Object adProd = adProdField.get(ttRewardVideoAd);
                    Field materialField = adProd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    materialField.setAccessible(true);
                    material = materialField.get(adProd);
                } catch (Exception e) {
                    try {
                        // Chain 2: the first field on the ad's superclass, one more hop, then the
                        // material field on that value's class.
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
                        // Chain 3 is not wrapped in its own try. It reads the first field on the
                        // ad's class and the material field on the superclass of the value's
                        // class; a failure here goes to the outer catch.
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

        // Sits after the debug log and outside the try, so it runs both after a failed walk and
        // after a successful walk that left the record empty.
        if (AdFieldExtractor.isAdDataMissing(adInfo)) {
            AdFieldExtractor.processCsjRewardVideoAd(ttRewardVideoAd, adInfo);
        }

        return adInfo;
    }

    /**
     * Builds a record for the second RewardVideoAd type accepted in this class, with adType 3.
     * Three hops reach an inner object, from which the category enum name and the developer are
     * read. A JSONObject from a superclass field then goes to fillFromJson.
     */
    public static AdInfo2 fromHeytapRewardVideo(long slotId, String unitId, com.heytap.msp.mobad.api.ad.RewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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
                // The third field is looked up on the class first, then on its superclass. If
                // neither declares it, the exception reaches the outer catch.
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
                    // vdObject is replaced by the inner value here. If a later read in this try
                    // fails, the replacement stays and the JSON lookup below works on the inner
                    // value. If this get itself fails, the JSON lookup runs on the earlier object
                    // instead.
                    vdObject = jsonObjec.get(vdObject);

                    Field mtTypeField = vdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    mtTypeField.setAccessible(true);
                    Object mtTypeData = mtTypeField.get(vdObject);
                    // Enum.name() gives the constant's declared name. A null value throws and
                    // skips the developer read.
                    adInfo.adCategory = ((Enum) mtTypeData).name();

                    Field developerField = vdObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    developerField.setAccessible(true);
                    adInfo.developer = (String) developerField.get(vdObject);
                } catch (Exception ef) {

                }

                Field videoFie = vdObject.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                videoFie.setAccessible(true);
                // A null JSON in the first superclass field switches the lookup to a second
                // superclass field. fillFromJson ignores a null result.
                if ((JSONObject) videoFie.get(vdObject) == null) {
                    videoFie = vdObject.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    videoFie.setAccessible(true);
                }
                fillFromJson((JSONObject) videoFie.get(vdObject), adInfo);
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                e.printStackTrace();
            }
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());

        return adInfo;
    }

    /**
     * Builds a record for a KsDrawAd with adType 0. It reads the SDK's AdTemplate and copies
     * public model fields from the first AdInfo entry in the template.
     */
    public static AdInfo2 fromDrawAd(long slotId, String unitId, KsDrawAd drawAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;
        if (drawAd != null) {
            try {
                adInfo.interactionType = drawAd.getInteractionType();
                // the SDK keeps its ad template in a private field
                final Field field = drawAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{ 3, 48, 10, 37, 11, 28, 30, 29, 15, 5, 11 }, new byte[]{}));
                field.setAccessible(true);
                Object object = field.get(drawAd);

                // Any value other than an AdTemplate leaves only interactionType, taken from the
                // public getter.
                if (object instanceof AdTemplate) {
                    // An empty adInfoList throws an IndexOutOfBoundsException, caught below. A
                    // null first entry fails every null check, so nothing is copied.
                    AdInfo adInfo2 = ((AdTemplate) object).adInfoList.get(0);
                    if (adInfo2 != null && adInfo2.adBaseInfo != null) {
                        adInfo.appName3 = adInfo2.adBaseInfo.adDescription;
                        adInfo.appName = adInfo2.adBaseInfo.appPackageName;
                        adInfo.appAd = !TextUtils.isEmpty(adInfo2.adBaseInfo.appPackageName);
                        adInfo.appName2 = adInfo2.adBaseInfo.appName;
                        // Replaces the interaction type read from the getter with the template's
                        // operation type.
                        adInfo.interactionType = adInfo2.adBaseInfo.adOperationType;
                        adInfo.adType2 = adInfo2.adBaseInfo.appCategory;
                        adInfo.appVersion = adInfo2.adBaseInfo.appVersion;
                        adInfo.authorName = adInfo2.adBaseInfo.corporationName;
                        adInfo.iconUrl = adInfo2.adBaseInfo.appIconUrl;
                    }
                    if (adInfo2 != null && adInfo2.adConversionInfo != null) {
                        adInfo.privacyUrl = adInfo2.adConversionInfo.appDownloadUrl;
                    }
                    // Only the first material feature is used. An empty or null list leaves
                    // advertiser, appVersion2 and durationMillis untouched.
                    if (adInfo2 != null && adInfo2.adMaterialInfo != null && adInfo2.adMaterialInfo.materialFeatureList != null && adInfo2.adMaterialInfo.materialFeatureList.size() > 0) {
                        adInfo.advertiser = adInfo2.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                        adInfo.appVersion2 = adInfo2.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                        // The duration is multiplied by 1000, so 12 becomes 12000.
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

    /**
     * Builds a record for a KsFeedAd with adType 0. A private field's value is passed to
     * fillFromNested only when its runtime class name matches a fixed name; extraInfo comes from
     * the media extra map.
     */
    public static AdInfo2 fromFeedAd(long slotId, String unitId, KsFeedAd feedAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 0;
        if (feedAd != null) {
            try {
                adInfo.interactionType = feedAd.getInteractionType();

                Object adResultData = getFieldValue(feedAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
                // getFieldValue returns null when the field is absent, and getClass() on null then
                // throws here; the catch logs it.
                if (adResultData.getClass().getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    fillFromNested(adResultData, adInfo);
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }

            try {
                // Kept in a separate try, so extraInfo is read even when the reflective part
                // failed. A null map is swallowed.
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

    /**
     * Same shape as the feed factory, for a KsFullScreenVideoAd with adType 3. It also sets appAd
     * from interaction type 1, which fillFromNested may overwrite.
     */
    public static AdInfo2 fromFullScreenVideoAd(long slotId, String unitId, KsFullScreenVideoAd fullScreenVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

    /**
     * Same AdTemplate copy as the draw factory, for a KsInterstitialAd with adType 0. No extraInfo
     * is read.
     */
    public static AdInfo2 fromInterstitialAd(long slotId, String unitId, KsInterstitialAd interstitialAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

    /**
     * Same shape as the full-screen factory, for a KsRewardVideoAd, including appAd set from
     * interaction type 1.
     */
    public static AdInfo2 fromRewardVideoAd(long slotId, String unitId, KsRewardVideoAd rewardVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

    /**
     * AdTemplate copy for a KsSplashScreenAd with adType 2. It is followed by a separate extraInfo
     * read that runs even if the template step failed.
     */
    public static AdInfo2 fromSplashAd(long slotId, String unitId, KsSplashScreenAd splashScreenAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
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

            // A null extra map or a missing value leaves extraInfo null without logging.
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

    /**
     * Builds a record for an IQyFullScreenAd with adType 3. extraInfo comes from the ad's extra
     * map, then two hops reach a JSONObject for fillFromJsonObject. Reflection failures are
     * swallowed without logging.
     */
    public static AdInfo2 fromQyFullScreenAd(long slotId, String unitId, IQyFullScreenAd fullVideoAd) {
        AdInfo2 adInfo = new AdInfo2(slotId, unitId);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = 3;
        // Runs before the try, so an exception here propagates to the caller.
        adInfo.extraInfo = (String) fullVideoAd.getAdExtra().get(StringFog.decrypt(new byte[]{}, new byte[]{}));

        try {
            // the ad's JSON data sits in a private field of a private field
            final Field field = fullVideoAd.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            Object object = field.get(fullVideoAd);
            // The second field is declared on the first value's own class. Its value must be a
            // JSONObject, or the cast throws.
            final Field field2 = object.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field2.setAccessible(true);
            fillFromJsonObject((JSONObject) field2.get(object), adInfo);
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    // Static factories that build an AdInfo2 from ad SDK objects, partly by reading
    // their private fields reflectively.
    public static AdInfo2 fromIqiyiRewardVideo(long slotId, String unitId, IQyRewardVideoAd ad) {
        // Like the IQyFullScreenAd factory, for an IQyRewardVideoAd, but here the extraInfo read
        // is inside the try. Any failure therefore leaves the defaults plus whatever was read
        // before it.
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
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

    /**
     * Builds a record for the NativeAd type in the parameter list, with adType 2. It reads the
     * session id and download-app info from public getters, then walks five private fields to a
     * map for fillFromMap.
     */
    public static AdInfo2 fromNoahNative(
            long slotId, String unitId, com.noah.api.NativeAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 2;
        // A null ad returns at once with only the defaults, source and adType.
        if (ad == null){
            return adInfo2;
        }

        try {
            // The session id and download-app info are read first. fillFromMap may later overwrite
            // appName2, appVersion, iconUrl and authorName with values from the map's JSON,
            // including empty strings for missing keys.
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
            // A raw HashMap cast. fillFromMap then looks its entries up by Integer keys.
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

    /**
     * Same as the NativeAd factory, for a RewardedVideoAd with adType 3. Here the second field is
     * looked up two superclasses above the first value's class.
     */
    public static AdInfo2 fromNoahRewardVideo(
            long slotId, String unitId, RewardedVideoAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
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

    /**
     * Same five-hop walk as the NativeAd factory, for the SplashAd type from that package, with
     * adType 2.
     */
    public static AdInfo2 fromNoahSplash(
            long slotId, String unitId, com.noah.api.SplashAd ad) {
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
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

    /**
     * Builds a record for a UnifiedBannerView with adType 0. Nine hops reach a JSONObject for
     * fillFromJson, and the public price getters are read afterwards whatever the walk did.
     */
    public static AdInfo2 fromGdtBanner(long slotId, String unitId, UnifiedBannerView ad) {
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 0;
        if (ad != null) {
            try {
                // Walk the SDK's private fields down to the ad's JSON data.
                Field firstField = ad.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                firstField.setAccessible(true);
                Object first = firstField.get(ad);

                // This field is declared two superclasses up, and the last hop also looks one
                // superclass up. A wrong class level at any hop throws NoSuchFieldException and
                // skips fillFromJson.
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
            // Outside the try, so ecpm2 and ecpmLevel are set even when reflection failed.
            adInfo2.ecpm2 = ad.getECPM();
            adInfo2.ecpmLevel = ad.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    /**
     * Builds a record for a UnifiedInterstitialAD with adType 3. isAlternate picks which of two
     * field chains leads to the holder of the ad JSON, and the same flag is passed to
     * AdFieldExtractor on failure.
     */
    public static AdInfo2 fromGdtInterstitial(
            long slotId, String unitId, UnifiedInterstitialAD ad, boolean isAlternate) {
        AdInfo2 adInfo2 = new AdInfo2(slotId, unitId);
        adInfo2.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo2.adType = 3;
        if (ad != null) {
            try {
                // extraInfo comes from the public extra map when one exists. A non-String value
                // throws and skips the whole walk.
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
                // Alternate chain: five hops with the fourth field on a superclass, then category
                // and developer from the holder, then the JSON field from the holder's superclass,
                // or from its own class as a fallback.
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
                        // A failure here loses only category and developer; the JSON lookup below
                        // still runs.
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
                    // Default chain: four hops to the holder, then the JSON field on its
                    // superclass, with no category or developer.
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
                    // Passes the same isAlternate flag used above. This factory reads no ECPM
                    // getters.
                    AdFieldExtractor.processGdtInterstitialAd(ad, adInfo2, isAlternate);
                }
                e.printStackTrace();
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo2.toString());
        return adInfo2;
    }

    /**
     * Builds a record for a NativeExpressADView. The startTime and gdtScene arguments become
     * slotId and unitId, and isVideo selects adType 3 over 0.
     */
    public static AdInfo2 fromNativeExpressView(long startTime, String gdtScene,
            final NativeExpressADView adView,
            boolean isVideo) {
        AdInfo2 adInfo = new AdInfo2(startTime, gdtScene);
        adInfo.source = StringFog.decrypt(new byte[]{}, new byte[]{});
        adInfo.adType = isVideo ? 3 : 0;
        // Kept in its own try, so a failing extra-map read only prints a trace and the reflective
        // walk still runs.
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
                // The third field and the final JSON field each live one superclass above the
                // class of the object that holds them.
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
            // Read after the try from the bound data, so this interactionType replaces the one
            // fillFromJson took from the JSON.
            adInfo.interactionType = adView.getBoundData().getAdPatternType();
            adInfo.ecpm2 = adView.getBoundData().getECPM();
            adInfo.ecpmLevel = adView.getBoundData().getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * Builds a record for a NativeUnifiedADData with adType 0, starting the walk two superclasses
     * above the data's class. fromUnifiedAd takes the same type but starts on the data's own
     * class.
     */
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
            // As in the express-view factory, the bound getters run last and replace the JSON's
            // interaction type.
            adInfo.interactionType = data.getAdPatternType();
            adInfo.ecpm2 = data.getECPM();
            adInfo.ecpmLevel = data.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.toString());
        return adInfo;
    }

    /**
     * Builds a record for a RewardVideoAD with adType 3. A holder is reached in three hops and its
     * category and developer are read. A superclass field supplies the JSON, and a second field is
     * tried when the first is null.
     */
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

                // The third field is looked up on the holder's own class first, then on its
                // superclass.
                Field thirdField;
                try {
                    thirdField = holder.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);
                } catch (Exception e) {
                    thirdField = holder.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    thirdField.setAccessible(true);
                }
                try {
                    // holder is replaced here. If the category or developer read then fails, the
                    // JSON lookup below uses the replaced holder; if this get itself fails, the
                    // lookup uses the earlier holder.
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
                // A null JSON in the first field switches the lookup to another field on the same
                // superclass.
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

            // Sits after and outside the try, so the extractor runs whenever the record still
            // looks empty, whether the walk failed or succeeded.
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

    /**
     * Builds a record for a SplashAD with adType 2, using six hops that end in a superclass JSON
     * field. AdFieldExtractor is called only when that walk throws.
     */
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

    /**
     * Builds a record for the unified interstitial ad type with adType 3. Three hops reach an item
     * object that fillFromSuperFields reads.
     */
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

                // The item field is declared three superclasses above the second value's class.
                // fillFromSuperFields swallows its own errors, so only the hops can reach the
                // catch.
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

    /**
     * Builds a record for the unified reward-video type with adType 3. The second hop yields a
     * SparseArray, and its entry under key 0 is walked like the interstitial item.
     */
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

                // SparseArray.get takes a key, not a position, so this is the entry stored under
                // key 0. A missing entry gives null, and the next line throws.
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

    /**
     * Same three-hop walk as the unified interstitial factory, for the unified splash type with
     * adType 2.
     */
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

    /**
     * Fills an existing record from a NativeExpressADView instead of creating a new one. It
     * overwrites source and sets adType to 0, walks five hops to the ad JSON, and takes
     * interactionType and ECPM from the bound data. It returns the same instance it was given.
     */
    public static AdInfo2 fillFromExpressView(AdInfo2 info, NativeExpressADView view) {
        try {
            // Everything sits inside an outer try, so even a failing getBoundData call or a null
            // info is only logged. With a null info the method returns null.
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
                // Read after the inner try, replacing the JSON's interaction type.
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
        // A null object returns null. The field is searched on the object's class and then on its
        // direct superclass only. If neither declares it, f stays null and null is returned, with
        // both stack traces printed. A failure of f.get also yields null.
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

    /**
     * Copies metadata from an internal material object in groups. Each early group catches its own
     * failure, but the final walk through the video item is not caught here. A missing field there
     * therefore throws to the caller after the earlier groups have already written their values.
     */
    private static void fillFromNestedObject(Object adObject, AdInfo2 info) throws NoSuchFieldException, IllegalAccessException {
        if (adObject != null) {
            {
                // appName3 and adId share a try, so a missing first field also skips adId.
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
                    // The app-info object supplies appName, appName2 and privacyUrl. appAd is set
                    // only when all three reads succeed, because it comes last in this try.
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
            // Runs only when the app-info block left privacyUrl empty. It reads a field on the
            // material object itself.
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
                    // The same app-info field is read again in a separate try, so a failure in the
                    // first block does not lose appVersion and authorName.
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
                // Joins one name field from each list entry into advertiser. A missing field on
                // any entry aborts the join, and advertiser keeps its previous value.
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
                            // A separator goes between entries but not after the last one. Three
                            // names a, b, c give a, separator, b, separator, c, and a single name
                            // gets no separator.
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

            // From here on nothing is caught locally. A missing field or a null video item throws
            // NoSuchFieldException or NullPointerException to the caller.
            Field vi = adObject.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            vi.setAccessible(true);
            Object gdtVideoItem = vi.get(adObject);

            Field model = gdtVideoItem.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            model.setAccessible(true);
            Object gdtNativeAdData = model.get(gdtVideoItem);
            // A null model silently skips appVersion2, developer and the duration.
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
                // The value is unboxed as a Double, so 15.5 becomes 15500.0. A null or non-Double
                // value throws to the caller.
                info.durationMillis = (Double) videoDurationInSeconds.get(gdtNativeAdData) * 1000.0;
            }
        }
    }

    /**
     * Reads ad data from an SDK map keyed by integers. The text under key 1021 is parsed as JSON,
     * and one nested object in it supplies the app fields. All errors are swallowed, so the order
     * of the assignments decides what survives a failure.
     */
    private static void fillFromMap(HashMap<Integer, Object> map, AdInfo2 info) {
        try {
            if (map != null) {
                // Parsing comes before adId is read, so a missing or non-JSON entry under 1021
                // throws and leaves even adId unset.
                String app = (String) map.get(1021);
                JSONObject json = new JSONObject(app).optJSONObject(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.adId = (String) map.get(102);
                if (json != null) {
                    info.appName3 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.iconUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.authorName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appName2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // Only ever sets appAd to true; an empty name leaves the earlier value in
                    // place.
                    if (!TextUtils.isEmpty(info.appName)) {
                        info.appAd = true;
                    }
                    info.advertiser = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // iconUrl is assigned a second time from another key, and this later value
                    // wins even when it is empty.
                    info.iconUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appVersion = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    info.appVersion2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // optString returns an empty string for a missing key, and parsing that
                    // throws, so privacyUrl below is never set in that case. A value of 15 gives
                    // 15000.0.
                    info.durationMillis = Double.parseDouble(json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}))) * 1000;
                    info.privacyUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));

                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }


    /**
     * Maps an ad JSON object onto the record: title and id come from the top level and app fields
     * from a nested object. The advertiser text is built differently for interaction type 3, for
     * type 11 and for all other types. A null object changes nothing.
     */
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
                // appName is assigned inside the isEmpty call, so appName and appAd are set
                // together. Missing keys give empty strings.
                info.appAd = !TextUtils.isEmpty(info.appName = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), ""));
                info.appName2 = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                info.privacyUrl = appInfoJson.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            } else {
                // Without the nested app object, appAd is forced to false, clearing any value set
                // earlier.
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
                // interactionType takes the JSON value, or 0 if the key is absent. Several callers
                // replace it afterwards from bound data.
                int iType = data.optInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
                info.interactionType = iType;
                StringBuilder descBuilder = new StringBuilder();
                // Type 3 joins the strings of one array with a separator between entries, so [x,
                // y] gives x, separator, y.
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
                    // Type 11 reads objects from an array and concatenates their titles and their
                    // descriptions with no separator. Entries that are not objects are skipped.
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
                    // The joined titles are used only when the top-level title was empty.
                    if (TextUtils.isEmpty(info.appName3)) {
                        info.appName3 = titleBuilder.toString();
                    }
                } else {
                    // Any other type takes a single string field, or an empty string if it is
                    // missing.
                    descBuilder.append(data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), ""));
                }
                info.advertiser = descBuilder.toString();
            }
            info.appVersion2 = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            // optDouble defaults to 0, so a missing duration gives 0 and a value of 30 gives
            // 30000.0.
            info.durationMillis = data.optDouble(StringFog.decrypt(new byte[]{}, new byte[]{}), 0) * 1000;
            info.adType2 = data.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds a record for a NativeUnifiedADData with adType 0, using three hops that start on the
     * data's own class. It then reads the interaction type and ECPM from the public getters.
     */
    public static AdInfo2 fromUnifiedAd(long slotId, String unitId, NativeUnifiedADData result) {
        AdInfo2 info = new AdInfo2(slotId, unitId);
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
            // Runs after the try, overriding the JSON's interaction type and setting ECPM even if
            // reflection failed.
            info.interactionType = result.getAdPatternType();
            info.ecpm2 = result.getECPM();
            info.ecpmLevel = result.getECPMLevel();
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.toString());
        return info;
    }

    /**
     * 从SDK反射获取字段
     */
    private static void fillFromReflection(Object adInfo, AdInfo2 info) {
        // Four independent try groups read fields of the SDK's inner ad object. A failure skips
        // only the rest of its own group, as in the ExpressInterstitialAd factory.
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
                // The Object is unboxed through Integer and multiplied as an int, so 20 gives
                // 20000.0. A non-Integer value throws and leaves durationMillis unchanged, while
                // appVersion2 is kept.
                info.durationMillis = ((int) videoDurationField.get(adInfo)) * 1000;
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 从JSON读取字段
     */
    private static void fillFromJson2(JSONObject json, AdInfo2 info) {
        // Copies fields from a JSON object, using empty strings for missing keys. A null object
        // changes nothing.
        if (json != null) {
            String packageName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            String appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            // appName3 joins two values with a separator, so it is never null here, even when both
            // keys are missing.
            info.appName3 = packageName + StringFog.decrypt(new byte[]{}, new byte[]{}) + appName;

            info.appName = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appName2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.privacyUrl = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            // Decided from the appName value read three lines above.
            info.appAd = !TextUtils.isEmpty(info.appName);
            info.advertiser = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            info.appVersion2 = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
            // A missing key gives 0, and a value of 8 gives 8000.0.
            info.durationMillis = json.optDouble(StringFog.decrypt(new byte[]{}, new byte[]{}),0) * 1000;
        }
    }

    /**
     * 通过嵌套对象反射获取字段
     */
    private static void fillFromNested(Object adInfo, AdInfo2 info) {
        // Reads nested SDK objects through getFieldValue, which yields null for missing fields. It
        // also gathers a few values into a JSON object that is stored as rawJson. Everything is in
        // one try, so the first exception stops the remaining reads and rawJson stays unset.
        try {
            JSONObject eventMap = new JSONObject();
            Object imageList = getFieldValue(adInfo, StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (imageList != null) {
                // String.valueOf turns a null lookup into the text null. appName uses
                // Objects.toString with an empty default instead, so appAd stays false for a
                // missing name.
                info.appName3 = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                info.appName = Objects.toString(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})), "");
                info.appAd = !TextUtils.isEmpty(Objects.toString(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})), ""));
                info.appName2 = String.valueOf(getFieldValue(imageList, StringFog.decrypt(new byte[]{}, new byte[]{})));
                // Casting a null lookup to int throws a NullPointerException, which aborts the
                // remaining reads, including rawJson.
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
                    // The same unboxing cast: a missing duration aborts the method, and 15 gives
                    // 15000.
                    info.durationMillis = (int)getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{})) * 1000;
                    eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                    eventMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(getFieldValue(data1, StringFog.decrypt(new byte[]{}, new byte[]{}))));
                }
            }
            // Reached only when no read above threw; the collected values are stored as JSON text.
            info.rawJson = eventMap.toString();
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 从JSON解析数据
     */
    private static void fillFromJsonObject(JSONObject extraInfo, AdInfo2 info) {
        // Copies fields from an SDK JSON object in two tries. The first try ends with the duration
        // parse, so a failure there loses only durationMillis.
        if (extraInfo != null) {
            try {
                info.appName3 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.adId = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appName2 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appName = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.privacyUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appAd = !TextUtils.isEmpty(info.appName);
                // The second key is used only when the first privacy key was empty or missing.
                if (TextUtils.isEmpty(info.privacyUrl)) {
                    info.privacyUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                info.advertiser = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.iconUrl = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                info.appVersion2 = extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // Parsing an empty optString result throws a NumberFormatException, which is
                // swallowed. A value of 15 gives 15000.0.
                info.durationMillis = Double.parseDouble(extraInfo.optString(StringFog.decrypt(new byte[]{}, new byte[]{}))) * 1000;
            } catch (Exception ignore) {

            }

            try {
                // A nested object supplies appVersion and authorName. If it is absent, both keep
                // their earlier values.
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
        // Two try groups read an item object. The first reads a child object whose fields are
        // declared on its superclass. The second reads a material child, plus a developer field on
        // the item itself. A failure skips only the rest of its own group.
        if (adInfo != null) {
            try {
                Field adLogoField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                adLogoField.setAccessible(true);
                Object adLogo = adLogoField.get(adInfo);
                if (adLogo != null) {
                    // These four fields are declared on the child's superclass, not on its own
                    // class.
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
                    // Unboxed through Integer, so 10 gives 10000.0. A failure here also skips
                    // advertiser and developer below.
                    info.durationMillis = ((int) videoDurationField.get(material)) * 1000;

                    Field developNameField = material.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    developNameField.setAccessible(true);
                    info.advertiser = (String) developNameField.get(material);
                }

                // Shares the try with the material reads, so developer is lost whenever any of
                // them fails, including a missing material field.
                Field developerNameField = adInfo.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                developerNameField.setAccessible(true);
                info.developer = (String) developerNameField.get(adInfo);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Serialises a fixed subset of fields as JSON object text, which every factory's debug log
     * appends. put drops keys whose value is null, so unset String fields do not appear.
     */
    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        // A put that throws, for example for a non-finite durationMillis, stops the remaining
        // puts. The keys already added are still returned.
        try {
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), source);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sourceName2);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), unitId);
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
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), cpm);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), expireTime);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), wfSort);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), rawJson);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), developer);
            json.put(StringFog.decrypt(new byte[]{}, new byte[]{}), adCategory);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
