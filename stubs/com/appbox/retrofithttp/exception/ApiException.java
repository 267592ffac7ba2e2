/*
 * Stand-in for the appbox HTTP client's failure (outside code, not served):
 * a failed connection or a non-2xx answer.
 */
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
