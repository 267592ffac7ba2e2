/*
 * Stand-in for the Kuaishou ad SDK's bidding loss report (an ad service, not rebuilt).
 */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public int winEcpm;
}
