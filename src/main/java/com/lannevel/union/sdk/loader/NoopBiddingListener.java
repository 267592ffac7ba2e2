/*
 * Supplies a BiddingListener whose result callback ignores every outcome, for calls that require a
 * listener but no reaction.
 */
package com.lannevel.union.sdk.loader;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * 百度广告竞价监听空实现类
 */
final class NoopBiddingListener implements BiddingListener {

    @Override
    public final void onBiddingResult(boolean success, String message, HashMap<String, Object> infoMap) {

    }

}
