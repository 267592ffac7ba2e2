/*
 * Stand-in for the log-service producer's send result (outside code, not served): the outcome of
 * one upload (no connection, or an error answer of the service), which the ad SDK reports when uploads fail.
 */
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    NETWORK_ERROR,
    SERVER_ERROR
}
