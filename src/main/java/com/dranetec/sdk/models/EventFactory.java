/*
 * Builds Event objects for location fixes, activity transitions and health reports, giving each a
 * fresh UUID and a timestamp from the StaticUtilsAdapter singleton. Location events also carry the
 * battery level from the injected BatteryLevelProvider. The location and transition builders
 * return null instead of throwing when the input cannot become an event, so callers must check for
 * null before using the result.
 */
package com.dranetec.sdk.models;

import android.location.Location;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.DetectedActivity;
import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.os.BatteryLevelProvider;
import com.dranetec.sdk.utils.StaticUtilsAdapter;

import java.util.HashMap;
import java.util.Map;

public class EventFactory {
    private static final String TAG = "EventFactory";
    private static final int TRACKED_ACTIVITIES_NUMBER = 6;
    /**
     * Translates Play services DetectedActivity codes into the SDK's ActivityType; codes without
     * an entry, such as TILTING or ON_FOOT, look up as null and produce no activity event.
     */
    public static final Map<Integer, ActivityType> ACTIVITY_MAPPING = new HashMap<>(TRACKED_ACTIVITIES_NUMBER);
    private final BatteryLevelProvider batteryLevelProvider;
    static {
        ACTIVITY_MAPPING.put(DetectedActivity.WALKING, ActivityType.walk);
        ACTIVITY_MAPPING.put(DetectedActivity.STILL, ActivityType.stop);
        ACTIVITY_MAPPING.put(DetectedActivity.RUNNING, ActivityType.run);
        ACTIVITY_MAPPING.put(DetectedActivity.ON_BICYCLE, ActivityType.cycle);
        ACTIVITY_MAPPING.put(DetectedActivity.IN_VEHICLE, ActivityType.drive);
        ACTIVITY_MAPPING.put(DetectedActivity.UNKNOWN, ActivityType.unknown);
    }

    public EventFactory(BatteryLevelProvider batteryLevelProvider) {
        this.batteryLevelProvider = batteryLevelProvider;
    }

    /**
     * Rounds and range-checks coordinates through GeoJSONLocation; a latitude such as 91.0 throws
     * NumberFormatException there, which is caught and turned into a null return. The event time
     * is the fix's own getTime, not the current time.
     */
    public Event getLocationEventFromLocation(Location location, Boolean isFromMockProvider) {
        final LocationData locationData;
        try {
            locationData = new LocationData(
                    location.getSpeed(),
                    location.getBearing(),
                    location.getAccuracy(),
                    isFromMockProvider,
                    new GeoJSONLocation(location),
                    batteryLevelProvider.getBatteryLevelPercent()
            );
        } catch (NumberFormatException e) {
            // seems like coordinates are corrupted
            HTLogger.d(TAG, "Can't create Location event because of error " + e.getLocalizedMessage());
            return null;
        }

        return getLocationEventWithData(locationData, location.getTime());
    }

    private Event getLocationEventWithData(EventData eventData, long unixTime) {
        String id = StaticUtilsAdapter.sInstance.getUuid().toString();
        String time = StaticUtilsAdapter.sInstance.asIso8601Timestamp(unixTime);

        return new Event(id, time, Event.LOCATION_TYPE, eventData);
    }

    /**
     * Unlike the other builders, the time passed in goes through getUnixTime before formatting,
     * because getActivityEvent hands it the transition's elapsed-realtime nanoseconds.
     */
    private Event getEventWithData(EventData eventData, long unixTime) {
        String id = StaticUtilsAdapter.sInstance.getUuid().toString();
        long actualUnixTime = StaticUtilsAdapter.sInstance.getUnixTime(unixTime);
        String time = StaticUtilsAdapter.sInstance.asIso8601Timestamp(actualUnixTime);

        return new Event(id, time, Event.ACTIVITY_TYPE, eventData);
    }

    /**
     * Returns null for activity codes missing from ACTIVITY_MAPPING, so unmapped transitions are
     * dropped rather than sent as unknown.
     */
    public Event getActivityEvent(ActivityTransitionEvent event, StepsData stepsData) {
        ActivityType activityType = ACTIVITY_MAPPING.get(event.getActivityType());
        Event result;

        if (activityType == null) {
            result = null;
        } else {
            result = getEventWithData(new ActivityData(activityType, stepsData), event.getElapsedRealTimeNanos());
        }

        return result;
    }

    /**
     * Takes a unix time that is formatted directly, without the getUnixTime conversion used for
     * transition events.
     */
    public Event getActivityEvent(ActivityType type, StepsData stepsData, long unixTime) {
        EventData activityInfo = new ActivityData(type, stepsData);

        String id = StaticUtilsAdapter.sInstance.getUuid().toString();
        String timestamp = StaticUtilsAdapter.sInstance.asIso8601Timestamp(unixTime);

        return new Event(id, timestamp, Event.ACTIVITY_TYPE, activityInfo);
    }

    /**
     * Stamps the event with the current time and no error code.
     */
    public Event getHealthEvent(String name, String message) {
        String time = StaticUtilsAdapter.sInstance.getCurrentTime();

        return getHealthEventForTime(name, time, message, null);
    }

    /**
     * Every health builder ends here; the public overloads differ only in how the timestamp and
     * the error code are supplied.
     */
    private Event getHealthEventForTime(String name, String timestamp, String message, String errorCode) {
        String id = StaticUtilsAdapter.sInstance.getUuid().toString();
        HealthData healthData = new HealthData(name, message, errorCode);

        return new Event(id, timestamp, Event.HEALTH_TYPE, healthData);
    }

    /**
     * Converts unixTime to an ISO-8601 string and passes it, with the error code, to the private
     * string overload.
     */
    public Event getHealthEventForTime(String name, long unixTime, String message, String errorCode) {
        String timestamp = StaticUtilsAdapter.sInstance.asIso8601Timestamp(unixTime);

        return getHealthEventForTime(name, timestamp, message, errorCode);
    }

    public Event getHealthEventForTime(String name, String message, long unixTime) {
        return getHealthEventForTime(name, unixTime, message, null);
    }
}
