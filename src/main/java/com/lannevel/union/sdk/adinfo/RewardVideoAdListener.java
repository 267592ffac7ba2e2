package com.lannevel.union.sdk.adinfo;

import com.lannevel.union.sdk.StringFog;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/**
 * The listener of one reward video load of the GDT loader: it holds the ad being loaded
 * ({@link #adHolder}, whose network ad is set right after the listener is made) and whether the
 * ad was clicked once already.
 */
public abstract class RewardVideoAdListener implements RewardVideoADListener {
    public final UnionRewardVideoAdImpl adHolder = new UnionRewardVideoAdImpl(null, StringFog.decrypt(new byte[]{}, new byte[]{}));
    public boolean clicked;
}
