package com.lannevel.union.sdk;

/**
 * The union SDK's entry: its singleton, context and per-network settings.
 */
public class AdUnionTool {

    public static final String SDK_VERSION_NAME = "1.0";

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
