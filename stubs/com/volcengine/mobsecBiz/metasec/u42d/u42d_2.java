/*
 * Stand-in for the Volcengine anti-fraud SDK's token callback (outside code, not served):
 * Э gets the device token once the SDK has registered the device.
 */
package com.volcengine.mobsecBiz.metasec.u42d;

public interface u42d_2 {

    void Э(String token);
}
