/*
 * Stand-in for the WeChat OpenSDK's request base (outside code, not served): the transaction
 * that names a request, and its check before it is sent.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract boolean checkArgs();
}
