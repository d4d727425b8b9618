/*
 * Holds one health event as an event code (value), an optional hint and an optional description,
 * and defines the dotted code strings that value can carry. BATTERY_SAVING_MODE is a format
 * pattern with a %s slot rather than a finished code. HINT_FOR_ACTIONS maps two Android broadcast
 * action strings to hint strings. Equality and hashing use only value and hint, so two events that
 * differ only in description are treated as the same event, and toString leaves description out
 * too.
 */
package com.dranetec.sdk.models;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HealthData implements EventData{

    public static final String SOFTWARE_FAILURE = "outage.software";
    public static final String SOFTWARE_RESOLUTION = "resumption.software";

    public static final String APP_CRASHED = "sdk.killed.crash";
    public static final String SDK_KILLED_BY_USER = "sdk.killed.by_user";
    public static final String SDK_KILLED_ANR = "sdk.killed.anr";
    public static final String SDK_KILLED_BY_PERMISSIONS_CHANGE = "sdk.killed.by_permissions.location";
    public static final String SDK_KILLED = "sdk.killed";
    public static final String SDK_KILLED_LOW_MEMORY = "sdk.killed.by_low_memory";
    public static final String SDK_KILLED_EXCESSIVE = "sdk.killed.excessive_resource_usage";
    public static final String RESTARTED_BY_USER = "sdk.restarted.by_user";
    public static final String RESTARTED_BY_REBOOT = "sdk.restarted.by_os_reboot";

    public static final String PUSH_START = "push.start";

    public static final String SETTINGS_START = "settings.start";

    /**
     * Must be filled by String.format-style substitution before use, e.g. an argument "on" gives
     * "battery.power_saving_mode_on".
     */
    public static final String BATTERY_SAVING_MODE = "battery.power_saving_mode_%s";
    public static final String BATTERY_LOW = "battery.low";
    public static final String BATTERY_BACK_TO_NORMAL = "battery.back_to_normal";
    public static final String BATTERY_CHARGING = "battery.charging";
    public static final String BATTERY_DISCHARGING = "battery.discharging";

    public static final String LOCATION_PERMISSION_GRANTED = "location.permission_granted";
    public static final String LOCATION_PERMISSION_DENIED = "location.permission_denied";
    public static final String LOCATION_DISABLED = "location.disabled";
    public static final String LOCATION_ENABLED = "location.enabled";

    public static final String LOCATION_PERMISSION_WHILE_IN_USE_GRANTED = "location.permission_granted_when_in_use";
    public static final String LOCATION_PERMISSION_WHILE_IN_USE_BACKGROUND = "location.permission_when_in_use_background";
    public static final String LOCATION_MOCKED = "location.mocked";
    public static final String LOCATION_NOT_MOCKED = "location.not_mocked";

    public static final String RESUMPTION_GRANTED = "resumption.granted";
    public static final String RESUMPTION_STARTED = "resumption.started";

    public static final String ACTIVITY_PERMISSION_GRANTED = "activity.permission_granted";
    public static final String ACTIVITY_PERMISSION_DENIED = "activity.permission_denied";

    public static final String OUTAGE_DENIED = "outage.denied";
    public static final String OUTAGE_DISABLED = "outage.disabled";

    public static final String RESTART_REQUIRED = "restart.required";

    /**
     * This code shares the outage. prefix with OUTAGE_DENIED and OUTAGE_DISABLED, while its
     * counterpart TRACKING_RESUMED uses the tracking. prefix.
     */
    public static final String TRACKING_PAUSED = "outage.stopped";
    public static final String TRACKING_RESUMED = "tracking.resumed";

    public static final String STATUS_UPDATE = "status.update";

    /**
     * Public, mutable static map with initial capacity 4, holding only the two entries put in the
     * static block. Looking up any other action string returns null.
     */
    public static final Map<String, String> HINT_FOR_ACTIONS = new HashMap<>(4);

    static {
        HINT_FOR_ACTIONS.put(Intent.ACTION_MY_PACKAGE_REPLACED, "application.updated");
        HINT_FOR_ACTIONS.put(Intent.ACTION_LOCALE_CHANGED, "locale.changed");
    }

    /**
     * All three fields are final and set only by the constructors. Description plays no part in
     * equals, hashCode or toString.
     */
    public final String value;
    public final String hint;
    public final String description;

    public HealthData(String value, String hint, String description) {
        this.value = value;
        this.hint = hint;
        this.description = description;
    }

    /**
     * Leaves description null; otherwise the same as the three-argument constructor.
     */
    public HealthData(String value, String hint) {
        this.value = value;
        this.hint = hint;
        this.description = null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance is never equal to a HealthData.
        // Null fields compare equal to each other through Objects.equals.
        if (o == null || getClass() != o.getClass()) return false;
        HealthData that = (HealthData) o;
        return Objects.equals(value, that.value)
                && Objects.equals(hint, that.hint);
    }

    /**
     * Hashes the same two fields that equals compares, so equal events land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(value, hint);
    }

    @Override
    public String toString() {
        return "HealthData{" +
                "value='" + value + '\'' +
                ", hint='" + hint + '\'' +
                '}';
    }
}
