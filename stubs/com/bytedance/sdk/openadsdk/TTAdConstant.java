/*
 * Stand-in for the CSJ ad SDK's constants (ad services are not rebuilt here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_DOWNLOAD = 4;

    /** The scene an ad is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
