package com.lannevel.union.sdk.adinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdWrapper implements UnionFeedAd {

  /**
   * Log tag used by getView when it logs the GDT pattern type.
   */
  private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
  /**
   * Per-ad metadata: the sizes that getView scales by screen density, the template, cpm,
   * expireTime and the reporting fields. It is package-private so the nested listeners can read
   * and update it.
   */
  AdInfo2 adInfo;
  /**
   * Slot this ad was loaded for. Only the Ks, TT express, Baidu and Noah constructors set it. The
   * Baidu native path reads its slot type to choose between the SDK's FeedNativeView and a local
   * layout.
   */
  UnionAdSlot adSlot;
  /**
   * Extra clickable views collected by setClickViews; release drops them.
   */
  private List<View> clickViews;

  /**
   * Set only by the constructors that take it and false otherwise; when false, the TT express and
   * Ks show listeners send a load report before the display report.
   */
  boolean preloaded;
  UnionFeedAd.DislikeCallback dislikeCallback;
  UnionFeedAd.InteractionListener interactionListener;

  /**
   * Source tag, compared case-insensitively in getTitle, getType, getView, render and resume to
   * choose the SDK branch.
   */
  private String adSource;
  // 广告创建时间戳
  private long createTime = 0;

  // Liquid
  private LiquidFeedAd liquidFeedAd;

  // TT
  private TTFeedAd ttFeedAd;
  private TTNativeExpressAd ttExpressAd;

  // 百度
  private ExpressResponse expressResponse;
  private NativeResponse sspResponse;

  private KsFeedAd ksFeedAd;

  private NativeAd noahFeedAd;

  // 广点通
  private NativeExpressADView gdtExpressView;
  private NativeUnifiedADData gdtData;

  /**
   * Inflated layout for Liquid, TT feed and Baidu native ads. getView builds it once and returns
   * the same object on later calls, and render attaches clicks and impressions to it.
   */
  private ViewGroup container;
  /**
   * Holder over the container's child views, created together with it; render treats a null holder
   * as nothing to fill and stops.
   */
  private AdViewHolder holder;
  /**
   * GDT native counterparts of container and holder, kept apart because GDT uses its own layouts
   * and GDTAdViewHolder types.
   */
  private ViewGroup gdtContainer;
  private GDTAdViewHolder gdtHolder;

  /**
   * Makes render a one-shot call; every exit path of render sets it, including the early ones that
   * skip filling.
   */
  private boolean rendered;

  /**
   * Last view returned by KsFeedAd.getFeedView, kept so the Ks listener can pass it along with
   * click and show events.
   */
  View feedView;

  // 快手信息流广告
  public FeedAdWrapper(KsFeedAd ad, AdInfo2 adInfo, boolean preloaded, UnionAdSlot adSlot) {
    // The Ks constructor also records preloaded and the slot, which decide whether a load report
    // is sent on show and which slot is preloaded next.
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    ksFeedAd = ad;
    this.adInfo = adInfo;
    createTime = System.currentTimeMillis(); // 用于判断广告是否过期
    this.preloaded = preloaded;
    this.adSlot = adSlot;
  }

  /**
   * The Liquid constructor leaves adSlot null and preloaded false; the age clock used by isValid
   * and getCacheTime starts here.
   */
  public FeedAdWrapper(LiquidFeedAd ad, AdInfo2 adInfo) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    liquidFeedAd = ad;
    this.adInfo = adInfo;
    createTime = System.currentTimeMillis(); // 用于判断广告是否过期
  }

  /**
   * Same shape as the Liquid constructor: no slot, and preloaded stays false.
   */
  public FeedAdWrapper(TTFeedAd ad, AdInfo2 adInfo) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    ttFeedAd = ad;
    this.adInfo = adInfo;
    createTime = System.currentTimeMillis(); // 用于判断广告是否过期
  }

  /**
   * The TT express constructor keeps the slot and the preloaded flag alongside the SDK ad.
   */
  public FeedAdWrapper(TTNativeExpressAd ad, AdInfo2 adInfo, boolean preloaded,
      UnionAdSlot adSlot) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    this.ttExpressAd = ad;
    this.adInfo = adInfo;
    createTime = System.currentTimeMillis(); // 用于判断广告是否过期
    this.preloaded = preloaded;
    this.adSlot = adSlot;
  }

  /**
   * Baidu native ad; the slot type from adSlot later decides whether getView uses the SDK's
   * FeedNativeView or a local layout.
   */
  public FeedAdWrapper(NativeResponse response, AdInfo2 adInfo, boolean preloaded,
      UnionAdSlot adSlot) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    sspResponse = response;
    this.adInfo = adInfo;
    this.preloaded = preloaded;
    this.adSlot = adSlot;
    this.createTime = System.currentTimeMillis();
  }

  /**
   * Baidu express ad; it carries its own view, so only render's listener wiring applies to it.
   */
  public FeedAdWrapper(ExpressResponse response, AdInfo2 adInfo, boolean preloaded,
      UnionAdSlot adSlot) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    expressResponse = response;
    this.adInfo = adInfo;
    this.preloaded = preloaded;
    this.adSlot = adSlot;
    this.createTime = System.currentTimeMillis();
  }

  /**
   * Noah ad; getView asks it for a view on the current activity, and render wires no listeners for
   * it.
   */
  public FeedAdWrapper(NativeAd ad, AdInfo2 adInfo, boolean preloaded,
      UnionAdSlot adSlot) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    noahFeedAd = ad;
    this.adInfo = adInfo;
    this.preloaded = preloaded;
    this.adSlot = adSlot;
    createTime = System.currentTimeMillis(); // 用于判断广告是否过期
  }

  /**
   * No AdInfo2 is taken, so until setAdInfo is called getCpm, getTitle, getWfSort and source
   * return their defaults and isValid uses the 20-minute default lifetime.
   */
  public FeedAdWrapper(NativeExpressADView view) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    gdtExpressView = view;
    this.adInfo = null;
    createTime = System.currentTimeMillis();
  }

  /**
   * GDT native data; its view comes from getView's GDT branch and its binding from render.
   */
  public FeedAdWrapper(NativeUnifiedADData data, AdInfo2 adInfo) {
    adSource = StringFog.decrypt(new byte[]{}, new byte[]{});
    gdtData = data;
    this.adInfo = adInfo;
    createTime = System.currentTimeMillis();
  }

  @Override
  public AdInfo2 getAdInfo() {
    return adInfo;
  }

  @Override
  public String getCacheTime() {
    // Age in whole seconds, rounded down by integer division: 65,432 ms after creation gives "65".
    return "" + (System.currentTimeMillis() - createTime) / 1000;
  }

  @Override
  public String getCpm() {
    // Falls back to a fixed string when no AdInfo2 is set, as with the GDT express constructor.
    if (adInfo != null) {
      return adInfo.cpm;
    }
    return StringFog.decrypt(new byte[]{}, new byte[]{});
  }

  @Override
  public DislikeCallback getDislikeCallback() {
    if (this.dislikeCallback != null) {
      return dislikeCallback;
    }
    return null;
  }

  @Override
  public NativeExpressADView getGdtExpressFeedAd() {
    return gdtExpressView;
  }

  @Override
  public InteractionListener getInteractionListener() {
    if (interactionListener != null) {
      return interactionListener;
    }
    return null;
  }

  @Override
  public KsFeedAd getKsFeedAd() {
    return ksFeedAd;
  }

  @Override
  public NativeAd getNoahFeedAd() {
    return noahFeedAd;
  }

  @Override
  public String getSource() {
    return adSource;
  }

  @Override
  public ExpressResponse getSspExpressFeedAd() {
    return expressResponse;
  }

  @Override
  public NativeResponse getSspFeedAd() {
    return sspResponse;
  }

  @Override
  public String getTitle() {
    // Only a Liquid ad supplies its own title. Every other source reports adInfo.appName3, or an
    // empty string when there is no adInfo.
    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (liquidFeedAd != null) {
        return liquidFeedAd.getTitle();
      }
    }

    if (adInfo != null) {
      return adInfo.appName3;
    } else {
      return "";
    }
  }

  @Override
  public TTNativeExpressAd getTtNativeExpressAd() {
    return ttExpressAd;
  }

  @Override
  public int getType() {
    // Each check pairs a source tag with the matching SDK object. A TT feed, Baidu, Ks or Noah ad,
    // or a missing object, ends in 0.
    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (liquidFeedAd != null) {
        return liquidFeedAd.getType();
      }
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ttExpressAd != null) {
        return ttExpressAd.getInteractionType();
      }
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtData != null) {
        return gdtData.getAdPatternType();
      }
    }

    return 0;
  }

  /**
   * Returns the view to place in the feed. Native sources (Liquid, TT feed, GDT data, and Baidu
   * native with a non-zero slot type) get a locally inflated layout that is built on the first
   * call and returned unchanged afterwards. Express sources return the SDK's own view on each
   * call. The result is null when no branch produces a view.
   */
  @Override
  public View getView() {

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (liquidFeedAd != null) {
        if (container != null) {
          return container;
        }

        if (liquidFeedAd == null) {
          return null;
        }

        Context context = AdUnionTool.getAdTool().getContext();
        // The scale factor is densityDpi / 160 and turns adInfo's sizes into pixels: at 480 dpi
        // the factor is 3.0, so an expressViewWidth of 360 becomes 1080 px. Without adInfo both
        // sizes are 0, which the layout params below turn into MATCH_PARENT width and WRAP_CONTENT
        // height.
        float wScreen = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        int expressViewWidth = adInfo != null ? (int) (adInfo.expressViewWidth * wScreen) : 0;
        int expressViewHeight = adInfo != null ? (int) (adInfo.expressViewHeight * wScreen) : 0;
        // The template value from adInfo picks the layout. It is 0 when adInfo is absent, which
        // skips all template layouts.
        int errorCode = adInfo != null ? adInfo.template : 0;

        // 优先模版
        if (errorCode == 101
            || errorCode == 102
            || errorCode == 103
            || errorCode == 104) {
          // Templates 101, 102 and 103 map to layouts a, b and c; 104 keeps the default d layout,
          // which also holds a LotteryView.
          int layoutId = R.layout.listitem_ad_template_d;
          if (errorCode == 101) {
            layoutId = R.layout.listitem_ad_template_a;
          } else if (errorCode == 102) {
            layoutId = R.layout.listitem_ad_template_b;
          } else if (errorCode == 103) {
            layoutId = R.layout.listitem_ad_template_c;
          }
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(layoutId, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          // All four template layouts are bound through LargeAdViewHolder, so each must provide
          // the large image view that Glide fills next.
          holder = new AdViewHolder.LargeAdViewHolder(container);

          String imgUrl = liquidFeedAd.getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
          // The LotteryView gets the width in adInfo's unscaled units, not the pixel width used
          // for the container. adInfo is non-null here because a template of 104 can only come
          // from it.
          if (errorCode == 104) {
            ((LotteryView) container.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.expressViewWidth);
          }
        } else if (liquidFeedAd.getMode() == 1
            || errorCode == 100) {
          // Reached for Liquid mode 1, or for template 100 when no template from 101 to 104
          // applies; template 100 forces the large-picture layout whatever the mode.
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_large_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.LargeAdViewHolder(container);

          String imgUrl = liquidFeedAd.getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
        } else if (liquidFeedAd.getMode() == 5) {

          // Mode 5 uses the three-image group layout and loads getImageUrl, getimageUrl2 and
          // getImageUrl3 into its three slots.
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_group_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.GroupAdViewHolder(container);
          String imgUrl = liquidFeedAd.getImageUrl();
          String imgUrl2 = liquidFeedAd.getimageUrl2();
          String imgUrl3 = liquidFeedAd.getImageUrl3();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage1);
          Glide.with(context).load(imgUrl2).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage2);
          Glide.with(context).load(imgUrl3).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage3);

        } else {

          // Any other mode and template falls back to the small-picture layout with a single
          // image.
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_small_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.SmallAdViewHolder(container);

          String imgUrl = liquidFeedAd.getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.SmallAdViewHolder) holder).mSmallImage);
        }

        // SDK 开关没打开，不展示 logo
        if (liquidFeedAd.getLogo() != null) {
          // The logo is shown only when the ad has a logo bitmap and the ADX manager's logo switch
          // is on; otherwise mLogo keeps the visibility set in its layout.
          if (AdTool.getAdTool().getAdxManager().isLogoEnable()) {
            holder.mLogo.setImageBitmap(liquidFeedAd.getLogo());
            holder.mLogo.setVisibility(View.VISIBLE);
          }
        }
        return container;
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ttFeedAd != null) {
        if (container != null) {
          return container;
        }

        if (ttFeedAd == null) {
          return null;
        }

        Context context = AdUnionTool.getAdTool().getContext();
        float wScreen = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        int expressViewWidth = adInfo != null ? (int) (adInfo.expressViewWidth * wScreen) : 0;
        int expressViewHeight = adInfo != null ? (int) (adInfo.expressViewHeight * wScreen) : 0;
        // Same sizing and template selection as the Liquid branch; only the image source and the
        // mode numbers differ.
        int errorCode = adInfo != null ? adInfo.template : 0;

        // 优先模版
        if (errorCode == 101
            || errorCode == 102
            || errorCode == 103
            || errorCode == 104) {
          int layoutId = R.layout.listitem_ad_template_d;
          if (errorCode == 101) {
            layoutId = R.layout.listitem_ad_template_a;
          } else if (errorCode == 102) {
            layoutId = R.layout.listitem_ad_template_b;
          } else if (errorCode == 103) {
            layoutId = R.layout.listitem_ad_template_c;
          }
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(layoutId, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.LargeAdViewHolder(container);

          // TT images come from getImageList, so the template, large and small layouts each expect
          // at least one entry.
          String imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
          if (errorCode == 104) {
            ((LotteryView) container.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.expressViewWidth);
          }
        } else if (ttFeedAd.getImageMode() == 3
            || errorCode == 100) {
          // TT image mode 3, or template 100, selects the large-picture layout.
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_large_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.LargeAdViewHolder(container);

          String imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
        } else if (ttFeedAd.getImageMode() == 4) {

          // Image mode 4 reads the first three entries of getImageList, so that list must hold at
          // least three images in this mode.
          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_group_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.GroupAdViewHolder(container);
          String imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();
          String imgUrl2 = ttFeedAd.getImageList().get(1).getImageUrl();
          String imgUrl3 = ttFeedAd.getImageList().get(2).getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage1);
          Glide.with(context).load(imgUrl2).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage2);
          Glide.with(context).load(imgUrl3).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage3);

        } else {

          container = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_ad_small_pic, null);
          container.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          holder = new AdViewHolder.SmallAdViewHolder(container);

          String imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();

          Glide.with(context).load(imgUrl).into(((AdViewHolder.SmallAdViewHolder) holder).mSmallImage);
        }

        // Unlike the Liquid branch, the TT logo is always set and shown, with no ADX switch check.
        holder.mLogo.setImageBitmap(ttFeedAd.getAdLogo());
        holder.mLogo.setVisibility(View.VISIBLE);
        return container;
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ttExpressAd != null) {
        // TT express views are built by the SDK and not cached here; render still has to run,
        // because that is where ttExpressAd.render is called.
        return ttExpressAd.getExpressAdView();
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtData != null) {
        // GDT native layouts live in gdtContainer, so a GDT wrapper never touches container or
        // holder.
        if (gdtContainer != null) {
          return gdtContainer;
        }

        if (gdtData == null) {
          return null;
        }

        Context context = AdUnionTool.getAdTool().getContext();
        float wScreen = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        int expressViewWidth = adInfo != null ? (int) (adInfo.expressViewWidth * wScreen) : 0;
        int expressViewHeight = adInfo != null ? (int) (adInfo.expressViewHeight * wScreen) : 0;
        int errorCode = adInfo != null ? adInfo.template : 0;

        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + gdtData.getAdPatternType());

        if (errorCode == 101
            || errorCode == 102
            || errorCode == 103
            || errorCode == 104) {
          // GDT templates follow the same mapping, 101 to a, 102 to b, 103 to c and 104 to d, but
          // with GDT-specific layout files.
          int layoutId = R.layout.listitem_gdt_ad_template_d;
          if (errorCode == 101) {
            layoutId = R.layout.listitem_gdt_ad_template_a;
          } else if (errorCode == 102) {
            layoutId = R.layout.listitem_gdt_ad_template_b;
          } else if (errorCode == 103) {
            layoutId = R.layout.listitem_gdt_ad_template_c;
          }
          gdtContainer = (ViewGroup) LayoutInflater.from(context)
              .inflate(layoutId, null);
          gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          gdtHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);

          String imgUrl = gdtData.getImgUrl();

          Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder) gdtHolder).mLargeImage);
          if (errorCode == 104) {
            ((LotteryView) gdtContainer.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.expressViewWidth);
          }
        } else if (gdtData.getAdPatternType() == 2 && errorCode != 105) {
          // Pattern type 2 gets the video layout unless the template is 105. With template 105
          // such an ad also misses the pattern 3 and 4/1 checks and lands in the small-picture
          // layout below.
          gdtContainer = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_gdt_ad_video, null);
          gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          // No image is loaded for the video layout; render binds a MediaView and starts playback
          // instead.
          gdtHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtContainer);
        } else if (gdtData.getAdPatternType() == 3) {
          gdtContainer = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_gdt_ad_group_pic, null);
          gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          gdtHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtContainer);

          // Pattern type 3 reads the first three URLs of getImgList, which must therefore hold at
          // least three.
          List<String> imgList = gdtData.getImgList();
          String imgUrl = imgList.get(0);
          String imgUrl2 = imgList.get(1);
          String imgUrl3 = imgList.get(2);

          Glide.with(context).load(imgUrl)
              .into(((GDTAdViewHolder.GroupAdViewHolder) gdtHolder).mGroupImage1);
          Glide.with(context).load(imgUrl2)
              .into(((GDTAdViewHolder.GroupAdViewHolder) gdtHolder).mGroupImage2);
          Glide.with(context).load(imgUrl3)
              .into(((GDTAdViewHolder.GroupAdViewHolder) gdtHolder).mGroupImage3);

        } else if (gdtData.getAdPatternType() == 4 || gdtData.getAdPatternType() == 1) {

          // Pattern types 4 and 1 share the large-picture layout.
          gdtContainer = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_gdt_ad_large_pic, null);
          gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          gdtHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);

          String imgUrl = gdtData.getImgUrl();

          Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder) gdtHolder).mLargeImage);
        } else {
          gdtContainer = (ViewGroup) LayoutInflater.from(context)
              .inflate(R.layout.listitem_gdt_ad_small_pic, null);
          gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(
              expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
              expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

          gdtHolder = new GDTAdViewHolder.SmallAdViewHolder(gdtContainer);

          String imgUrl = gdtData.getImgUrl();

          Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.SmallAdViewHolder) gdtHolder).mSmallImage);
        }
        return gdtContainer;
      }
    }

    // The standalone checks from here on are reached only when the if/else chain above returned
    // nothing, either because no tag matched or because the matching SDK object was null.
    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtExpressView != null) {
        return gdtExpressView;
      }
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (sspResponse != null) {
        // Slot type 0 hands the response to the SDK's FeedNativeView, which is built against the
        // current activity on every call and not cached. Other slot types use a cached local
        // layout like the other native sources.
        if (adSlot != null && adSlot.getSlotType() == 0) {
          FeedNativeView view = new FeedNativeView(
              UnionActivityUtils.getInstance().getCurrentActivity());
          if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
          }
          // setAdData takes an XAdNativeResponse, so the response stored for this path must be
          // that subtype.
          view.setAdData((XAdNativeResponse) sspResponse);
          return view;
        } else {
          if (container != null) {
            return container;
          }

          if (sspResponse == null) {
            return null;
          }

          Context context = AdUnionTool.getAdTool().getContext();
          float wScreen = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
          int expressViewWidth = adInfo != null ? (int) (adInfo.expressViewWidth * wScreen) : 0;
          int expressViewHeight = adInfo != null ? (int) (adInfo.expressViewHeight * wScreen) : 0;
          // Baidu native has no template 104 case: 101 and 102 map to layouts a and b, and 103 to
          // the default c.
          int errorCode = adInfo != null ? adInfo.template : 0;

          // 优先模版
          if (errorCode == 101
              || errorCode == 102
              || errorCode == 103) {
            int layoutId = R.layout.listitem_ad_template_c;
            if (errorCode == 101) {
              layoutId = R.layout.listitem_ad_template_a;
            } else if (errorCode == 102) {
              layoutId = R.layout.listitem_ad_template_b;
            }
            container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
                expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

            holder = new AdViewHolder.LargeAdViewHolder(container);

            String imgUrl = sspResponse.getImageUrl();

            Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
          } else if (!TextUtils.isEmpty(sspResponse.getImageUrl())
              || errorCode == 100) {
            // Without a matching template, a non-empty getImageUrl or template 100 selects the
            // large layout.
            container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.listitem_ad_large_pic, null);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
                expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

            holder = new AdViewHolder.LargeAdViewHolder(container);

            String imgUrl = sspResponse.getImageUrl();

            Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) holder).mLargeImage);
          } else if (sspResponse.getMultiPicUrls() != null && sspResponse.getMultiPicUrls().size() >= 3) {
            // The group layout is used only when there is no main image and getMultiPicUrls has
            // three or more entries; the size check covers the three get calls below.
            container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.listitem_ad_group_pic, null);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
                expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

            holder = new AdViewHolder.GroupAdViewHolder(container);
            String imgUrl = sspResponse.getMultiPicUrls().get(0);
            String imgUrl2 = sspResponse.getMultiPicUrls().get(1);
            String imgUrl3 = sspResponse.getMultiPicUrls().get(2);

            Glide.with(context).load(imgUrl).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage1);
            Glide.with(context).load(imgUrl2).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage2);
            Glide.with(context).load(imgUrl3).into(((AdViewHolder.GroupAdViewHolder) holder).mGroupImage3);
          } else {

            container = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.listitem_ad_small_pic, null);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                expressViewWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : expressViewWidth,
                expressViewHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : expressViewHeight));

            holder = new AdViewHolder.SmallAdViewHolder(container);

            // The small layout shows the icon URL, not the main image, because this branch is
            // reached only when the main image URL is empty.
            String imgUrl = sspResponse.getIconUrl();

            Glide.with(context).load(imgUrl).into(((AdViewHolder.SmallAdViewHolder) holder).mSmallImage);
          }

          // Baidu's logo is loaded by URL into mLogo for every local layout in this branch.
          Glide.with(context).load(sspResponse.getBaiduLogoUrl()).into(holder.mLogo);
          holder.mLogo.setVisibility(View.VISIBLE);
          return container;
        }

      }
      // When the Baidu native tag matches but no response is held, the method ends here with null
      // and does not try the remaining sources.
      return null;
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (expressResponse != null) {
        return expressResponse.getExpressAdView();
      }
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ksFeedAd != null) {
        // A fresh Ks view is requested on every call and stored in feedView, so the Ks listener
        // reports events against the most recent one.
        feedView = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
        return feedView;
      }
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (noahFeedAd != null) {
        return noahFeedAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
      }
    }

    // Reached when no source matched or its SDK object is null or released.
    return null;
  }

  @Override
  public String getWfSort() {
    return adInfo == null ? "" : adInfo.wfSort;
  }

  @Override
  public boolean isValid() {
    // The default lifetime is 20 minutes (1,200,000 ms); a positive adInfo.expireTime, compared in
    // the same milliseconds, replaces it. Example: created 10 minutes ago with no expireTime,
    // 600,000 < 1,200,000, so the ad is still valid.
    long effictiveTime = 20 * 60 * 1000L;

    if (adInfo != null && adInfo.expireTime > 0) {
      effictiveTime = adInfo.expireTime;
    }

    return (System.currentTimeMillis() - createTime) < effictiveTime;
  }

  @Override
  public void release() {
    // Destroys the TT express ad and both GDT objects through their SDKs, and drops the Liquid ad,
    // the cached layouts, the holders and the click views. The other SDK references and the
    // rendered flag are kept.
    if (liquidFeedAd != null) {
      liquidFeedAd = null;
    }

    if (container != null) {
      container = null;
    }

    if (holder != null) {
      holder = null;
    }

    if (ttExpressAd != null) {
      ttExpressAd.destroy();
      ttExpressAd = null;
    }

    if (gdtData != null) {
      gdtData.destroy();
      gdtData = null;
    }

    if (gdtExpressView != null) {
      gdtExpressView.destroy();
      gdtExpressView = null;
    }

    if (gdtContainer != null) {
      gdtContainer = null;
    }

    if (gdtHolder != null) {
      gdtHolder = null;
    }

    if (clickViews != null) {
      clickViews = null;
    }
  }

  /**
   * Fills and wires the view built by getView, so getView must run first. For Liquid, TT feed, GDT
   * native and Baidu native, a missing holder (or container) marks the wrapper rendered and
   * returns, after which the ad is never filled. The TT, GDT and Baidu express sources instead
   * call their SDK's render.
   */
  @Override
  public void render() {
    if (rendered) {
      return;
    }

    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (liquidFeedAd != null) {
        // 点击区域
        ViewGroup feedContainer = container;

        AdViewHolder viewHolderLocal = holder;

        if (viewHolderLocal == null || liquidFeedAd == null) {
          rendered = true;
          return;
        }

        // ===========> 填充广告
        // 广告信息设置代码

        //描述
        if (viewHolderLocal.mTitle != null) {
          viewHolderLocal.mTitle.setText(liquidFeedAd.getDescreption());
        }
        // 标题
        if (viewHolderLocal.mDescription != null) {
          viewHolderLocal.mDescription.setText(liquidFeedAd.getTitle());
        }
        // 按钮
        if (viewHolderLocal.mAction != null) {
          // Liquid type 5 shows the download label; any other type shows the landing label.
          viewHolderLocal.mAction.setText(
              liquidFeedAd.getType() == 5 ? R.string.feed_ad_action_download
                  : R.string.feed_ad_action_landing);
        }

        // The container serves as both the registered view and the click area for the Liquid SDK,
        // and LiquidInteractionListener reports show and click together with that container.
        liquidFeedAd.registerInteraction(feedContainer, feedContainer, new LiquidInteractionListener(this, feedContainer));

        if (liquidFeedAd.getType() == 5) {
          // Download events are listened to only for type-5 ads, and LiquidDownloadListener only
          // logs them.
          liquidFeedAd.setDownloadListener(new LiquidDownloadListener(this));
        }
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ttFeedAd != null) {
        // 点击区域
        ViewGroup feedContainer = container;

        AdViewHolder viewHolderLocal = holder;

        if (viewHolderLocal == null || ttFeedAd == null) {
          rendered = true;
          return;
        }

        // ===========> 填充广告
        // 广告信息设置代码

        //描述
        if (viewHolderLocal.mTitle != null) {
          viewHolderLocal.mTitle.setText(ttFeedAd.getDescription());
        }
        // 标题
        if (viewHolderLocal.mDescription != null) {
          viewHolderLocal.mDescription.setText(ttFeedAd.getTitle());
        }
        // 按钮
        if (viewHolderLocal.mAction != null) {
          viewHolderLocal.mAction.setText(ttFeedAd.getButtonText());
        }

        // 可接受点击的 view
        List<View> clickViewList = new ArrayList<>();
        // The same container goes into both the click list and the creative list below.
        clickViewList.add(feedContainer);

        // 触发创意广告点击的View（点击下载或拨打电话(如果有)）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(feedContainer);

        // Clicks, creative clicks and shows from the TT SDK map one-to-one onto the caller's
        // InteractionListener. The field is read when each event fires, so a listener set after
        // render still receives them.
        ttFeedAd.registerViewForInteraction(
            feedContainer, clickViewList, creativeViewList,
            new TTFeedAd.AdInteractionListener() {
              @Override
              public void onAdClicked(View view, TTNativeAd ttDrawFeedAd) {
                if (interactionListener != null) {
                  interactionListener.onClicked();
                }
              }

              @Override
              public void onAdCreativeClick(View view, TTNativeAd ttDrawFeedAd) {
                if (interactionListener != null) {
                  interactionListener.onCreativeClick();
                }
              }

              @Override
              public void onAdShow(TTNativeAd ttDrawFeedAd) {
                if (interactionListener != null) {
                  interactionListener.onShow();
                }
              }
            });

        // A download listener is attached only for interaction type 4. Its events pass the SDK's
        // byte counts and names through unchanged, with onDownloadActive reported as
        // onDownloadStarted.
        if (ttFeedAd.getInteractionType() == 4) {
          ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
              if (interactionListener != null) {
                interactionListener.onIdle();
              }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (interactionListener != null) {
                interactionListener.onDownloadStarted(totalBytes, currBytes, fileName, appName);
              }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (interactionListener != null) {
                interactionListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
              }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (interactionListener != null) {
                interactionListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
              }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
              if (interactionListener != null) {
                interactionListener.onDownloadFinished(totalBytes, fileName, appName);
              }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
              if (interactionListener != null) {
                interactionListener.onInstalled(fileName, appName);
              }
            }
          });
        }

      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ttExpressAd != null) {
        if (ttExpressAd != null) {
          // Dislike events from the TT dialog are forwarded to dislikeCallback as they arrive; the
          // dialog is bound to the current activity.
          ttExpressAd.setDislikeCallback(
              UnionActivityUtils.getInstance().getCurrentActivity(), new com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                  if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                  }
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                  if (dislikeCallback != null) {
                    dislikeCallback.onSelected(position, value, enforce);
                  }
                }

                @Override
                public void onCancel() {
                  if (dislikeCallback != null) {
                    dislikeCallback.onCancel();
                  }
                }

                @Override
                public void onRefuse() {
                  if (dislikeCallback != null) {
                    dislikeCallback.onRefuse();
                  }
                }
              });

          ttExpressAd.setExpressInteractionListener(
              new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                  if (interactionListener != null) {
                    interactionListener.onClicked();
                  }
                }

                @Override
                public void onAdShow(View view, int type) {
                  if (interactionListener != null) {
                    interactionListener.onShow();
                  }
                }

                // Render failure and success are not forwarded to the caller.
                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
              });

          // Same download forwarding as the TT feed branch, again only for interaction type 4.
          if (ttExpressAd.getInteractionType() == 4) {
            ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
              @Override
              public void onIdle() {
                if (interactionListener != null) {
                  interactionListener.onIdle();
                }
              }

              @Override
              public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                  String appName) {
                if (interactionListener != null) {
                  interactionListener.onDownloadStarted(totalBytes, currBytes, fileName, appName);
                }
              }

              @Override
              public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                  String appName) {
                if (interactionListener != null) {
                  interactionListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }
              }

              @Override
              public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                  String appName) {
                if (interactionListener != null) {
                  interactionListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }
              }

              @Override
              public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (interactionListener != null) {
                  interactionListener.onDownloadFinished(totalBytes, fileName, appName);
                }
              }

              @Override
              public void onInstalled(String fileName, String appName) {
                if (interactionListener != null) {
                  interactionListener.onInstalled(fileName, appName);
                }
              }
            });
          }

        }
        // Rendering starts only after the dislike, interaction and download listeners are in
        // place.
        ttExpressAd.render();
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtData != null) {
        GDTAdViewHolder viewHolderLocal = gdtHolder;

        if (viewHolderLocal == null || gdtData == null) {
          rendered = true;
          return;
        }

        // ===========> 填充广告
        // 广告信息设置代码

        // 描述
        if (viewHolderLocal.mTitle != null) {
          viewHolderLocal.mTitle.setText(gdtData.getDesc());
        }
        // 标题
        if (viewHolderLocal.mDescription != null) {
          viewHolderLocal.mDescription.setText(gdtData.getTitle());
        }
        // 按钮
        if (viewHolderLocal.mAction != null) {
          // isAppAd picks the download label; otherwise the landing label is used.
          viewHolderLocal.mAction.setText(
              gdtData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        }

        // 广告状态监听
        gdtData.setNativeAdEventListener(new NativeADEventListener() {
          // Only clicks and exposures are forwarded; errors and status changes are dropped.
          @Override
          public void onADClicked() {
            if (interactionListener != null) {
              interactionListener.onClicked();
            }
          }

          @Override
          public void onADError(AdError adError) {
          }

          @Override
          public void onADExposed() {
            if (interactionListener != null) {
              interactionListener.onShow();
            }
          }

          @Override
          public void onADStatusChanged() {
          }
        });

        // 点击区域，请使用带有点击或下载字样的view作为参数
        List<View> clickViews = new ArrayList<>();
        // The action button, when the layout has one, and the ad group view are the GDT click
        // areas. This local list is separate from the clickViews field filled by setClickViews.
        if (viewHolderLocal.mAction != null) {
          clickViews.add(viewHolderLocal.mAction);
        }
        clickViews.add(viewHolderLocal.mAdGroup);

        Context context = AdUnionTool.getAdTool().getContext();
        // These layout params are passed to bindAdToView, anchored to the bottom-right corner with
        // margins taken from the ad_logo_margin dimensions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.rightMargin = (int) context.getResources()
            .getDimension(R.dimen.ad_logo_margin_right);
        layoutParams.bottomMargin = (int) context.getResources()
            .getDimension(R.dimen.ad_logo_margin_bottom);

        // Binding uses the current activity, while the layout was inflated from the tool's context
        // in getView.
        gdtData.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(),
            viewHolderLocal.mContainer, layoutParams,
            clickViews);

        // Only the video holder gets a MediaView binding; getView chose that holder from the
        // pattern type.
        if (viewHolderLocal instanceof GDTAdViewHolder.VideoAdViewHolder) {
          // ===============> 视频渲染
          MediaView videoView = ((GDTAdViewHolder.VideoAdViewHolder) viewHolderLocal).mVideo;
          VideoOption.Builder builder = new VideoOption.Builder();
          // Video plays muted under auto-play policy 1, with the cover image and progress bar on,
          // the detail page enabled and user control off.
          builder.setAutoPlayPolicy(1);
          builder.setAutoPlayMuted(true);
          builder.setNeedCoverImage(true);
          builder.setNeedProgressBar(true);
          builder.setEnableDetailPage(true);
          builder.setEnableUserControl(false);
          VideoOption option = builder.build();
          // Media events are folded into fewer listener calls: loading, start and resume all
          // become onVideoStart, pause and stop become onVideoPause, completion becomes
          // onVideoEnd, and a click on the video is reported as onShow.
          gdtData.bindMediaView(videoView, option, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {
              if (interactionListener != null) {
                interactionListener.onVideoStart();
              }
            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoLoaded(int videoDuration) {

            }

            @Override
            public void onVideoStart() {
              if (interactionListener != null) {
                interactionListener.onVideoStart();
              }
            }

            @Override
            public void onVideoPause() {
              if (interactionListener != null) {
                interactionListener.onVideoPause();
              }
            }

            @Override
            public void onVideoResume() {
              if (interactionListener != null) {
                interactionListener.onVideoStart();
              }
            }

            @Override
            public void onVideoCompleted() {
              if (interactionListener != null) {
                interactionListener.onVideoEnd();
              }
            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoStop() {
              if (interactionListener != null) {
                interactionListener.onVideoPause();
              }
            }

            @Override
            public void onVideoClicked() {
              if (interactionListener != null) {
                interactionListener.onShow();
              }
            }
          });

          // ===============> 启动视频
          gdtData.startVideo();
        }
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtExpressView != null) {
        // GDT express views render through their own SDK call; no listener is attached here.
        gdtExpressView.render();
      }

    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (sspResponse != null) {
        // 点击区域
        ViewGroup feedContainer = container;

        AdViewHolder viewHolderLocal = holder;

        // This branch also needs the cached container, because the impression, the click handler
        // and the dislike hiding below all act on it.
        if (feedContainer == null || viewHolderLocal == null || sspResponse == null) {
          rendered = true;
          return;
        }

        // For slot type 0 only a dislike listener is added, which hides the container when its
        // close button is pressed; no texts are filled.
        if (adSlot != null && adSlot.getSlotType() == 0) {
          final XAdNativeResponse response = (XAdNativeResponse) sspResponse;
          response.setAdDislikeListener(new com.baidu.mobads.sdk.api.IAdDislikeListener() {
            @Override
            public void onAdDislikeCloseBtnClick(Context context, int i) {
              feedContainer.setVisibility(View.GONE);
            }
          });

        } else {
          // 描述 / 标题
          if (viewHolderLocal.mTitle != null) {
            viewHolderLocal.mTitle.setText(sspResponse.getTitle());
          }
          if (viewHolderLocal.mDescription != null) {
            viewHolderLocal.mDescription.setText(sspResponse.getDesc());
          }
          if (viewHolderLocal.mAction != null) {
            viewHolderLocal.mAction.setText(
                sspResponse.getAdActionType() == 2 ?
                    R.string.feed_ad_action_download :
                    R.string.feed_ad_action_landing);
          }

          // The impression is recorded as soon as render runs, and every click is passed to
          // handleClick before the caller's onClicked.
          final NativeResponse responseCopy = sspResponse;
          responseCopy.recordImpression(feedContainer);
          feedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              responseCopy.handleClick(feedContainer);
              if (interactionListener != null) {
                interactionListener.onClicked();
              }
            }
          });
        }
      }
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (expressResponse != null) {
        if (expressResponse != null) {
          // 设置百度信息流自定义关闭的监听
          expressResponse.setAdCloseListener(new com.baidu.mobads.sdk.api.IAdCloseListener() {
            @Override
            public void onAdClose(ExpressResponse expressResponse) {
              // A close is reported to dislikeCallback as a selection at position -1 with the
              // value "close", not as onCancel.
              if (dislikeCallback != null) {
                dislikeCallback.onSelected(-1, "close", false);
              }
            }
          });
          // 设置百度信息流自定义隐私展示的监听
          expressResponse.setAdPrivacyListener(new com.baidu.mobads.sdk.api.IAdPrivacyListener() {
            @Override
            public void onAdPrivacyClick(ExpressResponse expressResponse) {
            }
          });
          expressResponse.setAdDislikeListener(new com.baidu.mobads.sdk.api.IAdDislikeListener() {
            // The dislike close button forwards its index as the position, with an empty value and
            // enforce false.
            @Override
            public void onAdDislikeCloseBtnClick(Context context, int i) {
              if (dislikeCallback != null) {
                dislikeCallback.onSelected(i, "", false);
              }
            }
          });
          expressResponse.setInteractionListener(
              new com.baidu.mobads.sdk.api.ExpressInteractionListener() {
                @Override
                public void onAdClick(ExpressResponse expressResponse) {
                  if (interactionListener != null) {
                    interactionListener.onClicked();
                  }
                }

                @Override
                public void onADExposed() {
                  if (interactionListener != null) {
                    interactionListener.onShow();
                  }
                }

                @Override
                public void onADExposureFailed() {
                }

                @Override
                public void onADStatusChanged() {
                  if (interactionListener != null) {
                    // These status changes carry no byte counts, so the caller receives zeros and
                    // empty names; statuses 0 and 6 are not forwarded.
                    int progress = expressResponse.getAppStatus();
                    switch (progress) {
                      case 0: // 0-初始 未安装 监听下载中进度
                        // 让用户更新 UI ，如 进图条
                        // 可通过 String desc = expressResponse.getDesc(); 获取下载中进度
                        break;
                      case 1: // 已安装
                        interactionListener.onInstalled("", "");
                        break;
                      case 2: // 下载失败
                        interactionListener.onDownloadFailed(0, 0, "", "");
                        break;
                      case 3: // 下载完成
                        interactionListener.onDownloadFinished(0, "", "");
                        break;
                      case 4: // 监听下载暂停进度, paused
                        interactionListener.onDownloadPaused(0, 0, "", "");
                        break;
                      case 5: // 监听下载开始进度 start
                        interactionListener.onDownloadStarted(0, 0, "", "");
                        break;
                      case 6:
                        break;
                    }
                  }
                }

                @Override
                public void onAdError(ErrorCode error) {
                }
              });
        }
        // The Baidu express response is rendered after its close, privacy, dislike and interaction
        // listeners are set.
        expressResponse.render();
      }

    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (ksFeedAd != null) {
        if (ksFeedAd != null) {
          // Ks clicks and shows are forwarded. A dislike becomes onSelected at position -1 with
          // the value "onDislikeClicked", and the download-tip dialog events are ignored.
          ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
              if (interactionListener != null) {
                interactionListener.onClicked();
              }
            }

            @Override
            public void onAdShow() {
              if (interactionListener != null) {
                interactionListener.onShow();
              }
            }

            @Override
            public void onDislikeClicked() {
              if (dislikeCallback != null) {
                dislikeCallback.onSelected(-1, "onDislikeClicked", false);
              }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
          });
        }
      }
    }

    // Marks completion for every path that reaches here, including sources whose object was null
    // so that nothing was wired.
    rendered = true;
  }

  @Override
  public void resume() {

    // Only the GDT native branch resumes anything. A Liquid or TT express ad stops the chain
    // first, and other sources pass through with no action.
    if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource) && liquidFeedAd != null) {
      // nothing to resume
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource) && ttExpressAd != null) {
      // nothing to resume
    } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSource)) {
      if (gdtData != null) {
        gdtData.resume();
      }
    }
  }

  @Override
  public void setAdInfo(AdInfo2 adInfo) {
    // Replacing adInfo after getView has built a layout does not resize or re-template the cached
    // container.
    this.adInfo = adInfo;
  }

  @Override
  public void setClickViews(List<View> views) {
    // Null or empty input is ignored. The first non-empty list is kept by reference and later
    // lists are appended into it, so the caller's first list grows with each later call. Example:
    // setting [a] and then [b, c] leaves that first list holding [a, b, c].
    if (views == null || views.size() == 0) {
      return;
    }

    if (this.clickViews == null || this.clickViews.size() == 0) {
      this.clickViews = views;
    } else {
      this.clickViews.addAll(views);
    }
  }

  @Override
  public void setDislikeCallback(DislikeCallback callback) {
    // The listeners created in render read this field when each event fires, so replacing the
    // callback later redirects dislike events.
    this.dislikeCallback = callback;
  }

  @Override
  public void setGdtExpressFeedAd(NativeExpressADView adView) {
    this.gdtExpressView = adView;
  }

  @Override
  public void setInteractionListener(InteractionListener listener) {
    // Same late lookup as the dislike callback: events go to whichever listener is set at the
    // moment they fire.
    this.interactionListener = listener;
  }

  @Override
  public void setKsFeedAd(KsFeedAd ksFeedAd) {
    this.ksFeedAd = ksFeedAd;
  }

  @Override
  public void setSspFeedAd(NativeResponse ad) {
    this.sspResponse = ad;
  }

  @Override
  public void setTtNativeExpressAd(TTNativeExpressAd ttExpressAd) {
    this.ttExpressAd = ttExpressAd;
  }

  @Override
  public String source() {
    // Returns the source recorded in adInfo, or null when there is none.
    return adInfo != null ? adInfo.source : null;
  }

  /**
   * Close listener for a Baidu express response; its callback does nothing.
   */
  static final class BaiduExpressCloseListener implements ExpressResponse.ExpressCloseListener {
     final FeedAdWrapper this$0;

     BaiduExpressCloseListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onAdClose(ExpressResponse response) {
     }
  }

  /**
   * Forwards dislike-dialog events from a Baidu express response to the wrapper's dislikeCallback.
   * An item pick becomes onSelected at position 0 with the reason text and enforce false, closing
   * the window becomes onCancel, and showing it becomes onShow.
   */
  static final class BaiduExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {
     final FeedAdWrapper this$0;

     BaiduExpressDislikeListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onDislikeItemClick(String reason) {
        Log.d(
           StringFog.decrypt(new byte[]{}, new byte[]{}),
           StringFog.decrypt(new byte[]{}, new byte[]{})
              + reason
        );
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onSelected(0, reason, false);
        }
     }

     @Override
     public void onDislikeWindowClose() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onCancel();
        }
     }

     @Override
     public void onDislikeWindowShow() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onShow();
        }
     }
  }

  /**
   * Forwards clicks and exposures of a Baidu express response, together with that response's view,
   * and reports them. It keeps the response so the view can be fetched when each event fires.
   */
  static final class BaiduExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {
     final FeedAdWrapper this$0;
     final ExpressResponse val$response;

     BaiduExpressInteractionListener(FeedAdWrapper outer, ExpressResponse response) {
        this.this$0 = outer;
        this.val$response = response;
     }

     @Override
     public void onAdClick() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdClick(this.val$response.getExpressAdView());
        }

        // An install report is sent on every click, whether or not a listener is set.
        AdReporter.reportAdInstall(this.this$0.adInfo);
     }

     @Override
     public void onAdExposed() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdShow(this.val$response.getExpressAdView());
        }

        if (this.this$0.adInfo != null) {
           // showState is updated before the display report is sent.
           this.this$0.adInfo.showState = StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        AdReporter.reportAdDisplay(this.this$0.adInfo);
        // Each exposure also asks UnionAdLoader to preload for the same slot.
        UnionAdLoader.getInstance().preloadFeedWf(this.this$0.adSlot);
     }

     @Override
     public void onAdRenderFail(View view, String reason, int code) {
     }

     @Override
     public void onAdRenderSuccess(View view, float width, float height) {
     }

     @Override
     public void onAdUnionClick() {
     }
  }

  /**
   * Passes Liquid click and show events to the caller together with the container registered in
   * render.
   */
  static final class LiquidInteractionListener implements LiquidFeedAd.InteractionListener {
     final FeedAdWrapper this$0;
     final ViewGroup val$group;

     LiquidInteractionListener(FeedAdWrapper outer, ViewGroup group) {
        this.this$0 = outer;
        this.val$group = group;
     }

     @Override
     public void onAdClick(View view, LiquidFeedAd ad) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdClick(this.val$group);
        }
     }

     @Override
     public void onAdShow(LiquidFeedAd ad) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdShow(this.val$group);
        }
     }
  }

  /**
   * Only logs Liquid download events; nothing is forwarded or reported.
   */
  static final class LiquidDownloadListener implements LiquidAdDownloadListener {
     final FeedAdWrapper this$0;

     LiquidDownloadListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onDownloadFailed(int code, String message) {
        Log.d(
           StringFog.decrypt(new byte[]{}, new byte[]{}),
           StringFog.decrypt(new byte[]{}, new byte[]{}) + message
        );
     }

     @Override
     public void onDownloadFinished() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
     }

     @Override
     public void onDownloadStarted() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
     }
  }

  /**
   * Forwards all three TT dislike events to dislikeCallback, logging a selection's position, value
   * and enforce flag first.
   */
  static final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
     final FeedAdWrapper this$0;

     TtDislikeCallback(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onCancel() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onCancel();
        }
     }

     @Override
     public void onSelected(int position, String value, boolean enforce) {
        Log.d(
           StringFog.decrypt(new byte[]{}, new byte[]{}),
           StringFog.decrypt(new byte[]{}, new byte[]{})
              + position
              + StringFog.decrypt(new byte[]{}, new byte[]{})
              + value
              + StringFog.decrypt(new byte[]{}, new byte[]{})
              + enforce
        );
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onSelected(position, value, enforce);
        }
     }

     @Override
     public void onShow() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onShow();
        }
     }
  }

  /**
   * Forwards TT express clicks and shows with the SDK's view and reports an install on each click.
   * On show it updates showState, sends a load report only when the ad was not preloaded, then
   * sends the display report and preloads for the slot.
   */
  static final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
     final FeedAdWrapper this$0;

     TtExpressInteractionListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onAdClicked(View view, int type) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdClick(view);
        }

        AdReporter.reportAdInstall(this.this$0.adInfo);
     }

     @Override
     public void onAdShow(View view, int type) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdShow(view);
        }

        if (this.this$0.adInfo != null) {
           this.this$0.adInfo.showState = StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        if (!this.this$0.preloaded) {
           AdReporter.reportAdLoad(this.this$0.adInfo);
        }

        AdReporter.reportAdDisplay(this.this$0.adInfo);
        UnionAdLoader.getInstance().preloadFeedWf(this.this$0.adSlot);
     }

     @Override
     public void onRenderFail(View view, String message, int code) {
     }

     @Override
     public void onRenderSuccess(View view, float width, float height) {
     }
  }

  /**
   * Reports a TT download's start and finish at most once each per listener instance, using the
   * two flags; failures are only logged.
   */
  static final class TtDownloadListener implements TTAppDownloadListener {
     private boolean downloadActiveLogged;
     private boolean downloadFinishedLogged;
     final FeedAdWrapper this$0;

     TtDownloadListener(FeedAdWrapper outer) {
        this.this$0 = outer;
        this.downloadActiveLogged = false;
        this.downloadFinishedLogged = false;
     }

     @Override
     public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        if (!this.downloadActiveLogged) {
           Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
           AdReporter.reportAdDownloadStarted(this.this$0.adInfo);
           this.downloadActiveLogged = true;
        }
     }

     @Override
     public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
     }

     @Override
     public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // On the first finish, adInfo is also cached under adInfo.appName through
        // AdLoader.cacheAd. The flag is set even when adInfo is null.
        if (!this.downloadFinishedLogged) {
           Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
           AdReporter.reportAdDownloadFinished(this.this$0.adInfo);
           if (this.this$0.adInfo != null) {
              String packageName = this.this$0.adInfo.appName;
              Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + packageName);
              AdLoader.cacheAd(packageName, this.this$0.adInfo);
           }

           this.downloadFinishedLogged = true;
        }
     }

     @Override
     public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
     }

     @Override
     public void onIdle() {
     }

     @Override
     public void onInstalled(String fileName, String appName) {
     }
  }

  /**
   * Every dislike item pick is forwarded as position 0 with an empty value and enforce true, so
   * the reason text is dropped; closing and showing the window map to onCancel and onShow.
   */
  static final class BaiduNativeDislikeListener implements NativeResponse.AdDislikeListener {
     final FeedAdWrapper this$0;

     BaiduNativeDislikeListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onDislikeItemClick(String reason) {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onSelected(0, "", true);
        }
     }

     @Override
     public void onDislikeWindowClose() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onCancel();
        }
     }

     @Override
     public void onDislikeWindowShow() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onShow();
        }
     }
  }

  /**
   * Click handler for a Baidu native response. It reports an install on every click, and for
   * action type 2 it also caches adInfo under its appName and reports a download start. The
   * caller's onAdClick receives null as the view.
   */
  static final class BaiduNativeClickListener implements View.OnClickListener {
     final FeedAdWrapper this$0;
     final NativeResponse val$response;

     BaiduNativeClickListener(FeedAdWrapper outer, NativeResponse response) {
        this.this$0 = outer;
        this.val$response = response;
     }

     public void onClick(View view) {
        AdReporter.reportAdInstall(this.this$0.adInfo);
        // action type 2 is an app download ad
        if (this.val$response.getAdActionType() == 2) {
           // This step reads adInfo.appName, so a download-type click expects adInfo to be set.
           BiddingHelper.cacheAdInfo(this.this$0.adInfo.appName, this.this$0.adInfo);
           AdReporter.reportAdDownloadStarted(this.this$0.adInfo);
        }

        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdClick(null);
        }
     }
  }

  /**
   * Forwards Ks clicks and shows with the view last returned by getView. On show it follows the
   * same showState, load, display and preload steps as the TT express listener, and a dislike
   * becomes onSelected at position 0 with enforce true.
   */
  static final class KsInteractionListener implements KsFeedAd.AdInteractionListener {
     final FeedAdWrapper this$0;

     KsInteractionListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void onAdClicked() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdClick(this.this$0.feedView);
        }

        AdReporter.reportAdInstall(this.this$0.adInfo);
     }

     @Override
     public void onAdShow() {
        Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (this.this$0.interactionListener != null) {
           this.this$0.interactionListener.onAdShow(this.this$0.feedView);
        }

        if (this.this$0.adInfo != null) {
           this.this$0.adInfo.showState = StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        if (!this.this$0.preloaded) {
           AdReporter.reportAdLoad(this.this$0.adInfo);
        }

        AdReporter.reportAdDisplay(this.this$0.adInfo);
        UnionAdLoader.getInstance().preloadFeedWf(this.this$0.adSlot);
     }

     @Override
     public void onDislikeClicked() {
        if (this.this$0.dislikeCallback != null) {
           this.this$0.dislikeCallback.onSelected(0, "", true);
        }
     }

     @Override
     public void onDownloadTipsDialogDismiss() {
     }

     @Override
     public void onDownloadTipsDialogShow() {
     }
  }

  /**
   * Download-window, permission and privacy callbacks for a Baidu express response; each one does
   * nothing.
   */
  static final class BaiduDownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {
     final FeedAdWrapper this$0;

     BaiduDownloadWindowListener(FeedAdWrapper outer) {
        this.this$0 = outer;
     }

     @Override
     public void adDownloadWindowClose() {
     }

     @Override
     public void adDownloadWindowShow() {
     }

     @Override
     public void onADFunctionClick() {
     }

     @Override
     public void onADPermissionClose() {
     }

     @Override
     public void onADPermissionShow() {
     }

     @Override
     public void onADPrivacyClick() {
     }
  }
}
