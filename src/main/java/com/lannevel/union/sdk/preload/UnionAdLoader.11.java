package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.loader2.DrawVideoLoader2;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {
    public static boolean initialized;
    public static boolean preloadStarted;
/**
 *结构：Map<广告位ID, List<广告数据>>
 */
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedPreloadFlags = new ConcurrentHashMap<>();
    public static Map<Long, Integer> feedCounts = new ConcurrentHashMap<>();
    public static Map<Long, Boolean> feedBiddingFlags = new ConcurrentHashMap<>();


    @Override
    /**
     *用于预加载Draw视频广告
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        final List<AdSetting.Data.As.Wf.So> soAdDataList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());

        boolean hasAppid = false;
        if (soAdDataList != null
                && soAdDataList.size() != 0
                && !TextUtils.isEmpty(soAdDataList.get(0).getSi())) {//检查列表中第一个配置的si是否为空
            hasAppid = true;
        }
        //列表为空，或第一个配置的si为空，则直接返回
        if (!hasAppid) {
            return;
        }

        //判断DrawVideo缓存中是否已存在足够数量的广告数据，存在则返回
        if (drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = drawVideoAdCache.get(slot.getSlotId());

            if (unionDrawVideoAdList != null && slot.getAdCount() > 0 && unionDrawVideoAdList.size() >= slot.getAdCount()) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            } else if (unionDrawVideoAdList != null && unionDrawVideoAdList.size() > 0 && slot.getAdCount() == 0) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
        }
        BLogger.d(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        final List<AdSetting.Data.As.Wf.So> adList = new ArrayList<>();
        for (int i = 0; i < soAdDataList.size(); i++) {
            adList.add(soAdDataList.get(i));
        }

        BLogger.d(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + adList.size());

        if (!drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = new ArrayList<>();
            drawVideoAdCache.put(slot.getSlotId(), unionDrawVideoAdList);
        }
        if (drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> unionDrawVideoAdList = drawVideoAdCache.get(slot.getSlotId());
            if (unionDrawVideoAdList != null
                    && (slot.getAdCount() > 0 && unionDrawVideoAdList.size() >= slot.getAdCount()
                    || (slot.getAdCount() == 0 && unionDrawVideoAdList.size() > 0))) {
                BLogger.d(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            UnionDrawVideoAd.UnionDrawVideoAdListener listener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    BLogger.e(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
                }

                @Override
                public void onLoad(List<UnionDrawVideoAd> unionDrawVideoAdList2) {
                    if (null != drawVideoAdCache.get(slot.getSlotId())) {
                        drawVideoAdCache.get(slot.getSlotId()).addAll(unionDrawVideoAdList2);
                        //排序
                        Collections.sort(drawVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                        BLogger.d(
                                StringFog.decrypt(new byte[]{}, new byte[]{}),
                                StringFog.decrypt(new byte[]{}, new byte[]{})
                                        + drawVideoAdCache.get(slot.getSlotId()).size());
                    }
                }
            };
            DrawVideoLoader2 videoLoader = new DrawVideoLoader2(slot, adList, listener);
            //获取广告配置
            AdTypeInfo adTypeInfo = selectAdTypeInfo(adList);
            if (adTypeInfo == null) {
                return;
            }

            adList.remove(0);
            slot.setWf_switch(
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            String source = adTypeInfo.getSource();
            String unitId = adTypeInfo.getUnitId();
            slot.setCpm(adTypeInfo.getCpm());
            slot.setWf_sort("" + adTypeInfo.getWf_sort());
            slot.setValid_time(adTypeInfo.getValid_time());
            slot.setUnitId(unitId);
            //预加载逻辑调用
            loadDrawVideoAd(slot, source, listener, videoLoader, true);
        }

    }

    @Override
    /**
     *用于预加载信息流广告
     */
    public void preloadFeedWf(UnionAdSlot unionAdSlot) {
        if (unionAdSlot == null) {
            BLogger.e(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        long feedDialogSlotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        long feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
        if (feedDialogSlotId == unionAdSlot.getSlotId() || feedBiddingSlotId == unionAdSlot.getSlotId()) {
            //do nothing
        } else {
            feedPreloadFlags.put(unionAdSlot.getSlotId(), false);
            feedCounts.put(unionAdSlot.getSlotId(), -1);
            feedBiddingFlags.put(unionAdSlot.getSlotId(), false);
            BLogger.d(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdReporter.report(unionAdSlot, "");
            registerFeedSlot(unionAdSlot);
            preloadFeedSlot(unionAdSlot);
        }
    }
}
