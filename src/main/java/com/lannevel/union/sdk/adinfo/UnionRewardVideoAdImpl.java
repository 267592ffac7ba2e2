/*
 * Wraps one loaded reward-video ad from one of several ad SDKs behind UnionRewardVideoAd. Each
 * constructor stores the creation time, a platform string and either an SDK object or only the ad
 * info; the public SDK fields can also be assigned from outside. isValid checks the ad's age
 * against adInfo.expireTime, or ten minutes, and then asks the matching SDK. showRewardVideoAd
 * posts to the main thread and runs the first branch whose platform string matches adPlatform.
 * That branch attaches a listener adapter, which shares adInfo, playStartMillis and mainHandler
 * with this object, and shows the ad.
 */
package com.lannevel.union.sdk.adinfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdBiddingHelper;
import com.lannevel.union.sdk.loader.AdLoader3;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.loader.RewardVideoManager;
import com.lannevel.union.sdk.loader.VivoAdHelper;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.noah.api.RewardedVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.xunmeng.amiibo.rewardvideo.RewardVideoAD;

import java.util.HashMap;

public final class UnionRewardVideoAdImpl implements UnionRewardVideoAd {
    public TTRewardVideoAd ttAd;
    public KsRewardVideoAd ksAd;
    public com.qq.e.ads.rewardvideo.RewardVideoAD tencentAd;
    public com.baidu.mobads.sdk.api.RewardVideoAd baiduAd;
    /**
     * Set only by the Liquid constructor; getId and showRewardVideoAd read it.
     */
    private LiquidRewardVideoAd liquidAd;
    /**
     * Each constructor sets it, and getId, isValid and showRewardVideoAd compare it with decrypted
     * platform strings to choose a branch.
     */
    private String adPlatform;
    /**
     * Package-private so the adapters can read it; it may be null, and most getters return a
     * fallback value in that case.
     */
    AdInfo2 adInfo;
    private UnionRewardAdInteractionListener rewardListener;
    public UnifiedVivoRewardVideoAd vivoAd;
    public RewardVideoAd oppoAd;
    /**
     * The adapters write it when an ad shows and read it on close and reward; it stays 0 until
     * then.
     */
    long playStartMillis = 0;
    /**
     * Basis for getCacheTime and for the expiry check in isValid.
     */
    private long createdMillis = 0;
    public RewardVideoAD pddAd;
    public RewardedVideoAd noahAd;
    public WindRewardVideoAd windAd;
    public IQyRewardVideoAd iqiyiAd;
    private RewardAd huaweiAd;

    /**
     * Bound to the main looper when this object is constructed; showRewardVideoAd and the iQiyi
     * adapter post to it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public UnionRewardVideoAdImpl(KsRewardVideoAd ks, AdInfo2 adInfo) {
        createdMillis = System.currentTimeMillis();
        this.adPlatform = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.ksAd = ks;
        this.adInfo = adInfo;
    }

    public UnionRewardVideoAdImpl(TTRewardVideoAd ttAd, AdInfo2 adInfo) {
        createdMillis = System.currentTimeMillis();
        this.adPlatform = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.ttAd = ttAd;
        this.adInfo = adInfo;
    }

    public UnionRewardVideoAdImpl(LiquidRewardVideoAd liquidRewardVideoAd, AdInfo2 adInfo) {
        createdMillis = System.currentTimeMillis();
        this.adPlatform = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.liquidAd = liquidRewardVideoAd;
        this.adInfo = adInfo;
    }

    /**
     * Stores only the info and the platform string, so every SDK field stays null until it is
     * assigned.
     */
    public UnionRewardVideoAdImpl(AdInfo2 adInfo, String adPlatform) {
        createdMillis = System.currentTimeMillis();
        this.adPlatform = adPlatform;
        this.adInfo = adInfo;
    }

    @Override
    public int getAdIndex() {
       // Returns 2 once UnionAdLoader.initialized is true and 1 before that; the adapters pass the
       // same value to onRewardVerify.
       return UnionAdLoader.initialized ? 2 : 1;
    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    @Override
    public UnionRewardAdInteractionListener getAdInteractionListener() {
        return rewardListener;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, using integer division; an object created 125,400 ms
        // ago gives "125".
        return (System.currentTimeMillis() - createdMillis) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Uses adInfo.cpm, or a decrypted default when there is no info; rpm replaces it when
        // source equals either of two decrypted names.
        String cpmStr = adInfo != null ? adInfo.cpm : StringFog.decrypt(new byte[]{}, new byte[]{});
        if (adInfo != null && (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source) || StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.source))) {
            cpmStr = adInfo.rpm;
        }
        return cpmStr;
    }

    @Override
    public String getId() {
        // A Liquid ad reports the SDK's own id; otherwise the unit id is returned, or "" when
        // there is no info.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && liquidAd != null) {
            return liquidAd.getId();
        }
        if (adInfo != null) {
            return adInfo.unitId;
        }
        return "";
    }

    @Override
    public int getProType() {
        if (adInfo != null) {
            // Returns adInfo.ecpm, or -1 when there is no info.
            return adInfo.ecpm;
        }
        return -1;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) return "";
        return adInfo.wfSort;
    }

    @Override
    public boolean isApp() {
        if (adInfo != null) {
            return adInfo.appAd;
        }
        // Without info the ad counts as an app ad.
        return true;
    }

    @Override
    public boolean isClose() {
        if (adInfo != null) {
            // True only when sessionId equals a decrypted constant; false without info.
            return StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adInfo.sessionId);
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // The default is 600000 ms, which is ten minutes. A positive expireTime replaces it, while
        // 0 or a negative value keeps the default. The check uses >=, so an ad exactly at its
        // limit is already invalid.
        long expireMillis = 600000L;
        if (adInfo != null && adInfo.expireTime > 0) {
            expireMillis = adInfo.expireTime;
        }
        if ((System.currentTimeMillis() - createdMillis) >= expireMillis) {
            return false;
        }
        // Each SDK check applies only when the platform matches and that SDK object is present.
        // Platforms with no check here stay valid until they expire.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adPlatform) && oppoAd != null) {
            return oppoAd.isReady();
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adPlatform) && tencentAd != null) {
            return tencentAd.isValid();
        }

        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adPlatform) && noahAd != null) {
            return noahAd.isValid();
        }

        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adPlatform) && windAd != null) {
            return windAd.isReady();
        }

        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adPlatform) && iqiyiAd != null) {
            return iqiyiAd.isValid();
        }
        return true;
    }

    @Override
    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener adInteractionListener) {
        this.rewardListener = adInteractionListener;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public void showRewardVideoAd(final Activity activity) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adPlatform);
        // Records the activity before posting, so this happens even though the show itself runs
        // later on the main thread.
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // isMute comes from adInfo.isForce and is used only by the Liquid branch;
                // cacheTime is stamped at show time.
                boolean isMute = false;
                if (adInfo != null) {
                    adInfo.cacheTime = getCacheTime();
                    isMute = adInfo.isForce;
                }
                // Counts every show attempt, including ones that end in the final error branch.
                UnionRewardAdCountUtils.addRewardAdCount();
                // The Liquid branch accepts either of two platform strings and returns early,
                // skipping all the other branches.
                if ((StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) || StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform)) && liquidAd != null) {
                    liquidAd.setInteractionListener(new LiquidInteractionAdapter(UnionRewardVideoAdImpl.this, rewardListener));
                    liquidAd.showRewardVideoAd(activity, isMute);
                    return;
                }
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && ttAd != null) {
                    //广告的交互
                    if (ttAd != null) {
                        ttAd.setRewardAdInteractionListener(new TtRewardInteractionAdapter(UnionRewardVideoAdImpl.this, rewardListener));
                        //广告的下载监听设置
                        if (ttAd.getInteractionType() == 4) {
                            ttAd.setDownloadListener(new TtDownloadListenerAdapter(UnionRewardVideoAdImpl.this));
                        }
                    }
                    //广告展示
                    ttAd.showRewardVideoAd(activity);
                    // Clearing ttAd means that a second call on this object no longer takes this
                    // branch.
                    ttAd = null;
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && tencentAd != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    //腾讯展示
                    AdLoader3.showRewardVideo(tencentAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform)) {
                    //百度展示
                    BiddingHelper.showRewardVideo(baiduAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && ksAd != null) {
                    //展示ks广告
                    if (ksAd != null && ksAd.isAdEnable()) {
                        //广告互动
                        ksAd.setRewardAdInteractionListener(new KsRewardInteractionAdapter(UnionRewardVideoAdImpl.this, rewardListener));
                        //ks广告展示
                        ksAd.showRewardVideoAd(activity, null);
                    } else {
                        BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform)) {
                    //vivo广告展示
                    VivoAdHelper.showRewardVideoAd(vivoAd, activity);
                    // Cleared after show, like ttAd and iqiyiAd.
                    vivoAd = null;
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && oppoAd != null) {
                    RewardVideoManager.showAd(oppoAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && huaweiAd != null) {
                    huaweiAd.setRewardAdListener(new HuaweiRewardListenerAdapter(UnionRewardVideoAdImpl.this, rewardListener));
                    huaweiAd.show(activity);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && pddAd != null) {
                    AdBiddingHelper.showRewardVideo(pddAd);
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && noahAd != null) {

                    RewardedVideoAd ad = noahAd;
                    // An invalid Noah ad is reported through reportAdCallback with null info
                    // rather than this ad's info.
                    if (ad != null && ad.isValid()) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        ad.show();
                    } else {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        AdReporter.reportAdCallback((AdInfo2) null, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && adInfo != null && windAd != null) {

                    WindRewardVideoAd ad = windAd;
                    AdInfo2 info = adInfo;
                    try {
                        if (ad != null && ad.isReady()) {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // Passes the slot id and one fixed entry as show options; any
                            // exception from show is logged and swallowed.
                            HashMap<String, String> option = new HashMap<>();
                            option.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(info.slotId));
                            option.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            ad.show(option);
                        } else {
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + info.unitId);
                            AdReporter.reportAdCallback(info, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } catch (Exception e) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adPlatform) && iqiyiAd != null) {
                    //展示
                    if (iqiyiAd != null) {
                        iqiyiAd.setRewardVideoAdInteractionListener(new IqiyiInteractionAdapter(UnionRewardVideoAdImpl.this, rewardListener));
                    }
                    iqiyiAd.showRewardVideoAd(activity);
                    // Cleared after show, so a repeat call does not show the same iQiyi ad again.
                    iqiyiAd = null;
                } else {
                    // Reached when no platform matched or the matching SDK object was null;
                    // reports this ad's info and its platform string.
                    BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

                    AdReporter.reportAdCallback(adInfo, adPlatform);
                }
            }
        });
    }
}
