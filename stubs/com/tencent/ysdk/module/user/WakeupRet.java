/*
 * Stand-in for the Tencent YSDK's wake-up answer (outside code, not served; the app ignores it).
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
