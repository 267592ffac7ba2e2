/*
 * Stand-in for the Tencent YSDK's listener of the closed real-name window (outside code, not served).
 */
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {

    void onWindowClose();
}
