/*
 * Stand-in for the Tencent YSDK's login platforms (outside code, not served): the guest login
 * the app uses.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
