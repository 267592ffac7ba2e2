package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.loader2.FallbackRewardVideoLoader;
import com.lannevel.union.sdk.loader2.FeedAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnionAdLoader implements UnionAdManager {

    public static boolean initialized;
    public static Map<Long, List<UnionFeedAd>> feedAdCache2 = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> pendingRewardVideoAds = new ArrayList<>();

    private boolean fullScreenCacheEnabled = false;

    @Override
    public final UnionFeedAd loadFeedAd(final UnionAdSlot adSlot) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            return null;
        }

        if (!feedAdCache2.containsKey(adSlot.getSlotId())) {
            feedAdCache2.put(adSlot.getSlotId(), new ArrayList<>());
        }

        UnionFeedAd feedAd = null;
        if (feedAdCache2.containsKey(adSlot.getSlotId())) {
            final List<UnionFeedAd> adList = feedAdCache2.get(adSlot.getSlotId());
            if ((adList != null) && adList.size() > 0) {
                // 从列表中取出一个广告返回
                feedAd = adList.remove(0);
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}) + adSlot.getSlotId() + StringFog.decrypt(new byte[]{},
                                new byte[]{}) + adList.size());
            }
            // 缓存不足两个时补充加载
            if (adList.size() < 2) {
                final UnionFeedAd.UnionFeedAdListener feedAdListener = new UnionFeedAd.UnionFeedAdListener() {
                    @Override
                    public void onLoad(List<UnionFeedAd> feedAdList) {
                        if (adList != null) {
                            adList.addAll(feedAdList);
                            BLogger.e(StringFog.decrypt(new byte[]{},
                                    new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}) + adList.size());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        BLogger.e(StringFog.decrypt(new byte[]{},
                                new byte[]{}),
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + code + StringFog.decrypt(new byte[]{},
                                        new byte[]{}) + msg);
                    }
                };
                FeedAdLoader feedAdLoader = new FeedAdLoader(adSlot, feedAdListener);
                String adSource = AdTool.getAdTool().getAdxManager().chooseAdSource(adSlot.getSlotId());
                adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), adSource));
                BLogger.d(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}));
                loadFeedAd6(adSlot, adSource, feedAdListener, feedAdLoader, false);
            }
        }
        return feedAd;
    }

    /**
     * 加载信息流广告
     */
    @Override
    public final void loadFeedAdAsync(final UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener feedAdListener) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));

            if (feedAdListener != null) {
                feedAdListener.onError(-1, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        AdReporter.reportSlotFlag(adSlot, false);

        boolean isOpenPreLoad = false;

        final List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(adSlot.getSlotId());
        if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
            isOpenPreLoad = true;
        }
        BLogger.e(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}) + isOpenPreLoad);
        if (isOpenPreLoad) {
            // 如果开启预加载，优先从缓存中加载
            boolean cacheFeedAdNeedRequest = false;
            if (AdCacheUtil.hasValidDrawCache(adSlot.getSlotId()) && feedAdListener != null) {
                UnionFeedAd feedAd = AdPicker.pickFeedAd(adSlot.getSlotId());
                if (feedAd != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().adId + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().unitId + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getWfSort() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().priority + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().price);
                    List<UnionFeedAd> adList = new ArrayList<>();
                    adList.add(feedAd);
                    AdReporter.reportAdLoad(feedAd.getAdInfo());
                    feedAdListener.onLoad(adList);
                    AdCacheCleaner.pruneAds(adSlot.getSlotId());

                    cacheFeedAdNeedRequest = true;
                }
            } else {
                UnionFeedAd feedAd = AdPicker.pickFeedAd(adSlot.getSlotId());
                if (feedAd != null) {
                    BLogger.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getCpm() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getSource() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getWfSort() + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().price + StringFog.decrypt(new byte[]{},
                                    new byte[]{}) + feedAd.getAdInfo().priority);
                    AdReporter.reportAdLoad(feedAd.getAdInfo());
                    List<UnionFeedAd> adList = new ArrayList<>();
                    adList.add(feedAd);
                    feedAdListener.onLoad(adList);
                    cacheFeedAdNeedRequest = true;
                    AdCacheCleaner.pruneAds(adSlot.getSlotId());
                }
            }
            BLogger.d(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}) + cacheFeedAdNeedRequest);

            if (cacheFeedAdNeedRequest) {
                return;
            }
        }
        adSlot.setWf_switch(isOpenPreLoad ? StringFog.decrypt(new byte[]{},
                new byte[]{}) : StringFog.decrypt(new byte[]{},
                new byte[]{}));
        FeedAdLoader feedAdLoader = new FeedAdLoader(adSlot, feedAdListener);

        String adSource = AdTool.getAdTool().getAdxManager().chooseAdSource(adSlot.getSlotId());
        adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), adSource));
        BLogger.d(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}) + adSource);
        loadFeedAd6(adSlot, adSource, feedAdListener, feedAdLoader, false);
    }

    @Override
    public final void loadFullScreenVideoAd(final UnionAdSlot adSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener) {
        if (adSlot == null) {
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            if (adListener != null) {
                adListener.onError(-1, StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return;
        }


        AdReporter.reportSlotFlag(adSlot, fullScreenCacheEnabled);
        AdCacheUtil.pruneSlotCaches(adSlot);
        final String adSource = AdSelector.selectFullScreenVideoAd(adSlot.getSlotId());
        Map<String, UnionFullScreenVideoAd> pickedFullScreenVideo = AdPicker.pickFullScreenVideoAds(adSlot.getSlotId(), adSource);
        // 如果可以从缓存获取，就走预加载逻辑
        boolean retured = false;
        if (pickedFullScreenVideo.get(AdPicker.primaryKey) != null) {
            retured = true;
            AdSelector.handleFullScreenVideoLoad(adSlot, pickedFullScreenVideo, adListener);
        }
        if (retured) {
            pendingRewardVideoAds.clear();
            BLogger.e(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            return;
        }

        AdTypeInfo adTypeInfo = resolveAdTypeInfo(adSlot.getSlotId());
        adSlot.setWf_switch(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        String adSourceStr = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();

        adSlot.setCpm(adTypeInfo.getCpm());
        adSlot.setWf_sort("" + adTypeInfo.getWf_sort());
        adSlot.setValid_time(adTypeInfo.getValid_time());

        adSlot.setSlotType(adTypeInfo.getSt());
        adSlot.setScreenType(adTypeInfo.getScreenType());

        adSlot.setUnitId(unitId);

        adSlot.setIs_fs(StringFog.decrypt(new byte[]{},
                new byte[]{}));

        AdReporter.reportSlotCpm(adSlot, adSourceStr);


        AdLoadRequest.RequestBuilder requestBuilder = new AdLoadRequest.RequestBuilder();
        requestBuilder.listener = adListener;
        requestBuilder.cacheEnabled = false;

        AdLoadRequest adLoadRequest = requestBuilder.build();

        adLoadRequest.loader = new FallbackRewardVideoLoader(adSlot, adLoadRequest, adTypeInfo.getSource());
        AdSlotDispatcher.dispatchSlot(adSlot, adLoadRequest, adTypeInfo);
    }
}
