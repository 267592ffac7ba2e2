/*
 * Stand-in for the Baidu ad SDK's bidding report callback (an ad service, not rebuilt).
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {

    void onBiddingResult(boolean success, String msg, HashMap<String, Object> extras);
}
