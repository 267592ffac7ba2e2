/*
 * Stand-in for the appbox HTTP client's POST request (outside code, not served).
 */
package com.appbox.retrofithttp.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private RequestBody body = RequestBody.create(new byte[0], null);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest requestBody(RequestBody requestBody) {
        body = requestBody;
        return this;
    }

    @Override
    protected Request.Builder build(Request.Builder builder) {
        return builder.post(body);
    }
}
