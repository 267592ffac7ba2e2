/*
 * Stand-in for the Tencent YSDK's anti-addiction listener (outside code, not served): the
 * service's instructions at login and when play time runs out.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {

    void onLoginLimitNotify(AntiAddictRet ret);

    void onTimeLimitNotify(AntiAddictRet ret);
}
