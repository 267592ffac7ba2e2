/*
 * Picks which waterfall entries (So items carrying a cpm string and a wfSort) a slot should
 * request, by cutting configured lists at indexes taken from ads already held in the UnionAdLoader
 * and BannerLoader caches, from a cpm and floor window, or from bidding caches. The lists are
 * treated as ordered from highest cpm to lowest. State is shared through statics: refreshOffset
 * writes offset from UnionAdLoader.ecpmList, updateBidOffsets reads offset and writes
 * UnionAdLoader.slotCountMap, and getMergedWfSoList reads slotCountMap to decide how many moving
 * entries to merge back. handleFeedError fills UnionAdLoader.requestIdList, which filterErrorFeeds
 * reads when getFeedWfSoList trims a feed list. Most methods catch every exception and fall back
 * to a default index or an empty list.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerLoader;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds only static members; the single field it owns is offset, and all other state is read from
 * or written to UnionAdLoader and BannerLoader.
 */
public final class WaterfallSorter {

    /**
     * Number of positions updateBidOffsets subtracts from each slot's moving index. It stays 0
     * until refreshOffset computes it, keeps its last value whenever refreshOffset skips the
     * calculation, and is never negative once refreshOffset has set it.
     */
    public static int offset = 0;

    /**
     * Returns the last waterfall index still worth requesting for a slot, based on the head ad of
     * the first non-empty cache, checked in this order: reward video, full screen, interaction.
     * Returns -1 when no cache holds ads or parsing fails. Example: the head ad has wfSort "4",
     * the cache holds 3 ads and getWfReqCount returns 2, so the result is 3.
     */
    public static int getWfIndex(long block_id) {
        int wfSort = -1;
        try {
            int newwfcount = AdTool.getAdTool().getAdxManager().getWfReqCount(block_id);
            // Only the first cache that passes all four checks is used, so a slot with both reward
            // and full screen ads is judged by its reward cache alone.
            if (UnionAdLoader.rewardVideoAdCache.size() > 0 && UnionAdLoader.rewardVideoAdCache.containsKey(block_id) && UnionAdLoader.rewardVideoAdCache.get(block_id) != null && UnionAdLoader.rewardVideoAdCache.get(block_id).size() > 0) {
                // In bidding mode the reward cache's wfSort is ignored and the index comes from
                // comparing cpm values in getJdBiddingIndex instead, with no decrement applied.
                if (AdTool.getAdTool().getAdxManager().isBiddingJD()) {
                    wfSort = getJdBiddingIndex(block_id);
                } else {
                    wfSort = Integer.parseInt(UnionAdLoader.rewardVideoAdCache.get(block_id).get(0).getWfSort());
                    // A cache holding more ads than the request count moves the cut one position
                    // higher, so one fewer entry is requested. Equal counts leave the index
                    // unchanged.
                    if (UnionAdLoader.rewardVideoAdCache.get(block_id).size() > newwfcount) {
                        wfSort--;
                    }
                }
            } else if (UnionAdLoader.fullScreenVideoAdCache.size() > 0 && UnionAdLoader.fullScreenVideoAdCache.containsKey(block_id) && UnionAdLoader.fullScreenVideoAdCache.get(block_id) != null && UnionAdLoader.fullScreenVideoAdCache.get(block_id).size() > 0) {
                wfSort = Integer.parseInt(UnionAdLoader.fullScreenVideoAdCache.get(block_id).get(0).getWfSort());
                if (UnionAdLoader.fullScreenVideoAdCache.get(block_id).size() > newwfcount) {
                    wfSort--;
                }
            } else if (UnionAdLoader.interactionAdCache.size() > 0 && UnionAdLoader.interactionAdCache.containsKey(block_id) && UnionAdLoader.interactionAdCache.get(block_id) != null && UnionAdLoader.interactionAdCache.get(block_id).size() > 0) {
                wfSort = Integer.parseInt(UnionAdLoader.interactionAdCache.get(block_id).get(0).getWfSort());
                if (UnionAdLoader.interactionAdCache.get(block_id).size() > newwfcount) {
                    wfSort--;
                }
            }
        } catch (Exception e) {
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSort);
        return wfSort;
    }

    /*
     * 根据cpm找到对应index
     * */
    private static int findIndexByCpm(List<AdSetting.Data.As.Wf.So> wfSoList, double cpm) {
        // Maps a cpm to a start index two or three positions above where it would sit in the list,
        // floored at 0. The result stays 0 if the loop never matches.
        int result = 0;
        // First and last are read outside the try, so an empty list or an unparsable cpm here
        // throws to the caller. getFeedWfSoList catches that and returns an empty list.
        double firstCpm = Double.parseDouble(wfSoList.get(0).getCpm());
        double lastCpm = Double.parseDouble(wfSoList.get(wfSoList.size() - 1).getCpm());
        try {
            // The first two branches decide on the first pass. Example with cpms [12,10,8,6,4,2]:
            // cpm 1 gives 6-3=3, cpm 13 gives 0, cpm 6 matches i=3 and gives 1, and cpm 5 first
            // exceeds 4 at i=4 and gives 1.
            for (int i = 0; i < wfSoList.size(); i++) {
                double currentCpm = Double.parseDouble(wfSoList.get(i).getCpm());
                // Below the cheapest entry: start three from the end, or at 0 for lists of three
                // or fewer entries.
                if (cpm < lastCpm) {
                    result = Math.max(wfSoList.size() - 3, 0);
                    break;
                } else if (cpm > firstCpm) {
                    result = 0;
                    break;
                } else if (cpm == currentCpm) {
                    result = Math.max(i - 2, 0);
                    break;
                } else if (cpm > currentCpm) {
                    result = Math.max(i - 3, 0);
                    break;
                }
            }
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            return 0;
        }
        return result;
    }

    /*
     * 根据底价找到对应index
     * 根据 cpm*磨损系数<=底价
     * */
    private static int findIndexByFloor(List<AdSetting.Data.As.Wf.So> wfSoList, double floor, double feedRewardMultiple) {
        // With no floor, or with no entry whose scaled cpm reaches down to the floor, the whole
        // list up to its last index stays in play.
        int index = wfSoList.size() - 1;    //默认值
        double currentCpm = -1;
        try {
            // Finds the first entry whose cpm times the multiple is at or below the floor, then
            // extends over following entries with that same cpm. Example: cpms [10,8,6,6,4],
            // multiple 1.5, floor 9 gives 15, 12 and 9; index 2 matches, index 3 has equal cpm and
            // gives 3, and 4 differs so the loop stops at 3.
            for (int i = 0; i < wfSoList.size(); i++) {
                double cpm = Double.parseDouble(wfSoList.get(i).getCpm());
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + floor + StringFog.decrypt(new byte[]{}, new byte[]{}) + (cpm * feedRewardMultiple <= floor));
                // A floor of zero or less never matches, so the default last index is returned.
                if (floor > 0 && cpm * feedRewardMultiple <= floor) {
                    // currentCpm of -1 marks that nothing has matched yet. After the first match
                    // only entries with the same cpm can move the index further.
                    if (currentCpm == -1 || currentCpm == cpm) {
                        index = i;
                        currentCpm = cpm;
                    } else {
                        // Stops at the first qualifying entry with a different cpm, so the result
                        // is the end of the first run of equal qualifying cpm values.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + index);
        return index;
    }

    /**
     * Looks up the moving entries stored for this slot under a moving id. The lookup is a
     * two-level map keyed first by id, then by slot.
     */
    private static List<AdSetting.Data.As.Wf.So> getMovingWfSoList2(long slotId, String id) {
        Map<String, Map<Long, List<AdSetting.Data.As.Wf.So>>> movingMap = AdTool.getAdTool().getAdxManager().getMovingWfSoList(slotId);
        List<AdSetting.Data.As.Wf.So> movingList = new ArrayList<>();
        // A null or empty map, a missing id, or a non-positive slotId all give an empty list, so
        // callers can addAll without null checks.
        if (movingMap != null && movingMap.size() > 0) {
            try {
                if (movingMap.containsKey(id)) {
                    Map<Long, List<AdSetting.Data.As.Wf.So>> movingSlotList = movingMap.get(id);
                    if (movingSlotList != null && movingSlotList.size() > 0) {
                        if (slotId > 0 && movingSlotList.containsKey(slotId)) {
                            // The entries are copied into a fresh list, so a caller that sorts the
                            // result does not reorder the list held in the map.
                            movingList.addAll(movingSlotList.get(slotId));
                        }
                    }
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        return movingList;

    }

    /**
     * Returns the first endIndex entries of wfSoList, minus entries whose id matches a moving
     * configuration whose rty has been exceeded by this slot's feed count. An endIndex beyond the
     * list size is clamped to the size.
     */
    private static List<AdSetting.Data.As.Wf.So> filterByMoving(long slotId, List<AdSetting.Data.As.Wf.So> wfSoList, int endIndex) {
        List<AdSetting.Data.As.Wf.So> moveMovingList = new ArrayList<>();
        try {
            List<AdSetting.Data.As.MovingList> movingList = AdTool.getAdTool().getAdxManager().getMovingList();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + endIndex + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.size());
            // subList is only a view over the caller's list. The result is built in
            // moveMovingList, so the caller's list is never modified.
            List<AdSetting.Data.As.Wf.So> originList = wfSoList.subList(0, Math.min(endIndex, wfSoList.size()));
            if (wfSoList == null || wfSoList.size() == 0) {
                return moveMovingList;
            }
            //如果没有对应的流，直接插入
            if (movingList != null && !movingList.isEmpty()) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + movingList.toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.feedCounts.toString());
                moveMovingList.addAll(originList);
                for (AdSetting.Data.As.MovingList moving : movingList) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + moving.getId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + moving.getRty());
                    // Removal applies only when the slot has a feed count strictly above rty.
                    // Example: feedCounts 3 with rty 2 removes the matching ids, while rty 3, or a
                    // slot with no count, keeps them.
                    if (!UnionAdLoader.feedCounts.containsKey(slotId) || UnionAdLoader.feedCounts.get(slotId) == null || UnionAdLoader.feedCounts.get(slotId) <= moving.getRty()) {
                        continue;
                    }
                    // Iterates the view and removes from the separate copy, which avoids modifying
                    // the list being iterated.
                    for (AdSetting.Data.As.Wf.So wf : originList) {
                        if (wf.getId().equalsIgnoreCase(moving.getId())) {
                            // The ids are matched ignoring case; remove drops the first equal
                            // element from the result.
                            moveMovingList.remove(wf);
                        }
                    }
                }
            } else {
                moveMovingList.addAll(originList);
                return moveMovingList;
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + moveMovingList.toString());
        // On an exception the method returns whatever was collected so far, which may be empty or
        // only partly filtered.
        return moveMovingList;

    }


    /**
     * Returns the entries from index 0 through the banner pool's cut index, inclusive, as a
     * Vector.
     */
    public static Vector<AdSetting.Data.As.Wf.So> takeUpToIndex(List<AdSetting.Data.As.Wf.So> wfSoList, long slotId) {
        Vector<AdSetting.Data.As.Wf.So> newWfList = new Vector<>();
        try {
            // getPoolWfSort gives -1 when the banner cache for the slot is empty.
            int endIndex = getPoolWfSort(slotId);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + endIndex + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // A negative or out-of-range index falls back to the whole list. Example: with 6
            // entries, -1 or 7 both become 5, so all 6 entries are copied.
            if (endIndex + 1 > wfSoList.size() || endIndex < 0) {
                endIndex = wfSoList.size() - 1;
            }
            // The loop is inclusive of endIndex. A pool index of 2 yields entries 0, 1 and 2.
            for (int i = 0; i < endIndex + 1; i++) {
                newWfList.add(wfSoList.get(i));
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfList.size());
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return newWfList;
    }

    /**
     * Takes entries up to and including the cached head ad's wfSort, then, once retries reach the
     * configured limit, keeps only the cheaper entries.
     */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> selectWfSoByIndex(long slotId, List<AdSetting.Data.As.Wf.So> wfSoList) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> newWfSoList = new CopyOnWriteArrayList<>();
        try {
            int startIndex = 0;
            int i;
            int endIndex = 0;

            // Unlike getWfIndex, this source reads only the reward and full screen caches and
            // never decrements the wfSort.
            int wfSortFromCache = getWfSortFromCache(slotId);
            // With no cached ad, the full list is considered. Otherwise the exclusive end is
            // wfSort+1, clamped to the list size.
            if (wfSortFromCache < 0) {
                endIndex = wfSoList.size();
            } else {

                endIndex = wfSortFromCache + 1;
                if (endIndex > wfSoList.size()) {
                    endIndex = wfSoList.size();
                }
            }
            for (i = startIndex; i < endIndex; i++) {
                // The cpm filter applies only when getLcnCount is positive and retryCount has
                // reached it. A count of zero disables it. Example: limit reached, getLrqc 5 and
                // cpms [9,5,3] leave [5,3].
                if (UnionAdLoader.retryCount >= AdTool.getAdTool().getAdxManager().getLcnCount() && AdTool.getAdTool().getAdxManager().getLcnCount() > 0) {
                    // Entries whose cpm is above getLrqc are skipped, not truncated at, so later
                    // cheaper entries are still kept.
                    if (Double.parseDouble(wfSoList.get(i).getCpm()) <= AdTool.getAdTool().getAdxManager().getLrqc()) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.get(i).getCpm());
                        newWfSoList.add(wfSoList.get(i));
                    }
                } else {
                    newWfSoList.add(wfSoList.get(i));
                }

            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + (wfSortFromCache < 0 ? wfSortFromCache : endIndex) + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfSoList.size());
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return newWfSoList;
    }

    /**
     * Builds the request list for the bidding slot: entries from the top down to the first one
     * priced at or below the best cached bid, minus exhausted moving entries.
     */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> getBiddingWfSoList(List<AdSetting.Data.As.Wf.So> wfSoList) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> newWfSoList = new CopyOnWriteArrayList<>();
        try {
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // getBiddingIndexForList defaults to the last index, so a negative value here occurs
            // only when wfSoList is empty.
            int endIndex = getBiddingIndexForList(wfSoList);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + endIndex + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // An empty input therefore returns an empty list before filterByMoving is called.
            if (endIndex < 0) {
                return newWfSoList;
            }
            if (endIndex + 1 > wfSoList.size()) {
                endIndex = wfSoList.size() - 1;
            }
            // Converts the inclusive index into an exclusive count for filterByMoving. Index 2
            // becomes 3, so entries 0 to 2 are taken.
            endIndex = endIndex + 1;
            newWfSoList.addAll(filterByMoving(biddingSlotId, wfSoList, endIndex));
            BLogger.d(StringFog.decrypt(new byte[]{-12, 111, -27, 113, -10, 104, -2, 124, -28, 122, -13, 119, -2, 98, -18, 105}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + biddingSlotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfSoList.size());
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfSoList.toString());
        return newWfSoList;
    }


    /**
     * Recomputes offset from the recent ecpm values once enough ads have been counted. Otherwise
     * the previous offset stays in effect.
     */
    public static void refreshOffset() {
        try {
            int showCount = AdTool.getAdTool().getAdxManager().getShowCount();
            int maxScore = AdTool.getAdTool().getAdxManager().getMaxScore();
            // Works on a copy so the sort below does not reorder UnionAdLoader.ecpmList.
            List<Double> cpmList = new ArrayList<>();
            if (UnionAdLoader.ecpmList != null && UnionAdLoader.ecpmList.size() > 0) {
                cpmList.addAll(UnionAdLoader.ecpmList);
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.ecpmList.toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.adCountLimit + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmList.toString());
            // Both a non-empty ecpm list and adCountLimit at or above getShowCount are required
            // before offset changes.
            if (cpmList.size() > 0 && UnionAdLoader.adCountLimit >= showCount) {
                // Sorted ascending, so the first value is the minimum and the last is the maximum.
                Collections.sort(cpmList);
                double min = cpmList.get(0);
                double max = cpmList.get(cpmList.size() - 1);
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + max + StringFog.decrypt(new byte[]{}, new byte[]{}) + min + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpmList.toString());
                double total = 0;
                for (double cpm : cpmList) {
                    total = total + cpm;
                }
                double average = total / cpmList.size();
                // The offset is the average divided by one plus the larger distance from the
                // average to either extreme, capped at maxScore and truncated to int. Example:
                // ecpm [20,22,24] gives an average of 22 and a spread of 2, so 22/3=7.33; with
                // maxScore 5 the offset is 5, with maxScore 10 it is 7.
                offset = (int) Math.min(maxScore, average * (1 / (1 + Math.max(max - average, average - min))));
                // Keeps offset non-negative, which matters when maxScore or the average is
                // negative.
                if(offset<=0) {
                    offset = 0;
                }
                BLogger.d(StringFog.decrypt(new byte[]{-125, 43, -110, 53, -101, 37, -128, 47, -119, 38, -103, 45}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + offset);
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + offset);
    }


    /**
     * Records the unit id of a slot whose load error matches the configured feed-error rule, so
     * later feed lists can drop it. Nothing is recorded unless the slot's wf switch equals a fixed
     * string and the error code is listed.
     */
    public static void handleFeedError(UnionAdSlot adSlot, int code, String message, String slotType) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + slotType + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getWf_switch() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
        // Slots whose switch differs from the fixed value are ignored entirely.
        if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(adSlot.getWf_switch())) {
            return;
        }
        // The error rule is looked up per slot type and slot id. A null rule or a null code set
        // means nothing is recorded.
        AdSetting.Data.As.Wf.FdWf.Fder fder = AdTool.getAdTool().getAdxManager().getFeedError(slotType, adSlot.getSlotId());
        // The code is converted to its decimal string before the contains check against getEr_cd.
        if (fder == null || fder.getEr_cd() == null || !fder.getEr_cd().contains(String.valueOf(code))) {
            return;
        }
        try {
            // For the first slot type, each configured message fragment found in the message
            // triggers a record; addErrorSi ignores repeats. A null message throws here and is
            // only logged.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slotType) && fder.getEr_msg() != null) {
                for (String content : fder.getEr_msg()) {
                    if (message.contains(content)) {
                        addErrorSi(adSlot.getUnitId());
                    }
                }
            } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slotType)) {
                // For the second slot type, any listed code is enough, with no message check.
                addErrorSi(adSlot.getUnitId());
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), adSlot.getSlotId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.requestIdList);
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }

    }

    /**
     * Appends the id to UnionAdLoader.requestIdList only if it is not already there, so repeated
     * errors do not duplicate it.
     */
    private static void addErrorSi(String requestId) {
        if (!UnionAdLoader.requestIdList.contains(requestId)) {
            UnionAdLoader.requestIdList.add(requestId);
        }
    }


    /**
     * Returns the head ad's wfSort from the reward cache, or failing that the full screen cache,
     * unadjusted. Returns -1 when neither holds ads or the value does not parse.
     */
    private static int getWfSortFromCache(long slotId) {
        int result = -1;
        try {
            AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            // Reward video takes precedence; the full screen cache is read only when the reward
            // cache for the slot is missing or empty.
            if (UnionAdLoader.rewardVideoAdCache.size() > 0 && UnionAdLoader.rewardVideoAdCache.containsKey(slotId) && UnionAdLoader.rewardVideoAdCache.get(slotId) != null && UnionAdLoader.rewardVideoAdCache.get(slotId).size() > 0) {
                result = Integer.parseInt(UnionAdLoader.rewardVideoAdCache.get(slotId).get(0).getWfSort());
            } else if (UnionAdLoader.fullScreenVideoAdCache.size() > 0 && UnionAdLoader.fullScreenVideoAdCache.containsKey(slotId) && UnionAdLoader.fullScreenVideoAdCache.get(slotId) != null && UnionAdLoader.fullScreenVideoAdCache.get(slotId).size() > 0) {
                result = Integer.parseInt(UnionAdLoader.fullScreenVideoAdCache.get(slotId).get(0).getWfSort());
            }
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * Cut index for banners: the head wfSort of the banner waterfall cache, or -1 when that cache
     * is empty.
     */
    private static int getPoolWfSort(long slotId) {
        int result = -1;
        try {
            // getCacheSize supplies the count the banner cache size is compared against.
            int count = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            if (BannerLoader.waterfallAdCache.size() > 0 && BannerLoader.waterfallAdCache.containsKey(slotId) && BannerLoader.waterfallAdCache.get(slotId) != null && BannerLoader.waterfallAdCache.get(slotId).size() > 0) {
                result = Integer.parseInt(BannerLoader.waterfallAdCache.get(slotId).get(0).getWfSort());
                // The decrement happens when the cache is at least as large as the count, not only
                // when it is larger. Example: wfSort 5, cache size 2 and count 2 give 4.
                if (BannerLoader.waterfallAdCache.get(slotId).size() >= count) {
                    result--;
                }
            }
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * Returns the slot's waterfall after optionally swapping moving entries, always passed through
     * adSlotManager.handleWfSoList, or null when the slot has no configured list.
     */
    public static List<AdSetting.Data.As.Wf.So> getMergedWfSoList(long slotId) {

        List<AdSetting.Data.As.Wf.So> wfidList = AdTool.getAdTool().getAdxManager().getWfSoList(slotId);
        // Callers must handle null here; this is the only path that does not go through
        // handleWfSoList.
        if (wfidList == null || wfidList.size() == 0) {
            return null;
        }
        // Without moving configuration, the base list is passed on unchanged.
        List<AdSetting.Data.As.MovingList> movingList = AdTool.getAdTool().getAdxManager().getMovingList();
        if (movingList != null && movingList.size() != 0) {
            List<AdSetting.Data.As.Wf.So> movingSoList = new ArrayList<>();
            for (AdSetting.Data.As.MovingList movingItem : movingList) {
                // Only moving items flagged by isIsmove contribute entries; null items are
                // skipped.
                if (movingItem != null && movingItem.isIsmove()){
                    movingSoList.addAll(getMovingWfSoList2(slotId, movingItem.getId()));
                }
            }
            // Sorted with ComparatorSort so the index stored in slotCountMap by updateBidOffsets
            // refers to the same order it was computed on.
            Collections.sort(movingSoList, new ComparatorSort());
            // No moving entries for this slot means the base list is used as is.
            if (movingSoList.isEmpty()) {
                return AdUnionTool.getAdTool().adSlotManager.handleWfSoList(slotId, wfidList);
            }
            // Works on a copy so removing entries does not change the list returned by
            // getWfSoList.
            List<AdSetting.Data.As.Wf.So> stillSoList = new ArrayList<>(wfidList);
            int threshold = AdTool.getAdTool().getAdxManager().getShowCount();
            try {
                // Merging happens only when enough ads have been counted and updateBidOffsets
                // stored a non-negative index for the slot. The -1 it writes first leaves the base
                // list untouched.
                if (UnionAdLoader.adCountLimit >= threshold && UnionAdLoader.slotCountMap != null && UnionAdLoader.slotCountMap.get(slotId) != null && UnionAdLoader.slotCountMap.get(slotId) >= 0) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.slotCountMap.toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.adCountLimit);

                    // Drops every base entry whose id matches any moving entry, ignoring case, so
                    // moving entries can be re-added from the chosen index only.
                    for (AdSetting.Data.As.Wf.So ss : wfidList) {
                        for (AdSetting.Data.As.Wf.So sn : movingSoList) {
                            if (sn.getId().equalsIgnoreCase(ss.getId())) {
                                stillSoList.remove(ss);
                            }
                        }
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + stillSoList.toString());
                    int randomIndex = 0;
                    // A stored value of 0 keeps randomIndex at 0, so every moving entry is added
                    // back.
                    if (UnionAdLoader.slotCountMap.get(slotId) > 0) {
                        randomIndex = UnionAdLoader.slotCountMap.get(slotId);
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + randomIndex);

                    // Example: moving entries [m0,m1,m2,m3] with a stored index of 2 add back m2
                    // and m3. An index beyond the moving list size throws after the removals, so
                    // the catch passes on the base list without any moving ids.
                    List<AdSetting.Data.As.Wf.So> moveList = movingSoList.subList(randomIndex, movingSoList.size());
                    BLogger.d(StringFog.decrypt(new byte[]{77, 54, 92, 40, 85, 56, 78, 50, 71, 59, 87, 48}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + moveList.toString());
                    // The re-added entries are sorted together with the base entries using the
                    // same comparator.
                    stillSoList.addAll(moveList);
                    Collections.sort(stillSoList, new ComparatorSort());
                    BLogger.d(StringFog.decrypt(new byte[]{-127, 65, -112, 95, -103, 79, -126, 69, -117, 76, -101, 71}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + stillSoList.toString());
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + stillSoList.toString());
            return AdUnionTool.getAdTool().adSlotManager.handleWfSoList(slotId, stillSoList);
        }
        return AdUnionTool.getAdTool().adSlotManager.handleWfSoList(slotId, wfidList);
    }

    /**
     * Chooses the feed waterfall window between a high cpm and a floor. Without bidding info, or
     * when both bounds are zero or less, it falls back to the reward-cache prefix.
     */
    public static List<AdSetting.Data.As.Wf.So> getFeedWfSoList(List<AdSetting.Data.As.Wf.So> wfidList, long slotId) {
        final List<?> jdList = AdTool.getAdTool().getAdxManager().getFeedWfJdInfo(slotId);
        double reqJdFloor = AdCacheUtil.getBestBuffSlotCpm();
        double highCpm = AdCacheUtil.getMaxCpm(slotId);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + reqJdFloor + StringFog.decrypt(new byte[]{}, new byte[]{}) + highCpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + jdList + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfidList.size());
        // A floor at or below zero with a positive highCpm still goes on to the window path, where
        // findIndexByFloor then yields the last index.
        if (jdList == null || jdList.isEmpty() || (reqJdFloor <= 0 && highCpm <= 0)) {
            return takeRewardPrefix(wfidList, slotId);
        }

        // Copying first means the subList below is a view over this copy, not over the caller's
        // list.
        List<AdSetting.Data.As.Wf.So> newWfidList = new ArrayList<>(wfidList);
        double feedRewardMultiple = AdTool.getAdTool().getAdxManager().getFeedRewardMultiple(slotId);
        try {
            // lowIndex is the bottom of the window, chosen so the scaled cpm reaches down to the
            // floor.
            int lowIndex = findIndexByFloor(wfidList, reqJdFloor, feedRewardMultiple);
            // highIndex is the top of the window, placed two or three entries above highCpm.
            int highIndex = findIndexByCpm(wfidList, highCpm);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + highIndex + StringFog.decrypt(new byte[]{}, new byte[]{}) + lowIndex);
            // An inverted window yields an empty list. Example: cpms [12,10,8,6,4,2], highCpm 5
            // gives highIndex 1, floor 9 with multiple 1.5 gives lowIndex 3, so entries 1 to 3,
            // [10,8,6], are kept.
            if (highIndex > lowIndex) {
                return new ArrayList<>();
            }
            // The upper bound is exclusive, hence lowIndex+1 to include the floor entry.
            newWfidList = newWfidList.subList(highIndex, lowIndex + 1);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfidList);
            // Entries whose si was recorded by handleFeedError may be dropped here, depending on a
            // random draw.
            newWfidList = filterErrorFeeds(newWfidList, slotId);
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            // Any failure, including an empty list in findIndexByCpm, returns an empty list rather
            // than the unfiltered one.
            return new ArrayList<>();
        }
        return newWfidList;
    }

    /**
     * Same selection as selectWfSoByIndex, except that the cut index comes from getWfIndex, which
     * also reads the interaction cache, applies the bidding index and decrements on overfull
     * caches.
     */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> selectFeedWfSoByIndex(long slotId, List<AdSetting.Data.As.Wf.So> wfSoList) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> newWfSoList = new CopyOnWriteArrayList<>();
        try {
            int startIndex = 0;
            int endIndex = 0;
            // -1 means no cached ad, and the whole list is then considered.
            int wfSortFromCache = getWfIndex(slotId);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSortFromCache);
            if (wfSortFromCache < 0) {
                endIndex = wfSoList.size();
            } else {
                endIndex = wfSortFromCache + 1;
                // Example: with 5 entries, a cached index of 2 takes entries 0 to 2, and an index
                // of 4 or more takes all 5.
                if (endIndex >= wfSoList.size()) {
                    endIndex = wfSoList.size();
                }
            }

            // Applies the same retry-limit cpm filter as selectWfSoByIndex.
            for (int i = startIndex; i < endIndex; i++) {
                if (UnionAdLoader.retryCount >= AdTool.getAdTool().getAdxManager().getLcnCount() && AdTool.getAdTool().getAdxManager().getLcnCount() > 0) {
                    if (Double.parseDouble(wfSoList.get(i).getCpm()) <= AdTool.getAdTool().getAdxManager().getLrqc()) {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.get(i).getCpm());
                        newWfSoList.add(wfSoList.get(i));
                    }
                } else {
                    newWfSoList.add(wfSoList.get(i));
                }

            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfSoList.size());
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return newWfSoList;
    }

    /**
     * For each slot, finds where the highest recent ecpm falls in the slot's sorted moving
     * entries, moves that position up by offset, and stores the result in
     * UnionAdLoader.slotCountMap for getMergedWfSoList.
     */
    public static void updateBidOffsets(List<Long> slotIdBuff) {
        try {
            if (slotIdBuff.size() == 0) {
                return;
            }
            int threshold = AdTool.getAdTool().getAdxManager().getShowCount();
            // The early returns leave every slot's stored value as it was; only slots reached in
            // the loop are reset.
            if (UnionAdLoader.adCountLimit < threshold) {
                return;
            }
            final List<AdSetting.Data.As.MovingList> movingList = AdTool.getAdTool().getAdxManager().getMovingList();
            if (movingList == null || movingList.isEmpty()) {
                return;
            }
            List<AdSetting.Data.As.Wf.So> movingSoList = new ArrayList<>();
            List<Double> bidCpmList = new ArrayList<>();
            // Copied so sorting does not reorder UnionAdLoader.ecpmList. The copy is sorted again
            // for each slot, which has no further effect after the first sort.
            bidCpmList.addAll(UnionAdLoader.ecpmList);
            for (long slotId : slotIdBuff) {
                int minIndex = 0;
                // Resets the slot to -1 before any checks, so a slot skipped below or interrupted
                // by an exception is left out of merging.
                UnionAdLoader.slotCountMap.put(slotId, -1);
                movingSoList.clear();
                BLogger.d(StringFog.decrypt(new byte[]{-13, 109, -30, 115, -21, 99, -16, 105, -7, 96, -23, 107}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.adCountLimit);
                for (AdSetting.Data.As.MovingList movingItem : movingList) {
                    if (movingItem != null && movingItem.isIsmove()){
                        movingSoList.addAll(getMovingWfSoList2(slotId, movingItem.getId()));
                    }
                }
                BLogger.d(StringFog.decrypt(new byte[]{58, -37, 43, -59, 34, -43, 57, -33, 48, -42, 32, -35}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + movingSoList.toString());
                // A slot with no moving entries, or with no ecpm values at all, keeps -1.
                if (movingSoList.size() <= 0 || bidCpmList.size() <= 0) {
                    continue;
                }
                Collections.sort(movingSoList, new ComparatorSort());
                Collections.sort(bidCpmList);
                // After the ascending sort this is the largest ecpm value, despite the variable
                // name.
                double minCpm = bidCpmList.get(bidCpmList.size() - 1);
                BLogger.d(StringFog.decrypt(new byte[]{-80, 81, -95, 79, -88, 95, -77, 85, -70, 92, -86, 87}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + movingSoList.toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + bidCpmList.toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + minCpm);
                // The index settles on the first moving entry equal to the value, or one before
                // the first cheaper entry. If every entry is dearer, the last index is kept.
                // Example: moving cpms in order [10,8,6,4] with a value of 7 stop at 6, giving
                // index 1.
                for (int i = 0; i < movingSoList.size(); i++) {
                    if (minCpm == Double.parseDouble(movingSoList.get(i).getCpm())) {
                        minIndex = i;
                        break;
                    } else if (minCpm > Double.parseDouble(movingSoList.get(i).getCpm())) {
                        // Stepping back one keeps the last entry still priced above the value; it
                        // is floored at 0 when the very first entry is already cheaper.
                        minIndex = i - 1;
                        if (minIndex < 0) {
                            minIndex = 0;
                        }
                        break;
                    } else {
                        // Written on each pass without a match, so it only survives when the loop
                        // never breaks.
                        minIndex = movingSoList.size() - 1;
                    }
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + minIndex + StringFog.decrypt(new byte[]{}, new byte[]{}) + offset);

                // Example: index 1 with offset 1 stores 0; with offset 3 it is still floored to 0,
                // so getMergedWfSoList re-adds all moving entries.
                UnionAdLoader.slotCountMap.put(slotId, Math.max(minIndex - offset, 0));
                BLogger.d(StringFog.decrypt(new byte[]{62, -22, 47, -12, 38, -28, 61, -18, 52, -25, 36, -20}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.slotCountMap.toString());
            }
        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Cut index for the reward-feed prefix, read from UnionAdLoader.feedAdCache2.
     */
    private static int getRewardCacheWfSort(long slotId) {
        // -2 means no cached ad, kept distinct from -1, which takeRewardPrefix treats as a real
        // index.
        int result = -2;
        try {
            int count = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            if (UnionAdLoader.feedAdCache2.size() > 0 && UnionAdLoader.feedAdCache2.containsKey(slotId) && UnionAdLoader.feedAdCache2.get(slotId) != null && UnionAdLoader.feedAdCache2.get(slotId).size() > 0) {
                result = Integer.parseInt(UnionAdLoader.feedAdCache2.get(slotId).get(0).getWfSort());
                // The decrement applies only when the cache holds more ads than getCacheSize.
                // Example: wfSort 0 with an overfull cache gives -1.
                if (UnionAdLoader.feedAdCache2.get(slotId).size() > count) {
                    result--;
                }
            }
        } catch (Exception e) {
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * 返回竞价需要的下标
     */
    private static int getJdBiddingIndex(long block_id) {
        try {
            // Returns the first waterfall index priced at or below the first of the slot's cached
            // bids after ComparatorSort, or -1.
            List<AdSetting.Data.As.Wf.So> wf_ids = AdTool.getAdTool().getAdxManager().getWfSoList(block_id);
            try {

                List<UnionRewardVideoAd> CpmList = new ArrayList<>();

                // The candidates are the reward cache head, plus one backup-cache or alt-cache
                // head when a bid cache exists; backup takes precedence.
                if (AdCacheUtil.hasValidRewardCache(block_id)) {
                    CpmList.add((UnionRewardVideoAd) UnionAdLoader.rewardVideoAdCache.get(block_id).get(0));
                }
                if (AdCacheUtil.hasBidCache(block_id)) {
                    if (UnionAdLoader.rewardVideoBackupCache.containsKey(block_id) && UnionAdLoader.rewardVideoBackupCache.get(block_id).size() > 0) {
                        CpmList.add(UnionAdLoader.rewardVideoBackupCache.get(block_id).get(0));
                    } else if (UnionAdLoader.rewardVideoAltCache.containsKey(block_id) && UnionAdLoader.rewardVideoAltCache.get(block_id).size() > 0) {
                        CpmList.add(UnionAdLoader.rewardVideoAltCache.get(block_id).get(0));
                    }

                }
                // With no candidates, get(0) below throws and the outer result is -1, which makes
                // getWfIndex treat the slot as uncached.
                Collections.sort(CpmList, new ComparatorSort());
                for (int i = 0; i < wf_ids.size(); i++) {
                    // Example: waterfall cpms [10,8,6] against a reference bid of 7 returns 2. A
                    // bid cheaper than every entry returns -1.
                    if (Double.parseDouble(wf_ids.get(i).getCpm()) <= Double.parseDouble(CpmList.get(0).getCpm())) {
                        return i;
                    }
                }
            } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        } catch (Exception e) {
        }
        return -1;
    }


    /**
     * 返回竞价需要的下标
     *
     * @param wf_ids 流列表
     */
    private static int getBiddingIndexForList(List<AdSetting.Data.As.Wf.So> wf_ids) {
        // Defaults to the last index, which is kept when no cached ad exists or no entry is cheap
        // enough.
        int result = wf_ids.size() - 1;
        try {
            List<UnionRewardVideoAd> CpmList = new ArrayList<>();

            // Candidates come from the bidding slot and every slot in getSlotIdBuff. Backup and
            // alt heads are added only in JD bidding mode.
            if (AdCacheUtil.hasValidBiddingSlotAd()) {
                CpmList.add((UnionRewardVideoAd) UnionAdLoader.rewardVideoAdCache.get(AdTool.getAdTool().getAdxManager().getBiddingSlotId()).get(0));
            }
            List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            boolean isJd = AdTool.getAdTool().getAdxManager().isBiddingJD();
            for (int i = 0; i < slotIdBuff.size(); i++) {
                if (AdCacheUtil.hasValidRewardCache(slotIdBuff.get(i))) {
                    CpmList.add((UnionRewardVideoAd) UnionAdLoader.rewardVideoAdCache.get(slotIdBuff.get(i)).get(0));
                }
                // Outside bidding mode only the reward cache heads take part.
                if (!isJd) {
                    continue;
                }
                if (AdCacheUtil.hasBidCache(slotIdBuff.get(i))) {
                    if (UnionAdLoader.rewardVideoBackupCache.containsKey(slotIdBuff.get(i)) && UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff.get(i)).size() > 0) {
                        CpmList.add(UnionAdLoader.rewardVideoBackupCache.get(slotIdBuff.get(i)).get(0));
                    } else if (UnionAdLoader.rewardVideoAltCache.containsKey(slotIdBuff.get(i)) && UnionAdLoader.rewardVideoAltCache.get(slotIdBuff.get(i)).size() > 0) {
                        CpmList.add(UnionAdLoader.rewardVideoAltCache.get(slotIdBuff.get(i)).get(0));
                    }

                }
            }
            // With no candidates, get(0) throws inside the try and the default last index is
            // returned.
            Collections.sort(CpmList, new ComparatorSort());
            for (int i = 0; i < wf_ids.size(); i++) {
                // Example: cpms [10,8,6,4] against a reference of 7 give index 2.
                if (Double.parseDouble(wf_ids.get(i).getCpm()) <= Double.parseDouble(CpmList.get(0).getCpm())) {
                    result = i;
                    break;
                }
            }

        } catch (Exception e) {
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
        return result;
    }


    /**
     * Returns entries 0 through the reward-feed cut index, inclusive, as a Vector.
     */
    private static Vector<AdSetting.Data.As.Wf.So> takeRewardPrefix(List<AdSetting.Data.As.Wf.So> wfSoList, long slotId) {
        Vector<AdSetting.Data.As.Wf.So> newWfSoList = new Vector<>();
        try {
            // -2 here means the feed cache is empty.
            int endIndex = getRewardCacheWfSort(slotId);
            BLogger.d(StringFog.decrypt(new byte[]{-62, -106, -45, -120, -47, -110, -46, -109, -56, -101, -40, -112}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSoList.size() + StringFog.decrypt(new byte[]{}, new byte[]{}) + endIndex + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Only -2 or less, or an index past the end, falls back to the whole list. A computed
            // -1 is kept, so the loop runs zero times and an empty Vector is returned.
            if (endIndex + 1 > wfSoList.size() || endIndex < -1) {
                endIndex = wfSoList.size() - 1;
            }
            // Example: with 6 entries, index 2 copies entries 0 to 2, and -2 copies all 6.
            for (int i = 0; i < endIndex + 1; i++) {
                newWfSoList.add(wfSoList.get(i));
            }
        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return newWfSoList;
    }


    /**
     * Takes entries up to and including the cut index from getWfIndexAlt, then drops exhausted
     * moving entries via filterByMoving.
     */
    public static CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> selectWfSoAfterIndex(long slotId, List<AdSetting.Data.As.Wf.So> wfSoList) {
        CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> newWfSoList = new CopyOnWriteArrayList<>();
        try {
            int startIndex = 0;
            int endIndex = 0;
            // getWfIndexAlt returns -1 when no cache holds ads, which makes endIndex 0 here.
            endIndex = getWfIndexAlt(slotId) + 1;
            if (endIndex >= wfSoList.size()) {
                endIndex = wfSoList.size();
            }
            // An end of 0 is read as no cached ad and widened to the full list, so a cut index of
            // -1 never yields an empty list here.
            if (endIndex == 0) {
                endIndex = wfSoList.size();
            }
            // filterByMoving copies the prefix, so the returned list is independent of wfSoList.
            newWfSoList.addAll(filterByMoving(slotId, wfSoList, endIndex));
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + endIndex + StringFog.decrypt(new byte[]{}, new byte[]{}));

        } catch (Exception e) {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + newWfSoList.toString());
        return newWfSoList;
    }

    /**
     * Mirrors getWfIndex step for step: same cache order, same bidding branch and same decrement,
     * returning -1 when nothing is cached.
     */
    private static int getWfIndexAlt(long block_id) {
        int wfSort = -1;
        try {
            int newwfcount = AdTool.getAdTool().getAdxManager().getWfReqCount(block_id);
            if (UnionAdLoader.rewardVideoAdCache.size() > 0 && UnionAdLoader.rewardVideoAdCache.containsKey(block_id) && UnionAdLoader.rewardVideoAdCache.get(block_id) != null && UnionAdLoader.rewardVideoAdCache.get(block_id).size() > 0) {
                if (AdTool.getAdTool().getAdxManager().isBiddingJD()) {
                    wfSort = getJdBiddingIndex(block_id);
                } else {
                    wfSort = Integer.parseInt(UnionAdLoader.rewardVideoAdCache.get(block_id).get(0).getWfSort());
                    if (UnionAdLoader.rewardVideoAdCache.get(block_id).size() > newwfcount) {
                        wfSort--;
                    }
                }
            } else if (UnionAdLoader.fullScreenVideoAdCache.size() > 0 && UnionAdLoader.fullScreenVideoAdCache.containsKey(block_id) && UnionAdLoader.fullScreenVideoAdCache.get(block_id) != null && UnionAdLoader.fullScreenVideoAdCache.get(block_id).size() > 0) {
                wfSort = Integer.parseInt(UnionAdLoader.fullScreenVideoAdCache.get(block_id).get(0).getWfSort());
                if (UnionAdLoader.fullScreenVideoAdCache.get(block_id).size() > newwfcount) {
                    wfSort--;
                }
            } else if (UnionAdLoader.interactionAdCache.size() > 0 && UnionAdLoader.interactionAdCache.containsKey(block_id) && UnionAdLoader.interactionAdCache.get(block_id) != null && UnionAdLoader.interactionAdCache.get(block_id).size() > 0) {
                wfSort = Integer.parseInt(UnionAdLoader.interactionAdCache.get(block_id).get(0).getWfSort());
                if (UnionAdLoader.interactionAdCache.get(block_id).size() > newwfcount) {
                    wfSort--;
                }
            }
        } catch (Exception e) {
        }

        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + wfSort);
        return wfSort;
    }

    /**
     * Optionally drops entries whose si appears in UnionAdLoader.requestIdList. The returned list
     * holds the entries that are kept.
     */
    private static List<AdSetting.Data.As.Wf.So> filterErrorFeeds(List<AdSetting.Data.As.Wf.So> newWfidList, long slotId) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.requestIdList);
        // With no recorded errors, the input list itself is returned without copying.
        if (UnionAdLoader.requestIdList == null || UnionAdLoader.requestIdList.size() == 0) {
            return newWfidList;
        }
        // nextDouble is in [0,1), so a probability of 1 or more always drops, and a probability of
        // 0 is special-cased to always keep.
        double probability = AdTool.getAdTool().getAdxManager().removeErrorFeedProbability(slotId);
        double currentProbability = new Random().nextDouble();
        List<AdSetting.Data.As.Wf.So> errorList = new ArrayList<>();
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + probability + StringFog.decrypt(new byte[]{}, new byte[]{}) + currentProbability);
        // within the configured probability the failed feeds are dropped, otherwise they are kept
        if (probability == 0 || currentProbability > probability) {
            // Example: probability 0.3 with a draw of 0.5 keeps every entry, while a draw of 0.2
            // drops those whose si is listed.
            errorList.addAll(newWfidList);
        } else {
            for (AdSetting.Data.As.Wf.So item : newWfidList) {
                // Matching compares each entry's si against the stored ids, which handleFeedError
                // fills with unit ids.
                if (UnionAdLoader.requestIdList.contains(item.getSi())) {
                    continue;
                }
                errorList.add(item);
            }
        }
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + errorList);
        return errorList;
    }

}
