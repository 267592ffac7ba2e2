package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FullScreenVideoAdImpl$13 implements ExpressResponse.ExpressCloseListener {
    final FullScreenVideoAdImpl adImpl;

    public FullScreenVideoAdImpl$13(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
        this.adImpl = fullScreenVideoAdImpl;
    }

    @Override
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }
}
