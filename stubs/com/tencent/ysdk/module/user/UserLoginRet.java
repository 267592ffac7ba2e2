/*
 * Stand-in for the Tencent YSDK's login answer (outside code, not served): flag 0 is a login,
 * with the user's open id and platform.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

public class UserLoginRet {

    public int flag;
    public String msg = "";
    public String open_id = "";
    public ePlatform platform;

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", open_id=" + open_id + ", platform=" + platform + "}";
    }
}
