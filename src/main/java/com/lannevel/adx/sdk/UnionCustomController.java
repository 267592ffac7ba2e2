package com.lannevel.adx.sdk;

/** Told when an ad network has finished its init. */
public interface UnionCustomController {

    void onInitEnd(String sdk);
}
