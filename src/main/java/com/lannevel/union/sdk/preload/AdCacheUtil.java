/*
 * Inspects, prunes and ranks the ad caches that UnionAdLoader and BannerLoader keep as static maps
 * from slot id to lists of ad objects, plus a few flat lists and counters. Most hasValid methods
 * walk one list from the end. Each entry whose isValid() is false goes to
 * AdReporter.setAdCacheTime and is removed, and the method reports whether any entry survived, so
 * every check is also a cleanup. The apply...Limit methods mark the first N entries of a slot's
 * list with activeStatus or newBiddingStatus and the rest with inactiveStatus, with N taken from
 * AdxManager settings. The price methods gather the head of each pruned cache, order them with
 * ComparatorSort and parse the first one's cpm, using -1 for no cache and, in some cases, -2 for a
 * cache that held only invalid ads. This class takes no lock around the shared maps and swallows
 * most exceptions, turning them into false, -1, null or an early return.
 */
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
import com.lannevel.union.sdk.UnionSplashAd;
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

    /**
     * Status codes that the apply...Limit methods write into AdInfo2.status: activeStatus for
     * entries inside the configured limit, inactiveStatus for those past it. They are mutable
     * statics, so reassigning one changes what every later limit call writes and what
     * applyBiddingCacheLimit compares against.
     */
    public static int activeStatus = 1;
    public static int inactiveStatus = 0;
    /**
     * Marks entries admitted by applyFullScreenBiddingLimit. applyBiddingCacheLimit fires a report
     * for an entry holding this value before overwriting it with activeStatus.
     */
    public static int newBiddingStatus = 2;
    /**
     * 判断是否有有效banner缓存，无效的移除
     *
     * @param slotId
     * @return
     */
    public static boolean hasValidBannerAd(long slotId) {
        // Stays false unless at least one entry passes isValid(). If an exception occurs midway,
        // the method returns whatever the scan found before it, and entries removed up to that
        // point stay removed.
        boolean hasValidCache = false;
        try{
            // The size check only skips work on an empty map. containsKey plus the null test guard
            // the get(slotId) calls, so a missing or null list yields false rather than an
            // exception; the same guard recurs throughout the class.
            if(BannerLoader.waterfallAdCache.size() > 0){
                if(BannerLoader.waterfallAdCache.containsKey(slotId)
                        && BannerLoader.waterfallAdCache.get(slotId) != null
                        && BannerLoader.waterfallAdCache.get(slotId).size() > 0){
                    // Walking from the last index down keeps removal safe, because remove(i)
                    // shifts only elements already visited. Example: [A valid, B expired, C valid]
                    // checks C, removes B to give [A, C], then checks A at index 0 and returns
                    // true.
                    for (int i = BannerLoader.waterfallAdCache.get(slotId).size() - 1; i >= 0; i--) {
                        if(BannerLoader.waterfallAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            // The ad is passed to AdReporter.setAdCacheTime before it leaves the
                            // list, since after remove(i) this method holds no reference to it.
                            AdReporter.setAdCacheTime(BannerLoader.waterfallAdCache.get(slotId).get(i));
                            BannerLoader.waterfallAdCache.get(slotId).remove(i);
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
        // A negative highest slot id refuses the load before the price string is even parsed.
        long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        if (highestSlotId < 0){
            return false;
        }

        long hmpc = AdTool.getAdTool().getAdxManager().getHmpc();
        // cpm is parsed with no catch here, so a null or non-numeric string throws to the caller.
        // The long hmpc is widened to double: with hmpc 50, the prices 50.0 and 60.5 both store
        // the flag as true, while 49.9 does not.
        if (Double.parseDouble(cpm) >= hmpc){
            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        }
        // UnionAdLoader.isLoading is overwritten with a boolean read from SharedPreferences,
        // defaulting to false. This method therefore updates that shared static as a side effect
        // before it decides.
        UnionAdLoader.isLoading = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.isLoading);
        if (!UnionAdLoader.isLoading){
            return false;
        }

        // More than one ad already held for the highest slot, in either highestSlotAdsMap or
        // fullScreenVideoTempCache, refuses the load; exactly one still lets it through.
        if (UnionAdLoader.highestSlotAdsMap.containsKey(highestSlotId)
                && UnionAdLoader.highestSlotAdsMap.get(highestSlotId) != null && UnionAdLoader.highestSlotAdsMap.get(highestSlotId).size() > 1){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }
        if (UnionAdLoader.fullScreenVideoTempCache.containsKey(highestSlotId)
                && UnionAdLoader.fullScreenVideoTempCache.get(highestSlotId) != null && UnionAdLoader.fullScreenVideoTempCache.get(highestSlotId).size() > 1){
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }

        // Reached only with a configured highest slot, a stored flag of true, and at most one ad
        // in each of the two highest-slot caches.
        return true;
    }

    /**
     * 是否有相同素材的缓存
     *
     * @param cid
     * @return
     */
    public static boolean hasMatchingRewardAd(String cid) {
        // No early exit: every list in rewardVideoAdCache is scanned even after a match. Entries
        // are only compared, never removed, so expired ads can still match.
        boolean hasMatchingRewardAd = false;
        try {
            if (UnionAdLoader.rewardVideoAdCache.size() > 0){
                Iterator<Map.Entry<Long, List<UnionRewardVideoAd>>> iterator = UnionAdLoader.rewardVideoAdCache.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<Long, List<UnionRewardVideoAd>> next = iterator.next();
                    if (next.getValue() != null && next.getValue().size() > 0){
                        for (int i = 0; i < next.getValue().size(); i++) {
                            // A match needs both the unit id equal to cid and wfIsBf true for that
                            // ad's own slot id. A null cid throws here; the catch logs it and
                            // false is returned unless a match was already found.
                            if (cid.equals(next.getValue().get(i).getAdInfo().unitId)){
                                if (AdTool.getAdTool().getAdxManager().wfIsBf(next.getValue().get(i).getAdInfo().slotId)){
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
            // A slot with no directAdCache list throws here; the catch only logs it and no status
            // changes.
            int size = BannerLoader.directAdCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + bannerBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            // A limit of zero or less leaves every status as it was rather than marking everything
            // inactive.
            if (bannerBiddingCacheSize <= 0){
                return;
            }
            // The list's current order decides which entries stay active. Example: size 5 and
            // limit 2 set indices 0 and 1 to activeStatus and indices 2 to 4 to inactiveStatus; a
            // limit above the size activates all of them.
            for (int i = 0; i < size; i++) {
                if (i < bannerBiddingCacheSize){
                    BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().status = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().status);
                }else{
                    BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().status = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + BannerLoader.directAdCache.get(slotId).get(i).getAdInfo().status);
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
            // The requested slot and the other, bidding and highest slot ids are collected without
            // filtering. Ids absent as keys are skipped by containsKey, and a repeated id just
            // rescans an already pruned list.
            List<Long> slots = new ArrayList<>();
            slots.add(slot.getSlotId());

            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            slots.add(otherAdSlotId);
            slots.add(biddingSlotId);
            slots.add(highestSlotId);

            for (int i = 0; i < slots.size(); i++) {
                // Only rewardVideoAdCache is pruned across these four ids; the two bid caches
                // below are pruned for the requested slot alone.
                if (UnionAdLoader.rewardVideoAdCache.size() > 0){
                    if (UnionAdLoader.rewardVideoAdCache.containsKey(slots.get(i)) && UnionAdLoader.rewardVideoAdCache.get(slots.get(i)) != null && UnionAdLoader.rewardVideoAdCache.get(slots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.rewardVideoAdCache.get(slots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.rewardVideoAdCache.get(slots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdCache.get(slots.get(i)).get(j));
                                UnionAdLoader.rewardVideoAdCache.get(slots.get(i)).remove(j);
                            }
                        }
                    }
                }
            }

            // bid广告
            if (UnionAdLoader.rewardVideoBackupCache.size() > 0){
                // rewardVideoBackupCache and then rewardVideoAltCache are pruned for the requested
                // slot only. Each is walked from the end so that remove(i) leaves unvisited
                // indices intact.
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()) != null && UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()).size() > 0){
                        for (int i = UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()).size() - 1; i >= 0; i--) {
                            // 移除无效广告
                            if(!UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()).get(i).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()).get(i));
                                UnionAdLoader.rewardVideoBackupCache.get(slot.getSlotId()).remove(i);
                            }
                        }
                    }
                }
            }

            if (UnionAdLoader.rewardVideoAltCache.size() > 0){
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()) != null && UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).size() > 0){
                        for (int i = UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).size() - 1; i >= 0; i--) {
                            // 移除无效广告
                            if(!UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).get(i).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).get(i));
                                UnionAdLoader.rewardVideoAltCache.get(slot.getSlotId()).remove(i);
                            }
                        }
                    }
                }
            }

            // The full-screen pass uses a second id list. It always holds the requested slot, and
            // holds the full, feed and draw bidding slot ids only when they are greater than zero,
            // unlike the reward list above, which adds its ids unconditionally.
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

            // For each id, fullScreenVideoAltCache is pruned before fullScreenVideoAdCache.
            for (int i = 0; i < fullSlots.size(); i++) {

                if (UnionAdLoader.fullScreenVideoAltCache.size() > 0){
                    if (UnionAdLoader.fullScreenVideoAltCache.containsKey(fullSlots.get(i)) && UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)) != null && UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)).get(j));
                                UnionAdLoader.fullScreenVideoAltCache.get(fullSlots.get(i)).remove(j);
                            }
                        }
                    }
                }

                if (UnionAdLoader.fullScreenVideoAdCache.size() > 0){
                    if (UnionAdLoader.fullScreenVideoAdCache.containsKey(fullSlots.get(i)) && UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)) != null && UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)).size() > 0){
                        for (int j = UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)).size() - 1; j >= 0; j--) {
                            // 移除无效广告
                            if(!UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)).get(j).isValid()){
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)).get(j));
                                UnionAdLoader.fullScreenVideoAdCache.get(fullSlots.get(i)).remove(j);
                            }
                        }
                    }
                }

            }

        }catch (Exception e){
            // An exception anywhere above aborts the remaining passes and is only logged. Pruning
            // already done stays done, and later caches keep their invalid entries until another
            // call.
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
            // A negative other slot id returns false without touching the cache.
            if (otherAdSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.rewardVideoAdCache.size() > 0){
                if (UnionAdLoader.rewardVideoAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size() > 0){
                    // The head is captured before pruning because the loop may empty the list. If
                    // nothing valid remains, that original head, now removed, is what
                    // AdReporter.onAdLoaded receives.
                    Object ad = UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(0);
                    for (int i = UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(i));
                            UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).remove(i);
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
        // Runs the same prune-and-report pass as hasValidOtherSlotAd, but on the flat
        // rewardVideoAdList rather than on a slot-keyed list; the other slot id serves only as a
        // gate.
        boolean hasValidCache = false;
        try {
            if (AdTool.getAdTool().getAdxManager().getOtherAdSlotId() < 0){
                return false;
            }
            if (UnionAdLoader.rewardVideoAdList.size() > 0){
                Object ad = UnionAdLoader.rewardVideoAdList.get(0);
                for (int i = UnionAdLoader.rewardVideoAdList.size() - 1; i >= 0 ; i--) {
                    if (UnionAdLoader.rewardVideoAdList.get(i).isValid()){
                        hasValidCache = true;
                    }else{
                        AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdList.get(i));
                        UnionAdLoader.rewardVideoAdList.remove(i);
                    }
                }

                if(!hasValidCache){
                    AdReporter.onAdLoaded(ad);
                }
            }
        }catch (Exception e){
            // On an exception the result found so far is returned, and the debug log below is
            // skipped.
            return hasValidCache;
        }

        if (hasValidCache){
            try {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }catch (Exception ignored){}
        }

        return hasValidCache;
    }

    /**
     * Runs the same scan as hasValidOtherSlotAd on the list stored under the bidding slot id in
     * rewardVideoAdCache. It prunes invalid entries and reports the former head through
     * AdReporter.onAdLoaded when none survive. It returns false for a negative id or any
     * exception, which is swallowed silently.
     */
    public static boolean hasValidBiddingSlotAd() {
        boolean hasValidCache = false;
        try {
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (biddingSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.rewardVideoAdCache.size() > 0){
                if (UnionAdLoader.rewardVideoAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() > 0){
                    Object ad = UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(0);
                    for (int i = UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(i));
                            UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).remove(i);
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
     * Runs the same prune-and-report pass on highestSlotAdsMap under the highest slot id; unlike
     * the other and bidding variants, a failure here is logged with Log.e.
     */
    public static boolean hasValidHighestSlotAd() {
        boolean hasValidCache = false;
        try {
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            if (highestSlotId < 0){
                return hasValidCache;
            }
            if (UnionAdLoader.highestSlotAdsMap.size() > 0){
                if (UnionAdLoader.highestSlotAdsMap.containsKey(highestSlotId) && UnionAdLoader.highestSlotAdsMap.get(highestSlotId) != null && UnionAdLoader.highestSlotAdsMap.get(highestSlotId).size() > 0){
                    Object ad = UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(0);
                    for (int i = UnionAdLoader.highestSlotAdsMap.get(highestSlotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(i));
                            UnionAdLoader.highestSlotAdsMap.get(highestSlotId).remove(i);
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

    /**
     * Which bid cache counts depends on getBsoListNew: with a null or empty bso list the slot's
     * rewardVideoBackupCache is checked, otherwise its rewardVideoAltCache. Only presence is
     * tested, with no validity check and no pruning; a missing key or an exception gives false.
     */
    public static boolean hasBidCache(long slotId) {
        try {
            List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
            if(list == null || list.size() == 0){
                if(UnionAdLoader.rewardVideoBackupCache.containsKey(slotId)){
                    return UnionAdLoader.rewardVideoBackupCache.get(slotId) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId).size() > 0;
                }
            }else{
                if(UnionAdLoader.rewardVideoAltCache.containsKey(slotId)){
                    return UnionAdLoader.rewardVideoAltCache.get(slotId) != null && UnionAdLoader.rewardVideoAltCache.get(slotId).size() > 0;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    /**
     * True when rewardVideoAltCache holds a non-empty list for the slot, whatever the entries'
     * validity; getCpmIndex uses it as the fallback bid source.
     */
    public static boolean hasBidRewardCache(long slotId) {
        try {
            if (UnionAdLoader.rewardVideoAltCache.size() > 0) {
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slotId)) {
                    return UnionAdLoader.rewardVideoAltCache.get(slotId) != null && UnionAdLoader.rewardVideoAltCache.get(slotId).size() > 0;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    /**
     * Counterpart of hasBidRewardCache for rewardVideoBackupCache; getCpmIndex tries this cache
     * first.
     */
    private static boolean hasBiddingRewardCache(long slotId) {
        try {
            if (UnionAdLoader.rewardVideoBackupCache.size() > 0) {
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId)) {
                    return UnionAdLoader.rewardVideoBackupCache.get(slotId) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId).size() > 0;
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
        // The checks run in order and the first match wins: no bid cache and no reward cache at
        // all; a bid cache and the first relevant reward list both holding only entries that fail
        // isValid; or a bid-only cache priced at or below the slot's average. Anything else,
        // including an exception, returns "".
        try {
            // Neither helper removes anything, so expired ads still count as present here.
            if (!hasBidCache(slotId) && !hasRewardCache(slotId)){
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            // isBidCacheEmpty is false when no bid cache exists, so this state needs a non-empty
            // bid list whose entries are all invalid.
            if (isBidCacheEmpty(slotId) && isRewardCacheInvalid(slotId)){
                return StringFog.decrypt(new byte[]{}, new byte[]{});
            }
            // The price test applies only when the slot has a bid cache, no reward cache and no
            // bso list, which means the bid cache being tested is rewardVideoBackupCache.
            if (hasBidCache(slotId) && !hasRewardCache(slotId)){
                List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
                if (list == null || list.size() == 0){
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    // The head is read directly; hasBidCache with an empty bso list has shown it
                    // exists. Example: an average of 10.0 and a head cpm of 8.5 match, while an
                    // average of 0.0 never matches, so a slot with no average falls through to "".
                    if (Double.parseDouble(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).getCpm()) <= avgCpm && avgCpm > 0.0){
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
        // soList must be non-null, since its size is read outside the try. The default index
        // equals the size, meaning no entry is at or below the cache price.
        int size = soList.size();
        int index = size;
        try {
            // The highest-slot cache takes precedence: fullScreenVideoTempCache for the slot is
            // consulted only when highestSlotAdsMap has nothing for it.
            if (UnionAdLoader.highestSlotAdsMap.size() > 0 && UnionAdLoader.highestSlotAdsMap.containsKey(slotId) && UnionAdLoader.highestSlotAdsMap.get(slotId) != null
                    && UnionAdLoader.highestSlotAdsMap.get(slotId).size() > 0){
                // The reference price starts at the head of the slot's highestSlotAdsMap list; a
                // bid cache head may raise it below.
                double highestCpm = Double.parseDouble(UnionAdLoader.highestSlotAdsMap.get(slotId).get(0).getCpm());
                try {
                    // When isBiddingJD holds and a bid cache exists, the backup cache head is
                    // preferred over the alt cache head, and its price replaces the reference only
                    // if it is higher. Failures in this inner block keep the highest-slot price
                    // and do not stop the search.
                    boolean biddingJD = AdTool.getAdTool().getAdxManager().isBiddingJD();
                    double bidCpm = 0.0;
                    if (biddingJD && hasBidCache(slotId)){
                        UnionRewardVideoAd ad;
                        if (hasBiddingRewardCache(slotId)){
                            ad = UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0);
                            bidCpm = Double.parseDouble(ad.getCpm());
                        }else if (hasBidRewardCache(slotId)){
                            ad = UnionAdLoader.rewardVideoAltCache.get(slotId).get(0);
                            bidCpm = Double.parseDouble(ad.getCpm());
                        }
                    }
                    if (bidCpm > highestCpm){
                        highestCpm = bidCpm;
                    }
                }catch (Exception ignored){}
                // Returns the first position whose cpm is at or below the reference. Example: cpms
                // [30, 20, 10] against 25 give 1, and against 5 give 3, the size. With soList
                // sorted high to low, this counts the entries priced above the cache.
                for (int i = 0; i < soList.size(); i++) {
                    if (Double.parseDouble(soList.get(i).getCpm()) <= highestCpm){
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
                        index = i;
                        break;
                    }
                }
            }else if (UnionAdLoader.fullScreenVideoTempCache.size() > 0 && UnionAdLoader.fullScreenVideoTempCache.containsKey(slotId) && UnionAdLoader.fullScreenVideoTempCache.get(slotId) != null
                    && UnionAdLoader.fullScreenVideoTempCache.get(slotId).size() > 0){
                for (int i = 0; i < soList.size(); i++) {
                    // Same search against the head of fullScreenVideoTempCache, with no bid cache
                    // adjustment.
                    if (Double.parseDouble(soList.get(i).getCpm()) <= Double.parseDouble(UnionAdLoader.fullScreenVideoTempCache.get(slotId).get(0).getCpm())){
                        index = i;
                        break;
                    }
                }
            }
        }catch (Exception e){
            // A parse failure before any match leaves index at its default, the list size.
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
            // Operates on rewardVideoBackupCache under slotIdBuff; a missing list throws here and
            // is only logged.
            int size = UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            // A limit of zero or less returns before any status is read or written.
            if (biddingCacheSize <= 0){
                return;
            }
            // The size is re-read on each pass, though nothing in the loop adds or removes
            // entries. Example with limit 2 and statuses [2, 1, 2]: index 0 is reported and then
            // set active, index 1 is set active with no report, and index 2 is set inactive with
            // no report.
            for (int i = 0; i < UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).size(); i++) {

                if (i < biddingCacheSize){
                    // Reporting happens before the status is overwritten with activeStatus, so a
                    // newBiddingStatus entry is reported once and a later call sees activeStatus
                    // and stays silent. A failing report is swallowed and does not stop the
                    // activation.
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().status == newBiddingStatus){
                        AdInfo2 adInfo = UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo();

                        try{
                            // 播报竞价缓存状态
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adInfo.ecpm);
                            Map<String, String> params = AdReporter.buildReportParams(adInfo);
                            // 上报
                            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                        }catch (Exception ignore){}

                    }
                    // 该流量激活
                    UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().status = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().source);
                }else{
                    // 该流量入库
                    UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff).get(i).getAdInfo().status = inactiveStatus;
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
        // The slot's own rewardVideoAdCache head is admitted after checking only that head,
        // without pruning. The highest, bidding and other candidates come through the hasValid
        // methods, which prune their lists and may fire AdReporter.onAdLoaded.
        List<UnionRewardVideoAd> list = new ArrayList<>();
        try{
            if (UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0 && UnionAdLoader.rewardVideoAdCache.get(slotId).get(0).isValid()){
                list.add(UnionAdLoader.rewardVideoAdCache.get(slotId).get(0));
            }

            // After pruning, every remaining entry has passed isValid, so the head read next is
            // one of them.
            if (hasValidHighestSlotAd()){
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                list.add(UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(0));
            }

            if (hasValidBiddingSlotAd()){
                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                list.add(UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(0));
            }

            if (hasValidOtherSlotAd()){
                long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                list.add(UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(0));
            }

            // The alt and backup bid heads for the requested slot are each admitted only if the
            // head itself is valid; valid entries behind an expired head are ignored.
            if (UnionAdLoader.rewardVideoAltCache.size() > 0){
                if (UnionAdLoader.rewardVideoAltCache.get(slotId) != null && UnionAdLoader.rewardVideoAltCache.get(slotId).size()>0){
                    if (UnionAdLoader.rewardVideoAltCache.get(slotId).get(0).isValid()){
                        list.add(UnionAdLoader.rewardVideoAltCache.get(slotId).get(0));
                    }
                }
            }

            if (UnionAdLoader.rewardVideoBackupCache.size() > 0){
                if (UnionAdLoader.rewardVideoBackupCache.get(slotId) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId).size()>0){
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0).isValid()){
                        list.add(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                    }
                }
            }


            // The result is the AdInfo2 of whatever ComparatorSort orders first. An empty
            // candidate list or any exception returns null.
            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().unitId);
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
        // Works on rewardVideoAltCache with getNewBiddingCacheSize as the limit, marking the first
        // N entries newBiddingStatus and the rest inactiveStatus. A missing list throws here and
        // is only logged.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getNewBiddingCacheSize();
            int size = UnionAdLoader.rewardVideoAltCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            // A limit of zero or less leaves all statuses untouched.
            if (biddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < UnionAdLoader.rewardVideoAltCache.get(slotId).size(); i++) {

                // Example: a limit of 1 over three entries leaves their statuses as
                // newBiddingStatus, inactiveStatus, inactiveStatus.
                if (i < biddingCacheSize){
                    UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).getAdInfo().status = newBiddingStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).getAdInfo().unitId);
                }else{
                    UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).getAdInfo().status = inactiveStatus;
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
        // Looks only at rewardVideoAdCache, under the given slot and under the highest, other and
        // bidding slot ids; the highest id is looked up here, not in highestSlotAdsMap. Presence
        // alone counts, so a list of expired ads still returns true.
        try{
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (UnionAdLoader.rewardVideoAdCache.containsKey(slotId)){
                if (UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(highestSlotId)){
                if (UnionAdLoader.rewardVideoAdCache.get(highestSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(highestSlotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(otherAdSlotId)){
                if (UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size()>0){
                    return true;
                }
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(biddingSlotId)){
                if (UnionAdLoader.rewardVideoAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size()>0){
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
        // Only the first non-empty list, in the order given slot, highest, other, bidding, decides
        // the answer, and later lists are never examined. Example: an own slot holding one expired
        // ad and a bidding slot holding a valid one returns true. No non-empty list, or an
        // exception, returns false.
        try{
            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // Starts true and any valid entry clears it; entries are not removed.
            boolean allInvalid = true;
            if (UnionAdLoader.rewardVideoAdCache.containsKey(slotId) && UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0){
                for (int i = UnionAdLoader.rewardVideoAdCache.get(slotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardVideoAdCache.get(slotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(highestSlotId) && UnionAdLoader.rewardVideoAdCache.get(highestSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(highestSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardVideoAdCache.get(highestSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardVideoAdCache.get(highestSlotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(i).isValid()){
                        allInvalid = false;
                    }
                }
                return allInvalid;
            }
            if (UnionAdLoader.rewardVideoAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId) != null && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() > 0){
                for (int i = UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() - 1; i >= 0; i--) {
                    if (UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(i).isValid()){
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
        // Picks the bid cache the same way as hasBidCache. Returns true only if that list exists,
        // is non-empty and every entry fails isValid; a missing or empty list returns false. The
        // local flag starts true and any valid entry clears it, and nothing is removed.
        try {
            List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotId);
            if (list == null || list.size() == 0) {
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId)) {
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotId) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId).size() > 0) {
                        boolean hasValidCache = true;
                        for (int i = UnionAdLoader.rewardVideoBackupCache.get(slotId).size() - 1; i >= 0; i--) {
                            if (UnionAdLoader.rewardVideoBackupCache.get(slotId).get(i).isValid()) {
                                hasValidCache = false;
                            }
                        }
                        return hasValidCache;
                    }
                }
            } else {
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slotId)) {
                    if (UnionAdLoader.rewardVideoAltCache.get(slotId) != null && UnionAdLoader.rewardVideoAltCache.get(slotId).size() > 0) {
                        boolean hasValidCache = true;
                        for (int i = UnionAdLoader.rewardVideoAltCache.get(slotId).size() - 1; i >= 0; i--) {
                            if (UnionAdLoader.rewardVideoAltCache.get(slotId).get(i).isValid()) {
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
        // hasValidDrawCache and hasValidNativeCache first prune feedAdCache2 and feedAdCache, so
        // each head read afterward has passed isValid. Neither step catches a failure to parse the
        // cpm string, which reaches the caller.
        double valueDraw = 0;
        double valueNative = 0;
        if (hasValidDrawCache(slotId)){
            if (UnionAdLoader.feedAdCache2.size() > 0){
                if (UnionAdLoader.feedAdCache2.containsKey(slotId) && UnionAdLoader.feedAdCache2.get(slotId) != null && UnionAdLoader.feedAdCache2.get(slotId).size() > 0){
                    if(UnionAdLoader.feedAdCache2.get(slotId).get(0).getAdInfo() != null){
                        valueDraw = Double.parseDouble(UnionAdLoader.feedAdCache2.get(slotId).get(0).getAdInfo().cpm);
                    }
                }
            }
        }
        if (hasValidNativeCache(slotId)){
            if (UnionAdLoader.feedAdCache.size() > 0){
                if (UnionAdLoader.feedAdCache.containsKey(slotId) && UnionAdLoader.feedAdCache.get(slotId) != null && UnionAdLoader.feedAdCache.get(slotId).size() > 0){
                    if(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo() != null){
                        valueNative = Double.parseDouble(UnionAdLoader.feedAdCache.get(slotId).get(0).getAdInfo().cpm);
                    }
                }
            }
        }
        // Returns the larger head price, or 0 when neither cache has a valid ad. Example: a draw
        // price of 12.0 and a native price of 9.5 return 12.0; on a tie the draw value is
        // returned, which is the same number.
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
            // With isGetHighCpmReward false, -1 is returned before any cache is touched or pruned.
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmReward()){
                return -1;
            }
            // Full-screen caches take priority: the reward price is consulted only when the
            // full-screen result is negative. Example: full-screen 5.0 and reward 20.0 yield 5.0.
            // An exception returns whatever bestCpm held at that moment.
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
        // Candidates are the heads of fullScreenVideoAdCache and fullScreenVideoAltCache for the
        // slot, each taken only after its hasValid check has pruned it. Returns the cpm of
        // whatever ComparatorSort puts first, and -1.0 when neither cache has a valid ad or
        // anything throws; it has no -2 case.
        List<UnionFullScreenVideoAd> list = new ArrayList<>();
        try{
            if (hasValidFullScreenAd(slotId)){
                list.add(UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(0));
            }
            if (hasValidFullScreenBid(slotId)){
                list.add(UnionAdLoader.fullScreenVideoAltCache.get(slotId).get(0));
            }
            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().unitId);
                return Double.parseDouble(list.get(0).getAdInfo().cpm);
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
        // Each buffered slot goes through getBestRewardCpm, which prunes that slot's caches and
        // reconsiders the shared highest, bidding and other slots every time. An empty buffer list
        // gives -1.0, while a null one throws to the caller.
        List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        double bestCpm = -1.0;
        for (int i = 0; i < slotIdBuff.size(); i++) {
            double cpm = getBestRewardCpm(slotIdBuff.get(i));
            // Because the running best starts at -1.0, a -2 result never wins, so buffered slots
            // with no valid ads give -1.0.
            if (cpm > bestCpm){
                bestCpm = cpm;
            }
        }
        return bestCpm;
    }

    /**
     * 无竞败广告时的竞价价格（分）：slot缓冲列表中最优缓存价格
     * @return
     */
    public static double getDefaultBidPrice() {
        // Example: a best buffered price of 3.5 gives 350.0; when no slot has a valid ad, the -1.0
        // sentinel becomes -100.0.
        return getBestBuffSlotCpm() * 100.0;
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

            // The presence flag is computed before any pruning. It is true if the slot's reward,
            // alt or backup list, or the bidding or other slot's reward list, has entries, or if
            // highestSlotAdsMap holds anything under any key. A key mapped to a null list makes
            // this line throw, which returns -1.0.
            hasRewardCache = (UnionAdLoader.rewardVideoAdCache.containsKey(slotId) && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0) || UnionAdLoader.highestSlotAdsMap.size() > 0 ||
                    (UnionAdLoader.rewardVideoAdCache.containsKey(biddingSlotId) && UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).size() > 0) ||
                    (UnionAdLoader.rewardVideoAdCache.containsKey(otherAdSlotId) && UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).size() > 0) ||
            (UnionAdLoader.rewardVideoAltCache.containsKey(slotId) && UnionAdLoader.rewardVideoAltCache.get(slotId).size() > 0) || (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId) && UnionAdLoader.rewardVideoBackupCache.get(slotId).size() > 0);
            // Each hasValid call prunes its list before the head is read, so every head added here
            // has passed isValid. hasValidRewardCache and the three shared-slot checks may also
            // fire AdReporter.onAdLoaded.
            if (hasValidRewardCache(slotId)){
                list.add(UnionAdLoader.rewardVideoAdCache.get(slotId).get(0));
            }
            if (hasValidHighestSlotAd()){
                list.add(UnionAdLoader.highestSlotAdsMap.get(highestSlotId).get(0));
            }
            if (hasValidBiddingSlotAd()){
                list.add(UnionAdLoader.rewardVideoAdCache.get(biddingSlotId).get(0));
            }
            if (hasValidOtherSlotAd()){
                list.add(UnionAdLoader.rewardVideoAdCache.get(otherAdSlotId).get(0));
            }
            // hasValidBidAd prunes both bid caches and is true if either keeps a valid entry. The
            // size checks below are still needed because the other cache may have been emptied.
            if (hasValidBidAd(slotId)){
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slotId) && UnionAdLoader.rewardVideoAltCache.get(slotId).size()>0){
                    list.add(UnionAdLoader.rewardVideoAltCache.get(slotId).get(0));
                }
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId) && UnionAdLoader.rewardVideoBackupCache.get(slotId).size()>0){
                    list.add(UnionAdLoader.rewardVideoBackupCache.get(slotId).get(0));
                }
            }

            // With a candidate, its parsed cpm is returned. Without one, the result is -2 when
            // entries existed before pruning but none survived, and -1 when nothing was cached.
            // Example: if the slot held only one expired reward ad, the flag was true, pruning
            // emptied the list, and -2 comes back.
            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().unitId);
                return Double.parseDouble(list.get(0).getAdInfo().cpm);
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
        // Prunes rewardVideoBackupCache and then rewardVideoAltCache for the slot, and returns
        // true if either keeps a valid entry. Both caches are pruned even when the first already
        // had one; an exception stops the pass and is logged.
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.rewardVideoBackupCache.size() > 0){
                if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotId2)){
                    if (UnionAdLoader.rewardVideoBackupCache.get(slotId2) != null && UnionAdLoader.rewardVideoBackupCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.rewardVideoBackupCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if(UnionAdLoader.rewardVideoBackupCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoBackupCache.get(slotId2).get(j));
                                UnionAdLoader.rewardVideoBackupCache.get(slotId2).remove(j);
                            }
                        }
                    }
                }
            }

            if (UnionAdLoader.rewardVideoAltCache.size() > 0){
                if (UnionAdLoader.rewardVideoAltCache.containsKey(slotId2)){
                    if (UnionAdLoader.rewardVideoAltCache.get(slotId2) != null && UnionAdLoader.rewardVideoAltCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.rewardVideoAltCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if(UnionAdLoader.rewardVideoAltCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAltCache.get(slotId2).get(j));
                                UnionAdLoader.rewardVideoAltCache.get(slotId2).remove(j);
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
        // Prunes the slot's own rewardVideoAdCache list, and passes the former head to
        // AdReporter.onAdLoaded when no entry survives. Only this one slot's list is checked.
        boolean hasValidCache = false;
        try{
            if (UnionAdLoader.rewardVideoAdCache.size() > 0){
                if (UnionAdLoader.rewardVideoAdCache.containsKey(slotId) && UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0){
                    Object ad = UnionAdLoader.rewardVideoAdCache.get(slotId).get(0);
                    for (int i = UnionAdLoader.rewardVideoAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.rewardVideoAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.rewardVideoAdCache.get(slotId).get(i));
                            UnionAdLoader.rewardVideoAdCache.get(slotId).remove(i);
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

    /**
     * Prunes the slot's fullScreenVideoAdCache list and returns whether any entry survived;
     * exceptions are swallowed, giving the result found so far.
     */
    public static boolean hasValidFullScreenAd(long slotId) {
        boolean hasValidCache = false;
        try {
            if (UnionAdLoader.fullScreenVideoAdCache.size() > 0){
                if (UnionAdLoader.fullScreenVideoAdCache.containsKey(slotId) && UnionAdLoader.fullScreenVideoAdCache.get(slotId) != null && UnionAdLoader.fullScreenVideoAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.fullScreenVideoAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(i));
                            UnionAdLoader.fullScreenVideoAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
        }catch (Exception e){}

        return hasValidCache;
    }

    /**
     * Applies getBiddingCacheSize, the same limit that applyBiddingCacheLimit uses for the reward
     * backup cache, to fullScreenVideoAltCache. The first N entries become activeStatus and the
     * rest inactiveStatus, with no reporting and no change for a limit of zero or less.
     */
    public static void applyBiddingLimit(long slotIdBuff) {
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            int size = UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (biddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).size(); i++) {

                if (i < biddingCacheSize){
                    UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).get(i).getAdInfo().status = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).get(i).getAdInfo().unitId);
                }else{
                    UnionAdLoader.fullScreenVideoAltCache.get(slotIdBuff).get(i).getAdInfo().status = inactiveStatus;
                }
            }
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Prunes fullScreenVideoAltCache for the slot; getBestFullScreenCpm relies on this pruning
     * before it reads the list's head.
     */
    public static boolean hasValidFullScreenBid(long slotId2) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.fullScreenVideoAltCache.size() > 0){
                if (UnionAdLoader.fullScreenVideoAltCache.containsKey(slotId2)){
                    if (UnionAdLoader.fullScreenVideoAltCache.get(slotId2) != null && UnionAdLoader.fullScreenVideoAltCache.get(slotId2).size()>0){
                        for (int j = UnionAdLoader.fullScreenVideoAltCache.get(slotId2).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.fullScreenVideoAltCache.get(slotId2).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.fullScreenVideoAltCache.get(slotId2).get(j));
                                UnionAdLoader.fullScreenVideoAltCache.get(slotId2).remove(j);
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
        // Uses the same first-N activation as applyBannerBiddingLimit, on feedAdCache with
        // getFeedBiddingCacheSize as the limit.
        try {
            int feedBiddingCacheSize = AdTool.getAdTool().getAdxManager().getFeedBiddingCacheSize();
            // A slot without a feedAdCache list throws here, and statuses stay unchanged.
            int size = UnionAdLoader.feedAdCache.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (feedBiddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < size; i++) {
                if (i < feedBiddingCacheSize){
                    UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().status = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().status);
                }else{
                    UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().status = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedAdCache.get(slotId).get(i).getAdInfo().status);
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
            // The show counter rises on every call, before the setting is read, so it also counts
            // calls made while showCount is zero or less or when the cpm fails to parse.
            UnionAdLoader.adCountLimit++;
            int showCount = AdTool.getAdTool().getAdxManager().getShowCount();
            if (showCount <= 0){
                return;
            }
            // Keeps a sliding window of the last showCount prices. Example with showCount 3:
            // prices 1, 2 and 3 fill the list; the fourth call sees a counter of 4, drops the
            // oldest and leaves [2, 3, 4].
            if (UnionAdLoader.adCountLimit <= showCount){
                UnionAdLoader.ecpmList.add(Double.parseDouble(cpm));
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.ecpmList.toString());
                return;
            }
            // Exactly one entry is dropped per call, so if showCount is lowered, the list keeps
            // its earlier length. If the new cpm fails to parse here, the oldest entry is already
            // gone and the list ends one shorter.
            UnionAdLoader.ecpmList.remove(0);
            UnionAdLoader.ecpmList.add(Double.parseDouble(cpm));
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.ecpmList.toString());
        }catch (Exception e){
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Prunes drawAdCache for the slot. Like the other single-cache checks, it returns whether any
     * entry survived and swallows exceptions.
     */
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

    /**
     * Prunes feedAdCache2, the list that getMaxCpm treats as the draw price source.
     */
    public static boolean hasValidDrawCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.feedAdCache2.size() > 0){
                if (UnionAdLoader.feedAdCache2.containsKey(slotId) && UnionAdLoader.feedAdCache2.get(slotId) != null && UnionAdLoader.feedAdCache2.get(slotId).size()>0){
                    for (int j = UnionAdLoader.feedAdCache2.get(slotId).size() - 1; j >= 0; j--) {
                        if (UnionAdLoader.feedAdCache2.get(slotId).get(j).isValid()){
                            hasValidAd = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.feedAdCache2.get(slotId).get(j));
                            UnionAdLoader.feedAdCache2.get(slotId).remove(j);
                        }
                    }
                }
            }
        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * Runs the prune-and-check pass on nativeExpressCache for the slot.
     */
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

    /**
     * Prunes feedAdCache, the list that getMaxCpm treats as the native price source and that
     * applyFeedBiddingLimit marks.
     */
    public static boolean hasValidNativeCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.feedAdCache.size() > 0){
                if (UnionAdLoader.feedAdCache.containsKey(slotId)){
                    if (UnionAdLoader.feedAdCache.get(slotId) != null && UnionAdLoader.feedAdCache.get(slotId).size()>0){
                        for (int j = UnionAdLoader.feedAdCache.get(slotId).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.feedAdCache.get(slotId).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.feedAdCache.get(slotId).get(j));
                                UnionAdLoader.feedAdCache.get(slotId).remove(j);
                            }

                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * Keys drawVideoAdCache by the slot object's id; a null slot throws inside the try and gives
     * false.
     */
    public static boolean hasValidSlotCache(UnionAdSlot slot) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.drawVideoAdCache.size() > 0){
                if (UnionAdLoader.drawVideoAdCache.containsKey(slot.getSlotId())){
                    if (UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()) != null && UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()).size()>0){
                        for (int j = UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()).get(j));
                                UnionAdLoader.drawVideoAdCache.get(slot.getSlotId()).remove(j);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * Prunes BannerLoader.directAdCache, the list whose statuses applyBannerBiddingLimit sets;
     * hasValidBannerAd covers the separate waterfallAdCache.
     */
    public static boolean hasValidExpressCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (BannerLoader.directAdCache.size() > 0){
                if (BannerLoader.directAdCache.containsKey(slotId)
                        && BannerLoader.directAdCache.get(slotId) != null
                        && BannerLoader.directAdCache.get(slotId).size()>0){
                    for (int j = BannerLoader.directAdCache.get(slotId).size() - 1; j >= 0; j--) {
                        if (BannerLoader.directAdCache.get(slotId).get(j).isValid()){
                            hasValidAd = true;
                        }else{
                            AdReporter.setAdCacheTime(BannerLoader.directAdCache.get(slotId).get(j));
                            BannerLoader.directAdCache.get(slotId).remove(j);
                        }
                    }
                }
            }
        }catch (Exception e){}
        return hasValidAd;
    }

    /**
     * Prunes cachedInteractionAds, the list that applyInterBiddingLimit marks and that
     * getHighestInteractionCpm also prunes inline.
     */
    public static boolean hasValidInteractionCache(long slotId) {
        boolean hasValidAd = false;
        try {
            if (UnionAdLoader.cachedInteractionAds.size() > 0){
                if (UnionAdLoader.cachedInteractionAds.containsKey(slotId)){
                    if (UnionAdLoader.cachedInteractionAds.get(slotId) != null && UnionAdLoader.cachedInteractionAds.get(slotId).size()>0){
                        for (int j = UnionAdLoader.cachedInteractionAds.get(slotId).size() - 1; j >= 0; j--) {
                            if (UnionAdLoader.cachedInteractionAds.get(slotId).get(j).isValid()){
                                hasValidAd = true;
                            }else{
                                AdReporter.setAdCacheTime(UnionAdLoader.cachedInteractionAds.get(slotId).get(j));
                                UnionAdLoader.cachedInteractionAds.get(slotId).remove(j);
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

            // Uses the same first-N activation on cachedInteractionAds with
            // getInterBiddingCacheSize as the limit. A missing list throws at the size read and is
            // only logged.
            int interBiddingCacheSize = AdTool.getAdTool().getAdxManager().getInterBiddingCacheSize();
            int size = UnionAdLoader.cachedInteractionAds.get(slotId).size();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + interBiddingCacheSize + StringFog.decrypt(new byte[]{}, new byte[]{}) + size);
            if (interBiddingCacheSize <= 0){
                return;
            }
            for (int i = 0; i < size; i++) {

                if (i < interBiddingCacheSize){
                    UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().status = activeStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().status);
                }else{
                    UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().status = inactiveStatus;
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().source
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().unitId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().biddingToken + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.cachedInteractionAds.get(slotId).get(i).getAdInfo().status);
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
        // Prunes interactionAdCache for the slot, the other list that getHighestInteractionCpm
        // compares.
        boolean hasValidCache = false;
        try{
            if (UnionAdLoader.interactionAdCache.size() > 0){
                if (UnionAdLoader.interactionAdCache.containsKey(slotId) && UnionAdLoader.interactionAdCache.get(slotId) != null && UnionAdLoader.interactionAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.interactionAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.interactionAdCache.get(slotId).get(i).isValid()){
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.interactionAdCache.get(slotId).get(i));
                            UnionAdLoader.interactionAdCache.get(slotId).remove(i);
                        }
                    }
                }
            }
        }catch (Exception ignored){}

        return hasValidCache;
    }

    /**
     * 判断是否有有效竞价开屏缓存，无效的移除
     * @param slotId
     * @return
     */
    public static boolean hasSplashDirectAds(long slotId) {
        // Checks the bidding splash list bsoSplashAds through hasValidSplashAd, which also prunes
        // it.
        return hasValidSplashAd(UnionAdLoader.bsoSplashAds, slotId);
    }

    /**
     * 判断是否有有效瀑布流开屏缓存，无效的移除
     * @param slotId
     * @return
     */
    public static boolean hasSplashWaterfallAds(long slotId) {
        // Checks the waterfall splash list soSplashAds through the same helper.
        return hasValidSplashAd(UnionAdLoader.soSplashAds, slotId);
    }

    /**
     * Shared by both splash checks: walks the slot's list from the end, reporting and removing
     * invalid ads. There is no outer size check, and a null map throws inside the try, so the
     * method returns false.
     */
    private static boolean hasValidSplashAd(Map<Long, List<UnionSplashAd>> cache, long slotId) {
        boolean hasValidCache = false;
        try{
            if (cache.containsKey(slotId) && cache.get(slotId) != null && cache.get(slotId).size() > 0){
                for (int i = cache.get(slotId).size() - 1; i >= 0 ; i--) {
                    if (cache.get(slotId).get(i).isValid()){
                        hasValidCache = true;
                    }else{
                        AdReporter.setAdCacheTime(cache.get(slotId).get(i));
                        cache.get(slotId).remove(i);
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
            // Returns -1.0 without touching either cache when isGetHighCpmInsert is false.
            if (!AdTool.getAdTool().getAdxManager().isGetHighCpmInsert()){
                return -1.0;
            }
            List<UnionInteractionAd> list = new ArrayList<>();
            boolean hasValidInsertCache = false, hasValidNativeCache = false;
            // Set when this call removes anything from either list; it is what separates -2 from
            // -1 at the end.
            boolean isClear = false;

            if (UnionAdLoader.interactionAdCache.size() > 0){
                if (UnionAdLoader.interactionAdCache.containsKey(slotId) && UnionAdLoader.interactionAdCache.get(slotId) != null && UnionAdLoader.interactionAdCache.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.interactionAdCache.get(slotId).size() - 1; i >= 0 ; i--) {
                        if (UnionAdLoader.interactionAdCache.get(slotId).get(i).isValid()){
                            hasValidInsertCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.interactionAdCache.get(slotId).get(i));
                            UnionAdLoader.interactionAdCache.get(slotId).remove(i);
                            isClear = true;
                        }
                    }
                }
            }

            // The head is read only when a valid entry survived, so the list is non-empty and its
            // head passed isValid.
            if(hasValidInsertCache){
                list.add(UnionAdLoader.interactionAdCache.get(slotId).get(0));
            }

            if (UnionAdLoader.cachedInteractionAds.size() > 0){
                if (UnionAdLoader.cachedInteractionAds.containsKey(slotId) && UnionAdLoader.cachedInteractionAds.get(slotId) != null && UnionAdLoader.cachedInteractionAds.get(slotId).size() > 0){
                    for (int i = UnionAdLoader.cachedInteractionAds.get(slotId).size() - 1; i >= 0; i--) {
                        if (UnionAdLoader.cachedInteractionAds.get(slotId).get(i).isValid()){
                            hasValidNativeCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.cachedInteractionAds.get(slotId).get(i));
                            UnionAdLoader.cachedInteractionAds.get(slotId).remove(i);
                            isClear = true;
                        }
                    }
                }
            }

            if(hasValidNativeCache){
                list.add(UnionAdLoader.cachedInteractionAds.get(slotId).get(0));
            }

            // The chosen price is the cpm of whatever ComparatorSort puts first among the heads of
            // the two lists.
            if(list.size() > 0){
                // 排序后取第一个
                Collections.sort(list, new ComparatorSort());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), list.get(0).getAdInfo().slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().source + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().ecpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + list.get(0).getAdInfo().unitId);
                return Double.parseDouble(list.get(0).getAdInfo().cpm);
            }

            // -2 depends on removals made in this call, not on what existed before. Example: two
            // expired ads in interactionAdCache are removed and -2 is returned; a second call,
            // with cachedInteractionAds also empty, finds nothing to remove and returns -1.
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
        // The bidding slot id is read outside the try, so a failure there reaches the caller, and
        // a negative id returns false. The pass then prunes fullScreenVideoAdCache under that id
        // and writes a debug line for each valid entry found.
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        if (biddingSlotId < 0){
            return hasValidCache;
        }

        try{
            if (UnionAdLoader.fullScreenVideoAdCache.size() > 0){
                if (UnionAdLoader.fullScreenVideoAdCache.containsKey(biddingSlotId) && UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId) != null && UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId).size() > 0){
                    for (int i = UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId).size() - 1; i >= 0; i--) {

                        if(UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId).get(i).isValid()){
                            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                            hasValidCache = true;
                        }else{
                            AdReporter.setAdCacheTime(UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId).get(i));
                            UnionAdLoader.fullScreenVideoAdCache.get(biddingSlotId).remove(i);

                        }

                    }

                }
            }
        }catch (Exception ignored){}

        return hasValidCache;
    }

}
