/*
 * Wraps one draw-style video ad from any of several ad SDKs (LiquidDrawVideoAd, TTDrawFeedAd,
 * TTNativeExpressAd, KsDrawAd or NativeUnifiedADData) behind the UnionDrawVideoAd interface. Each
 * constructor stores one SDK ad with its AdInfo2 and slot, and stamps the creation time that
 * drives cache age and validity. setInteractionListener does the rendering: it builds or obtains
 * the ad view, wires SDK click, video and download callbacks to this object's listeners and
 * reporters, and reports render success. getDrawView, render, resume and release then act on
 * whichever SDK object is non-null, and one static countdown timer is shared by every instance.
 */
package com.lannevel.union.sdk.adinfo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Countdown time left for the scene 1 label, in milliseconds; each tick lowers it by 1000 so a
     * resumed video can restart the countdown from where it paused. It is only assigned in the
     * scene 1 start path, so in other scenes it stays 0 and resume starts no timer.
     */
    long remainingMillis;
    /**
     * Wall-clock start of the current play stretch, set on start and resume; pause reports now
     * minus this value, then resets it to 0.
     */
    long videoStartTime = 0L;

    AdInfo2 adInfo;
    /**
     * 广告创建时间
     */
    private long createTime = 0L;
    /**
     * Kept from the first setInteractionListener call only; later calls return early without
     * replacing it.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Read when each video event fires, so it can be set before or after rendering.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Compared case-insensitively against decoded constants to pick a branch; each branch also
     * needs its matching SDK ad field to be non-null.
     */
    private String adSourceType;
    private LiquidDrawVideoAd liquidDrawAd;
    private KsDrawAd ksDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * 渲染后的广告视图
     */
    private View drawView;

    /**
     * Layout mode: 1, 2 and 3 use the compact layouts and 0 uses the detail card; the TTDrawFeedAd
     * constructor reads it from the slot, the KsDrawAd and GDT constructors take it as a
     * parameter, and the other two leave it at 0.
     */
    int adScene;
    private Animator detailAnimator;
    /**
     * Created only by the TTDrawFeedAd render path for scenes other than 1 to 3, and used later by
     * render() and the detail animation.
     */
    DrawVideoAdViewHolder drawViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    TTDrawVideoAdViewHolder ttViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;

    /**
     * 自定义按钮点击监听
     */
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    UnionAdSlot adSlot;

    /**
     * Static, so one timer is shared by all instances: starting a countdown in one ad cancels any
     * other's, and release() on any instance stops it.
     */
    static CountDownTimer countdownTimer;

    /**
     * Only this constructor takes adScene from adSlot, so adSlot must be non-null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo2 adInfo, UnionAdSlot adSlot) {
        this.ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        adScene = this.adSlot.getScene();
    }

    /**
     * adScene stays 0 for express ads; only getDrawView and the express branch of
     * setInteractionListener use this ad.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo2 adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene is passed in rather than read from adSlot.
     */
    public DrawVideoAdImpl(KsDrawAd ad, AdInfo2 adInfo,
                           int adScene, UnionAdSlot adSlot) {
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.ksDrawAd = ad;
        this.adInfo = adInfo;
        this.adScene = adScene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }
    public DrawVideoAdImpl(LiquidDrawVideoAd ad,
                           AdInfo2 adInfo, UnionAdSlot adSlot) {
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.liquidDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The GDT ad also takes its scene explicitly; createGdtView later branches on it.
     */
    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo2 adInfo,
                           int adScene, UnionAdSlot adSlot) {
        this.adSourceType = StringFog.decrypt(new byte[]{}, new byte[]{});
        this.gdtAdData = ad;
        this.adInfo = adInfo;
        this.adScene = adScene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 3, 28 dp gives 84.5
     * and becomes 84 px; at density 2.75, 16 dp gives 44.5 and becomes 44 px.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Calls destroy only on the GDT and TTDrawFeedAd objects; release() is the method that tears
     * down the Liquid and express ads.
     */
    @Override
    public void destroy() {

        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }

    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        long time;
        // Whole seconds since construction, using integer division: an ad built 2500 ms ago
        // reports "2".
        time = (System.currentTimeMillis() - createTime) / 1000;
        return "" + time;
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the view for whichever SDK ad is set. For TTDrawFeedAd and GDT ads this is drawView,
     * which stays null until setInteractionListener has built it.
     */
    @Override
    public View getDrawView() {
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd !=null) {
            return liquidDrawAd.getView();
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ttDrawFeedAd != null) {
            return drawView;
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ksDrawAd != null) {
            // Asks the SDK for the view with the current activity on each call, instead of using a
            // stored view.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // Falls back to an empty string when no branch matches or adInfo is null.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd !=null) {
            return liquidDrawAd.getId();
        }else if ((StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType)||StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType)) && adInfo != null) {
            return adInfo.unitId;
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null) {
            return adInfo.unitId;
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo; otherwise it returns the ecpm value.
        if (adInfo == null) {
            return -1;
        } else {
            return adInfo.ecpm;
        }
    }

    @Override
    public String getSource() {
        return adSourceType;
    }

    @Override
    public String getTitle() {
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd !=null) {
            return liquidDrawAd.getTitle();
        }else if ((StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) || StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType)) && adInfo != null) {
            return adInfo.appName3;
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null) {
            return adInfo.appName3;
        }
        return "";
    }

    /**
     * Liquid ads give their own duration; the other branches convert adInfo's milliseconds to
     * seconds, e.g. 15000 gives 15. Returns 0.0 when nothing matches.
     */
    @Override
    public double getVideoDuration() {
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd !=null) {
            return liquidDrawAd.getDuration();
        }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null) {
            return adInfo.durationMillis/1000;
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null) {
            return adInfo.durationMillis/1000;
        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && adInfo != null) {
            return adInfo.durationMillis/1000;
        }
        return 0.0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 20 minutes, 1,200,000 ms. A positive adInfo.expireTime replaces
        // it and is compared as milliseconds since creation, so an ad made 10 minutes ago with no
        // expireTime is still valid.
        long validTime = 20* 60 * 1000L;
        if (adInfo != null && adInfo.expireTime > 0) {
            validTime = adInfo.expireTime;
        }
        return (System.currentTimeMillis() - createTime< validTime);
    }

    /**
     * Drops SDK references, views, the running animator, the shared countdown timer and all
     * listeners, so callbacks that fire later find null listeners and skip them.
     */
    @Override
    public void release() {
        if (liquidDrawAd !=null) {
            liquidDrawAd.destroy();
            liquidDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;

    }

    /**
     * For Liquid ads this starts playback; for TTDrawFeedAd ads in scenes other than 1 to 3 it
     * resets and replays the detail card animation. Other ad types do nothing here.
     */
    @Override
    public void render() {
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd != null){
            // Posting to the main looper makes startVideo run on the UI thread whatever thread
            // render() is called from.
            Handler mainHandler =new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    liquidDrawAd.startVideo();
                }
            });
        }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ttDrawFeedAd != null) {
            //详情态 收起
            if (!(adScene ==1 || adScene == 2 || adScene ==3)) {
                // Cancels any earlier animator first so repeated render() calls never run two
                // animations on the same views.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // drawViewHolder is only created by setInteractionListener in this scene range, so
                // that call must come first.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);

                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                // Parks the detail card 1000 px to the left and returns ll_ad_detail to its
                // resting offset, so the animation and DetailCardAnimatorListener always start
                // from the collapsed state.
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new DetailCardAnimatorListener(this));
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Builds or gets the ad view, attaches SDK listeners and reports render success. Only the
     * first call takes effect. The TTDrawFeedAd and GDT branches call onRenderSuccess on the
     * stored listener directly, so it must be non-null there.
     */
    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        this.interactionListener = listener;

        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && liquidDrawAd != null) {

            // Only onRenderSuccess is forwarded to the caller; the Liquid show, click and fail
            // callbacks are left empty.
            liquidDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float p1, float p2) {
                    listener.onRenderSuccess(view, p1,p2);
                }
            });
            // render() is called after the listener is attached so the success callback cannot be
            // missed.
            liquidDrawAd.render();

        }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the compact layout; other scenes build the full card layout in the
            // else branch below.
            if (adScene == 1 || adScene == 2 || adScene ==3) {
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder =  new TTDrawVideoAdViewHolder(drawView);
                    // Scene 3 starts with the info container hidden, and the delayed slide-in
                    // brings it back later.
                    if (adScene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else{
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // 视频单独使用的View
                    View videoView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }

                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download label and also changes how title clicks
                    // and download events are wired below.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType()==4? R.string.feed_ad_action_download:R.string.feed_ad_action_landing);
                    // Only scene 1 shows the countdown label, and only when a positive duration is
                    // known; it also replaces the description with the reward text.
                    if (adScene == 1){
                        if (adInfo !=null && adInfo.durationMillis>0){
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }else{
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    }else{
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }


                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    //创意视图
                    List<View> creativeViews = new ArrayList<>();
                    // For download ads the title is left out of the SDK click views and gets a
                    // DownloadClickListener instead; otherwise the title is an ordinary SDK click
                    // area.
                    if (ttDrawFeedAd.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    }else {
                        ttViewHolder.layoutTitle.setOnClickListener(new DownloadClickListener(DrawVideoAdImpl.this,context,ttDrawFeedAd));
                    }
                    clickViews.add(ttViewHolder.layoutAction);

                    // layout_container_ad is the container the SDK tracks, clickViews are the
                    // areas it treats as clicks, and the creative list is empty.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TtInteractionListener(DrawVideoAdImpl.this));

                    //设置且frame播放view监听
                    ttDrawFeedAd.setVideoAdListener(new VideoStateListener(DrawVideoAdImpl.this));
                    //设置app下载监听
                    if (ttDrawFeedAd.getInteractionType() ==4){
                        ttDrawFeedAd.setDownloadListener(new AppDownloadListener(DrawVideoAdImpl.this));
                    }

                    // Clears any earlier child so the container holds only the current SDK video
                    // view.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);

                }
            } else {
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(drawView);

                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // 视频单独使用的View
                    View videoView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Uses the remote icon for both the header and app icon when it exists,
                    // otherwise the SDK's logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());

                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                    }
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The logo drawable is sized 28x16 dp and placed as an ImageSpan on characters
                    // 1 up to 3 (end exclusive) of the decoded text, which is then appended after
                    // the description.
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spanString = new SpannableString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    spanString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spanString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(videoView);
                    // The progress bar counts in milliseconds: a 15.2 s video gives a maximum of
                    // 15200.
                    int max = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(max);

                    drawViewHolder.iv_close.setOnClickListener(new DetailCloseClickListener(this));
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the SDK's button text equals the view_detail string, a decoded suffix
                    // is added to both action labels; any other text is shown unchanged.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + StringFog.decrypt(new byte[]{}, new byte[]{}));
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // The container and both action views are click areas, so the card button and
                    // the inline action label both trigger the SDK click.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);
                    //创意视图
                    List<View> creativeViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new NativeAdInteractionListener(this));
                    //设置且frame播放view监听
                    ttDrawFeedAd.setVideoAdListener(new FeedVideoListener(this));
                    //设置app下载监听
                    if (ttDrawFeedAd.getInteractionType() ==4){
                        ttDrawFeedAd.setDownloadListener(new FeedAppDownloadListener(this));
                    }

                }
            }
            // Both TTDrawFeedAd layouts report success at once with the freshly inflated view and
            // zero sizes.
            interactionListener.onRenderSuccess(drawView, 0f, 0f);

        } else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && gdtAdData != null){
            // The GDT view is built synchronously, so success is reported right after it returns.
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0f, 0f);

        }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ttExpressAd != null){
            // All express listeners are attached before render() is called so no render or video
            // callback is missed.
            ttExpressAd.setCanInterruptVideoPlay(true);

            ttExpressAd.setExpressInteractionListener(new ExpressAdInteractionListener(this));

            //设置且frame播放view监听
            ttExpressAd.setVideoAdListener(new ExpressVideoListener(this));
            //设置app下载监听
            if (ttExpressAd.getInteractionType() ==4){
                ttExpressAd.setDownloadListener(new ExpressAppDownloadListener(this));
            }
            ttExpressAd.render();
        }else if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceType) && ksDrawAd != null){
            // Kuaishou ads report success at once through the passed listener, with the screen
            // width in dp and the height from UIUtils; if it is null no success callback is sent.
            if (listener !=null){
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()),width, height);
            }
            // Kuaishou click and show events arrive through DrawAdInteractionListener once the
            // view is shown.
            ksDrawAd.setAdInteractionListener(new DrawAdInteractionListener(this));
        }

    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    //场景3时延迟3秒滑入广告信息容器（与 GDT 曝光时相同）
    void initAdInfoLayoutShowAnim(View adInfoContainer) {
        // Only a RelativeLayout container in scene 3 is slid in, 3000 ms after this call; any
        // other input does nothing.
        if (adInfoContainer instanceof RelativeLayout && adScene == 3) {
            adInfoContainer.postDelayed(new LayoutSlideRunnable(this, (RelativeLayout) adInfoContainer), 3 * 1000);
        }
    }

    /**
     * Builds the GDT item view for the current scene, binds clicks, media and event listeners, and
     * returns it; a null ad returns null before anything is inflated.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder =  new GDTDrawVideoAdViewHolder(itemView);
        try {
            // Scene 3 hides the info container, scene 1 shows it, and scene 2 keeps the layout's
            // default visibility.
            if (adScene == 3){
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (adScene == 1){
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo !=null && adInfo.durationMillis>0){
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else{
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            }else{
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }


            // Views in clickViews open the ad; views in creativeViews are handed to the SDK in a
            // separate list.
            List<View> clickViews = new ArrayList<>();

            List<View> creativeViews = new ArrayList<>();

            // Scene 0 switches to the detail card: it hides the info container the branch above
            // set up and fills the card instead.
            if (adScene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String title = "";
                // The app name comes from the ad's MIIT info when present and non-empty, otherwise
                // from adInfo.appName2.
                if (ad.getAppMiitInfo() != null) {
                    title = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(title) && adInfo != null) {
                    title = adInfo.appName2;
                }
                gdtViewHolder.tv_app_name.setText(title);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                //广点通自定义点击按钮区域
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                //头像加载
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                //卡片关闭
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes into adInfo, so adInfo must be non-null here; a null value throws inside
                // the try, the catch only logs it, and bindAdToView below is skipped.
                adInfo.iconUrl = ad.getIconUrl();
                // Non-app ads make the title a creative view; app ads route title clicks through a
                // download confirmation dialog instead.
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    // Confirming simulates a tap on layoutAction, a registered
                                    // click view, so the SDK handles the download as if the action
                                    // button were pressed.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                            }, adInfo);

                            // onTitleClick fires with the ad pattern type even when the dialog is
                            // not shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());

                            }

                            // The dialog is shown only while the current activity exists and is
                            // neither finishing nor destroyed.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                downloadDialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }

            // Any exception raised while filling or binding is caught and logged, so the view is
            // still returned and the media and event setup below still runs.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);
        }catch (Exception e){
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+e.getMessage());
        }

        //广点通视频广告专属逻辑
        if (ad.getAdPatternType() == 2) { //如果是视频广告
            //控制自动播放
            VideoOption.Builder videoOption = new VideoOption.Builder();
            // The comments on the following lines give the intent: sound on in the feed, muted on
            // the detail page and no progress bar.
            videoOption.setAutoPlayPolicy(1);
            videoOption.setAutoPlayMuted(false); //开启声音
            videoOption.setDetailPageMuted(true);
            videoOption.setNeedProgressBar(false);//不显示进度条
            // The media view plays inside video_layout and forwards load, start, pause, resume,
            // complete and error to videoListener, the countdown and the reporters.
            ad.bindMediaView(gdtViewHolder.video_layout, videoOption.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    //视频开始逻辑
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a known duration. Any timer already
                    // running, from any instance, is cancelled first.
                    if (adScene == 1 && adInfo!=null && adInfo.durationMillis>0){
                        if (countdownTimer != null){
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = (long) adInfo.durationMillis;
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // CountDownTimer ticks once right after start: with 15000 ms the label
                        // first shows 15 and remainingMillis falls to 14000, then it drops 1000
                        // per tick.
                        countdownTimer = new CountDownTimer(remainingMillis,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // The ticks lower remainingMillis separately from
                                    // millisUntilFinished, and a resumed countdown restarts from
                                    // this value.
                                    remainingMillis = remainingMillis-1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+millisUntilFinished);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                // Reports the time played since the last start or resume, then pauses the
                // countdown; the timer is cancelled but kept until resume replaces it.
                @Override
                public void onVideoPause() {
                    //视频暂停逻辑
                    AdReporter.reportAdCacheTime(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }

                // Starts a new play stretch and rebuilds the countdown from remainingMillis,
                // because a cancelled CountDownTimer cannot be restarted.
                @Override
                public void onVideoResume() {
                    //视频继续播放，按剩余时长重新倒计时
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    // After 3 ticks of a 15000 ms countdown, remainingMillis is 12000, so the new
                    // timer runs for 12000 ms; at 0 no timer is made.
                    if (remainingMillis > 0) {
                        countdownTimer = new CountDownTimer(remainingMillis,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis-1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})+millisUntilFinished);

                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {
                    //视频停止逻辑
                }

                // Completion reports the close, notifies the listener and sets the label to fixed
                // decoded text.
                @Override
                public void onVideoCompleted() {
                    //视频播放结束逻辑
                    AdReporter.reportAdClose(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time!=null){
                        gdtViewHolder.ad_video_time.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    //视频播放出错逻辑
                    if (videoListener != null) {
                        // The error code is passed as both arguments.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // adInfo.slotId is read without a null check, so this needs a non-null adInfo;
                    // the fixed code 60009 goes with the error code and message joined by decoded
                    // text.
                    AdReporter.reportSlotStats(adInfo.slotId, StringFog.decrypt(new byte[]{}, new byte[]{}), 60009, error.getErrorCode() + StringFog.decrypt(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {

                }
            });

        }
        // Exposure, click, error and status events are wired here for every GDT ad, video or not.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure sends onAdShow with a null view and type 0.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                // Load and display are both reported at exposure.
                AdReporter.reportAdLoad(adInfo);
                AdReporter.reportAdDisplay(adInfo);

                // Exposure starts the next draw ad preload for the same slot.
                UnionAdLoader.getInstance().preloadDrawAdWf(adSlot);
                //场景3时延迟3秒处理广告信息容器
                RelativeLayout adInfoContainer = null;
                if (gdtViewHolder !=null){
                    adInfoContainer = gdtViewHolder.adInfoContainer;
                }
                // Same 3000 ms delayed slide-in as initAdInfoLayoutShowAnim, guarded so a missing
                // holder or posting failure does nothing.
                if (adInfoContainer!=null){
                    try {
                        if (adScene==3){
                            adInfoContainer.postDelayed(new LayoutSlideRunnable(DrawVideoAdImpl.this,adInfoContainer), 3 * 1000);
                        }
                    }catch (Exception ignored){}
                }

            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportAdInstall(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            // Relabels both action views from the app status: non-app ads always show the landing
            // label, 0 and 32 show download, 1 shows open, 4 shows the progress, 8 and 16 show
            // fixed decoded text, and any other value shows the landing label.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            // The progress value from the SDK is placed between two decoded text
                            // pieces on both labels.
                            gdtViewHolder.ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{})+ad.getProgress()+StringFog.decrypt(new byte[]{}, new byte[]{}));
                            gdtViewHolder.tv_video_ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{})+ad.getProgress()+StringFog.decrypt(new byte[]{}, new byte[]{}));
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            gdtViewHolder.tv_video_ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            gdtViewHolder.tv_video_ad_action.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            break;

                        // Any exception during relabeling is swallowed, so a status change never
                        // breaks the ad.
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                }catch (Exception ignored){}
            }
        });
        return itemView;
    }
}
