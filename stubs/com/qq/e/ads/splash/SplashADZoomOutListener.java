/*
 * Stand-in for the GDT ad SDK's splash listener (ad services are not rebuilt here).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADZoomOutListener {

    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
