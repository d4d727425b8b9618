/*
 * Reasons a location request fails, carried as the Result error.
 */
package com.dranetec.sdk;

public enum OutageReason {
    MISSING_LOCATION_PERMISSION,
    MISSING_ACTIVITY_PERMISSION,
    LOCATION_SERVICE_DISABLED,
    NOT_TRACKING,
    START_HAS_NOT_FINISHED,
    NO_GPS_SIGNAL,
    RESTART_REQUIRED
}
