/*
 * Stand-in for the Baidu ad SDK's callback when the user dislikes an ad (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public interface IAdDislikeListener {

    void onAdDislikeCloseBtnClick(Context context, int position);
}
