/*
 * Stand-in for the appbox HTTP client's URL parameter set (outside code, not served).
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
