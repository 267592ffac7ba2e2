/*
 * Runs the timeline of the draw-video ad's detail panel. When the detail animator starts, the
 * action button is shown after 3 seconds and marked selected after 5 seconds; when the animator
 * ends, the card slides back in. Each step rereads the owning ad's view holder and stops if
 * destroy() has cleared it.
 */
package com.lannevel.adx.sdk.drawvideo;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.lannevel.adx.sdk.ad.widget.DrawVideoViewHolder;

final class DetailAnimatorListener implements Animator.AnimatorListener {
	final DrawVideoAdImpl adImpl;

	DetailAnimatorListener(DrawVideoAdImpl adImpl) {
		this.adImpl = adImpl;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// the ad may have been destroyed in the meantime
				DrawVideoViewHolder holder = adImpl.viewHolder;
				if (holder != null) {
					holder.detailActionButton.setVisibility(View.VISIBLE);
				}
			}
		}, 3000L);
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				DrawVideoViewHolder holder = adImpl.viewHolder;
				if (holder != null) {
					holder.detailActionButton.setSelected(true);
				}
			}
		}, 5000L);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// also called when destroy() cancels the animator after clearing the view holder
		DrawVideoViewHolder holder = adImpl.viewHolder;
		if (holder == null) {
			return;
		}
		holder.cardLayout.setVisibility(View.VISIBLE);
		holder.cardLayout.animate().translationX(0).setDuration(300).start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
