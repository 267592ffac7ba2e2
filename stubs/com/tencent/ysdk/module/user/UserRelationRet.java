/*
 * Stand-in for the Tencent YSDK's relation answer (outside code, not served; the app ignores it).
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
