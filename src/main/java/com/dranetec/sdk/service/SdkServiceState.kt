/*
 * Holds the tracking service's runtime state (activity, location freshness, permissions, battery
 * flags, session and intent times, config id) and tells registered listeners which key changed.
 * Most values are cached in memory through asyncInit and written to DataStore on a background
 * launch, so reads never wait on storage. Location availability runs on TimedScheduler: each new
 * fix time re-arms a CHECK task, and when that task finds the fix stale an outage starts,
 * LocationAvailabilityChangedEvent(false) is posted and a repeating CHECK_FOR_STUCK_GPS task posts
 * RestartRequiredEvent once a moving activity is seen. The next fix ends the outage with an
 * availability event, and getLatestLocation turns the whole state into a location or an
 * OutageReason.
 */
package com.dranetec.sdk.service

import android.location.Location
import android.os.Build

import com.dranetec.sdk.OutageReason
import com.dranetec.sdk.Result
import com.dranetec.sdk.config.LocationConfig
import com.dranetec.sdk.eventbus.LocationAvailabilityChangedEvent
import com.dranetec.sdk.eventbus.RestartRequiredEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.models.ActivityType
import com.dranetec.sdk.models.GeoJSONLocation
import com.dranetec.sdk.persistence.DataStore
import com.dranetec.sdk.repositories.ConfigRepository
import com.dranetec.sdk.service.timer.NotificationState
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util
import com.dranetec.sdk.utils.asyncInit

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

internal class SdkServiceState(
    private val dataStore: DataStore,
    private val timedScheduler: TimedScheduler,
    private val configRepository: ConfigRepository
) {

    companion object {
        /**
         * Passed to listeners both when the activity changes and when a location outage begins.
         */
        const val LAST_ACTIVITY_KEY = "last_activity"

        const val IS_SDK_OFFLINE = "is_offline"

        const val IS_LOCATION_PERMISSION_PRESENT = "is_location_enabled"

        const val IS_ACTIVITY_ENABLED = "activity_enabled"

        const val IS_LOCATION_PROVIDER_ENABLED = "location_provider_enabled"

        private const val TAG = "SdkServiceState"

        /**
         * Tri-state int encoding for the battery flags: UNINITIALIZED is the read default, so a
         * key never written reads back as null rather than false.
         */
        private const val UNINITIALIZED = -1
        private const val FALSE = 0
        private const val TRUE = 1

        private const val IS_TRACKING_ON = "is_tracking_on"

        private const val IS_BATTERY_CHARGING = "is_battery_charging"

        private const val IS_LOW_BATTERY = "is_low_battery"

        private const val CURRENT_CONFIG_ID = "current_config_id"

        private const val TRACKING_SESSION_STARTED = "tracking_session_started"

        private const val LAST_SYNC_TIME = "last_sync_time"

        private const val LAST_ALIVE_TIME = "last_checked_time"

        private const val LAST_KNOWN_LOCATION_TIME_KEY = "last_known_location_time"

        private const val LAST_LOCATION_KEY = "last_location"

        private const val WHITELISTING_PROMTP_SHOWN = "whitelisting_shown"

        private const val IS_IN_REBOOT = "in_reboot"

        private const val IS_IN_FOREGOUND = "is_in_foreground"

        private const val LAST_STOP_EVENT_TIMESTAMP = "last_stop_event_timestamp"

        private const val LAST_START_EVENT_TIMESTAMP = "last_start_event_timestamp"

        private const val ASK_BACKGROUND_LOCATION = "ask_background_location"

        private const val CAN_START_FROM_BACKGROUND = "can_start_from_background"

        /**
         * Fallback for the start and stop intent timestamps when none is stored, and the value
         * they return to in resetCached.
         */
        private const val EPOCH_START = "1999-09-20T20:00:00.000Z"

        /**
         * These groups are what dropState deletes from the store; keys not listed in any group,
         * such as the session start and reboot flag, stay stored.
         */
        private val FLAG_VALUE_KEYS = setOf<String>(
            IS_BATTERY_CHARGING,
            IS_LOW_BATTERY,
        )
        private val STRING_VALUE_KEYS = setOf<String>(
            LAST_LOCATION_KEY,
            LAST_ACTIVITY_KEY,
            LAST_ALIVE_TIME,
            CURRENT_CONFIG_ID,
            LAST_STOP_EVENT_TIMESTAMP,
            LAST_START_EVENT_TIMESTAMP
        )
        private val BOOL_VALUE_KEYS = setOf<String>(
            IS_TRACKING_ON,
            IS_LOCATION_PROVIDER_ENABLED,
            IS_LOCATION_PERMISSION_PRESENT,
            IS_ACTIVITY_ENABLED,
            CAN_START_FROM_BACKGROUND,
            IS_IN_FOREGOUND,
        )
        private val LONG_VALUE_KEYS = setOf<String>(
            LAST_KNOWN_LOCATION_TIME_KEY,
            LAST_SYNC_TIME,
            LAST_ALIVE_TIME,
        )
    }

    /**
     * Hook for reporting SDK and Device state changes
     */
    interface OnStateChangeListener {
        /**
         * @param sdkServiceState [SdkServiceState]
         * @param changedKey Key that triggered this change event
         */
        fun onStateChanged(sdkServiceState: SdkServiceState, changedKey: String)
    }

    /**
     * Copy-on-write so a listener may add or remove listeners while notifySubscribers iterates;
     * adding the same listener twice keeps one entry, and add/remove return whether the set
     * changed.
     */
    private val listeners = CopyOnWriteArraySet<OnStateChangeListener>()

    fun addOnStateChangedListener(listener: OnStateChangeListener) = listeners.add(listener)

    fun removeOnStateChangedListener(listener: OnStateChangeListener) = listeners.remove(listener)

    /**
     * Resolved on every read, so a new currentConfigId affects the next timer computation without
     * any re-arming here.
     */
    private val locationConfig: LocationConfig
        get() = configRepository.configForId(currentConfigId ?: "").locationConfig


    /**
     * Kept only in memory and starts as unknown after each construction.
     */
    private var activity: ActivityType = ActivityType.unknown
        private set

    /**
     * Activities seen since the current outage began; filled only while locationOutageStart is set
     * and cleared when the outage ends or the session ends.
     */
    private val outageActivitiesList: MutableList<ActivityType> = mutableListOf()

    fun getActivity() = activity

    /**
     * Detection time of the current outage; null means location is treated as available, which is
     * also the condition resetTimer needs before it will arm a check.
     */
    private var locationOutageStart: Long? = null

    /**
     * Returns false and does nothing for an unchanged activity. Otherwise listeners are told
     * first, then the CHECK timer is re-armed from the old and new activity intervals (skipped
     * during an outage), and during an outage the new activity is recorded for
     * movedSinceOutageStart.
     */
    fun updateActivity(newActivity: ActivityType): Boolean {
        if(activity == newActivity) return false
        val previous = activity
        activity = newActivity
        HTLogger.d(TAG, "change activity: $newActivity")

        notifySubscribers(LAST_ACTIVITY_KEY)
        resetTimer(previous, newActivity)

        if (locationOutageStart != null) {
            outageActivitiesList.add(newActivity)
        }
        lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
        return true
    }

    /**
     * Defaults to true on a real device and false on an emulator.
     */
    var isFakeLocationProhibited: Boolean = StaticUtilsAdapter.sInstance.isNotEmulator

    private val notificationState = NotificationState(dataStore)

    fun getNotificationState(): NotificationState = notificationState

    /**
     * When nothing is stored, Constants.LAST_ACTIVE_UNKNOWN is parsed instead; the value is kept
     * as a string in the store.
     */
    private var _lastAlive: Long by asyncInit {
        (dataStore.getString(LAST_ALIVE_TIME, null) ?: Constants.LAST_ACTIVE_UNKNOWN.toString()).toLong()
    }

    /**
     * Heartbeat timestamp refreshed by every activity change, timer run and fix update.
     */
    var lastAlive: Long
        get() = _lastAlive
        set(value) {
            _lastAlive = value
            Util.launchInBackground {
                dataStore.putString(LAST_ALIVE_TIME, value.toString())
            }
        }

    private val locationAvailabilityCheck: Runnable = Runnable { checkLocationAvailability() }

    /**
     * Runs from the CHECK task. When the fix is stale it starts an outage, seeds the outage list
     * with the current activity and hands over to the stuck-GPS loop; it does not re-arm CHECK, so
     * only a new fix or resetTimer outside an outage will.
     */
    private fun checkLocationAvailability() {
        val currentTime = StaticUtilsAdapter.sInstance.systemTimeMillis
        if (isLocationExpired(currentTime)) {
            EventBus.getDefault().post(LocationAvailabilityChangedEvent(false, currentTime))
            locationOutageStart = currentTime
            outageActivitiesList.add(activity)

            scheduleRestartCheck()

            notifySubscribers(LAST_ACTIVITY_KEY)
            lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
        }
    }

    /**
     * Re-schedules itself every gpsWaitingTimeout seconds until movedSinceOutageStart is true,
     * then posts RestartRequiredEvent once and stops. A new fix or endSession cancels the pending
     * task.
     */
    private fun scheduleRestartCheck() {
        timedScheduler.schedule(
            Runnable {
                if (movedSinceOutageStart()) {
                    EventBus.getDefault().post(RestartRequiredEvent())
                } else {
                    scheduleRestartCheck()
                }
                lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
            },
            locationConfig.gpsWaitingTimeout.secToMillis(),
            TimedScheduler.TaskType.CHECK_FOR_STUCK_GPS
        )
    }

    /**
     * Stale when the fix age reaches the emission interval plus the current activity's interval.
     * Example: 60 s + 30 s = 90000 ms; fix at 1000000, now 1090000 gives 90000 >= 90000, so
     * expired. A never-set fix time of 0 makes almost any current time expired.
     */
    fun isLocationExpired(currentTime: Long): Boolean = with(locationConfig) {
        return@with currentTime - lastLocationUpdateTime >=
                (unavailabilityEmissionInterval + intervalForStateSeconds(activity)).secToMillis()
    }


    /**
     * Re-arms the single CHECK task, only outside an outage. Example with previous window 30000 ms
     * and current 25000 ms: no fix yet (time 0) gives 25000; last fix 10000 ms ago gives 30000 -
     * 10000 = 20000, clamped into 0..25000, so 20000; with previousActivity null the full 25000 is
     * used from now.
     */
    private fun resetTimer(previousActivity: ActivityType?, currentActivity: ActivityType) {
        if (locationOutageStart == null) {
            timedScheduler.cancelAll(TimedScheduler.TaskType.CHECK)

            val previousStateCheckInterval = (locationConfig
                .intervalForStateSeconds(previousActivity ?: ActivityType.unknown)
                    + locationConfig.unavailabilityEmissionInterval).secToMillis()

            var timeTillNextAction = (locationConfig
                .intervalForStateSeconds(currentActivity)
                    + locationConfig.unavailabilityEmissionInterval).secToMillis()

            val shortestInterval = timeTillNextAction.coerceAtMost(previousStateCheckInterval)

            if (previousActivity != null) {
                if (lastLocationUpdateTime == 0L) {
                    timeTillNextAction = shortestInterval
                } else {
                    // Time left in the previous activity's window, measured from the last fix.
                    val diff = previousStateCheckInterval - StaticUtilsAdapter.sInstance.systemTimeMillis + lastLocationUpdateTime
                    timeTillNextAction = diff.coerceAtLeast(0).coerceAtMost(timeTillNextAction)
                }
            }

            timedScheduler.schedule(
                locationAvailabilityCheck,
                timeTillNextAction,
                TimedScheduler.TaskType.CHECK
            )
            lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
        }
    }

    private var _lastLocationUpdateTime: Long by asyncInit {
        dataStore.getLong(LAST_KNOWN_LOCATION_TIME_KEY, 0L)
    }

    /**
     * Setting a fix time cancels both timer kinds and arms CHECK for the rest of the current
     * window. Example: window 50000 ms and a fix 5000 ms old gives a delay of 45000 ms.
     */
    var lastLocationUpdateTime: Long
        get() = _lastLocationUpdateTime
        set(time) {
            _lastLocationUpdateTime = time
            timedScheduler.cancelAll(TimedScheduler.TaskType.CHECK)
            timedScheduler.cancelAll(TimedScheduler.TaskType.CHECK_FOR_STUCK_GPS)
            var diff = StaticUtilsAdapter.sInstance.systemTimeMillis - time
            diff = (locationConfig.intervalForStateSeconds(activity)
                    + locationConfig.unavailabilityEmissionInterval).secToMillis() - diff
            timedScheduler.schedule(locationAvailabilityCheck, diff, TimedScheduler.TaskType.CHECK)

            // Ends an outage. The event time is the fix time minus one but never before
            // outageStart + 1, so the available event sorts after the unavailable one: outage at
            // 1000, fix at 1001 gives 1001.
            locationOutageStart?.let { outageStart ->
                val locationUpdateMillis = (time - 1).coerceAtLeast(outageStart + 1)
                EventBus.getDefault()
                    .post(LocationAvailabilityChangedEvent(true, locationUpdateMillis))
                locationOutageStart = null
                outageActivitiesList.clear()
            }
            lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
            Util.launchInBackground {
                dataStore.putLong(LAST_KNOWN_LOCATION_TIME_KEY, time)
            }
        }

    private var _whitelisted: Boolean by asyncInit {
        dataStore.getBoolean(WHITELISTING_PROMTP_SHOWN, false)
    }

    var whitelisted: Boolean
        get() = _whitelisted
        set(value) {
            _whitelisted = value
            Util.launchInBackground {
                dataStore.putBoolean(WHITELISTING_PROMTP_SHOWN, value)
            }
        }

    private var _isInReboot: Boolean by asyncInit {
        dataStore.getBoolean(IS_IN_REBOOT, false)
    }

    var isInReboot: Boolean
        get() = _isInReboot
        set(value) {
            _isInReboot = value
            Util.launchInBackground {
                dataStore.putBoolean(IS_IN_REBOOT, value)
            }
        }

    private var _isTracking: Boolean by asyncInit {
        dataStore.getBoolean(IS_TRACKING_ON, false)
    }

    var isTracking: Boolean
        get() = _isTracking
        set(isTracking) {
            _isTracking = isTracking
            notifySubscribers(IS_TRACKING_ON)
            Util.launchInBackground {
                dataStore.putBoolean(IS_TRACKING_ON, isTracking)
            }
        }

    val isNotTracking: Boolean
        get() = !isTracking

    private var _isLocationProviderEnabled: Boolean by asyncInit {
        dataStore.getBoolean(IS_LOCATION_PROVIDER_ENABLED, true)
    }

    /**
     * Setter is private so changes go through updateLocationProviderState, which also re-arms the
     * CHECK timer.
     */
    var isLocationProviderEnabled: Boolean
        get() = _isLocationProviderEnabled
        private set(value) {
            _isLocationProviderEnabled = value
            notifySubscribers(IS_LOCATION_PROVIDER_ENABLED)
            Util.launchInBackground {
                dataStore.putBoolean(IS_LOCATION_PROVIDER_ENABLED, value)
            }
        }

    /**
     * Returns true only on a real change; enabling re-arms the check with a full window of the
     * current activity, disabling leaves any pending timer as is.
     */
    fun updateLocationProviderState(isEnabled: Boolean): Boolean {
        if (isLocationProviderEnabled != isEnabled) {
            isLocationProviderEnabled = isEnabled
            if (isEnabled) {
                resetTimer(null, activity)
            }
            return true
        }
        return false
    }

    private var _hasLocationPermission: Boolean by asyncInit {
        dataStore.getBoolean(IS_LOCATION_PERMISSION_PRESENT, true)
    }

    var isLocationPermissionsGranted: Boolean
        get() = _hasLocationPermission
        set(value) {
            _hasLocationPermission = value
            Util.launchInBackground {
                dataStore.putBoolean(IS_LOCATION_PERMISSION_PRESENT, value)
            }
        }

    /**
     * Unlike the provider path, listeners are notified even when the value did not change.
     */
    fun setIsLocationPermissionGiven(isLocationPermissionGiven: Boolean) {
        isLocationPermissionsGranted = isLocationPermissionGiven
        notifySubscribers(IS_LOCATION_PERMISSION_PRESENT)
        if (isLocationPermissionGiven) {
            resetTimer(null, activity)
        }
    }

    private var _isActivityEnabled: Boolean by asyncInit {
        dataStore.getBoolean(IS_ACTIVITY_ENABLED, true)
    }

    var isActivityEnabled: Boolean
        get() = _isActivityEnabled
        set(value) {
            _isActivityEnabled = value
            notifySubscribers(IS_ACTIVITY_ENABLED)
            Util.launchInBackground {
                dataStore.putBoolean(IS_ACTIVITY_ENABLED, value)
            }
        }

    private var _canStartFromBackground: Boolean by asyncInit {
        dataStore.getBoolean(CAN_START_FROM_BACKGROUND, true)
    }

    /**
     * Below Android 11 (R) the stored value is ignored and the answer is always true.
     */
    fun canStartFromBackground(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || _canStartFromBackground
    }

    /**
     * The cached value is always assigned; the store write happens only when the value differs.
     */
    fun setCanStartFromBackground(canStart: Boolean) {
        var changed = canStart != _canStartFromBackground
        _canStartFromBackground = canStart
        if (changed) {
            Util.launchInBackground {
                dataStore.putBoolean(CAN_START_FROM_BACKGROUND, canStart)
            }
        }
    }

    private var _isInForeground: Boolean by asyncInit {
        dataStore.getBoolean(IS_IN_FOREGOUND, false)
    }

    var isInForeground: Boolean
        get() = _isInForeground
        set(value) {
            _isInForeground = value
            Util.launchInBackground {
                dataStore.putBoolean(IS_IN_FOREGOUND, value)
            }
        }

    private var _isBackgroundLocationPermissionRequired: Boolean by asyncInit {
        dataStore.getBoolean(ASK_BACKGROUND_LOCATION, true)
    }

    var isBackgroundLocationPermissionRequired: Boolean
        get() = _isBackgroundLocationPermissionRequired
        set(value) {
            _isBackgroundLocationPermissionRequired = value
            Util.launchInBackground {
                dataStore.putBoolean(ASK_BACKGROUND_LOCATION, value)
            }
        }

    private var _isCharging: Boolean by asyncInit {
        getFlagValueForProperty(IS_BATTERY_CHARGING) ?: false
    }

    var isCharging: Boolean
        get() = _isCharging
        set(value) {
            _isCharging = value
            Util.launchInBackground {
                setFlagValueForProperty(IS_BATTERY_CHARGING, value)
            }
        }


    private var _isLowBattery: Boolean by asyncInit {
        getFlagValueForProperty(IS_LOW_BATTERY) ?: false
    }

    var isLowBattery: Boolean
        get() = _isLowBattery
        set(value) {
            _isLowBattery = value
            Util.launchInBackground {
                setFlagValueForProperty(IS_LOW_BATTERY, isLowBattery)
            }
        }

    /**
     * Returns null when the key was never written, otherwise true only for the stored value TRUE.
     */
    private fun getFlagValueForProperty(propertyName: String): Boolean? {
        val flag = dataStore.getInt(propertyName, UNINITIALIZED)
        return if (flag == UNINITIALIZED) null else flag == TRUE
    }

    private fun setFlagValueForProperty(propertyName: String, isTrue: Boolean) {
        dataStore.putInt(propertyName, if (isTrue) TRUE else FALSE)
    }


    /**
     * Listeners are called synchronously on the caller's thread, before any background store write
     * launched by the caller completes.
     */
    private fun notifySubscribers(changedKey: String) {
        for (listener in listeners) {
            listener.onStateChanged(this, changedKey)
        }
    }

    /**
     * -1 marks no active session; endSession writes it back.
     */
    private var _sessionStart: Long by asyncInit {
        dataStore.getLong(TRACKING_SESSION_STARTED, -1L)
    }

    var sessionStart: Long
        get() = _sessionStart
        private set(value) {
            _sessionStart = value
            Util.launchInBackground {
                dataStore.putLong(TRACKING_SESSION_STARTED, value)
            }
        }

    /**
     * Returns the same timestamp it stores, so callers need no second read.
     */
    fun setSessionStarted(): Long {
        HTLogger.d(TAG, "Updating session start time")
        sessionStart = StaticUtilsAdapter.sInstance.systemTimeMillis
        return sessionStart
    }

    /**
     * Cancels both timer kinds and clears outage state so the next session starts without a stale
     * outage; isTracking is left unchanged.
     */
    fun endSession() {
        sessionStart = -1
        isCharging = false
        isLowBattery = false
        timedScheduler.cancelAll(TimedScheduler.TaskType.CHECK)
        timedScheduler.cancelAll(TimedScheduler.TaskType.CHECK_FOR_STUCK_GPS)
        locationOutageStart = null
        outageActivitiesList.clear()
    }

    private var _lastSyncTime: Long by asyncInit {
        dataStore.getLong(LAST_SYNC_TIME, 0L)
    }

    var lastSyncTime: Long
        get() = _lastSyncTime
        set(unixTime) {
            _lastSyncTime = unixTime
            Util.launchInBackground {
                dataStore.putLong(LAST_SYNC_TIME, unixTime)
            }
        }

    private var _currentConfigId: String? by asyncInit {
        dataStore.getString(CURRENT_CONFIG_ID, null)
    }

    var currentConfigId: String?
        get() = _currentConfigId
        set(value) {
            _currentConfigId = value
            Util.launchInBackground {
                dataStore.putString(CURRENT_CONFIG_ID, value)
            }
        }

    /**
     * Arms the first availability check with a full window for the current activity, as if no
     * previous activity existed.
     */
    fun notifyTrackingStarted() {
        resetTimer(null, activity)
    }

    private var _stopIntentTime: String by asyncInit {
        dataStore.getString(LAST_STOP_EVENT_TIMESTAMP, null) ?: EPOCH_START
    }

    var stopIntentTime: String
        get() = _stopIntentTime
        set(intentTime) {
            _stopIntentTime = intentTime
            Util.launchInBackground {
                dataStore.putString(LAST_STOP_EVENT_TIMESTAMP, intentTime)
            }
        }

    private var _startIntentTime: String by asyncInit {
        dataStore.getString(LAST_START_EVENT_TIMESTAMP, null) ?: EPOCH_START
    }

    var startIntentTime: String
        get() = _startIntentTime
        set(intentTime) {
            _startIntentTime = intentTime
            Util.launchInBackground {
                dataStore.putString(LAST_START_EVENT_TIMESTAMP, intentTime)
            }
        }

    /**
     * The whole reset runs in the background, so reads between this call and that job can still
     * return the old cached values.
     */
    fun dropState() {
        Util.launchInBackground {
            resetCached()
            dataStore.deleteValues(BOOL_VALUE_KEYS)
            dataStore.deleteValues(FLAG_VALUE_KEYS)
            dataStore.deleteValues(STRING_VALUE_KEYS)
            dataStore.deleteValues(LONG_VALUE_KEYS)
        }
    }

    /**
     * Resets only the listed cached fields and notification fields; other cached values keep their
     * in-memory state.
     */
    private fun resetCached() {
        _whitelisted = false
        _isTracking = false
        _isBackgroundLocationPermissionRequired = true
        _isLowBattery = false
        _lastSyncTime = 0L
        _currentConfigId = null
        _stopIntentTime = EPOCH_START
        _startIntentTime = EPOCH_START
        notificationState.title = null
        notificationState.body = null
        notificationState.largeIcon = -1
        notificationState.smallIcon = -1
    }

    /**
     * A missing or unparsable stored value yields null instead of an exception, through
     * runCatching.
     */
    private var _location: GeoJSONLocation? by asyncInit {
        Injector.gson.runCatching {
            fromJson(
                dataStore.getString(LAST_LOCATION_KEY, null),
                GeoJSONLocation::class.java
            )
        }.getOrNull()
    }

    var location: GeoJSONLocation?
        get() = _location
        set(value) {
            _location = value
            Util.launchInBackground {
                dataStore.putString(
                    LAST_LOCATION_KEY,
                    Injector.gson.toJson(value)
                )
            }
        }

    /**
     * Wraps the Android fix in a GeoJSONLocation; the fix time is tracked separately through
     * lastLocationUpdateTime.
     */
    fun updateLocation(location: Location) {
        this.location = GeoJSONLocation(location)
    }

    /**
     * True while no fix arrived after the session began and the start timeout has not passed; with
     * sessionStart at -1 the first comparison is false, so it never reports starting.
     */
    fun isStarting(): Boolean = lastLocationUpdateTime < sessionStart && !isStartTimeouted()

    private fun isStartTimeouted() =
        StaticUtilsAdapter.sInstance.systemTimeMillis - sessionStart > locationConfig.trackingStartTimeout

    /**
     * True only during an outage that has lasted longer than gpsWaitingTimeout and in which a
     * moving activity was recorded; false whenever no outage is active.
     */
    fun isWaitingForGps(): Boolean {
        return locationOutageStart?.let {
            StaticUtilsAdapter.sInstance.systemTimeMillis - it > locationConfig.gpsWaitingTimeout.secToMillis() &&
                    movedSinceOutageStart()
        } ?: false
    }

    /**
     * Moving means any recorded activity other than stop or unknown.
     */
    private fun movedSinceOutageStart(): Boolean {
        return outageActivitiesList
            .filter { it != ActivityType.stop }
            .filter { it != ActivityType.unknown }.any()
    }

    /**
     * Checks run in order and the first failure wins, so a missing permission is reported before a
     * missing fix. On success the stored location carries lastLocationUpdateTime as its time.
     */
    fun getLatestLocation(): Result<Location, OutageReason> {
        val gpsLocation = location
        return when {
            isNotTracking -> Result.failure(OutageReason.NOT_TRACKING)
            !isLocationPermissionsGranted -> Result.failure(OutageReason.MISSING_LOCATION_PERMISSION)
            !isActivityEnabled -> Result.failure(OutageReason.MISSING_ACTIVITY_PERMISSION)
            !isLocationProviderEnabled -> Result.failure(OutageReason.LOCATION_SERVICE_DISABLED)
            gpsLocation == null && isStarting() -> Result.failure(OutageReason.START_HAS_NOT_FINISHED)
            gpsLocation == null -> Result.failure(OutageReason.NO_GPS_SIGNAL)
            else -> Result.success(gpsLocation.asAndroidLocation(lastLocationUpdateTime))
        }
    }
}

/**
 * Converts whole seconds to milliseconds, e.g. 90 to 90000; toLong truncates fractions, so 1.5
 * becomes 1000.
 */
fun Number.secToMillis() = TimeUnit.SECONDS.toMillis(toLong())
