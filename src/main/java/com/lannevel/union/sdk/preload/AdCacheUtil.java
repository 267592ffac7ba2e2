package com.lannevel.union.sdk.preload;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 广告缓存相关util
 * </pre>
 */
public final class AdCacheUtil {

    public static int activeStatus = 1;
    public static int inactiveStatus = 0;
    public static int newBiddingStatus = 2;
    /**
     * 判断是否有有效banner缓存，无效的移除
     *
     * @param slotId
     * @return
     */
    public static boolean hasValidBannerAd(long slotId) {
        boolean hasValidCache = false;
        try{
            if(BannerLoader.bannerAdCache.size() > 0){
                if(BannerLoader.bannerAdCache.containsKey(slotId)
                        && BannerLoader.bannerAdCache.get(slotId) != null
                        && BannerLoader.bannerAdCache.get(slotId).size() > 0){
                    for (int i = BannerLoader.bannerAdCache.get(slotId).size() - 1; i >= 0; i--) {
                        if(BannerLoader.bannerAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(BannerLoader.bannerAdCache.get(slotId).get(i));
                            BannerLoader.bannerAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
        }catch (Exception ignored){}
        return hasValidCache;
    }

    /**
     * 高cpm下，判断是否可以加载
     *
     * @param cpm
     * @return
     */
    public static boolean checkHighCpmPreference(String cpm) {
        long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        if (highestSlotId < 0){
            return false;
        }

        long hmpc = AdTool.getAdTool().getAdxManager().getHmpc();
        if (Double.parseDouble(cpm) >= hmpc){
            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        }
        UnionAdLoader.isLoading = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.isLoading);
        if (!UnionAdLoader.isLoading){
            return false;
        }

        if (UnionAdLoader.highestSlotAdCache.containsKey(highestSlotId)
                && UnionAdLoader.highestSlotAdCache.get(highestSlotId) != null && UnionAdLoader.highestSlotAdCache.get(highestSlotId).size() > 1){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }
        if (UnionAdLoader.highestSlotBackupCache.containsKey(highestSlotId)
                && UnionAdLoader.highestSlotBackupCache.get(highestSlotId) != null && UnionAdLoader.highestSlotBackupCache.get(highestSlotId).size() > 1){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }

        return true;
    }

    /**
     * 是否有相同素材的缓存
     *
     * @param cid
     * @return
     */
    public static boolean hasMatchingRewardAd(String cid) {
        boolean hasMatchingRewardAd = false;
        try {
            if (UnionAdLoader.rewardAdCache.size() > 0){
                Iterator<Map.Entry<Long, List<UnionRewardVideoAd>>> iterator = UnionAdLoader.rewardAdCache.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<Long, List<UnionRewardVideoAd>> next = iterator.next();
                    if (next.getValue() != null && next.getValue().size() > 0){
                        for (int i = 0; i < next.getValue().size(); i++) {
                            if (cid.equals(next.getValue().get(i).getAdInfo().materialId)){
                                if (AdTool.getAdTool().getAdxManager().wfIsBf(next.getValue().get(i).getAdInfo().waterfallId)){
                                    hasMatchingRewardAd = true;
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        if (hasMatchingRewardAd){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), cid + StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        return hasMatchingRewardAd;
    }

    /**
     * 有效banner竞价缓存大小限制
     *
     * @param slotId
     */
    public static void applyBannerBiddingLimit(long slotId) {
        try {
            //服务策略获取加载个数
            int bannerBiddingCacheSize = AdTool.getAdTool().getAdxManager().getBannerBiddingCacheSize();
            int size = BannerLoader.bannerBiddingCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (bannerBiddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < size; i++) {
                if (i < bannerBiddingCacheSize){
                    BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }else{
                    BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.bannerBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * slot缓存整理
     *
     * @param slot
     */
    public static void pruneSlotCaches(UnionAdSlot slot) {
        try {
            List<Long> slots = new ArrayList<>();
            slots.add(slot.getSlotId());

            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            slots.add(otherAdSlotId);
            slots.add(biddingSlotId);
            slots.add(highestSlotId);

            for (int i = 0; i < slots.size(); i++) {
                if (UnionAdLoader.rewardAdCache.size() > 0){
                    if (UnionAdLoader.rewardAdCache.containsKey(slots.get(i)) && UnionAdLoader.rewardAdCache.get(slots.get(i)) != null && UnionAdLoader.rewardAdCache.get(slots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.rewardAdCache.get(slots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.rewardAdCache.get(slots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardAdCache.get(slots.get(i)).get(j));
                                UnionAdLoader.rewardAdCache.get(slots.get(i)).remove(j);
                            }
                        }
                    }
                }
            }

            // bid广告
            if (UnionAdLoader.biddingRewardCache.size() > 0){
                if (UnionAdLoader.biddingRewardCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.biddingRewardCache.get(slot.getSlotId()) != null && UnionAdLoader.biddingRewardCache.get(slot.getSlotId()).size() > 0){
                        for (int i = UnionAdLoader.biddingRewardCache.get(slot.getSlotId()).size() - 1; i >= 0; i--) {
                            // 移除无效广告
                            if(!UnionAdLoader.biddingRewardCache.get(slot.getSlotId()).get(i).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.biddingRewardCache.get(slot.getSlotId()).get(i));
                                UnionAdLoader.biddingRewardCache.get(slot.getSlotId()).remove(i);
                            }
                        }
                    }
                }
            }

            if (UnionAdLoader.newBiddingRewardCache.size() > 0){
                if (UnionAdLoader.newBiddingRewardCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()) != null && UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()).size() > 0){
                        for (int i = UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()).size() - 1; i >= 0; i--) {
                            // 移除无效广告
                            if(!UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()).get(i).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()).get(i));
                                UnionAdLoader.newBiddingRewardCache.get(slot.getSlotId()).remove(i);
                            }
                        }
                    }
                }
            }

            List<Long> fullSlots = new ArrayList<>();
            fullSlots.add(slot.getSlotId());
            long fullBiddingSlotId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
            if (fullBiddingSlotId > 0){
                fullSlots.add(fullBiddingSlotId);
            }

            // feed流竞价缓存slot策略
            long feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
            if (feedBiddingSlotId > 0){
                fullSlots.add(feedBiddingSlotId);
            }

            // draw流竞价缓存slot策略
            long drawBiddingSlotId = AdTool.getAdTool().getAdxManager().getDrawBiddingSlotId();
            if (drawBiddingSlotId > 0){
                fullSlots.add(drawBiddingSlotId);
            }

            for (int i = 0; i < fullSlots.size(); i++) {

                if (UnionAdLoader.fullScreenBiddingCache.size() > 0){
                    if (UnionAdLoader.fullScreenBiddingCache.containsKey(fullSlots.get(i)) && UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)) != null && UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)).get(j));
                                UnionAdLoader.fullScreenBiddingCache.get(fullSlots.get(i)).remove(j);
                            }
                        }
                    }
                }

                if (UnionAdLoader.fullScreenAdCache.size() > 0){
                    if (UnionAdLoader.fullScreenAdCache.containsKey(fullSlots.get(i)) && UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)) != null && UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)).get(j));
                                UnionAdLoader.fullScreenAdCache.get(fullSlots.get(i)).remove(j);
                            }
                        }
                    }
                }

            }

        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 快速获取当前缓存中是否有可用广告
     * @return
     */
    public static boolean hasValidOtherSlotAd() {
        boolean hasValidCache = false;
        try {
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            if (otherAdSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.rewardAdCache.size() > 0){
                if (UnionAdLoader.rewardAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardAdCache.get(otherAdSlotId).size() > 0){
                    Object ad = UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(0);
                    for (int i = UnionAdLoader.rewardAdCache.get(otherAdSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(i));
                            UnionAdLoader.rewardAdCache.get(otherAdSlotId).remove(i);
                        }
                    }

                    if(!hasValidCache){
                        AdReporter.onAdLoaded(ad);
                    }
                }
            }
        }catch (Exception e){}

        if (hasValidCache){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        return hasValidCache;
    }

    /**
     * 判断other slot列表中是否有可用广告，无效的移除
     * @return
     */
    public static boolean hasValidOtherAdList() {
        boolean hasValidCache = false;
        try {
            if (AdTool.getAdTool().getAdxManager().getOtherAdSlotId() < 0){
                return false;
            }
            if (UnionAdLoader.otherSlotAdList.size() > 0){
                Object ad = UnionAdLoader.otherSlotAdList.get(0);
                for (int i = UnionAdLoader.otherSlotAdList.size() - 1; i >= 0 ; i--) {
                    if (UnionAdLoader.otherSlotAdList.get(i).isValid()){
                        hasValidCache = true;
                    }else{
                        AdReporter.setAdCacheTime(UnionAdLoader.otherSlotAdList.get(i));
                        UnionAdLoader.otherSlotAdList.remove(i);
                    }
                }

                if(!hasValidCache){
                    AdReporter.onAdLoaded(ad);
                }
            }
        }catch (Exception e){
            return hasValidCache;
        }

        if (hasValidCache){
            try {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }catch (Exception ignored){}
        }

        return hasValidCache;
    }

    public static boolean hasValidBiddingSlotAd() {
        boolean hasValidCache = false;
        try {
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (biddingSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.rewardAdCache.size() > 0){
                if (UnionAdLoader.rewardAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardAdCache.get(biddingSlotId).size() > 0){
                    Object ad = UnionAdLoader.rewardAdCache.get(biddingSlotId).get(0);
                    for (int i = UnionAdLoader.rewardAdCache.get(biddingSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardAdCache.get(biddingSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardAdCache.get(biddingSlotId).get(i));
                            UnionAdLoader.rewardAdCache.get(biddingSlotId).remove(i);
                        }
                    }

                    if(!hasValidCache){
                        AdReporter.onAdLoaded(ad);
                    }
                }
            }
        }catch (Exception e){}

        if (hasValidCache){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        return hasValidCache;
    }

    public static boolean hasValidHighestSlotAd() {
        boolean hasValidCache = false;
        try {
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            if (highestSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.highestSlotAdCache.size() > 0){
                if (UnionAdLoader.highestSlotAdCache.containsKey(highestSlotId) && UnionAdLoader.highestSlotAdCache.get(highestSlotId) != null && UnionAdLoader.highestSlotAdCache.get(highestSlotId).size() > 0){
                    Object ad = UnionAdLoader.highestSlotAdCache.get(highestSlotId).get(0);
                    for (int i = UnionAdLoader.highestSlotAdCache.get(highestSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.highestSlotAdCache.get(highestSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.highestSlotAdCache.get(highestSlotId).get(i));
                            UnionAdLoader.highestSlotAdCache.get(highestSlotId).remove(i);
                        }
                    }

                    if(!hasValidCache){
                        AdReporter.onAdLoaded(ad);
                    }
                }
            }

            if (hasValidCache){
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        }catch (Exception e) {
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return hasValidCache;
    }

    public static boolean hasBidCache(long slotId) {
        try {
            List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
            if(list == null || list.size() == 0){
                if(UnionAdLoader.biddingRewardCache.containsKey(slotId)){
                    return UnionAdLoader.biddingRewardCache.get(slotId) != null && UnionAdLoader.biddingRewardCache.get(slotId).size() > 0;
                }
            }else{
                if(UnionAdLoader.newBiddingRewardCache.containsKey(slotId)){
                    return UnionAdLoader.newBiddingRewardCache.get(slotId) != null && UnionAdLoader.newBiddingRewardCache.get(slotId).size() > 0;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    public static boolean hasBidRewardCache(long slotId) {
        try {
            if (UnionAdLoader.newBiddingRewardCache.size() > 0) {
                if (UnionAdLoader.newBiddingRewardCache.containsKey(slotId)) {
                    return UnionAdLoader.newBiddingRewardCache.get(slotId) != null && UnionAdLoader.newBiddingRewardCache.get(slotId).size() > 0;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    private static boolean hasBiddingRewardCache(long slotId) {
        try {
            if (UnionAdLoader.biddingRewardCache.size() > 0) {
                if (UnionAdLoader.biddingRewardCache.containsKey(slotId)) {
                    return UnionAdLoader.biddingRewardCache.get(slotId) != null && UnionAdLoader.biddingRewardCache.get(slotId).size() > 0;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    /**
     * 根据缓存情况返回缓存状态，无对应状态时返回空串
     * @param slotId
     * @return
     */
    public static String getCacheState(long slotId) {
        try {
            if (!hasBidCache(slotId) && !hasRewardCache(slotId)){
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            if (isBidCacheEmpty(slotId) && isRewardCacheInvalid(slotId)){
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            if (hasBidCache(slotId) && !hasRewardCache(slotId)){
                List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
                if (list == null || list.size() == 0){
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    if (Double.parseDouble(UnionAdLoader.biddingRewardCache.get(slotId).get(0).getCpm()) <= avgCpm && avgCpm > 0.0){
                        return StringFog.decrypt(new byte[]{}, new byte[]{});
                    }
                }
            }
        }catch (Exception ignored){}
        return "";
    }

    /**
     * 返回第一个cpm不高于当前最高缓存价格的位置，没有则返回列表大小
     * @param slotId
     * @param soList
     * @return
     */
    public static int getCpmIndex(long slotId, List<AdSetting.Data.As.Wf.So> soList) {
        int size = soList.size();
        int index = size;
        try {
            if (UnionAdLoader.highestSlotAdCache.size() > 0 && UnionAdLoader.highestSlotAdCache.containsKey(slotId) && UnionAdLoader.highestSlotAdCache.get(slotId) != null
                    && UnionAdLoader.highestSlotAdCache.get(slotId).size() > 0){
                double highestCpm = Double.parseDouble(UnionAdLoader.highestSlotAdCache.get(slotId).get(0).getCpm());
                try {
                    boolean biddingJD = AdTool.getAdTool().getAdxManager().isBiddingJD();
                    double bidCpm = 0.0;
                    if (biddingJD && hasBidCache(slotId)){
                        UnionRewardVideoAd ad;
                        if (hasBiddingRewardCache(slotId)){
                            ad = UnionAdLoader.biddingRewardCache.get(slotId).get(0);
                            bidCpm = Double.parseDouble(ad.getCpm());
                        }else if (hasBidRewardCache(slotId)){
                            ad = UnionAdLoader.newBiddingRewardCache.get(slotId).get(0);
                            bidCpm = Double.parseDouble(ad.getCpm());
                        }
                    }
                    if (bidCpm > highestCpm){
                        highestCpm = bidCpm;
                    }
                }catch (Exception ignored){}
                for (int i = 0; i < soList.size(); i++) {
                    if (Double.parseDouble(soList.get(i).getCpm()) <= highestCpm){
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
                        index = i;
                        break;
                    }
                }
            }else if (UnionAdLoader.highestSlotBackupCache.size() > 0 && UnionAdLoader.highestSlotBackupCache.containsKey(slotId) && UnionAdLoader.highestSlotBackupCache.get(slotId) != null
                    && UnionAdLoader.highestSlotBackupCache.get(slotId).size() > 0){
                for (int i = 0; i < soList.size(); i++) {
                    if (Double.parseDouble(soList.get(i).getCpm()) <= Double.parseDouble(UnionAdLoader.fullScreenAdCache.get(slotId).get(0).getCpm())){
                        index = i;
                        break;
                    }
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + index);
        return index;
    }

    /**
     * bid广告多缓存逻辑
     * @param slotIdBuff
     */
    public static void applyBiddingCacheLimit(long slotIdBuff) {
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            int size = UnionAdLoader.biddingRewardCache.get(slotIdBuff).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (biddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < UnionAdLoader.biddingRewardCache.get(slotIdBuff).size(); i++) {

                if (i < biddingCacheSize){
                    if (UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().biddingShowStatus == newBiddingStatus){
                        AdInfo2 adInfo = UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo();

                        try{
                            // 播报竞价缓存状态
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.ecpm);
                            Map<String, String> params = AdReporter.buildReportParams(adInfo);
                            // 上报
                            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                        }catch (Exception ignore){}

                    }
                    // 该流量激活
                    UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().biddingShowStatus = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().source);
                }else{
                    // 该流量入库
                    UnionAdLoader.biddingRewardCache.get(slotIdBuff).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

    }


    /**
     * 获取可用激励广告中最优的广告信息
     * @param slotId
     * @return
     */
    public static AdInfo2 getBestAdInfo(long slotId) {
        List<UnionRewardVideoAd> list = new ArrayList<>();
        try{
            if (UnionAdLoader.rewardAdCache.get(slotId) != null && UnionAdLoader.rewardAdCache.get(slotId).size() > 0){
                list.add(UnionAdLoader.rewardAdCache.get(slotId).get(0));
            }

            if (hasValidHighestSlotAd()){
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                list.add(UnionAdLoader.highestSlotAdCache.get(highestSlotId).get(0));
            }

            if (hasValidBiddingSlotAd()){
                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                list.add(UnionAdLoader.rewardAdCache.get(biddingSlotId).get(0));
            }

            if (hasValidOtherSlotAd()){
                long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                list.add(UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(0));
            }

            if (UnionAdLoader.newBiddingRewardCache.size() > 0){
                if (UnionAdLoader.newBiddingRewardCache.get(slotId) != null && UnionAdLoader.newBiddingRewardCache.get(slotId).size()>0){
                    if (UnionAdLoader.newBiddingRewardCache.get(slotId).get(0).isValid()){
                        list.add(UnionAdLoader.newBiddingRewardCache.get(slotId).get(0));
                    }
                }
            }

            if (UnionAdLoader.biddingRewardCache.size() > 0){
                if (UnionAdLoader.biddingRewardCache.get(slotId) != null && UnionAdLoader.biddingRewardCache.get(slotId).size()>0){
                    if (UnionAdLoader.biddingRewardCache.get(slotId).get(0).isValid()){
                        list.add(UnionAdLoader.biddingRewardCache.get(slotId).get(0));
                    }
                }
            }


            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().waterfallId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().materialId);
                return list.get(0).getAdInfo();
            }
        }catch (Exception e){}

        return null;
    }

    /**
     * 新竞价缓存大小限制
     * @param slotId
     */
    public static void applyFullScreenBiddingLimit(long slotId) {
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getNewBiddingCacheSize();
            int size = UnionAdLoader.newBiddingRewardCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (biddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < UnionAdLoader.newBiddingRewardCache.get(slotId).size(); i++) {

                if (i < biddingCacheSize){
                    UnionAdLoader.newBiddingRewardCache.get(slotId).get(i).getAdInfo().biddingShowStatus = newBiddingStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.newBiddingRewardCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.newBiddingRewardCache.get(slotId).get(i).getAdInfo().materialId);
                }else{
                    UnionAdLoader.newBiddingRewardCache.get(slotId).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

    }

    /**
     * 判断是否有相关缓存
     * @param slotId
     * @return
     */
    private static boolean hasRewardCache(long slotId) {
        try{
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (UnionAdLoader.rewardAdCache.containsKey(slotId)){
                if (UnionAdLoader.rewardAdCache.get(slotId) != null && UnionAdLoader.rewardAdCache.get(slotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardAdCache.containsKey(highestSlotId)){
                if (UnionAdLoader.rewardAdCache.get(highestSlotId) != null && UnionAdLoader.rewardAdCache.get(highestSlotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardAdCache.containsKey(otherAdSlotId)){
                if (UnionAdLoader.rewardAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardAdCache.get(otherAdSlotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardAdCache.containsKey(biddingSlotId)){
                if (UnionAdLoader.rewardAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardAdCache.get(biddingSlotId).size()>0){
                    return true;
                }
            }
        }catch (Exception ignore){}
        return false;
    }

    /**
     * 第一个有缓存的相关slot中广告是否全部无效
     * @param slotId
     * @return
     */
    private static boolean isRewardCacheInvalid(long slotId) {
        try{
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            boolean allInvalid = true;
            if (UnionAdLoader.rewardAdCache.containsKey(slotId) && UnionAdLoader.rewardAdCache.get(slotId) != null && UnionAdLoader.rewardAdCache.get(slotId).size() > 0){
                for (int i = UnionAdLoader.rewardAdCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardAdCache.get(slotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardAdCache.containsKey(highestSlotId) && UnionAdLoader.rewardAdCache.get(highestSlotId) != null && UnionAdLoader.rewardAdCache.get(highestSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardAdCache.get(highestSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardAdCache.get(highestSlotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardAdCache.get(otherAdSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardAdCache.get(otherAdSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardAdCache.get(biddingSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardAdCache.get(biddingSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardAdCache.get(biddingSlotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
        }catch (Exception ignore){}
        return false;
    }

    /**
     * bid缓存存在但其中广告全部无效时返回true
     * @param slotId
     * @return
     */
    private static boolean isBidCacheEmpty(long slotId) {
        try {
            List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
            if (list == null || list.size() == 0) {
                if (UnionAdLoader.biddingRewardCache.containsKey(slotId)) {
                    if (UnionAdLoader.biddingRewardCache.get(slotId) != null && UnionAdLoader.biddingRewardCache.get(slotId).size() > 0) {
                        boolean hasValidCache = true;
                        for (int i = UnionAdLoader.biddingRewardCache.get(slotId).size() - 1; i >= 0; i--) {
                            if (UnionAdLoader.biddingRewardCache.get(slotId).get(i).isValid()) {
                                hasValidCache = false;
                            }
                        }
                        return hasValidCache;
                    }
                }
            } else {
                if (UnionAdLoader.newBiddingRewardCache.containsKey(slotId)) {
                    if (UnionAdLoader.newBiddingRewardCache.get(slotId) != null && UnionAdLoader.newBiddingRewardCache.get(slotId).size() > 0) {
                        boolean hasValidCache = true;
                        for (int i = UnionAdLoader.newBiddingRewardCache.get(slotId).size() - 1; i >= 0; i--) {
                            if (UnionAdLoader.newBiddingRewardCache.get(slotId).get(i).isValid()) {
                                hasValidCache = false;
                            }
                        }
                        return hasValidCache;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 获取最高cpm
     *
     * @param slotId
     * @return
     */
    public static double getMaxCpm(long slotId) {
        double valueDraw = 0;
        double valueNative = 0;
        if (hasValidDrawCache(slotId)){
            if (UnionAdLoader.drawFeedCache.size() > 0){
                if (UnionAdLoader.drawFeedCache.containsKey(slotId) && UnionAdLoader.drawFeedCache.get(slotId) != null && UnionAdLoader.drawFeedCache.get(slotId).size() > 0){
                    if(UnionAdLoader.drawFeedCache.get(slotId).get(0).getAdInfo() != null){
                        valueDraw = Double.parseDouble(UnionAdLoader.drawFeedCache.get(slotId).get(0).getAdInfo().ecpm);
                    }
                }
            }
        }
        if (hasValidNativeCache(slotId)){
            if (UnionAdLoader.nativeAdCache.size() > 0){
                if (UnionAdLoader.nativeAdCache.containsKey(slotId) && UnionAdLoader.nativeAdCache.get(slotId) != null && UnionAdLoader.nativeAdCache.get(slotId).size() > 0){
                    if(UnionAdLoader.nativeAdCache.get(slotId).get(0).getAdInfo() != null){
                        valueNative = Double.parseDouble(UnionAdLoader.nativeAdCache.get(slotId).get(0).getAdInfo().ecpm);
                    }
                }
            }
        }
        if (valueNative > valueDraw){
            return valueNative;
        }else{
            return valueDraw;
        }
    }

    /**
     * 获取有效缓存广告最优的缓存价格
     * @param slotId
     * @return
     */
    public static double getBestCpm(long slotId) {
        double bestCpm = -1;
        try{
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmReward()){
                return -1;
            }
            bestCpm = getBestFullScreenCpm(slotId);
            if (bestCpm < 0){
                bestCpm = getBestRewardCpm(slotId);
            }
        }catch (Exception ignore){}
        return bestCpm;
    }

    /**
     * 获取有效全屏广告最优的缓存价格
     * @param slotId
     * @return
     */
    public static double getBestFullScreenCpm(long slotId) {
        List<UnionFullScreenVideoAd> list = new ArrayList<>();
        try{
            if (hasValidFullScreenAd(slotId)){
                list.add(UnionAdLoader.fullScreenAdCache.get(slotId).get(0));
            }
            if (hasValidFullScreenBid(slotId)){
                list.add(UnionAdLoader.fullScreenBiddingCache.get(slotId).get(0));
            }
            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().waterfallId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().materialId);
                return Double.parseDouble(list.get(0).getAdInfo().ecpm);
            }
            return -1.0;
        }catch (Exception e){
            return -1.0;
        }
    }

    /**
     * 获取slot缓冲列表中各slot最优激励缓存价格的最大值
     * @return
     */
    public static double getBestBuffSlotCpm() {
        List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        double bestCpm = -1.0;
        for (int i = 0; i < slotIdBuff.size(); i++) {
            double cpm = getBestRewardCpm(slotIdBuff.get(i));
            if (cpm > bestCpm){
                bestCpm = cpm;
            }
        }
        return bestCpm;
    }

    /**
     * 获取有效激励广告最优的缓存价格
     * @param slotId
     * @return
     */
    public static double getBestRewardCpm(long slotId) {
        boolean hasRewardCache;
        List<UnionRewardVideoAd> list = new ArrayList<>();
        try{
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

            hasRewardCache = (UnionAdLoader.rewardAdCache.containsKey(slotId) && UnionAdLoader.rewardAdCache.get(slotId).size() > 0) || UnionAdLoader.highestSlotAdCache.size() > 0 ||
                    (UnionAdLoader.rewardAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardAdCache.get(biddingSlotId).size() > 0) ||
                    (UnionAdLoader.rewardAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardAdCache.get(otherAdSlotId).size() > 0) ||
            (UnionAdLoader.newBiddingRewardCache.containsKey(slotId) && UnionAdLoader.newBiddingRewardCache.get(slotId).size() > 0) || (UnionAdLoader.biddingRewardCache.containsKey(slotId) && UnionAdLoader.biddingRewardCache.get(slotId).size() > 0);
            if (hasValidRewardCache(slotId)){
                list.add(UnionAdLoader.rewardAdCache.get(slotId).get(0));
            }
            if (hasValidHighestSlotAd()){
                list.add(UnionAdLoader.highestSlotAdCache.get(highestSlotId).get(0));
            }
            if (hasValidBiddingSlotAd()){
                list.add(UnionAdLoader.rewardAdCache.get(biddingSlotId).get(0));
            }
            if (hasValidOtherSlotAd()){
                list.add(UnionAdLoader.rewardAdCache.get(otherAdSlotId).get(0));
            }
            if (hasValidBidAd(slotId)){
                if (UnionAdLoader.newBiddingRewardCache.containsKey(slotId) && UnionAdLoader.newBiddingRewardCache.get(slotId).size()>0){
                    list.add(UnionAdLoader.newBiddingRewardCache.get(slotId).get(0));
                }
                if (UnionAdLoader.biddingRewardCache.containsKey(slotId) && UnionAdLoader.biddingRewardCache.get(slotId).size()>0){
                    list.add(UnionAdLoader.biddingRewardCache.get(slotId).get(0));
                }
            }

            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().waterfallId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().materialId);
                return Double.parseDouble(list.get(0).getAdInfo().ecpm);
            }
        }catch (Exception e){
            return -1.0;
        }

        // 有缓存但无有效广告时返回-2
        return hasRewardCache ? -2 : -1;
    }

    /**
     * 判断竞价缓存中是否有有效广告，无效的移除
     * @param slotId2
     * @return
     */
    public static boolean hasValidBidAd(long slotId2) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.biddingRewardCache.size() > 0){
                if (UnionAdLoader.biddingRewardCache.containsKey(slotId2)){
                    if (UnionAdLoader.biddingRewardCache.get(slotId2) != null && UnionAdLoader.biddingRewardCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.biddingRewardCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if(UnionAdLoader.biddingRewardCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.biddingRewardCache.get(slotId2).get(j));
                                UnionAdLoader.biddingRewardCache.get(slotId2).remove(j);
                            }
                        }
                    }
                }
            }

            if (UnionAdLoader.newBiddingRewardCache.size() > 0){
                if (UnionAdLoader.newBiddingRewardCache.containsKey(slotId2)){
                    if (UnionAdLoader.newBiddingRewardCache.get(slotId2) != null && UnionAdLoader.newBiddingRewardCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.newBiddingRewardCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if(UnionAdLoader.newBiddingRewardCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.newBiddingRewardCache.get(slotId2).get(j));
                                UnionAdLoader.newBiddingRewardCache.get(slotId2).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return hasValidAd;
    }

    /**
     * 判断是否有相关缓存
     * @param slotId
     * @return
     */
    public static boolean hasValidRewardCache(long slotId) {
        boolean hasValidCache = false;
        try{
            if (UnionAdLoader.rewardAdCache.size() > 0){
                if (UnionAdLoader.rewardAdCache.containsKey(slotId) && UnionAdLoader.rewardAdCache.get(slotId) != null && UnionAdLoader.rewardAdCache.get(slotId).size() > 0){
                    Object ad = UnionAdLoader.rewardAdCache.get(slotId).get(0);
                    for (int i = UnionAdLoader.rewardAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardAdCache.get(slotId).get(i));
                            UnionAdLoader.rewardAdCache.get(slotId).remove(i);
                        }
                    }

                    if(!hasValidCache){
                        AdReporter.onAdLoaded(ad);
                    }
                }
            }
        }catch (Exception e){
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return hasValidCache;
    }

    public static boolean hasValidFullScreenAd(long slotId) {
        boolean hasValidCache = false;
        try {
            if (UnionAdLoader.fullScreenAdCache.size() > 0){
                if (UnionAdLoader.fullScreenAdCache.containsKey(slotId) && UnionAdLoader.fullScreenAdCache.get(slotId) != null && UnionAdLoader.fullScreenAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.fullScreenAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.fullScreenAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.fullScreenAdCache.get(slotId).get(i));
                            UnionAdLoader.fullScreenAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
        }catch (Exception e){}

        return hasValidCache;
    }

    public static void applyBiddingLimit(long slotIdBuff) {
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            int size = UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (biddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).size(); i++) {

                if (i < biddingCacheSize){
                    UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).get(i).getAdInfo().biddingShowStatus = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).get(i).getAdInfo().materialId);
                }else{
                    UnionAdLoader.fullScreenBiddingCache.get(slotIdBuff).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public static boolean hasValidFullScreenBid(long slotId2) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.fullScreenBiddingCache.size() > 0){
                if (UnionAdLoader.fullScreenBiddingCache.containsKey(slotId2)){
                    if (UnionAdLoader.fullScreenBiddingCache.get(slotId2) != null && UnionAdLoader.fullScreenBiddingCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.fullScreenBiddingCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.fullScreenBiddingCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenBiddingCache.get(slotId2).get(j));
                                UnionAdLoader.fullScreenBiddingCache.get(slotId2).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * 有效feed竞价缓存大小限制
     * @param slotId
     */
    public static void applyFeedBiddingLimit(long slotId) {
        try {
            int feedBiddingCacheSize = AdTool.getAdTool().getAdxManager().getFeedBiddingCacheSize();
            int size = UnionAdLoader.nativeAdCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (feedBiddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < size; i++) {
                if (i < feedBiddingCacheSize){
                    UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().biddingShowStatus = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }else{
                    UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.nativeAdCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }
            }
        }catch (Exception e){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * 记录展示广告的cpm，超过展示次数后只保留最近的记录
     * @param cpm
     */
    public static void recordShownCpm(String cpm) {
        try {
            UnionAdLoader.shownAdCount++;
            int showCount = AdTool.getAdTool().getAdxManager().getShowCount();
            if (showCount <= 0){
                return;
            }
            if (UnionAdLoader.shownAdCount <= showCount){
                UnionAdLoader.shownCpmList.add(Double.parseDouble(cpm));
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.shownCpmList.toString());
                return;
            }
            UnionAdLoader.shownCpmList.remove(0);
            UnionAdLoader.shownCpmList.add(Double.parseDouble(cpm));
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.shownCpmList.toString());
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public static boolean hasValidDrawAd(long slotId2) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.drawAdCache.size() > 0){
                if (UnionAdLoader.drawAdCache.containsKey(slotId2)){
                    if (UnionAdLoader.drawAdCache.get(slotId2) != null && UnionAdLoader.drawAdCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.drawAdCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if(UnionAdLoader.drawAdCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.drawAdCache.get(slotId2).get(j));
                                UnionAdLoader.drawAdCache.get(slotId2).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidDrawCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.drawFeedCache.size() > 0){
                if (UnionAdLoader.drawFeedCache.containsKey(slotId) && UnionAdLoader.drawFeedCache.get(slotId) != null && UnionAdLoader.drawFeedCache.get(slotId).size()>0){
                    for (int j = UnionAdLoader.drawFeedCache.get(slotId).size() - 1; j >= 0; j--) {
                        if (UnionAdLoader.drawFeedCache.get(slotId).get(j).isValid()){
                            hasValidAd = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.drawFeedCache.get(slotId).get(j));
                            UnionAdLoader.drawFeedCache.get(slotId).remove(j);
                        }
                    }
                }
            }
        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidNativeExpressCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.nativeExpressCache.size() > 0){
                if (UnionAdLoader.nativeExpressCache.containsKey(slotId) && UnionAdLoader.nativeExpressCache.get(slotId) != null && UnionAdLoader.nativeExpressCache.get(slotId).size()>0){
                    for (int j = UnionAdLoader.nativeExpressCache.get(slotId).size() - 1; j >= 0; j--) {
                        if (UnionAdLoader.nativeExpressCache.get(slotId).get(j).isValid()){
                            hasValidAd = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.nativeExpressCache.get(slotId).get(j));
                            UnionAdLoader.nativeExpressCache.get(slotId).remove(j);
                        }
                    }
                }
            }
        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidNativeCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.nativeAdCache.size() > 0){
                if (UnionAdLoader.nativeAdCache.containsKey(slotId)){
                    if (UnionAdLoader.nativeAdCache.get(slotId) != null && UnionAdLoader.nativeAdCache.get(slotId).size()>0){
                        for (int j = UnionAdLoader.nativeAdCache.get(slotId).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.nativeAdCache.get(slotId).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.nativeAdCache.get(slotId).get(j));
                                UnionAdLoader.nativeAdCache.get(slotId).remove(j);
                            }

                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidSlotCache(UnionAdSlot slot) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.slotAdCache.size() > 0){
                if (UnionAdLoader.slotAdCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.slotAdCache.get(slot.getSlotId()) != null && UnionAdLoader.slotAdCache.get(slot.getSlotId()).size()>0){
                        for (int j = UnionAdLoader.slotAdCache.get(slot.getSlotId()).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.slotAdCache.get(slot.getSlotId()).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.slotAdCache.get(slot.getSlotId()).get(j));
                                UnionAdLoader.slotAdCache.get(slot.getSlotId()).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidExpressCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (BannerLoader.bannerBiddingCache.size() > 0){
                if (BannerLoader.bannerBiddingCache.containsKey(slotId)
                        && BannerLoader.bannerBiddingCache.get(slotId) != null
                        && BannerLoader.bannerBiddingCache.get(slotId).size()>0){
                    for (int j = BannerLoader.bannerBiddingCache.get(slotId).size() - 1; j >= 0; j--) {
                        if (BannerLoader.bannerBiddingCache.get(slotId).get(j).isValid()){
                            hasValidAd = true;
                        }else{
                            AdReporter.setAdCacheTime(BannerLoader.bannerBiddingCache.get(slotId).get(j));
                            BannerLoader.bannerBiddingCache.get(slotId).remove(j);
                        }
                    }
                }
            }
        }catch (Exception e){}
        return hasValidAd;
    }

    public static boolean hasValidInteractionCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.interactionBiddingCache.size() > 0){
                if (UnionAdLoader.interactionBiddingCache.containsKey(slotId)){
                    if (UnionAdLoader.interactionBiddingCache.get(slotId) != null && UnionAdLoader.interactionBiddingCache.get(slotId).size()>0){
                        for (int j = UnionAdLoader.interactionBiddingCache.get(slotId).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.interactionBiddingCache.get(slotId).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.interactionBiddingCache.get(slotId).get(j));
                                UnionAdLoader.interactionBiddingCache.get(slotId).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * 插屏竞价缓存大小限制
     * @param slotId
     */
    public static void applyInterBiddingLimit(long slotId) {
        try {

            int interBiddingCacheSize = AdTool.getAdTool().getAdxManager().getInterBiddingCacheSize();
            int size = UnionAdLoader.interactionBiddingCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (interBiddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < size; i++) {

                if (i < interBiddingCacheSize){
                    UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }else{
                    UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().materialId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.interactionBiddingCache.get(slotId).get(i).getAdInfo().biddingShowStatus);
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

    }

    /**
     * 判断是否有有效插屏缓存
     * @param slotId
     * @return
     */
    public static boolean hasValidInsertCache(long slotId) {
        boolean hasValidCache = false;
        try{
            if (UnionAdLoader.insertAdCache.size() > 0){
                if (UnionAdLoader.insertAdCache.containsKey(slotId) && UnionAdLoader.insertAdCache.get(slotId) != null && UnionAdLoader.insertAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.insertAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.insertAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.insertAdCache.get(slotId).get(i));
                            UnionAdLoader.insertAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
        }catch (Exception ignored){}

        return hasValidCache;
    }

    /**
     * 获取有效插屏缓存的最高价格
     * @param slotId
     * @return
     */
    public static double getHighestInteractionCpm(long slotId) {
        try{
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmInsert()){
                return -1.0;
            }
            List<UnionInteractionAd> list = new ArrayList<>();
            boolean hasValidInsertCache = false, hasValidNativeCache = false;
            boolean isClear = false;

            if (UnionAdLoader.insertAdCache.size() > 0){
                if (UnionAdLoader.insertAdCache.containsKey(slotId) && UnionAdLoader.insertAdCache.get(slotId) != null && UnionAdLoader.insertAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.insertAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.insertAdCache.get(slotId).get(i).isValid()){
                            hasValidInsertCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.insertAdCache.get(slotId).get(i));
                            UnionAdLoader.insertAdCache.get(slotId).remove(i);
                            isClear = true;
                        }
                    }
                }
            }

            if(hasValidInsertCache){
                list.add(UnionAdLoader.insertAdCache.get(slotId).get(0));
            }

            if (UnionAdLoader.interactionBiddingCache.size() > 0){
                if (UnionAdLoader.interactionBiddingCache.containsKey(slotId) && UnionAdLoader.interactionBiddingCache.get(slotId) != null && UnionAdLoader.interactionBiddingCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.interactionBiddingCache.get(slotId).size() - 1; i >= 0; i--) {
                        if (UnionAdLoader.interactionBiddingCache.get(slotId).get(i).isValid()){
                            hasValidNativeCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.interactionBiddingCache.get(slotId).get(i));
                            UnionAdLoader.interactionBiddingCache.get(slotId).remove(i);
                            isClear = true;
                        }
                    }
                }
            }

            if(hasValidNativeCache){
                list.add(UnionAdLoader.interactionBiddingCache.get(slotId).get(0));
            }

            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().waterfallId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().materialId);
                return Double.parseDouble(list.get(0).getAdInfo().ecpm);
            }

            if(isClear){
                return -2;
            }
        }catch (Exception ignored){}

        return -1;
    }

    /**
     * 判断是否有有效fullscreen竞价广告
     * @return
     */
    public static boolean hasValidBiddingFullScreen() {
        boolean hasValidCache = false;
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        if (biddingSlotId < 0){
            return hasValidCache;
        }

        try{
            if (UnionAdLoader.fullScreenAdCache.size() > 0){
                if (UnionAdLoader.fullScreenAdCache.containsKey(biddingSlotId) && UnionAdLoader.fullScreenAdCache.get(biddingSlotId) != null && UnionAdLoader.fullScreenAdCache.get(biddingSlotId).size() > 0){
                    for (int i = UnionAdLoader.fullScreenAdCache.get(biddingSlotId).size() - 1; i >= 0; i--) {

                        if(UnionAdLoader.fullScreenAdCache.get(biddingSlotId).get(i).isValid()){
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.fullScreenAdCache.get(biddingSlotId).get(i));
                            UnionAdLoader.fullScreenAdCache.get(biddingSlotId).remove(i);

                        }

                    }

                }
            }
        }catch (Exception ignored){}

        return hasValidCache;
    }

}
