/*
 * Sends ad lifecycle and slot telemetry as named events through ReportHandler.onEvent, each
 * carrying a string-to-string parameter map. Most ad-level events start from buildReportParams,
 * which flattens an AdInfo2 plus global environment, loader and keyboard state into a fresh map,
 * and returns an empty map for null. Slot-level reports either go out at once through
 * reportSlotRequest, or are buffered by cacheSlot in the shared UnionAdLoader.adSlotCache keyed by
 * slot id and later flushed and cleared by reportCachedSlots. Several methods also change shared
 * state: UnionAdLoader.adLoading and retryCount, DropReplaceTracker counters, adSlotManager
 * statistics, and on-screen tip views for adType 3. Parameter keys, and every event name except
 * the one passed to reportAdPrice, come from StringFog.decrypt calls.
 */
package com.lannevel.union.sdk.report;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.utils.EnvChecker;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.WaterfallSorter;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.preload.DropReplaceTracker;
import com.lannevel.union.sdk.preload.ReportErrorFilter;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告上报管理器
 */
public final class AdReporter {

    /**
     * Takes the full map from buildReportParams, adds one fixed key/value pair on top, and sends
     * it. With a null ad the event carries only that single pair.
     */
    public static void reportAdInfo(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Passing null to buildReportParams yields an empty map, so this event holds only the four
     * values given here. slotId and status are turned into decimal text. A null msg is stored as a
     * null value, which HashMap accepts.
     */
    public static void reportSlotStats(long slotId, String eventType, int status, String msg) {
        Map<String, String> params = buildReportParams(null);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slotId));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventType);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(status));

        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), msg);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Flushes buffered slot clones written by cacheSlot. Given a slot, only that slot id's list is
     * flushed; given null, every list in the cache is. Each list is cleared only after its event
     * has been sent, so the same unit ids are not reported twice. DropReplaceTracker.saveAll runs
     * afterwards in every path, including after a caught exception.
     */
    public static void reportCachedSlots(UnionAdSlot slot) {
        try {
            if (slot != null) {
                // A missing key, a null list or an empty list all send nothing, and the cache
                // stays untouched.
                if (UnionAdLoader.adSlotCache.containsKey(slot.getSlotId())
                        && UnionAdLoader.adSlotCache.get(slot.getSlotId()) != null
                        && UnionAdLoader.adSlotCache.get(slot.getSlotId()).size() > 0) {
                    // This map starts empty rather than from buildReportParams, so it carries only
                    // slot fields and the is_tf value.
                    Map<String, String> params = new HashMap<>();
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getIs_fs());
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AdTool.getAdTool().getAdxManager().getIs_tf());
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_switch());
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_sort());
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + (slot.getRty_cn()));
                    // Unit ids are joined, each followed by the same separator; two buffered units
                    // "a" and "b" give "a", separator, "b", separator.
                    StringBuilder asList = new StringBuilder();
                    if (UnionAdLoader.adSlotCache.containsKey(slot.getSlotId()) && UnionAdLoader.adSlotCache.get(slot.getSlotId()) != null) {
                        for (int i = 0; i < UnionAdLoader.adSlotCache.get(slot.getSlotId()).size(); i++) {
                            asList.append(UnionAdLoader.adSlotCache.get(slot.getSlotId()).get(i).getUnitId());
                            asList.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                    if (!TextUtils.isEmpty(asList.toString())) {
                        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), asList.toString());
                        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                        // Clears the list in place, so the map keeps the slot id key with an empty
                        // list that the size check above skips next time.
                        UnionAdLoader.adSlotCache.get(slot.getSlotId()).clear();
                    }
                }
            } else {
                // One map is shared by all slot ids in this loop; each entry overwrites the same
                // three keys before its event is sent.
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<Long, List<UnionAdSlot>> entry : UnionAdLoader.adSlotCache.entrySet()) {
                    StringBuilder asList = new StringBuilder();
                    List<UnionAdSlot> value = entry.getValue();
                    if (value != null && value.size() > 0) {
                        long id = entry.getKey();
                        // Starts from a fixed default and ends as the is_fs of the last slot in
                        // the list; a list whose is_fs values are x then y reports y.
                        String isFs = StringFog.decrypt(new byte[]{}, new byte[]{});
                        for (int i = 0; i < value.size(); i++) {
                            asList.append(value.get(i).getUnitId());
                            asList.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            isFs = value.get(i).getIs_fs();
                        }
                        if (!TextUtils.isEmpty(asList.toString())) {
                            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), asList.toString());
                            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(id));
                            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), isFs);
                            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                            // Only the list contents are cleared; the entry set is not
                            // structurally changed, so the loop can keep iterating.
                            value.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null element in a list, is reported as its own event
            // carrying the exception message, which may be null.
            Map<String, String> params = new HashMap<>();
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        }
        DropReplaceTracker.saveAll();
    }

    /**
     * Reports only first attempts (rty_cn of zero or below) of slots that are neither bidding,
     * high nor other-AD; every other slot returns at once without an event.
     */
    public static void reportSlotCpm(UnionAdSlot slot, String eventType) {
        if (slot == null || slot.getRty_cn() > 0) {
            return;
        }
        if (slot.isBiddingSlot()) {
            return;
        }
        if (slot.isHigh() || slot.isOtherAD()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getIs_fs());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getAdCount()));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventType);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_switch());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_sort());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AdTool.getAdTool().getAdxManager().getIs_tf());
        // Picks the price key and value. If eventType matches neither of two decrypted names,
        // ignoring case, the cpm goes under one key. Otherwise a second key is used, carrying rpm
        // unless rpm equals a decrypted default, in which case cpm is used. reportSlotRequest
        // makes the same choice in the same way.
        String priceKey;
        String price;
        if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(eventType)
                && !StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(eventType)) {
            priceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
            price = slot.getCpm();
        } else {
            priceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
            // A null rpm never equals the decrypted constant, so it is chosen and reported as a
            // null value.
            if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getRpm())) {
                price = slot.getRpm();
            } else {
                price = slot.getCpm();
            }
        }
        params.put(priceKey, price);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + slot.getReq_count());
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Records the outcome in adSlotManager.updateAdSlot first, passing the code, message and
     * source with zeros for the other numeric arguments. ReportErrorFilter then decides the rest:
     * a reportable error sends an event and counts a drop for the unit in DropReplaceTracker,
     * while any other outcome resets that unit's drop count. Any exception is swallowed, so a
     * failure here never reaches the caller.
     */
    public static void reportSlotUpdate(UnionAdSlot slot, String source, int code, String message) {
        try {
            AdUnionTool.getAdTool().adSlotManager.updateAdSlot(slot.getUnitId(), 0, 0.0,
                    0, 0, code, message, source);
            if (ReportErrorFilter.isReportableError(source, code, message)) {
                Map<String, String> params = buildReportParams(null);
                if (slot != null) {
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getUnitId());
                }
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), source);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(code));

                params.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), message);
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getCpm());
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                // Counts a drop only for errors that passed the filter, which keeps drop counts in
                // step with the error events that were sent.
                DropReplaceTracker.recordDrop(slot.getUnitId());
            } else {
                DropReplaceTracker.resetCount(slot.getUnitId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends an error event carrying the fixed code string "60007" with the given source and
     * message. A null slot is allowed: slot id and unit id are left out and the cpm value is null.
     */
    public static void reportSlotError(UnionAdSlot slot, String source, String message) {
        Map<String, String> params = buildReportParams(null);
        if (slot != null) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getUnitId());
        }
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), source);

        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), "60007");
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), message);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot != null ? slot.getCpm() : null);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Decides whether a slot request is reported now or buffered. If cacheFlag is false or
     * wf_switch equals either of two decrypted values, reportSlotRequest runs at once. Otherwise
     * slot.clone() is appended to the slot id's list in UnionAdLoader.adSlotCache and stays there
     * until reportCachedSlots flushes it. reportEventType is not buffered, so a flushed entry is
     * reported under reportCachedSlots' own event. A null slot does nothing, and exceptions are
     * swallowed.
     */
    public static void cacheSlot(UnionAdSlot slot, String reportEventType, boolean cacheFlag) {
        try {
            if (slot != null) {
                if (!cacheFlag) {
                    reportSlotRequest(slot, reportEventType);
                    return;
                }
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getWf_switch()) ||
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}).equals(slot.getWf_switch())) {
                    reportSlotRequest(slot, reportEventType);
                    return;
                }
                // A key that is mapped to null is treated like a missing key and gets a fresh
                // single-element list.
                if (UnionAdLoader.adSlotCache.containsKey(slot.getSlotId()) && UnionAdLoader.adSlotCache.get(slot.getSlotId()) != null) {
                    UnionAdLoader.adSlotCache.get(slot.getSlotId()).add(slot.clone());
                } else {
                    List<UnionAdSlot> list = new ArrayList<>();
                    list.add(slot.clone());
                    UnionAdLoader.adSlotCache.put(slot.getSlotId(), list);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the env flag as "true" or "false", with the slot id included only when a slot is
     * given.
     */
    public static void reportSlotFlag(UnionAdSlot slot, boolean env) {
        Map<String, String> params = buildReportParams(null);
        if (slot != null) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
        }
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(env));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * After the show event, resets the drop count of the id returned by
     * DropReplaceTracker.getReplaceId for this unit, not of the unit id itself.
     */
    public static void reportAdShow(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        if (ad != null) {
            DropReplaceTracker.resetCount(DropReplaceTracker.getReplaceId(ad.unitId));
        }
    }

    /**
     * Adds the cache time in decimal to the common ad map before sending.
     */
    public static void reportAdCacheTime(AdInfo2 ad, long time) {
        Map<String, String> params = buildReportParams(ad);
        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), String.valueOf(time));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Sends a small map holding only the callback name and, when an ad is given, its slot id; the
     * full buildReportParams data is left out.
     */
    public static void reportAdCallback(AdInfo2 ad, String event) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), event);
        if (ad != null) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ad.slotId));
        }
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Finds the AdInfo2 behind a loaded ad and reports it. For reward, splash and full-screen
     * wrappers, the wrapper's cache time is copied onto the info first; a bare AdInfo2 is used as
     * it is. The checks are separate if statements, not an else chain. An object of any other type
     * leaves the info null, so the event is sent with an empty map. If a wrapper returns a null
     * info, the cacheTime assignment throws and the catch drops the event.
     */
    public static void onAdLoaded(Object object) {
        AdInfo2 sdkAdInfo = null;

        try {
            if (object != null && object instanceof UnionRewardVideoAd) {
                sdkAdInfo = ((UnionRewardVideoAd) object).getAdInfo();
                sdkAdInfo.cacheTime = ((UnionRewardVideoAd) object).getCacheTime();
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + sdkAdInfo.slotId
                        + StringFog.decrypt(new byte[]{}
                                , new byte[]{}) + sdkAdInfo.source
                        + StringFog.decrypt(new byte[]{}
                                , new byte[]{}) + sdkAdInfo.cpm
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.unitId
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.cacheTime);
            }

            if (object != null && object instanceof UnionSplashAd) {
                sdkAdInfo = ((UnionSplashAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionSplashAd) object).getCacheTime();
            }

            if (object != null && object instanceof UnionFullScreenVideoAd) {
                sdkAdInfo = ((UnionFullScreenVideoAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionFullScreenVideoAd) object).getCacheTime();
            }

            if (object != null && object instanceof AdInfo2) {
                sdkAdInfo = (AdInfo2) object;
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
            }

            // Runs after all the type checks, so the event uses whichever branch last set
            // sdkAdInfo.
            Map<String, String> params = buildReportParams(sdkAdInfo);
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                    new byte[]{}), params);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the SDK name under one key, without the common ad map.
     */
    public static void loadNextSdk(String sdkName) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sdkName);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Sends the tag, the decimal code and the message; a null ad is passed to buildReportParams,
     * so no ad fields are included.
     */
    public static void reportTaggedEvent(String tag, int code, String message) {
        Map<String, String> params = buildReportParams(null);
        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), tag);

        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), String.valueOf(code));

        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), message);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Sends the caller-named event with the common ad map plus slot id and source name, then adds
     * price fields according to the type of object. A null object adds the slot's average cpm from
     * AdxManager. The event is sent after the try block, so if a price lookup throws, it still
     * goes out with whatever was added before the failure.
     */
    public static void reportAdPrice(String sourceName, long slotId, AdInfo2 ad, Object object, String eventName) {
        Map<String, String> params;
        params = buildReportParams(ad);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slotId));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sourceName);

        try {
            if (object == null) {
                double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                params.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), String.valueOf(avgCpm));
            } else {
                if (object instanceof UnionRewardVideoAd) {
                    // For reward and interaction ads, the slot's lowest cpm replaces the ad's cpm
                    // only when a decrypted string ends with that cpm and lowestCpm is above zero.
                    // With lowestCpm 0 the ad's own cpm is always used; with lowestCpm 15 and a
                    // matching suffix, "15" is sent. A null cpm makes endsWith throw, which ends
                    // the price part early.
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) object).getAdInfo().slotId);
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}).endsWith(((UnionRewardVideoAd) object).getAdInfo().cpm) && lowestCpm > 0
                                    ? String.valueOf(lowestCpm) : ((UnionRewardVideoAd) object).getAdInfo().cpm);

                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionRewardVideoAd) object).getAdInfo().unitId);

                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionRewardVideoAd) object).getAdInfo().source);

                    // Only the reward branch also adds reportCpm and reportSource.
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionRewardVideoAd) object).getAdInfo().reportCpm);

                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionRewardVideoAd) object).getAdInfo().reportSource);

                } else if (object instanceof UnionInteractionAd) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) object).getAdInfo().slotId);
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                                    new byte[]{}).endsWith(((UnionInteractionAd) object).getAdInfo().cpm) && lowestCpm > 0
                                    ? String.valueOf(lowestCpm) : ((UnionInteractionAd) object).getAdInfo().cpm);

                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionInteractionAd) object).getAdInfo().unitId);

                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionInteractionAd) object).getAdInfo().source);

                } else if (object instanceof UnionSplashAd) {
                    // Splash, banner, feed and full-screen ads report their cpm as it is, with no
                    // lowest-cpm substitution; any other object type adds no price fields.
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionSplashAd) object).getAdInfo().cpm);
                    params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ((UnionSplashAd) object).getAdInfo().unitId);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionSplashAd) object).getAdInfo().source);

                } else if (object instanceof UnionBannerAd) {
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionBannerAd) object).getAdInfo().cpm);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionBannerAd) object).getAdInfo().unitId);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionBannerAd) object).getAdInfo().source);

                } else if (object instanceof UnionFeedAd) {
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFeedAd) object).getAdInfo().cpm);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFeedAd) object).getAdInfo().unitId);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFeedAd) object).getAdInfo().source);

                } else if (object instanceof UnionFullScreenVideoAd) {
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFullScreenVideoAd) object).getAdInfo().cpm);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFullScreenVideoAd) object).getAdInfo().unitId);
                    params.put(StringFog.decrypt(new byte[]{},
                            new byte[]{}), ((UnionFullScreenVideoAd) object).getAdInfo().source);
                }
            }
        } catch (Exception e) {
        }
        ReportHandler.onEvent(eventName, params);
    }

    /**
     * Builds its map from the arguments alone; the error message may be null and is stored as
     * given.
     */
    public static void reportAdLoadEvent(String sourceName, long slotId, String status, String errorMessage) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), errorMessage);

        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), String.valueOf(slotId));

        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), status);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sourceName);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Marks loading as finished, then reports the display. The feed-dialog slot's maximum cached
     * cpm is always computed but only added for adType 3. For that type, after the event is sent,
     * the method updates the low-cpm streak, the bid info and the reward, click and countdown tip
     * views.
     */
    public static void reportAdDisplay(AdInfo2 ad) {
        UnionAdLoader.adLoading = false;
        Map<String, String> params = buildReportParams(ad);
        double ecpm = AdCacheUtil.getMaxCpm(AdTool.getAdTool().getAdxManager().getFeedDialogSlotId());
        if (ad != null && ad.adType == 3) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    String.valueOf(ecpm));
        }
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
        if (ad != null && ad.adType == 3) {
            logLowCpmCount(ad);
            BiddingHelper.updateBidInfo(ad);
            ViewUtils.addRewardViewTips();
            ViewUtils.addClickViewTips(ad);
            ViewUtils.addFullCountdownViewTips(ad);
        }
    }

    /**
     * Sends the event name as a parameter of a fixed event, without ad fields.
     */
    public static void reportMessage(String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * For adType 3, removes the click and countdown tips added on display; the reward tip view is
     * not touched here.
     */
    public static void reportAdClose(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
        if (ad != null && ad.adType == 3) {
            ViewUtils.removeClickViewTips();
            ViewUtils.removeFullCountdownViewTips();
        }
    }

    /**
     * Sends the common ad map unchanged; with a null ad the map is empty.
     */
    public static void reportAdClick(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Reports a single slot request at once, including its unit id, with none of the retry,
     * bidding or high filters that reportSlotCpm applies. cacheSlot calls it whenever it decides
     * not to buffer.
     */
    public static void reportSlotRequest(UnionAdSlot slot, String eventType) {
        if (slot == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getIs_fs());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getSlotId()));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getUnitId());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(slot.getAdCount()));
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventType);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AdTool.getAdTool().getAdxManager().getIs_tf());
        // Same price key and fallback choice as in reportSlotCpm: cpm for most event types,
        // otherwise rpm unless it equals the decrypted default.
        String priceKey;
        String price;
        if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(eventType)
                && !StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(eventType)) {
            priceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
            price = slot.getCpm();
        } else {
            priceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
            if (!StringFog.decrypt(new byte[]{}, new byte[]{}).equals(slot.getRpm())) {
                price = slot.getRpm();
            } else {
                price = slot.getCpm();
            }
        }
        params.put(priceKey, price);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_switch());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), slot.getWf_sort());
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + (slot.getRty_cn()));
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Reports an ad load, adding the raw JSON and online status only when they are non-empty. For
     * adType 3 it also reloads the ad slot config, records the parsed cpm in adSlotManager, adds
     * the feed-dialog maximum cpm and records the shown cpm. The maximum cpm is read before the
     * type-3 branch runs.
     */
    public static void reportAdLoad(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        if (ad != null && !TextUtils.isEmpty(ad.rawJson)) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.rawJson);
        }
        if (ad != null && !TextUtils.isEmpty(ad.adOnlineStatus)) {
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), ad.adOnlineStatus);
        }
        double cpm = AdCacheUtil.getMaxCpm(AdTool.getAdTool().getAdxManager().getFeedDialogSlotId());
        if (ad != null && ad.adType == 3) {
            AdTool.getAdTool().loadAdSlotConfig();
            try {
                // A null or non-numeric cpm throws here, which skips only the adSlotManager
                // update; the steps after the catch still run.
                double ecpm = Double.parseDouble(ad.cpm);
                AdUnionTool.getAdTool().adSlotManager.updateAdSlot(ad.unitId, 0, ecpm,
                        0, 1, 0, "", ad.source);
            } catch (Exception e) {

            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(cpm));
            // Records the raw cpm string, so it runs even when parsing above failed.
            AdCacheUtil.recordShownCpm(ad.cpm);
        }
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Like onAdLoaded, but uses an else-if chain over seven types, so the first match wins. Each
     * wrapper branch copies the wrapper's cache time onto its info; the bare AdInfo2 branch leaves
     * cacheTime as it is. An unmatched or null object sends an empty-map event. A wrapper that
     * returns a null info throws at the assignment, and the event is dropped by the catch.
     */
    public static void setAdCacheTime(Object object) {
        AdInfo2 sdkAdInfo = null;

        try {
            if (object != null && object instanceof UnionRewardVideoAd) {
                sdkAdInfo = ((UnionRewardVideoAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionRewardVideoAd) object).getCacheTime();
            } else if (object != null && object instanceof UnionSplashAd) {
                sdkAdInfo = ((UnionSplashAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionSplashAd) object).getCacheTime();
            } else if (object != null && object instanceof UnionFullScreenVideoAd) {
                sdkAdInfo = ((UnionFullScreenVideoAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionFullScreenVideoAd) object).getCacheTime();
            } else if (object != null && object instanceof AdInfo2) {
                sdkAdInfo = (AdInfo2) object;
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
            } else if (object != null && object instanceof UnionInteractionAd) {
                sdkAdInfo = ((UnionInteractionAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionInteractionAd) object).getCacheTime();
            } else if (object != null && object instanceof UnionBannerAd) {
                sdkAdInfo = ((UnionBannerAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionBannerAd) object).getCacheTime();
            } else if (object != null && object instanceof UnionFeedAd) {
                sdkAdInfo = ((UnionFeedAd) object).getAdInfo();
                if (sdkAdInfo != null) {
                    BLogger.d(StringFog.decrypt(new byte[]{},
                            new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sdkAdInfo.slotId);
                }
                sdkAdInfo.cacheTime = ((UnionFeedAd) object).getCacheTime();
            }

            Map<String, String> params = buildReportParams(sdkAdInfo);
            ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                    new byte[]{}), params);
        } catch (Exception e) {

        }
    }

    /**
     * Sends only the given name under one key, without ad fields.
     */
    public static void tryNextSdk(String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{},
                new byte[]{}), eventName);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Returns a new mutable HashMap that callers add their own keys to; a null ad gives an empty
     * map. Otherwise it copies the ad's fields together with global state: the environment check
     * result and EnvChecker's static fields, AdxManager's is_tf, loader flags, keyboard counts and
     * the daily show allowance. Numeric and boolean fields are turned into text, while string
     * fields are stored as they are and may be null.
     */
    public static Map<String, String> buildReportParams(AdInfo2 ad) {
        Map<String, String> params = new HashMap<>();
        if (ad != null) {
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.sessionId);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ad.slotId));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.source);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.bidId);

            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), ad.sourceName);
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), "" + ad.isForce);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + ad.status);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.unitId);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ad.adType));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.appId);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.appKey2);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.deepLink);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.appName);
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), ad.appName2);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.privacyUrl);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.appName3);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ad.appAd));
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), String.valueOf(ad.durationMillis));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.advertiser);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.appVersion2);
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), String.valueOf(ad.interactionType));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    String.valueOf(ad.ecpm2));
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.ecpmLevel);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.wfSort);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.wfSwitch);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.cpm);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.reqCount + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.cacheTime);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.adType2);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.authorName);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.extraData);

            // EnvChecker.checkEnv runs again on every call with a non-null ad, so each ad event
            // pays for a fresh check.
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    (EnvChecker.checkEnv(AdTool.getAdTool().getContext())) + "");

            // Fetch durations of zero or below are left out, so a missing key means no positive
            // duration was recorded.
            if (ad.fetchDuration > 0) {
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.fetchDuration + "");
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.retryCount + "");
            // The button label is included only when the ad's source matches one decrypted name,
            // ignoring case; a null source never matches.
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(ad.source)) {
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.buttonLabel);
            }
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.rtyCn + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.extraInfo);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.mediaKey);
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.preloaded + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.requestSlotId + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.ratio + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envState + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envMode + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envLevel + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envFlag + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envType + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envCode + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envCount + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envScore + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), EnvChecker.envExtra + "");
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AdTool.getAdTool().getAdxManager().getIs_tf());

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.adCategory + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.ecpm + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.isLoading + "");
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), SoftKeyboardUtil.getInstance().getShowKeyboardNum() + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ad.loaded));

            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.priority + "");
            // The initialized flag is reported as one of two decrypted strings rather than as
            // "true" or "false".
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnionAdLoader.initialized ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), DailyCounter.getInstance().getCanShowAd() + "");
        }
        return params;
    }

    /**
     * Sends the common ad map under the skip event.
     */
    public static void reportAdSkip(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * For adType 3, refreshes the WaterfallSorter offset and removes the click and countdown tips
     * once the completion event has been sent.
     */
    public static void reportAdComplete(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        if (ad != null && ad.adType == 3) {
            WaterfallSorter.refreshOffset();
            ViewUtils.removeClickViewTips();
            ViewUtils.removeFullCountdownViewTips();
        }
    }

    /**
     * Sends the common ad map under the error event; no error code or message is added.
     */
    public static void reportAdError(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Sends the given name as a parameter of a fixed warning event.
     */
    public static void reportWarning(String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Sends the common ad map under the download-start event.
     */
    public static void reportAdDownloadStarted(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Counts consecutive low-cpm displays in the shared UnionAdLoader.retryCount. An lcpc of 0
     * turns the check off and leaves the count unchanged. Otherwise a cpm at or below lcpc adds
     * one and a higher cpm resets it to zero: with lcpc 10, cpms 8, 9.5 and 12 give counts 1, 2
     * and 0. A non-numeric cpm throws, and the count stays as it was.
     */
    private static void logLowCpmCount(AdInfo2 ad) {
        try {
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), ad.slotId + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.cpm + StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.retryCount);
            if (AdTool.getAdTool().getAdxManager().getLcpc() == 0) {
                return;
            }
            if (Double.parseDouble(ad.cpm) <= AdTool.getAdTool().getAdxManager().getLcpc()) {
                UnionAdLoader.retryCount++;
            } else {
                UnionAdLoader.retryCount = 0;
            }
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + UnionAdLoader.retryCount);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the common ad map under the download-finish event.
     */
    public static void reportAdDownloadFinished(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Sets adLoading to true, the opposite of reportAdDisplay, before the event is sent. For
     * adType 3 it removes the click and countdown tips.
     */
    public static void reportAdHide(AdInfo2 ad) {
        UnionAdLoader.adLoading = true;
        Map<String, String> params = buildReportParams(ad);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
        if (ad != null && ad.adType == 3) {
            ViewUtils.removeClickViewTips();
            ViewUtils.removeFullCountdownViewTips();
        }
    }

    /**
     * For a non-null ad, records an install in adSlotManager with 1 in the fourth argument, logs
     * the app name and registers the ad with InstalledReceiver under that name before the event is
     * sent. A null ad sends only an empty-map event.
     */
    public static void reportAdInstall(AdInfo2 ad) {
        Map<String, String> params = buildReportParams(ad);
        if (ad != null) {
            AdUnionTool.getAdTool().adSlotManager.updateAdSlot(ad.unitId, 0, 0.0,
                    1, 0, 0, "", ad.source);
            String appName = ad.appName;
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + appName);
            InstalledReceiver.registerAd(appName, ad);
        }
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), params);
    }

    /**
     * Sends the message under one key of a fixed trace event, without ad fields.
     */
    public static void reportTrace(String msg) {
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), msg);
        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
    }
}
