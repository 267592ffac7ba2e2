/*
 * Stand-in for the appbox HTTP client's GET request (outside code, not served).
 */
package com.appbox.retrofithttp.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(Request.Builder builder) {
        return builder.get();
    }
}
