package com.dranetec.sdk.views.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds one status reported by the device. Every value falls into at most one of isActive,
 * isInactive and isDisconnected. A string matching none of the constants makes all three return
 * false.
 */
public class StatusUpdate {
    public final static String WALK = "walk";
    public final static String RUN = "run";
    public final static String CYCLE = "cycle";
    public final static String DRIVE = "drive";
    public final static String STOP = "stop";
    /**
     * Activity type when the user's activity could not be recognised.
     */
    public final static String UNKNOWN = "unknown";
    /**
     * Status when location services are disabled.
     */
    public final static String LOCATION_DISABLED = "location_services_disabled";
    /**
     * Status when motion activity services are disabled.
     */
    public final static String ACTIVITY_DISABLED = "motion_activity_services_disabled";
    /**
     * Status when motion activity permissions are denied.
     */
    public final static String ACTIVITY_DENIED = "motion_activity_permissions_denied";
    /**
     * Status when motion activity services are unavailable on the device.
     */
    public final static String ACTIVITY_UNAVAILABLE = "motion_activity_services_unavailable";
    /**
     * Status when location permissions are denied.
     */
    public final static String LOCATION_DENIED = "location_permissions_denied";
    /**
     * Status for an unknown inactivity.
     */
    public final static String INACTIVE = "unknown_inactive";
    /**
     * Status when tracking was stopped programmatically.
     */
    public final static String STOPPED = "stopped_programmatically";
    /**
     * Status when the device is disconnected; time span from {@link #recordedAt}
     * is considered inactive.
     */
    public final static String DISCONNECTED = "disconnected";

    @StatusValues
    public final String value;
    public final String hint;
    /**
     * Unlike value and hint, this is not final and can be reassigned after construction.
     */
    public String recordedAt;

    /**
     * Checks whether the status value corresponds to one of recognised activities.
     *
     * @return true if value represents valid activity type, false otherwise.
     * @see ActivityType
     * @see #WALK
     * @see #RUN
     * @see #CYCLE
     * @see #DRIVE
     * @see #STOP
     * @see #UNKNOWN
     */
    boolean isActive() {
        // A switch on a String throws NullPointerException when value is null. UNKNOWN counts as
        // active here, not inactive.
        switch (value) {
            case WALK:
            case RUN:
            case DRIVE:
            case CYCLE:
            case STOP:
            case UNKNOWN:
                return true;
        }
        return false;
    }

    /**
     * Checks whether the status value corresponds to one of possible inactivities.
     *
     * @return true if value represents inactive status, false otherwise.
     * @see InactivityType
     * @see #LOCATION_DISABLED
     * @see #ACTIVITY_DISABLED
     * @see #ACTIVITY_DENIED
     * @see #ACTIVITY_UNAVAILABLE
     * @see #LOCATION_DENIED
     * @see #INACTIVE
     * @see #STOPPED
     */
    boolean isInactive() {
        // DISCONNECTED is deliberately absent. It is reported only by isDisconnected, never as an
        // inactive status.
        switch (value) {
            case LOCATION_DISABLED:
            case ACTIVITY_DISABLED:
            case ACTIVITY_DENIED:
            case ACTIVITY_UNAVAILABLE:
            case LOCATION_DENIED:
            case INACTIVE:
            case STOPPED:
                return true;
        }
        return false;
    }

    boolean isDisconnected() {
        return DISCONNECTED.equals(value);
    }

    public StatusUpdate(@StatusValues final String value, final String hint, final String recordedAt) {
        this.value = value;
        this.recordedAt = recordedAt;
        this.hint = hint;
    }

    @Override
    public String toString() {
        return "StatusUpdate{"
                + "value='"
                + value
                + '\''
                + ", hint='"
                + hint
                + '\''
                + ", recordedAt='"
                + recordedAt
                + '\''
                + '}';
    }

    /**
     * SOURCE retention means these markers are dropped at compile time. Nothing checks at runtime
     * that value is one of the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InactivityType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusValues {
    }
}
