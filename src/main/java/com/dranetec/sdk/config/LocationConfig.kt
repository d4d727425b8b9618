/*
 * Holds the tunable location-tracking settings. Gson maps each one to a JSON key, and each
 * defaults to a value read from the app's integer or integer-array resources. The per-activity
 * intervals and distance filters are private and are reached only through two lookups keyed by
 * ActivityType. Both lookups map stop, walk, run, cycle and drive the same way and send every
 * other type to the moving value. Building an instance with any default omitted reads resources
 * through DraneTecInitProvider.applicationContext, so that context must be usable first.
 */
package com.dranetec.sdk.config

import com.google.gson.annotations.SerializedName
import com.dranetec.sdk.R
import com.dranetec.sdk.models.ActivityType
import com.dranetec.sdk.utils.DraneTecInitProvider

/**
 * Defaults are evaluated for each omitted argument at construction, so an instance holds the
 * resource values current at that moment; as a data class, copy() can override single settings and
 * keep the rest.
 */
data class LocationConfig(
    @SerializedName("tracking_start_timeout")
    val trackingStartTimeout: Int = getInteger(R.integer.dranetec_tracking_start_timeout),
    @SerializedName("gps_waiting_timeout")
    val gpsWaitingTimeout: Int = getInteger(R.integer.dranetec_gps_waiting_timeout),

    @SerializedName("tracking_interval_activity_confirmation")
    private val _activityConfirmationDuration: Int = getInteger(R.integer.dranetec_tracking_interval_activity_confirmation),
    @SerializedName("tracking_interval_location_unavailable")
    val unavailabilityEmissionInterval: Int = getInteger(R.integer.dranetec_tracking_interval_location_unavailable),

    @SerializedName("tracking_interval_activity_run")
    private val _intervalWhileRun: Int = getInteger(R.integer.dranetec_tracking_interval_activity_run),
    @SerializedName("tracking_interval_activity_cycle")
    private val _intervalWhileCycle: Int = getInteger(R.integer.dranetec_tracking_interval_activity_cycle),
    @SerializedName("tracking_interval_activity_walk")
    private val _intervalWhileWalk: Int = getInteger(R.integer.dranetec_tracking_interval_activity_walk),
    @SerializedName("tracking_interval_activity_drive")
    private val _intervalWhileDrive: Int = getInteger(R.integer.dranetec_tracking_interval_activity_drive),
    @SerializedName("tracking_interval_activity_moving")
    private val _intervalWhileMoving: Int = getInteger(R.integer.dranetec_tracking_interval_activity_moving),
    @SerializedName("tracking_interval_activity_stop")
    private val _intervalWhileStop: Int = getInteger(R.integer.dranetec_tracking_interval_activity_stop),
    @SerializedName("tracking_interval_activity_stop_backoff")
    val intervalWhileStopProgression: List<Int> =
        DraneTecInitProvider.applicationContext.resources.getIntArray(R.array.dranetec_tracking_interval_activity_stop).asList(),

    @SerializedName("tracking_accuracy_location_max")
    private val _locationAccuracyThreshold: Int = getInteger(R.integer.dranetec_tracking_accuracy_location_max),

    @SerializedName("tracking_distance_activity_walk")
    private val _distanceFilterWalk: Int = getInteger(R.integer.dranetec_tracking_distance_activity_walk),
    @SerializedName("tracking_distance_activity_run")
    private val _distanceFilterRun: Int = getInteger(R.integer.dranetec_tracking_distance_activity_run),
    @SerializedName("tracking_distance_activity_cycle")
    private val _distanceFilterCycle: Int = getInteger(R.integer.dranetec_tracking_distance_activity_cycle),
    @SerializedName("tracking_distance_activity_drive")
    private val _distanceFilterDrive: Int = getInteger(R.integer.dranetec_tracking_distance_activity_drive),
    @SerializedName("tracking_distance_activity_stop")
    private val _distanceFilterStop: Int = getInteger(R.integer.dranetec_tracking_distance_activity_stop),
    @SerializedName("tracking_distance_activity_moving")
    private val _distanceFilterMoving: Int = getInteger(R.integer.dranetec_tracking_distance_activity_moving)
) {
    // Returns the interval for an activity from the matching private field, so ActivityType.drive
    // yields _intervalWhileDrive and any type not listed falls through to _intervalWhileMoving;
    // the stop backoff list is not consulted here.
    fun intervalForStateSeconds(state: ActivityType): Int = when(state) {
        ActivityType.stop -> _intervalWhileStop
        ActivityType.walk -> _intervalWhileWalk
        ActivityType.run -> _intervalWhileRun
        ActivityType.cycle -> _intervalWhileCycle
        ActivityType.drive -> _intervalWhileDrive
        else -> _intervalWhileMoving
    }

    // Uses the same branch order as intervalForStateSeconds, so a type added to one when must be
    // added to the other to keep interval and distance choices for an activity in step.
    fun distanceForState(state: ActivityType): Int = when(state) {
        ActivityType.stop -> _distanceFilterStop
        ActivityType.walk -> _distanceFilterWalk
        ActivityType.run -> _distanceFilterRun
        ActivityType.cycle -> _distanceFilterCycle
        ActivityType.drive -> _distanceFilterDrive
        else -> _distanceFilterMoving
    }
}
