/*
 * Runs through a list of slot ids and, for each one, fetches that slot's Bso list from the ADX
 * manager, prunes the slot's cached ads, and then starts one single-ad load per Bso entry through
 * RewardAdLoader. Each load gets a RewardVideoLoadListener and a FullScreenLoadListener tied to
 * this task and a freshly built slot, and those listeners file results into UnionAdLoader's static
 * caches.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

final class BsoLoadTask implements Runnable {
    final UnionAdLoader loader;
    /**
     * Raw list whose elements are cast to Long in run, so any other element type throws
     * ClassCastException.
     */
    final List slotIds;
    final boolean isRetry;

    BsoLoadTask(UnionAdLoader unionAdLoader, List list) {
        loader = unionAdLoader;
        slotIds = list;
        isRetry = false;
    }

    @Override
    public final void run() {
        for (int i = 0; i < slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList((Long) slotIds.get(i));
            // Both cleaning calls run for every slot before the empty check below, so a slot with
            // no Bso entries is still pruned; only its loading is skipped.
            AdCacheCleaner.clearInvalidAds(((Long) slotIds.get(i)).longValue());
            AdCacheCleaner.pruneInvalidAds((Long) slotIds.get(i));
            if (bsoList == null || bsoList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < bsoList.size(); j++) {
                // One slot object is built per Bso entry, each asking for one ad, so a slot with
                // three entries issues three separate loads, each with its own listener pair.
                UnionAdSlot build = new UnionAdSlot.Builder().setSlotId((Long) slotIds.get(i)).setAdCount(1).build();
                if (isRetry) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                            new byte[]{})).append(slotIds.get(i)).toString());
                } else {
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), new StringBuilder().append(StringFog.decrypt(new byte[]{},
                            new byte[]{})).append(slotIds.get(i)).toString());
                }
                // A retry load is marked on the slot itself with rty_cn set to 1.
                if (isRetry) {
                    build.setRty_cn(1);
                }
                //仅支持 激励视频 全屏视频 暂不支持 开屏、插屏、信息流、横幅
                RewardAdLoader.getInstance();
                // Reward results go through RewardVideoLoadListener into bsoRewardVideoAdMap, and
                // full-screen results go through FullScreenLoadListener into
                // fullScreenVideoAltCache.
                RewardAdLoader.loadRewardAd(build, bsoList.get(j), new RewardVideoLoadListener(this, build), new FullScreenLoadListener(this, build));
            }
        }
    }
}
