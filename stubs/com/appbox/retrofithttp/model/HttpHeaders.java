/*
 * Stand-in for the appbox HTTP client's header set (outside code, not served).
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
