package com.lannevel.union.sdk.adinfo;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FullScreenVideoAdImpl$7 implements TTAdDislike.DislikeInteractionCallback {
    final FullScreenVideoAdImpl adImpl;

    public FullScreenVideoAdImpl$7(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
        this.adImpl = fullScreenVideoAdImpl;
    }

    @Override
    public void onSelected(int i, String str, boolean z) {
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + i + StringFog.decrypt(new byte[]{}, new byte[]{}) + str + StringFog.decrypt(new byte[]{}, new byte[]{}) + z);
        this.adImpl.dislikeCount++;
        if (this.adImpl.dislikeCount >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
