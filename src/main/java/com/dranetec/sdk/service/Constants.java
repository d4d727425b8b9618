/*
 * Shared constants for the service package: intent extra names, a key for the last-active time,
 * and key names for notification settings inside an SDK config.
 */
package com.dranetec.sdk.service;

public class Constants {

    /**
     * Sentinel for a last-active time that is not known. It is a boxed Long, so compare it with
     * equals rather than ==.
     */
    public static final Long LAST_ACTIVE_UNKNOWN = -1L;
    public static final String START_EVENT_EXTRA = "com.dranetec.sdk.service.EVENT_HINT_EXTRA";
    public static final String SHOULD_REQEST_PERMISSIONS_IF_MISSING =
            "com.dranetec.sdk.service.SHOULD_REQEST_PERMISSIONS_IF_MISSING";

    public static final String LAST_ACTIVE_TIMESTAMP = "last_active";

    public static final String SDK_CONFIG_INTENT_KEY = "com.dranetec.config";
    public static final String SDK_NOTIFICATION_TITLE = "notification_title";
    public static final String SDK_NOTIFICATION_BODY = "notification_body";
    public static final String SDK_NOTIFICATION_SMALL_ICON_ID = "small_icon_id";
    public static final String SDK_NOTIFICATION_LARGE_ICON_ID = "large_icon_id";
    public static final String SDK_NOTIFICATION_PENDING_INTENT = "notification_pending_intent";
}
