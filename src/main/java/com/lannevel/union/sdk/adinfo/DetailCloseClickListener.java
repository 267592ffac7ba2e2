/*
 * Handles a tap on the draw ad's detail close control by sliding rl_ad_detail_card 1000 pixels
 * left over 300 ms. SlideOutAnimatorListener acts when that slide ends.
 */
package com.lannevel.union.sdk.adinfo;

import android.view.View;

final class DetailCloseClickListener implements View.OnClickListener {
    final DrawVideoAdImpl outer;

    DetailCloseClickListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.drawViewHolder.rl_ad_detail_card.animate().translationX(-1000.0f).setDuration(300L).setListener(new SlideOutAnimatorListener(this)).start();
    }
}
