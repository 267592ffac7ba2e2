/*
 * Connects the union ad layer to QySdk: it initialises the SDK once with device identifiers from
 * GlobalConfig, loads one reward-video or full-screen ad per request, and reports bidding prices
 * after an auction. The static flag sdkInitialized is set only by the init success callback, and
 * both loaders check it, so initSdk must succeed before a load does real work. Each loader
 * validates its inputs and asks QySdk for a single ad. It then wraps the SDK object in an AdInfo2
 * and a union ad implementation, reports show and load stats through AdReporter, and hands the
 * result to the waterfall callback (sdkCallback) or to the request's direct listener. The two
 * reporting methods derive prices scaled by 100 from the winning and losing ads, with fallbacks
 * from the ADX manager and the ad cache, and pass the ads to AdReporter.reportAdPrice.
 */
package com.lannevel.union.sdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.BiddingReportData;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.AdLoadRequest;
import com.lannevel.union.sdk.adinfo.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.preload.AdCacheUtil;
import com.lannevel.union.sdk.preload.BiddingReporter;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;

/**
 * Holds no instance state; every entry point is static and shares the init flag below.
 */
public final class UnionAdLoader {
  /**
   * Written only from the QySdk init success callback. Until it is true, both loaders fail at once
   * with code 60006.
   */
  static boolean sdkInitialized;

  public static void initSdk(Context context, String appId, boolean isDebug) {
    try {
      // The call is skipped when appId is empty or init has already succeeded. A second call made
      // while the first init is still pending is not blocked, because the flag is set only in
      // success().
      if (!TextUtils.isEmpty(appId) && !sdkInitialized) {
        // The custom-made hooks make QySdk take the IMEI, Android ID, MAC and OAID values from
        // GlobalConfig.
        QySdk.init(context, QySdkConfig.newAdConfig()
            .appId(appId).debug(isDebug).qyCustomMade(new QyCustomMade() {
              // 设备标识由GlobalConfig提供，不允许SDK自行获取
              @Override public String getDevImei() {
                return GlobalConfig.getImei();
              }

              @Override public String getDevAndroidId() {
                return GlobalConfig.getAndroidId();
              }

              @Override public String getDevMac() {
                return GlobalConfig.getMac();
              }

              @Override public boolean alist() {
                // Returns true unless the ADX manager reports that permissions are forbidden.
                return !AdTool.getAdTool()
                    .getAdxManager()
                    .isForbidPerm();
              }

              // The four isCanUse hooks all return false, so the SDK does not read these
              // identifiers from the phone itself and gets them only through the getters in this
              // object.
              @Override public boolean isCanUsePhoneIMEI() {
                return false;
              }

              @Override public boolean isCanUsePhoneMacAddress() {
                return false;
              }

              @Override public boolean isCanUsePhoneWifiSSID() {
                return false;
              }

              @Override public boolean isCanUsePhoneAndroidId() {
                return false;
              }

              @Override public String getOaid() {
                return GlobalConfig.getOAID();
              }
            })
            .build(), new QySdk.InitCallBack() {
          @Override public void success() {
            // Because the flag is set here rather than after QySdk.init returns, loaders treat the
            // SDK as ready only once the callback confirms it.
            sdkInitialized = true;
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                , StringFog.decrypt(new byte[]{}, new byte[]{})
                , true);
            // Success is reported as a tagged event with status 1 and an empty message.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 1, "");
          }

          @Override public void fail(int errorCode, String msg) {
            // The SDK's own error code and message are passed on. The flag stays false, so a later
            // initSdk call will try again.
            AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), errorCode, msg);
            BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
                , StringFog.decrypt(new byte[]{}, new byte[]{}) + errorCode
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg
                , true);
          }
        });
      }
    } catch (Exception e) {
      // A thrown exception is reported with code 0, and a null exception message is replaced by an
      // empty string.
      AdReporter.reportTaggedEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), 0,
          e.getMessage() == null ? "" : e.getMessage());
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
          , StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage(), true);
      e.printStackTrace();
    }
  }

  /**
   * 加载爱奇艺激励视频广告
   */
  public static void loadRewardVideoAd2(final UnionAdSlot adSlot, final AdLoadRequest request) {
    // A null request has no listener or callback to notify, so the call returns without any
    // report.
    if (request == null) return;
    // With no slot or no initialised SDK the load fails at once and the listener gets 60006.
    // Outside cache mode, slot stats record 60001 when the SDK is ready (so the slot was null) and
    // 60006 when it is not, with slot id 0 used for a null slot.
    if (adSlot == null || !sdkInitialized) {
      if (request.rewardVideoListener != null) {
        request.rewardVideoListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      // In cache mode no slot stats are sent for this failure.
      if (request.cacheEnabled) {
        if (adSlot != null) {
          adSlot.getSlotId();
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
      } else {
        AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(),
            StringFog.decrypt(new byte[]{}, new byte[]{})
            , sdkInitialized ? 60001 : 60006, "");
      }
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
          , StringFog.decrypt(new byte[]{}, new byte[]{}), true);
      return;
    }

    // In cache mode, an already cached reward ad matching this unit id stops a new request. The
    // waterfall callback gets 60007, and if onLoadError returns false the next SDK in the chain is
    // tried; the direct listener is not called here.
    if (request.cacheEnabled && AdCacheUtil.hasMatchingRewardAd(adSlot.getUnitId())) {
      if (request.sdkCallback != null && !request.sdkCallback.onLoadError(60007,
          adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}))) {
        request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      return;
    }

    //只请求一条广告
    adSlot.setAdCount(1);
    // Registers the slot with AdReporter before the request is sent, passing the cache flag.
    AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);

    // The third BLogger argument is true for live loads and false in cache mode.
    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
        , StringFog.decrypt(new byte[]{}, new byte[]{}) +
        adSlot.getUnitId() + StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getWf_switch(),
        !request.cacheEnabled);

    // If QySdk has no ad client the request is never sent; only an error is logged, and neither
    // the listener nor the waterfall callback is called.
    if (QySdk.getAdClient() != null) {
      // The native loader is bound to the activity currently tracked by UnionActivityUtils. Slot
      // orientation 0 maps to the QySdk value 2, and any other value maps to 1.
      QySdk.getAdClient().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity())
          .loadRewardVideoAd(QyAdSlot.newQyAwardAdSlot()
              .codeId(adSlot.getUnitId())
              .rewardVideoAdOrientation(adSlot.getOrientation() == 0 ? 2 : 1)
              .build(), new IQYNative.RewardVideoAdListener() {
            // A load error goes to the waterfall callback or to the direct listener, never both.
            // With an sdkCallback present, a false return from onLoadError moves the chain to the
            // next SDK.
            @Override public void onError(int code, String message) {
              BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                  , StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                  + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);

              // The slot error, built as code plus separator plus message, is reported only for
              // live loads.
              if (request.cacheEnabled) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(code)
                    .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(message);
              } else {
                AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                    code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
              }
              if (request.sdkCallback != null) {
                if (!request.sdkCallback.onLoadError(code, message)) {
                  request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
              } else {
                if (request.rewardVideoListener != null) {
                  request.rewardVideoListener.onError(code, message);
                }
              }
            }

            @Override public void onRewardVideoAdLoad(final IQyRewardVideoAd ad) {
              if (ad != null) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                    , StringFog.decrypt(new byte[]{}, new byte[]{})
                    + (ad.getAdExtra()) + StringFog.decrypt(new byte[]{}, new byte[]{}) + (ad.getAdId())
                    + StringFog.decrypt(new byte[]{}, new byte[]{}) + ad.isValid());
              }
              // A null ad counts as no fill. The chain advances while sdkCallback is not
              // exhausted; otherwise the listener gets -1. Live loads also record stat code 60008.
              if (ad == null) {
                if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                  request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                  if (request.rewardVideoListener != null) {
                    request.rewardVideoListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                  }
                }
                if (request.cacheEnabled) {
                  adSlot.getSlotId();
                  StringFog.decrypt(new byte[]{}, new byte[]{});
                } else {
                  AdReporter.reportSlotStats(adSlot.getSlotId(),
                      StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
                }

                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
                    , StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
              }
              // AdInfo2 is built from the SDK ad and then filled with slot-level waterfall fields
              // that the bidding reports below read back (cpm, ecpm2).
              final AdInfo2 adInfo2 = AdInfo2.fromIqiyiRewardVideo(adSlot.getSlotId(), adSlot.getUnitId(), ad);
              // The request's adTag is stored in appId.
              adInfo2.appId = request.adTag;
              adInfo2.appKey2 = adSlot.getAppInfo();
              adInfo2.deepLink = adSlot.getWebInfo();
              try {
                // When the slot's wf_switch equals a decoded constant, the price comes from the
                // ad's extra map: the string value is parsed into ecpm2, divided by 100,
                // formatted, and a substring in the result is replaced. For example, "1234" gives
                // ecpm2 = 1234 and passes 12.34f to the format. Otherwise the slot's configured
                // cpm is used.
                adInfo2.cpm = (StringFog.decrypt(new byte[]{}, new byte[]{})
                    .equals(adSlot.getWf_switch())) ?
                    String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), ((adInfo2.ecpm2 = Integer
                        .parseInt((String) ad.getAdExtra().get(StringFog.decrypt(new byte[]{}, new byte[]{}))))
                        / 100.0f))
                        .replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})) : adSlot.getCpm();

              } catch (Exception e) {
                // A missing key, a non-string value or an unparsable number ends up here. cpm is
                // then not assigned in this block, and the load still goes on to succeed.
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
              }

              adInfo2.wfSort = adSlot.getWf_sort();
              adInfo2.wfSwitch = adSlot.getWf_switch();
              adInfo2.expireTime = adSlot.getValid_time();
              // Fetch time is measured from the slot's start-fetch timestamp to the arrival of
              // this callback.
              adInfo2.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
              adInfo2.reqCount = adSlot.getReq_count();
              adInfo2.rtyCn = adSlot.getRty_cn();
              adInfo2.isForce = adSlot.isIs_force();
              adInfo2.adOnlineStatus = adSlot.getAd_online_staus();
              final UnionRewardVideoAdImpl unionAd = new UnionRewardVideoAdImpl(adInfo2,
                  StringFog.decrypt(new byte[]{}, new byte[]{}));
              // The wrapper keeps the raw SDK ad next to the AdInfo2 built from it.
              unionAd.iqiyiAd = ad;
              // reportAdShow is sent with the measured fetchDuration. The value is then set to
              // zero, so reportAdLoad (sent only for live loads) and any later report from this
              // AdInfo2 carry 0.
              AdReporter.reportAdShow(adInfo2);
              //重置加载耗时
              adInfo2.fetchDuration = 0;
              if (!request.cacheEnabled) {
                AdReporter.reportAdLoad(adInfo2);
              }
              BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                  , StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
              // Only cache-mode loads that have a waterfall callback go to onAdLoaded. Live loads
              // go to the direct listener even when an sdkCallback exists, which is not how the
              // error path above routes.
              if (request.sdkCallback != null && request.cacheEnabled) {
                request.sdkCallback.onAdLoaded(unionAd);
              } else {
                if (request.rewardVideoListener != null) {
                  request.rewardVideoListener.onLoad(unionAd);
                }
              }
            }
          });
    } else {
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
          , StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * 加载爱奇艺全屏视频广告
   */
  public static void loadFullScreenAd2(final UnionAdSlot adSlot, final AdLoadRequest request) {
    // Uses the same guard as the reward loader, reporting through the full-screen listener.
    if (request == null) return;
    if (adSlot == null || !sdkInitialized) {
      if (request.fullScreenListener != null) {
        request.fullScreenListener.onError(60006, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      if (request.cacheEnabled) {
        if (adSlot != null) {
          adSlot.getSlotId();
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
      } else {
        AdReporter.reportSlotStats(adSlot == null ? 0 : adSlot.getSlotId(),
            StringFog.decrypt(new byte[]{}, new byte[]{})
            , sdkInitialized ? 60001 : 60006, "");
      }
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
          , StringFog.decrypt(new byte[]{}, new byte[]{}), true);
      return;
    }

    //只请求一条广告
    adSlot.setAdCount(1);

    // There is no check here for an already cached ad, so cache mode always sends a request.
    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
        StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId() +
        StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled);
    AdReporter.cacheSlot(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}), request.cacheEnabled);

    if (QySdk.getAdClient() != null) {
      // Uses the generic slot builder but still sets orientation through rewardVideoAdOrientation,
      // with the same mapping (0 to 2, anything else to 1).
      QySdk.getAdClient().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity())
          .loadFullScreenAd(QyAdSlot.newQyAdSlot().codeId(adSlot.getUnitId())
              .rewardVideoAdOrientation(adSlot.getOrientation() == 0 ? 2 : 1)
              .build(), new IQYNative.FullScreenAdListener() {
            // Errors are routed as in the reward loader. A second log line adds the unit id and
            // the cache flag.
            @Override public void onError(int code, String message) {
              BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
                  , StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                  + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
              if (request.cacheEnabled) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(code)
                    .append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(message);
              } else {
                AdReporter.reportSlotError(adSlot, StringFog.decrypt(new byte[]{}, new byte[]{}),
                    code + StringFog.decrypt(new byte[]{}, new byte[]{}) + message);
              }
              BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                  StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getUnitId()
                  + StringFog.decrypt(new byte[]{}, new byte[]{}) + code
                  + StringFog.decrypt(new byte[]{}, new byte[]{}) + message
                  + StringFog.decrypt(new byte[]{}, new byte[]{}) + request.cacheEnabled);

              if (request.sdkCallback != null) {
                if (!request.sdkCallback.onLoadError(code, message)) {
                  request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
              } else {
                if (request.fullScreenListener != null) {
                  request.fullScreenListener.onError(code, message);
                }
              }
            }

            @Override public void onFullScreenAdLoad(final IQyFullScreenAd ad) {
              if (ad != null) {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                    , StringFog.decrypt(new byte[]{}, new byte[]{}) + (ad.getAdExtra()));
              }
              // Stat code 60008 is recorded only for a null ad on a live load. In cache mode
              // nothing is reported, whatever the result.
              if (request.cacheEnabled) {
                adSlot.getSlotId();
                StringFog.decrypt(new byte[]{}, new byte[]{});
              } else if (ad == null) {
                AdReporter.reportSlotStats(adSlot.getSlotId(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), 60008, "");
              }
              // A null ad advances the chain while sdkCallback is not exhausted; otherwise the
              // full-screen listener gets -1.
              if (ad == null) {
                if (request.sdkCallback != null && !request.sdkCallback.isExhausted()) {
                  request.sdkCallback.loadNextSdk(StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                  if (request.fullScreenListener != null) {
                    request.fullScreenListener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                  }
                }
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}), !request.cacheEnabled);
                return;
              }
              final AdInfo2 adInfo2 = AdInfo2.fromQyFullScreenAd(adSlot.getSlotId(), adSlot.getUnitId(), ad);
              adInfo2.appId = request.adTag;
              adInfo2.appKey2 = adSlot.getAppInfo();
              adInfo2.deepLink = adSlot.getWebInfo();
              try {
                // Price derivation works as in the reward loader: parsed extra value into ecpm2,
                // divided by 100 and formatted, or else the slot cpm.
                adInfo2.cpm = (StringFog.decrypt(new byte[]{}, new byte[]{})
                    .equals(adSlot.getWf_switch())) ?
                    String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), ((adInfo2.ecpm2 = Integer
                        .parseInt((String) ad.getAdExtra().get(StringFog.decrypt(new byte[]{}, new byte[]{}))))
                        / 100.0f))
                        .replace(StringFog.decrypt(new byte[]{}, new byte[]{}),
                            StringFog.decrypt(new byte[]{}, new byte[]{})) : adSlot.getCpm();

              } catch (Exception e) {
                BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
              }

              adInfo2.expireTime = adSlot.getValid_time();
              adInfo2.wfSwitch = adSlot.getWf_switch();
              adInfo2.wfSort = adSlot.getWf_sort();
              // sessionId receives the slot's is_fs value, a field the reward loader does not set.
              adInfo2.sessionId = adSlot.getIs_fs();
              adInfo2.fetchDuration = System.currentTimeMillis() - adSlot.getStartFetchTime();
              adInfo2.reqCount = adSlot.getReq_count();
              adInfo2.rtyCn = adSlot.getRty_cn();
              adInfo2.isForce = adSlot.isIs_force();
              adInfo2.adOnlineStatus = adSlot.getAd_online_staus();
              final FullScreenVideoAdImpl unionAd = new FullScreenVideoAdImpl(adInfo2
                  , StringFog.decrypt(new byte[]{}, new byte[]{}));
              unionAd.iqiyiFullScreenAd = ad;

              // Show is reported before fetchDuration is reset to zero, so only the show report
              // carries the real fetch time.
              AdReporter.reportAdShow(adInfo2);
              //重置加载耗时
              adInfo2.fetchDuration = 0;
              if (!request.cacheEnabled) {
                AdReporter.reportAdLoad(adInfo2);
              }
              BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{})
                  , StringFog.decrypt(new byte[]{}, new byte[]{}));

              // Delivery follows the same rule as the reward loader: onAdLoaded only in cache mode
              // with a callback, otherwise the direct listener.
              if (request.sdkCallback != null && request.cacheEnabled) {
                request.sdkCallback.onAdLoaded(unionAd);
              } else {
                if (request.fullScreenListener != null) {
                  request.fullScreenListener.onLoad(unionAd);
                }
              }
            }
          });

    } else {
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{})
          , StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * 上报竞价价格
   */
  public static void reportBiddingResult(long slotId, Object winAd, Object lossAd) {
    // Any exception, for example a non-numeric cpm in parseDouble or a null AdInfo2 on the losing
    // ad, is caught below and reported as a load event for slotId, so it never reaches the caller.
    try {
      // Only reward-video and full-screen winners are handled; any other winAd, including null,
      // leaves the method doing nothing.
      if (winAd instanceof UnionRewardVideoAd) {
        if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
          BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
              StringFog.decrypt(new byte[]{}, new byte[]{}) +
              ((UnionRewardVideoAd) winAd).getAdInfo().ecpm2, true);
          // maxCpmFt is the losing side's price scaled by 100. It is only logged; reportAdPrice
          // receives the ad objects themselves.
          double maxCpmFt;
          if (lossAd != null && lossAd instanceof UnionRewardVideoAd) {
            // Reads the lowest cpm for the losing ad's own slot, not for the slotId argument.
            int minCpmFt = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) lossAd).getAdInfo().slotId);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + minCpmFt);

            // If the loser's cpm equals a decoded constant, the lowest cpm is used instead, so a
            // lowest value of 5 gives 500.0. Otherwise the loser's cpm string is parsed, so "3.2"
            // gives 320.0.
            if (StringFog.decrypt(new byte[]{}, new byte[]{})
                .equals(((UnionRewardVideoAd) lossAd).getAdInfo().cpm)) {
              maxCpmFt = Double.parseDouble(minCpmFt + "") * 100;
            } else {
              maxCpmFt = Double.parseDouble(((UnionRewardVideoAd) lossAd)
                  .getAdInfo().cpm) * 100;
            }

            BiddingReportData reportData = BiddingReporter.buildReportDataXs(
                StringFog.decrypt(new byte[]{}, new byte[]{})
                , (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lossAd);
            // A non-empty source from BiddingReporter overrides the price. For example, reportCpm
            // 4.5 gives maxCpmFt 450.0, and the loser's AdInfo2 stores reportCpm "4.5" together
            // with that source.
            if (!TextUtils.isEmpty(reportData.getSource())) {
              maxCpmFt = reportData.getReportCpm() * 100;
              ((UnionRewardVideoAd) lossAd).getAdInfo().reportCpm = maxCpmFt / 100.0d + "";
              ((UnionRewardVideoAd) lossAd).getAdInfo().reportSource = reportData.getSource();
            }
          } else {
            // Without a reward-video loser, the slot's average cpm from the ADX manager is used,
            // scaled by 100.
            maxCpmFt = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100d;
          }

          BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
              StringFog.decrypt(new byte[]{}, new byte[]{}) + ((UnionRewardVideoAd) winAd)
              .getAdInfo().ecpm2 + StringFog.decrypt(new byte[]{}, new byte[]{}) +
              maxCpmFt, true);

          AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
              ((UnionRewardVideoAd) winAd).getAdInfo(), lossAd,
              StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
      } else if (winAd instanceof UnionFullScreenVideoAd) {
        if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
          // The full-screen price starts from the best cached slot cpm and is replaced by the
          // loser's cpm when the loser has an AdInfo2.
          double cpm2 = (AdCacheUtil.getBestBuffSlotCpm() * 100);
          if (lossAd != null && lossAd instanceof UnionFullScreenVideoAd && ((UnionFullScreenVideoAd) lossAd).getAdInfo() != null) {
            cpm2 = Double.parseDouble(((UnionFullScreenVideoAd) lossAd).getAdInfo().cpm) * 100;
          }

          // A zero or negative price, such as no cached value and no loser, falls back to the slot
          // average. The result is only logged.
          if (cpm2 <= 0) {
            //最大价格无效时使用平均价格
            cpm2 = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100d;
          }

          BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
              StringFog.decrypt(new byte[]{}, new byte[]{}) +
              ((UnionFullScreenVideoAd) winAd).getAdInfo().ecpm2
              + StringFog.decrypt(new byte[]{}, new byte[]{}) + cpm2, true);

          AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
              ((UnionFullScreenVideoAd) winAd).getAdInfo(), lossAd,
              StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
      }
    } catch (Exception e) {
      // The error is logged and also sent as a load event with the localized message, so failures
      // show up in reporting.
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
          StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
      AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
          StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
    }
  }

  /**
   * 上报竞价价格，激励视频与全屏视频分别处理
   */
  public static void reportBiddingFallback(final long slotId, Object winAd, Object lossAd) {
    try {
      // This branch is chosen when either side is a reward ad, so a null winner with a
      // reward-video loser still gets reported.
      if (winAd instanceof UnionRewardVideoAd || lossAd instanceof UnionRewardVideoAd) {
        if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
          AdInfo2 adInfo = ((UnionRewardVideoAd) winAd).getAdInfo();
          // The winner's price is its cpm times 100, or the lowest cpm of its own slot when its
          // cpm equals the decoded constant. For example, cpm "2.5" gives 250.0.
          int minCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(adInfo.slotId);
          double iqyWinEcpm = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
              .equals(adInfo.cpm) ? (minCpm + "") : adInfo.cpm) * 100;
          // This uses buildReportDataFxs rather than the buildReportDataXs used by
          // reportBiddingResult. A non-empty source replaces the price and is written onto the
          // loser's AdInfo2.
          BiddingReportData reportData = BiddingReporter.buildReportDataFxs(
              StringFog.decrypt(new byte[]{}, new byte[]{}),
              (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lossAd);
          if (!TextUtils.isEmpty(reportData.getSource())) {
            iqyWinEcpm = reportData.getReportCpm() * 100;
            ((UnionRewardVideoAd) lossAd).getAdInfo().reportCpm = iqyWinEcpm / 100.0d + "";
            ((UnionRewardVideoAd) lossAd).getAdInfo().reportSource = reportData.getSource();

            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + iqyWinEcpm, true);
          }

          BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
              StringFog.decrypt(new byte[]{}, new byte[]{}) + iqyWinEcpm,
              true);

          AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, adInfo, lossAd,
              StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
          // With no winner but a loser, only the average cpm is logged, and reportAdPrice gets a
          // null AdInfo2.
          if (winAd == null && lossAd != null) {
            double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + avgCpm,
                true);

            AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId, null, lossAd,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
          }
        }
      } else if (winAd instanceof UnionFullScreenVideoAd || lossAd instanceof UnionFullScreenVideoAd) {
        // The full-screen price starts at the best cached cpm times 100. A winner replaces it with
        // its own cpm, or with the lowest cpm when its cpm equals the decoded constant.
        double maxCpmFs = (AdCacheUtil.getBestBuffSlotCpm() * 100);
        AdInfo2 adInfo = null;
        if (winAd != null && ((UnionFullScreenVideoAd) winAd).getAdInfo() != null) {
          adInfo = ((UnionFullScreenVideoAd) winAd).getAdInfo();
          // The lowest cpm here is read for the slotId argument, not for the winner's own slot.
          int minCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(slotId);
          maxCpmFs = Double.parseDouble(StringFog.decrypt(new byte[]{}, new byte[]{})
              .equals(adInfo.cpm) ? (minCpm + "") : adInfo.cpm) * 100;
        }

        // A non-positive price, for example when nothing is cached and there is no winner, falls
        // back to the slot average times 100.
        if (maxCpmFs <= 0) {
          //最大价格无效时使用平均价格
          maxCpmFs = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100d;
        }

        // Without a winner, a bare AdInfo2 carries only the price, converted back to unscaled
        // form: 320.0 becomes cpm "3.2".
        if (adInfo == null) {
          //此时只有价格
          adInfo = new AdInfo2();
          adInfo.cpm = maxCpmFs / 100.0d + "";
        }

        AdReporter.reportAdPrice(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
            adInfo, lossAd, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
    } catch (Exception e) {
      // Any exception is logged and reported as a load event for slotId instead of reaching the
      // caller.
      BLogger.e(StringFog.decrypt(new byte[]{}, new byte[]{}),
          StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
      AdReporter.reportAdLoadEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), slotId,
          StringFog.decrypt(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
    }
  }
}
