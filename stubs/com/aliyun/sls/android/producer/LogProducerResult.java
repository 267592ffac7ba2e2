/*
 * Stand-in for the log-service producer's send result (outside code, not served): the outcome of
 * one upload, which the ad SDK reports when uploads fail.
 */
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    NETWORK_ERROR
}
