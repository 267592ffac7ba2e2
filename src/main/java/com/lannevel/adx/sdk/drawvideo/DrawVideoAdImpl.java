/*
 * Wraps one ad bid as a draw-style video ad. The getters read the bid's first native asset;
 * render() inflates the layout once and wires up the player, detail panel, end card and buttons;
 * destroy() tears it all down. Player state callbacks drive tracking and panel visibility:
 * onPlaying records the start time and reports show and impression, onPlayStop reports exposure,
 * and onShowDetail starts the detail animation that DetailAnimatorListener follows. render() must
 * run before startVideo() has any effect, and setInteractionListener must come before render() for
 * onRenderSuccess to be delivered.
 */
package com.lannevel.adx.sdk.drawvideo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.ad.AdActionHelper;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.adx.sdk.ad.widget.DrawVideoViewHolder;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

public final class DrawVideoAdImpl implements LiquidDrawVideoAd {
	/**
	 * Detail animator from the latest onShowDetail; it is cancelled and replaced on each new
	 * showing and by destroy().
	 */
	private Animator animator;
	private LiquidDrawVideoAd.InteractionListener interactionListener;
	private LiquidDrawVideoAd.VideoCallbackListener videoCallbackListener;
	private LiquidAdDownloadListener downloadListener;
	private AdItem.Bid bid;
	private View view;
	/**
	 * Package-private so DetailAnimatorListener can read it; it is null before render() and after
	 * destroy(), which the delayed callbacks check.
	 */
	DrawVideoViewHolder viewHolder;

	private boolean canInterruptVideoPlay;
	/**
	 * Wall-clock millis when playback last entered the playing state; reset to 0 after each
	 * onPlayStop.
	 */
	private long playStartTime = 0;
	public DrawVideoAdImpl(AdItem.Bid bid) {
		this.bid = bid;
	}

	@Override
	public String getExtraInfo() {
		if (AdActionHelper.isValidBid(bid)) {
			return bid.getExtraInfo();
		}
		return null;
	}

	@Override
	public String getUuid() {
		if (AdActionHelper.isValidBid(bid)) {
			return bid.getUuid();
		}
		return null;
	}

	@Override
	public String getId() {
		// Gives an empty string when the bid is null (as after destroy()) or is not native.
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return  String.valueOf(bid.getAdmnative().getAdId());
		}
		return "";
	}

	@Override
	public int getType() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return bid.getAction();
		}
		return 0;
	}

	@Override
	public View getView() {
		// Detaches the view from its current parent so the caller can add it to its own container;
		// returns null before render() and after destroy().
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		return view;
	}

	@Override
	public String getPayload() {
		if (AdActionHelper.isValidBid(bid)) {
			return bid.getAdSystem();
		}
		return null;
	}

	@Override
	public String getTitle() {
		String title = "";
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			// Only the first asset is read, so a native bid is expected to carry at least one.
			title= bid.getAdmnative().getAssets().get(0).getTitle();
			// In debug mode the ad system name is appended to the title between two fixed strings.
			if (AdTool.getAdTool().isDebug()) {
				title = title + StringFog.decrypt(new byte[]{}, new byte[]{}) + bid.getAdSystem()
						+ StringFog.decrypt(new byte[]{}, new byte[]{});
			}
		}
		return title;
	}

	@Override
	public String getDescription() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return bid.getAdmnative().getAssets().get(0).getData();
		}
		return "";
	}

	@Override
	public String getActiveText() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			// Chooses the button label by action code: 3 to 5 share one label, 10 and 12 share
			// another, and 9, 11 and every other code each have their own.
			switch (bid.getAction()) {
				case 3:
				case 4:
				case 5:
					return StringFog.decrypt(new byte[]{}, new byte[]{});
				case 9:
					return StringFog.decrypt(new byte[]{}, new byte[]{});
				case 10:
				case 12:
					return StringFog.decrypt(new byte[]{}, new byte[]{});
				case 11:
					return StringFog.decrypt(new byte[]{}, new byte[]{});
				default:
					return StringFog.decrypt(new byte[]{}, new byte[]{});
			}
		}
		return StringFog.decrypt(new byte[]{}, new byte[]{});
	}

	@Override
	public double getDuration() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return bid.getAdmnative().getAssets().get(0).getDuration();
		}
		return 0;
	}

	@Override
	public String getIconUrl() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return bid.getAdmnative().getAssets().get(0).getLogoUrl();
		}
		return "";
	}

	@Override
	public String getVideoUrl() {
		if (bid != null&&AdActionHelper.isNativeBid(bid)) {
			return bid.getAdmnative().getAssets().get(0).getVideoUrl();
		}
		return "";
	}

	@Override
	public void startVideo() {
		// Posted to the main looper so callers may invoke it from any thread; releasing all
		// players first stops any other video before this one starts.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (viewHolder != null) {
					Jzvd.releaseAllVideos();
					viewHolder.videoPlayer.startVideo();
				}
			}
		});
	}

	@Override
	public void render() {
		// Repeated render() calls reuse the view already built, so the listeners are wired only
		// once.
		if (view == null) {
			view = LayoutInflater.from(AdTool.getAdTool().getContext()).inflate(R.layout.ad_draw_video, null);
			viewHolder = new DrawVideoViewHolder(view);
			Log.d(StringFog.decrypt(new byte[]{},
					new byte[]{}), StringFog.decrypt(new byte[]{},
					new byte[]{}) + getVideoUrl());
			viewHolder.videoPlayer.setVisibility(View.VISIBLE);
			// This is a static field, so the value applies to every DrawVideoPlayer, not just this
			// one.
			DrawVideoPlayer.NORMAL_ORIENTATION = 1;
			viewHolder.videoPlayer.setVideoUrl(getVideoUrl());
			viewHolder.videoPlayer.setVideoStateListenerListener(new DrawVideoPlayer.VideoStateListener() {

				@Override
				public void onShowDetail() {
					Log.d(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}));
					// Any running detail animation is cancelled first. The lines below then park
					// the card at -1000 px, put the detail panel at rest and hide and unselect its
					// button, so each showing restarts the same timeline.
					if (animator != null) {
						animator.cancel();
						animator = null;
					}
					viewHolder.completeLayout.setVisibility(View.GONE);
					viewHolder.cardLayout.setVisibility(View.GONE);
					viewHolder.cardLayout.setTranslationX(-1000);
					viewHolder.detailLayout.setTranslationX(0);
					viewHolder.detailActionButton.setVisibility(View.GONE);
					viewHolder.detailActionButton.setSelected(false);
					viewHolder.detailLayout.setVisibility(View.VISIBLE);
					// Loaded fresh on each showing and aimed at the detail panel; its listener
					// reveals the button at 3 s, selects it at 5 s and brings in the card at the
					// end.
					animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
					animator.setTarget(viewHolder.detailLayout);
					animator.addListener(new DetailAnimatorListener(DrawVideoAdImpl.this));
					animator.start();
				}

				@Override
				public void onVideoStart() {
					Log.d(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}));
					if (videoCallbackListener != null) {
						videoCallbackListener.onVideoAdStartPlay();
					}
				}

				@Override
				public void onVideoComplete() {
					Log.d(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}));
					LiquidAdTracker.complete(bid);
					if (viewHolder != null) {
						viewHolder.completeLayout.setVisibility(View.VISIBLE);
					}
					if (videoCallbackListener != null) {
						videoCallbackListener.onVideoAdComplete();
					}
				}

				@Override
				public void onVideoError() {
					Log.d(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}));
					if (videoCallbackListener != null) {
						// Errors reach the app as the fixed code 60009 with extra value -1;
						// nothing from the player is passed through.
						videoCallbackListener.onVideoError(60009, -1);
					}
				}

				@Override
				public void onPlayStop() {
					// Exposure is the elapsed time since onPlaying: a start at 10000 ms and a stop
					// at 13500 ms gives 3500.
					LiquidAdTracker.exposure(bid, System.currentTimeMillis() - playStartTime);
					playStartTime = 0;
				}

				@Override
				public void onPlaying() {
					// Each onPlaying resets the start time, hides the end and card panels and
					// reports show and impression again, so a replay is reported anew.
					playStartTime = System.currentTimeMillis();
					if (viewHolder != null) {
						viewHolder.completeLayout.setVisibility(View.GONE);
						viewHolder.cardLayout.setVisibility(View.GONE);
					}
					if (bid != null) {
						LiquidAdTracker.show(bid);
						LiquidAdTracker.impress(bid);
					}
				}
			});

			// Without an icon URL, both icon views are hidden rather than left empty.
			if (!TextUtils.isEmpty(getIconUrl())) {
				Glide.with(AdTool.getAdTool().getContext()).load(getIconUrl()).into(viewHolder.detailIconView);
				Glide.with(AdTool.getAdTool().getContext()).load(getIconUrl()).into(viewHolder.cardIconView);
			} else {
				viewHolder.detailIconView.setVisibility(View.GONE);
				viewHolder.cardIconView.setVisibility(View.GONE);
			}

			viewHolder.detailTitleView.setText(getTitle());
			viewHolder.detailDescriptionView.setText(getDescription());

			viewHolder.detailActionButton.setText(getActiveText());

			viewHolder.cardTitleView.setText(getTitle());
			viewHolder.cardDescriptionView.setText(getDescription());
			viewHolder.cardActionButton.setText(getActiveText());

			Drawable logoIconDrawable = AdTool.getAdTool().getContext().getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
			// Sizes the logo to 28 x 16 dp in pixels, for example 56 x 32 at density 2.
			logoIconDrawable.setBounds(0, 0, dpToPx(AdTool.getAdTool().getContext(), 28f), dpToPx(AdTool.getAdTool().getContext(), 16f));
			ImageSpan imageSpan = new ImageSpan(logoIconDrawable);
			SpannableString spannableString = new SpannableString(StringFog.decrypt(new byte[]{},
					new byte[]{}));
			// The image replaces characters 1 and 2 of the appended string (end index 3 is
			// exclusive), so the string needs at least three characters.
			spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			viewHolder.detailDescriptionView.append(spannableString);

			viewHolder.detailActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes 0 here and 1 for the card button below, so the helper can tell the
					// two buttons apart.
					AdActionHelper.handleAdClick(viewHolder.detailActionButton, bid, 0, downloadListener);
					if (interactionListener != null) {
						interactionListener.onAdClicked(v, getType());
					}
				}
			});

			viewHolder.replayButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replay goes through startVideo(), which also releases any other video that
					// is playing.
					startVideo();
				}
			});

			viewHolder.cardActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdActionHelper.handleAdClick(viewHolder.cardActionButton, bid, 1, downloadListener);
					if (interactionListener != null) {
						interactionListener.onAdClicked(v, getType());
					}
				}
			});

			// The card button starts out selected; the detail button is selected by
			// DetailAnimatorListener only after 5 s.
			viewHolder.cardActionButton.setSelected(true);

			viewHolder.cardCloseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.cardLayout.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Slides the detail panel back only if the card actually reached
							// -1000, so an animation stopped midway leaves the panel where it is.
							if (viewHolder.cardLayout.getTranslationX() == -1000) {
								viewHolder.detailLayout.animate().translationX(0).setDuration(300).start();
							}
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					}).start();
				}
			});

			if (interactionListener != null) {
				// Width and height are 0 here because the freshly inflated view has not been
				// measured or laid out yet.
				interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
			}
		}
	}

	@Override
	public void setInteractionListener(InteractionListener listener) {
		interactionListener = listener;
	}

	@Override
	public void setDownloadListener(LiquidAdDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public void setVideoCallbackListener(VideoCallbackListener listener) {
		videoCallbackListener = listener;
	}

	@Override
	public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
		this.canInterruptVideoPlay = canInterruptVideoPlay;
	}

	@Override
	public void destroy() {
		// Releases the shared player only when it belongs to this ad, so destroying an off-screen
		// ad leaves another ad's playback running.
		if (viewHolder != null && viewHolder.videoPlayer == Jzvd.CURRENT_JZVD) {
			Jzvd.releaseAllVideos();
		}
		bid = null;
		view = null;
		// Clearing viewHolder before cancelling the animator makes DetailAnimatorListener's
		// onAnimationEnd and its pending runnables return early instead of touching released
		// views.
		viewHolder = null;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		interactionListener = null;
		downloadListener = null;
		videoCallbackListener = null;
	}

	private static int dpToPx(Context context, float dpVal) {
		// Rounds to the nearest pixel: 16 dp at density 1.5 gives 24 + 0.5 = 24.5, which truncates
		// to 24.
		return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
