/*
 * String constants, grouped as event names in EventName and parameter keys in EventParam; nothing
 * else is declared.
 */
package com.lannevel.adx.sdk.tracker;

/**
 * Names of the core events and their parameters.
 */
public final class CoreDataConstants {

    public static final class EventName {
        public static final String APP_LAUNCH = "app_launch";
        public static final String B_LEAVE_PAGE = "b_leave_page";
    }

    public static final class EventParam {
        public static final String PAGE_ID = "page_id";
        public static final String DURATION = "duration";
    }
}
