/*
 * Stand-in for the appbox HTTP client's common-parameter source (outside code, not served).
 */
package com.appbox.retrofithttp;

public interface ConfigInterface {

    String getUserId();

    String getYId();
}
