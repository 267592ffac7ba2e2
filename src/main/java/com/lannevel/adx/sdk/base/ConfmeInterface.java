package com.lannevel.adx.sdk.base;

import okhttp3.Call;
import okhttp3.RequestBody;

/** The log service: its credentials and the report of failed uploads. */
public interface ConfmeInterface {

    Call getSlsConfme(RequestBody body);

    Call getSlsErrorReport(RequestBody body);
}
