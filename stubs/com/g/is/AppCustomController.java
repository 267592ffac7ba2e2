/*
 * Stand-in for the report engine's app hooks (outside code, not served): the ids the engine puts
 * on each log, and where it tells the app that an upload failed.
 */
package com.g.is;

public interface AppCustomController {

    String getOaid();

    String getSmId();

    UserInfo getUserInfo();

    void setLogProducerClientError(int errorCode, int subErrorCode, String errorMessage, String requestId);
}
