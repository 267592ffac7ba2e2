package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.preload.UnionAdLoader;

/**
 * Counts the reward and full-screen ads shown; the waterfall sorter compares this count with the
 * ad config's show count to bring in its moving lists.
 */
public class UnionRewardAdCountUtils {

    public static void addRewardAdCount() {
        UnionAdLoader.adCountLimit++;
    }
}
