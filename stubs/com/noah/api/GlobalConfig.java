/*
 * Stand-in for the Noah ad SDK's global settings (an ad service, not rebuilt).
 */
package com.noah.api;

public class GlobalConfig {

    public static class Builder {

        public GlobalConfig build() {
            return new GlobalConfig();
        }
    }
}
