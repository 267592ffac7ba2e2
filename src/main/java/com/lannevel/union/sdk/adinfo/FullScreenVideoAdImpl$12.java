package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FullScreenVideoAdImpl$12 implements KsFeedAd.AdRenderListener {
    final FullScreenVideoAdImpl adImpl;
    final FeedDialogUtils.AdRenderListener renderListener;

    public FullScreenVideoAdImpl$12(FullScreenVideoAdImpl fullScreenVideoAdImpl, FeedDialogUtils.AdRenderListener adRenderListener) {
        this.adImpl = fullScreenVideoAdImpl;
        this.renderListener = adRenderListener;
    }

    @Override
    public void onAdRenderSuccess(View view) {
        if (this.renderListener != null) {
            this.renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFailed(int i, String str) {
        if (this.renderListener != null) {
            this.renderListener.onRenderFail(i + StringFog.decrypt(new byte[]{85}, new byte[]{}) + str);
        }
    }
}
