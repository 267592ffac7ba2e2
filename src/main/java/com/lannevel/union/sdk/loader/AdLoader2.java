/*
 * Loads draw-video, feed, reward-video and splash ads through the adx manager from AdTool. Each
 * loader copies the needed fields of a UnionAdSlot into a LiquidAdSlot, and each loaded Liquid ad
 * is wrapped in a union-side implementation with an AdInfo2 that carries slot settings. Results go
 * to two optional receivers. The SdkLoadCallback gets first claim on errors and on ads whose
 * payload must be handled elsewhere, and the listener gets built ads or errors only when the
 * callback does not take them. The reward and splash loaders fall back by asking a non-exhausted
 * callback to load the next source. The class keeps no fields, so all state travels through the
 * arguments and the anonymous listeners created per call.
 */
package com.lannevel.union.sdk.loader;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adinfo.AdInfo2;
import com.lannevel.union.sdk.adinfo.DrawVideoAdImpl;
import com.lannevel.union.sdk.adinfo.FeedAdWrapper;
import com.lannevel.union.sdk.adinfo.SplashAdImpl;
import com.lannevel.union.sdk.adinfo.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.loader2.SdkLoadCallback;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Final holder of static loaders with no fields, so each call depends only on its own arguments
 * and the adx manager it reaches through AdTool.
 */
public final class AdLoader2 {
  /**
   * Issues one separate adx request per unit of getAdCount(), all with the same LiquidAdSlot, and
   * each request reports on its own. With an ad count of 3, the listener can get up to three
   * onLoad or onError calls, each with its own list. With a count of zero or less, no request is
   * made and neither receiver hears anything.
   */
  public static void loadDrawVideoAd4(final UnionAdSlot adSlot,
      final UnionDrawVideoAd.UnionDrawVideoAdListener listener,
      SdkLoadCallback callback) {
    // A null slot is reported only to the listener, never to the callback, and the method returns
    // before any request is built.
    if (adSlot == null) {
      if (listener != null) {
        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      return;
    }
    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
    // Only slot id, app info, web info and the plugin flag reach the adx request. The express view
    // size stays on adSlot and is attached later to each AdInfo2.
    LiquidAdSlot liquidSlot = new LiquidAdSlot.Builder().setSlotId(adSlot.getSlotId())
        .setAppInfo(adSlot.getAppInfo())
        .setWebInfo(adSlot.getWebInfo())
        .setPlugin(adSlot.isPlugin())
        .build();
    for (int i = 0; i < adSlot.getAdCount(); i++) {
      AdTool.getAdTool().getAdxManager()
          .loadDrawVideoAd(liquidSlot, new LiquidDrawVideoAd.DrawVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
              // On a failed request a callback gets onEvent with fixed strings rather than a
              // fallback request. The listener hears the raw code and message only when no
              // callback was given.
              if (callback != null) {
                callback.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
              } else if (listener != null) {
                listener.onError(code, msg);
              }
              Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
              // A null or empty result list is treated like a failure and follows the same
              // callback-first routing with code -1.
              if (ads == null || ads.size() == 0) {
                if (callback != null) {
                  callback.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else if (listener != null) {
                  listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
              }
              // Wrappers are collected only when a listener exists to receive them. Null entries
              // in the result are skipped, so if every entry is null, an empty list is delivered.
              List<UnionDrawVideoAd> unionDrawVideoAds = new ArrayList<>();
              for (int i = 0; i < ads.size(); i++) {
                LiquidDrawVideoAd drawVideoAd = ads.get(i);
                if (drawVideoAd == null) {
                  continue;
                }
                String payload = drawVideoAd.getPayload();
                drawVideoAd.getUuid();
                // The ad is built locally when its payload is empty or equals the fixed marker
                // string. Any other payload diverts the ad to the callback.
                boolean bidErr = TextUtils.isEmpty(payload) || StringFog.decrypt(
                    new byte[]{}, new byte[]{}).equals(payload);
                if (bidErr) {
                  AdInfo2 adInfo = new AdInfo2(adSlot.getSlotId(), "");
                  adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                  adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                  // The wrapper takes the raw draw ad, the AdInfo2 holding the view size, and the
                  // original union slot.
                  DrawVideoAdImpl entityAd = new DrawVideoAdImpl(ads.get(i), adInfo, adSlot);
                  if (listener != null) {
                    unionDrawVideoAds.add(entityAd);
                  }
                  Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + entityAd.toString());
                } else {
                  // A usable payload is handed to the callback instead of building an ad
                  if (callback != null) {
                    // The first diverted ad ends the whole batch. For the list [A with an empty
                    // payload, B with a payload], A is wrapped, B's payload goes to the callback,
                    // and the method returns, so the listener never gets onLoad for A.
                    callback.onEvent(payload, drawVideoAd.getExtraInfo());
                  } else if (listener != null) {
                    listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                  }
                  Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                  return;
                }

              }
              // Reached only if no entry was diverted. The listener then receives every non-null
              // wrapped ad of this one request.
              if (listener != null) {
                listener.onLoad(unionDrawVideoAds);
              }
            }
          });
    }
  }

  /**
   * Mirrors the draw-video loader: one request per unit of ad count, callback-first error routing,
   * and an early return on a diverted ad. The rule for diverting and the AdInfo2 contents differ
   * from the draw-video loader.
   */
  public static void loadFeedAd5(final UnionAdSlot adSlot,
      final UnionFeedAd.UnionFeedAdListener listener,
      SdkLoadCallback callback) {
    if (adSlot == null) {
      if (listener != null) {
        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      return;
    }

    Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
    LiquidAdSlot liquidSlot = new LiquidAdSlot.Builder().setSlotId(adSlot.getSlotId())
        .setAppInfo(adSlot.getAppInfo())
        .setWebInfo(adSlot.getWebInfo())
        .setPlugin(adSlot.isPlugin())
        .build();
    for (int i = 0; i < adSlot.getAdCount(); i++) {
      AdTool.getAdTool().getAdxManager().loadFeedAd(liquidSlot, new LiquidFeedAd.FeedAdListener() {
        @Override
        public void onError(int code, String msg) {
          if (callback != null) {
            // As with draw video, a callback gets onEvent with fixed strings on failure, and the
            // listener sees the code only when there is no callback.
            callback.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
          } else if (listener != null) {
            listener.onError(code, msg);
          }
          Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(
              new byte[]{}, new byte[]{}) + msg);
        }

        @Override
        public void onLoad(List<LiquidFeedAd> ads) {
          if (ads == null || ads.size() == 0) {
            if (callback != null) {
              callback.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            } else if (listener != null) {
              listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
          }
          List<UnionFeedAd> unionFeedAds = new ArrayList<>();
          for (int i = 0; i < ads.size(); i++) {
            LiquidFeedAd feedAd = ads.get(i);
            if (feedAd == null) {
              continue;
            }
            String payload = feedAd.getPayload();
            feedAd.getUuid();
            // A payload is handed to the callback instead of building an ad
            if (!TextUtils.isEmpty(payload)) {
              if (callback != null) {
                callback.onEvent(payload, feedAd.getExtraInfo());
              } else if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
              }
              Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
              return;
            }
            // Besides the view size, the feed AdInfo2 carries the slot's template, retry count and
            // cpm for use by the wrapper.
            AdInfo2 adInfo = new AdInfo2(adSlot.getSlotId(), "");
            adInfo.expressViewWidth = adSlot.getExpressViewWidth();
            adInfo.expressViewHeight = adSlot.getExpressViewHeight();
            adInfo.template = adSlot.getTemplate();
            adInfo.rtyCn = adSlot.getRty_cn();
            adInfo.cpm = adSlot.getCpm();
            // The feed wrapper is built from the raw ad and AdInfo2 alone, without the union slot.
            FeedAdWrapper feedAdWrapper = new FeedAdWrapper(ads.get(i), adInfo);
            if (listener != null) {
              unionFeedAds.add(feedAdWrapper);
            }
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + feedAdWrapper.toString());
          }
          if (listener != null) {
            // The listener gets the wrapped ads only if the loop finished without diverting any
            // entry.
            listener.onLoad(unionFeedAds);
          }
        }
      });
    }
  }

  /**
   * Makes a single adx request whatever the ad count, which is only logged. skipCount is passed on
   * to the adx manager and also stops the local reward-ad counter from being incremented.
   */
  public static void loadRewardVideoAd5(UnionAdSlot adSlot, final String adSource,
      final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
      final SdkLoadCallback callback, boolean skipCount) {
    if (adSlot == null) {
      if (listener != null) {
        listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
      }
      Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      return;
    }
    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSlot.getAdCount());
    // Orientation is included here, unlike the draw-video and feed loaders, and the waterfall and
    // timing fields follow through setters on the built slot.
    final LiquidAdSlot liquidSlot = new LiquidAdSlot.Builder().setSlotId(adSlot.getSlotId())
        .setOrientation(adSlot.getOrientation())
        .setAppInfo(adSlot.getAppInfo())
        .setWebInfo(adSlot.getWebInfo())
        .setPlugin(adSlot.isPlugin())
        .build();
    liquidSlot.setCache_time(adSlot.getCache_time());
    liquidSlot.setCpm(adSlot.getCpm());
    liquidSlot.setRpm(adSlot.getRpm());
    // The waterfall sort value is turned into a string by concatenation, since the slot setter
    // takes text while AdInfo2 later keeps the slot's own value.
    liquidSlot.setWf_sort(adSlot.getWf_sort() + "");
    liquidSlot.setValid_time(adSlot.getValid_time());
    liquidSlot.setWf_switch(adSlot.getWf_switch());
    // The source comes from the adSource argument, not from the slot, so the adx side and AdInfo2
    // both see the waterfall source chosen by the caller.
    liquidSlot.setSource(adSource);
    liquidSlot.setIs_fs(adSlot.getIs_fs());
    liquidSlot.setIs_force(adSlot.isIs_force());
    liquidSlot.setUnitId(adSlot.getUnitId());
    liquidSlot.setRty_cn(adSlot.getRty_cn());
    liquidSlot.setStartFetchTime(adSlot.getStartFetchTime());
    liquidSlot.setReq_count(adSlot.getReq_count());
    AdTool.getAdTool().getAdxManager()
        .loadRewardVideoAd(liquidSlot, new LiquidRewardVideoAd.RewardVideoAdListener() {
          @Override
          public void onError(int code, String msg) {
            // While the callback can still try more sources, a failure moves the waterfall on from
            // adSource. Once it is exhausted, or when there is none, the listener gets the error
            // instead.
            if (callback != null && !callback.isExhausted()) {
              callback.loadNextSdk(adSource);
            } else if (listener != null) {
              listener.onError(code, msg);
            }
            Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})
                + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
          }

          @Override
          public void onLoad(LiquidRewardVideoAd ad) {
            if (ad == null) {
              // A null ad is handled like a failure: first the next source, otherwise the listener
              // with code -1.
              if (callback != null && !callback.isExhausted()) {
                callback.loadNextSdk(adSource);
              } else if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
              }
              Log.e(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
              return;
            }
            // The backup list picks the branch. With a null or empty list, the ad is handled here
            // by its payload. With a non-empty list, the ad is handed to the callback along with
            // the listed sources.
            List<String> liquidSdk = ad.getAdxBackupList();
            String payload = ad.getPayload();
            ad.getUuid();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + (liquidSdk == null ? 0 : liquidSdk.size()));

            if (liquidSdk == null || liquidSdk.size() == 0) {
              // Same payload rule as draw video: an empty payload or the fixed marker string means
              // the ad is built locally.
              boolean bidErr = TextUtils.isEmpty(payload) || StringFog.decrypt(
                  new byte[]{}, new byte[]{}).equals(payload);
              if (bidErr) {
                AdInfo2 adInfo = new AdInfo2(adSlot.getSlotId(), "");
                adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                adInfo.cpm = adSlot.getCpm();
                adInfo.rpm = adSlot.getRpm();
                adInfo.wfSwitch = adSlot.getWf_switch();
                adInfo.wfSort = adSlot.getWf_sort();
                adInfo.expireTime = adSlot.getValid_time();
                adInfo.source = adSource;
                // Time from fetch start to load, in milliseconds. For a start of 1000 and a load
                // at 1450, fetchDuration is 450.
                adInfo.fetchDuration =
                    System.currentTimeMillis() - adSlot.getStartFetchTime();
                adInfo.reqCount = adSlot.getReq_count();
                adInfo.rtyCn = adSlot.getRty_cn();
                adInfo.isForce = adSlot.isIs_force();
                adInfo.appAd = ad.isApp();
                UnionRewardVideoAdImpl entityAd = new UnionRewardVideoAdImpl(ad, adInfo);

                // The reward count grows only after a listener has received the ad and only when
                // skipCount is false. With no listener, the built ad is dropped and nothing is
                // counted.
                if (listener != null) {
                  listener.onLoad(entityAd);
                  if (!skipCount) {
                    UnionRewardAdCountUtils.addRewardAdCount();
                  }
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + entityAd.toString());
              } else {
                // A usable payload is handed to the callback instead of building an ad
                if (callback != null && !callback.isExhausted()) {
                  // A usable payload goes to a non-exhausted callback. If the callback is
                  // exhausted or missing, the listener gets an error even though an ad arrived.
                  callback.onEvent(payload, ad.getExtraInfo());
                } else if (listener != null) {
                  listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                return;
              }
            } else {
              // A backup list lets the callback try the listed sources with this ad kept aside
              if (callback != null && !callback.isExhausted()) {
                // The ad kept aside carries only the view size, not the waterfall fields that the
                // local branch fills in.
                AdInfo2 adInfo = new AdInfo2(adSlot.getSlotId(), "");
                adInfo.expressViewWidth = adSlot.getExpressViewWidth();
                adInfo.expressViewHeight = adSlot.getExpressViewHeight();
                UnionRewardVideoAdImpl entityAd = new UnionRewardVideoAdImpl(ad, adInfo);
                // The source list and fallback ad must be stored before tryNextSdk runs, so that
                // the callback has both when it starts walking the listed sources.
                callback.setSdkListAndAd(liquidSdk, entityAd);
                callback.tryNextSdk(ad.getExtraInfo());
                Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}) + callback.getClass().getName());
              } else if (listener != null) {
                listener.onError(-1, StringFog.decrypt(new byte[]{}, new byte[]{}));
              }
              Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
              return;
            }
            // Reached only by the local-build path with no backup list. onStart fires there even
            // when there was no listener to receive the ad.
            if (callback != null) {
              callback.onStart();
            }
          }
        }, skipCount);
  }

  /** The Liquid splash: the adx splash ad handed to the union splash as its Liquid ad. */
  public static void loadSplashAd(final UnionAdSlot adSlot, final String adSource,
      final UnionSplashAd.UnionSplashAdListener listener, final SdkLoadCallback callback, long timeout) {
    // Copies the same four slot fields as draw video and feed, and passes the timeout to the adx
    // manager as the limit for this splash request.
    LiquidAdSlot liquidSlot = new LiquidAdSlot.Builder().setSlotId(adSlot.getSlotId())
        .setAppInfo(adSlot.getAppInfo())
        .setWebInfo(adSlot.getWebInfo())
        .setPlugin(adSlot.isPlugin())
        .build();
    AdTool.getAdTool().getAdxManager().loadSplashAd(liquidSlot, new LiquidSplashAd.SplashAdListener() {
      @Override
      public void onError(int code, String msg) {
        // Same fallback as reward video: try the next source while the callback is not exhausted,
        // otherwise report to the listener.
        if (callback != null && !callback.isExhausted()) {
          callback.loadNextSdk(adSource);
        } else if (listener != null) {
          listener.onError(code, msg);
        }
      }

      @Override
      public void onLoad(LiquidSplashAd ad) {
        // The splash AdInfo2 carries only cpm, waterfall sort, validity time and source. A
        // successful load sends nothing to the callback.
        AdInfo2 adInfo = new AdInfo2(adSlot.getSlotId(), "");
        adInfo.cpm = adSlot.getCpm();
        adInfo.wfSort = adSlot.getWf_sort();
        adInfo.expireTime = adSlot.getValid_time();
        adInfo.source = adSource;
        // The AdInfo2 and the Liquid ad are set on the splash object before the listener sees it,
        // so onLoad always receives a fully populated ad.
        SplashAdImpl splashAd = new SplashAdImpl(adSource);
        splashAd.setAdInfo(adInfo);
        splashAd.setLiquidSplashAd(ad);
        if (listener != null) {
          listener.onLoad(splashAd);
        }
      }
    }, timeout);
  }
}
