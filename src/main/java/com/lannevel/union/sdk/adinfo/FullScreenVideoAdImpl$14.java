package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class FullScreenVideoAdImpl$14 implements ExpressResponse.ExpressAdDownloadWindowListener {
    final FullScreenVideoAdImpl adImpl;

    public FullScreenVideoAdImpl$14(FullScreenVideoAdImpl fullScreenVideoAdImpl) {
        this.adImpl = fullScreenVideoAdImpl;
    }

    @Override
    public void onADPrivacyClick() {
    }

    @Override
    public void onADFunctionClick() {
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPermissionClose() {
    }

    @Override
    public void adDownloadWindowShow() {
    }

    @Override
    public void adDownloadWindowClose() {
    }
}
