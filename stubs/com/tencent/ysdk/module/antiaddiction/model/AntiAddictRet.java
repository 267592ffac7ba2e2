/*
 * Stand-in for the Tencent YSDK anti-addiction instruction (outside code, not served):
 * the fields the app reads.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {

    public int ret;
    public int type;
    public int modal;
    public String url;
    public String title;
    public String content;
}
