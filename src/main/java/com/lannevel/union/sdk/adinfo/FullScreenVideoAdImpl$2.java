package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class FullScreenVideoAdImpl$2 implements ExpressResponse.ExpressDislikeListener {
    final FullScreenVideoAdImpl adImpl;

    public FullScreenVideoAdImpl$2(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
        this.adImpl = fullScreenVideoAdImpl;
    }

    @Override
    public void onDislikeItemClick(String str) {
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onDislikeWindowClose() {
    }
}
