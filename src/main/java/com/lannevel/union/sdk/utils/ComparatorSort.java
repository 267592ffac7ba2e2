/*
 * Lets a list of loaded ads of any Union ad type, or of waterfall So entries, be sorted by cpm in
 * descending order. compare reads each object's cpm string through cpmOf and compares the two
 * values as doubles. Because the type is Comparator<Object>, one instance works for every list.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.Comparator;

/**
 * Orders loaded ads, or the entries of a waterfall, by cpm, the highest first (an unreadable cpm
 * counts as 0).
 */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        // The arguments are swapped to sort highest first. compare(a with 3.5, b with 2.0) is
        // Double.compare(2.0, 3.5) = -1, so a comes before b.
        return Double.compare(cpmOf(second), cpmOf(first));
    }

    /**
     * The instanceof chain picks the getter by type. An object of any other type, or null, keeps
     * cpm null and counts as 0, behind every positive cpm.
     */
    private static double cpmOf(Object item) {
        String cpm = null;
        if (item instanceof UnionRewardVideoAd) {
            cpm = ((UnionRewardVideoAd) item).getCpm();
        } else if (item instanceof UnionFullScreenVideoAd) {
            cpm = ((UnionFullScreenVideoAd) item).getCpm();
        } else if (item instanceof UnionFeedAd) {
            cpm = ((UnionFeedAd) item).getCpm();
        } else if (item instanceof UnionInteractionAd) {
            cpm = ((UnionInteractionAd) item).getCpm();
        } else if (item instanceof UnionSplashAd) {
            cpm = ((UnionSplashAd) item).getCpm();
        } else if (item instanceof UnionBannerAd) {
            cpm = ((UnionBannerAd) item).getCpm();
        } else if (item instanceof UnionDrawVideoAd) {
            cpm = ((UnionDrawVideoAd) item).getCpm();
        } else if (item instanceof AdSetting.Data.As.Wf.So) {
            cpm = ((AdSetting.Data.As.Wf.So) item).getCpm();
        }
        // An unparsable string such as "" or "abc" yields 0 instead of throwing, so one bad entry
        // cannot abort the sort.
        try {
            return cpm == null ? 0 : Double.parseDouble(cpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
