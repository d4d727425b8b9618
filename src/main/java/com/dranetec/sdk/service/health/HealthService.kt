/*
 * Records the SDK's tracking health and queues health events describing outages, resumptions and
 * status changes. startService registers this object on the default EventBus and starts the
 * receivers, then queues a start event, preceded by an outage event when a previous session is
 * known. After that it checks the current permission, location provider and battery state and
 * starts a self-repeating sync. EventBus handlers and receivers then turn OS and SDK notifications
 * into events for eventsQueue, comparing against the flags kept in sdkState. stopService reverses
 * the registration and cancels the repeating sync.
 */
package com.dranetec.sdk.service.health

import android.Manifest
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.eventbus.LocationAvailabilityChangedEvent
import com.dranetec.sdk.eventbus.RestartRequiredEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.Event
import com.dranetec.sdk.models.EventFactory
import com.dranetec.sdk.models.HealthData
import com.dranetec.sdk.permissions.PermissionTransition
import com.dranetec.sdk.permissions.hasPermission
import com.dranetec.sdk.service.EventsQueue
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.health.receivers.RegistrationManager
import com.dranetec.sdk.service.health.receivers.VisibilityTransitionEvent
import com.dranetec.sdk.service.recievers.BatteryEvent
import com.dranetec.sdk.service.recievers.GenericHealthEvent
import com.dranetec.sdk.service.recievers.OsShutdownEvent
import com.dranetec.sdk.service.sync.SyncService
import com.dranetec.sdk.service.sync.SyncTrigger
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * All collaborators are passed in; only the event factory comes from Injector.
 */
internal class HealthService(
    private val context: Context,
    private val mConfig: HTConfig,
    private val eventsQueue: EventsQueue,
    private val sdkState: SdkServiceState,
    private val mRegistrationManager: RegistrationManager,
    private val scheduler: TimedScheduler,
    private val syncService: SyncService
) {

    /**
     * Guards against double registration on EventBus and double start events; it is set only after
     * the start events are queued.
     */
    private var isServiceRunning = false
    /**
     * Fixed at start: true only on API 30+ when the process started while not visible and without
     * background location permission.
     */
    private var isVisibilityAffectedSession = false
    private val eventFactory: EventFactory = Injector.eventFactory

    fun startService(startEvent: StartEvent) {
        if (isServiceRunning) {
            HtLog.v("startService called, but service is already running", Tags(this::class.java))
            return
        }

        HtLog.v("started health service with $startEvent", Tags(this::class.java))

        // Evaluated before registering, so sticky events delivered during register already see the
        // final value.
        isVisibilityAffectedSession = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                && isInvisible()
                && !context.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Registering first lets this instance receive any pending sticky OsShutdownEvent or
        // GenericHealthEvent immediately, and the LocationSettingsChangedEvent posted later by
        // postPermissionChangedIfRequired.
        EventBus.getDefault().register(this)
        mRegistrationManager.registerReceivers()
        // The returned time stamps the start event, so it matches the session start stored in
        // sdkState.
        val sessionStartedTime = sdkState.setSessionStarted()

        // Any trigger not listed, including unexpected ones, is reported as a user restart.
        val healthEvent = when (startEvent.startTrigger) {
            StartTrigger.BOOT -> eventFactory.getHealthEventForTime(
                "resumption.software",
                "sdk.restarted.by_os_reboot",
                sessionStartedTime
            )
            StartTrigger.SDK_API -> eventFactory.getHealthEventForTime(
                "resumption.started",
                "tracking.resumed",
                sessionStartedTime
            )
            StartTrigger.PUSH -> eventFactory.getHealthEventForTime(
                "resumption.started",
                "push.start",
                sessionStartedTime
            )
            StartTrigger.SYNC -> eventFactory.getHealthEventForTime(
                "resumption.started",
                "settings.start",
                sessionStartedTime
            )
            else -> eventFactory.getHealthEventForTime(
                "resumption.software",
                "sdk.restarted.by_user",
                sessionStartedTime
            )
        }

        // With a previous session, the queue gets two events in order: an outage event, then the
        // start event. The outage uses the OS exit timestamp when known, otherwise the stored
        // lastActive.
        val restartEvents = startEvent.previousSessionState?.let {
            HtLog.d("received L0 service restarted event for last active ${it.lastActive}", Tags(this::class.java))
            val exitParams = getExitParameters()
            listOf(eventFactory.getHealthEventForTime(
                "outage.software",
                exitParams.timestamp ?: it.lastActive,
                exitParams.reason,
                exitParams.description
            ), healthEvent)
        } ?: listOf(healthEvent)

        // Queued before isServiceRunning is set, so a failure here leaves the service marked as
        // not running.
        eventsQueue.sendEvents(restartEvents)
        isServiceRunning = true
        postPermissionChangedIfRequired()
        sdkState.lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
        // Passing null runs the same check as a real settings change, so the initial provider
        // state is recorded and reported only if it differs from the stored one.
        onLocationSettingsChangedEvent(null)
        updateBatteryStatus()
        // A zero delay runs the first sync step right away; it then reschedules itself.
        scheduleSync(0)
    }

    /**
     * Maps the most recent OS-recorded exit of this package to a hint and logs the result. Below
     * API 30, or when no exit record exists, it falls back to "sdk.killed" with no timestamp or
     * description.
     */
    private fun getExitParameters(): ExitParams {
        val exitParams = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            HtLog.w(mapOf("id" to "sdk_killed_exit_parameters", "os_reason" to "unavailable", "exit_params" to ExitParams(null, "sdk.killed", null)), Tags(ExitParams::class.java).add(Tag.json))
            ExitParams(null, "sdk.killed", null)
        } else {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // pid 0 and maxNum 1 ask for only the latest exit record of any process in the
            // package.
            val processExitReasons = activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 1).firstOrNull()?.let {
                val params = when (it.reason) {
                    ApplicationExitInfo.REASON_PERMISSION_CHANGE -> {
                        ExitParams(it.timestamp, "sdk.killed.by_permissions.location", it.description)
                    }
                    ApplicationExitInfo.REASON_LOW_MEMORY -> {
                        ExitParams(it.timestamp, "sdk.killed.by_low_memory", it.description)
                    }
                    ApplicationExitInfo.REASON_CRASH,
                        ApplicationExitInfo.REASON_CRASH_NATIVE,
                        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> {
                        ExitParams(it.timestamp, "sdk.killed.crash", it.description)
                    }
                    ApplicationExitInfo.REASON_ANR -> {
                        ExitParams(it.timestamp, "sdk.killed.anr", it.description)
                    }
                    ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> {
                        ExitParams(it.timestamp, "sdk.killed.excessive_resource_usage", it.description)
                    }
                    // Besides the hint, user-initiated stops and REASON_OTHER also clear
                    // sdkState.whitelisted; the other reasons leave it unchanged.
                    ApplicationExitInfo.REASON_USER_STOPPED,
                        ApplicationExitInfo.REASON_USER_REQUESTED -> {
                        sdkState.whitelisted = false
                        ExitParams(it.timestamp, "sdk.killed.by_user", it.description)
                    }
                    ApplicationExitInfo.REASON_OTHER -> {
                        sdkState.whitelisted = false
                        ExitParams(it.timestamp, "sdk.killed", it.description)
                    }
                    else -> {
                        ExitParams(it.timestamp, "sdk.killed", it.description)
                    }
                }
                HtLog.w(mapOf("id" to "sdk_killed_exit_parameters", "os_reason" to it.reason, "exit_params" to params), Tags(ExitParams::class.java).add(Tag.json))
                params
            } ?: ExitParams(null, "sdk.killed", null).also {
                HtLog.w(mapOf("id" to "sdk_killed_exit_parameters", "os_reason" to null, "exit_params" to it), Tags(ExitParams::class.java).add(Tag.json))
            }
            processExitReasons
        }
        return exitParams
    }

    /**
     * Every call queues one HEALTHCHECK task; stopService cancels all of them by type.
     */
    private fun scheduleSync(delay: Long) {
        HTLogger.d(TAG, "Scheduling sync with delay $delay")
        scheduler.schedule(
            runnable = syncStepTrigger,
            executionDelayMillis = delay,
            taskType = TimedScheduler.TaskType.HEALTHCHECK
        )
    }

    /**
     * Each run picks the trigger and the next interval from the low-battery flag, so a battery
     * change affects the next cycle.
     */
    private val syncStepTrigger = Runnable {
        val syncTrigger: SyncTrigger =
            if (sdkState.isLowBattery) {
                SyncTrigger.PERIODIC_WHILE_TRACKING_ON_LOW_BATTERY
            } else {
                SyncTrigger.PERIODIC_WHILE_TRACKING
            }
        HTLogger.d(TAG, "Kicking off sync step for trigger $syncTrigger")
        syncService.executeSync(syncTrigger)
        // Config intervals are in seconds; for example 60 becomes 60000 ms. The loop continues
        // until stopService cancels HEALTHCHECK tasks.
        scheduleSync(
            TimeUnit.SECONDS.toMillis(
                if (sdkState.isLowBattery) {
                    mConfig.syncConfig.syncWhileTrackingIntervalOnLowBattery.toLong()
                } else {
                    mConfig.syncConfig.syncWhileTrackingInterval.toLong()
                }
            )
        )
    }

    /**
     * Safe to call when not running: the outage event and unregistering happen only once, while
     * the HEALTHCHECK cancellation always runs.
     */
    fun stopService(hint: String?) {
        HTLogger.i(TAG, "stopping health service")
        if (isServiceRunning) {
            eventsQueue.sendEvents(listOf(eventFactory.getHealthEvent("outage.stopped", hint)))
            isServiceRunning = false
            EventBus.getDefault().unregister(this)
            mRegistrationManager.unregisterReceivers()
        }
        scheduler.cancelAll(taskType = TimedScheduler.TaskType.HEALTHCHECK)
    }

    /**
     * Sticky, so a shutdown posted before this object registers is still handled at registration.
     */
    @Subscribe(sticky = true)
    fun onOsShutdownEvent(osShutdownEvent: OsShutdownEvent) {
        HTLogger.d(TAG, "Received bootEvent event in health service : " + osShutdownEvent.eventType)
        // When not tracking, the sticky event is kept and can be handled after a later
        // registration.
        if (sdkState.isNotTracking) {
            return
        }
        eventsQueue.sendEvents(listOf(eventFactory.getHealthEvent("outage.software", "sdk.killed.by_os_reboot")))
        // Removing the sticky event stops it from being reported again on the next registration.
        EventBus.getDefault().removeStickyEvent(osShutdownEvent);
        sdkState.isInReboot = true
    }

    /**
     * Updates the charging and low-battery flags and always queues one "status.update" event. An
     * action missing from BATTERY_ACTIONS gives a null hint.
     */
    @Subscribe
    fun onBatteryEvent(batteryEvent: BatteryEvent) {
        HTLogger.d(TAG, "Received battery event in health service : " + batteryEvent.eventType)
        if (sdkState.isNotTracking) {
            return
        }

        val value = batteryEvent.eventType

        // Default hint; the branches below may replace it.
        var recordedValue: String? = BatteryEvent.BATTERY_ACTIONS.get(value)

        if (Intent.ACTION_POWER_CONNECTED == value || Intent.ACTION_POWER_DISCONNECTED == value) {
            sdkState.isCharging = Intent.ACTION_POWER_CONNECTED == value
            // Battery status 1 means low battery
            sdkState.isLowBattery =
                (StaticUtilsAdapter.sInstance.getBatteryStatus(context) == 1)
            // On unplug the hint reports the battery level instead, for example status 1 gives the
            // BATTERY_ACTIONS value for ACTION_BATTERY_LOW.
            if (Intent.ACTION_POWER_DISCONNECTED == value) {
                recordedValue = BatteryEvent.BATTERY_ACTIONS.get(
                    if (sdkState.isLowBattery) Intent.ACTION_BATTERY_LOW
                    else Intent.ACTION_BATTERY_OKAY
                )
            }
        } else if (Intent.ACTION_BATTERY_LOW == value || Intent.ACTION_BATTERY_OKAY == value) {
            sdkState.isLowBattery = Intent.ACTION_BATTERY_LOW == value
        } else if (batterySavingModeChanged(value)) {
            // The current saver state is read directly, giving "battery.power_saving_mode_enabled"
            // or "battery.power_saving_mode_disabled".
            recordedValue = String.format(
                "battery.power_saving_mode_%s", (
                        if (StaticUtilsAdapter.sInstance.isBatterySaverEnabled(context)) "enabled"
                        else "disabled"
                        )
            )
        }
        val healthEvent = eventFactory.getHealthEvent("status.update", recordedValue)
        eventsQueue.sendEvents(listOf(healthEvent))
    }

    private fun batterySavingModeChanged(action: String): Boolean {
        return PowerManager.ACTION_POWER_SAVE_MODE_CHANGED == action
    }

    /**
     * Compares the current permission state with the stored one through PermissionTransition. It
     * queues an event on a change, stores the new state, then announces a provider change on the
     * bus.
     */
    private fun postPermissionChangedIfRequired() {
        val permissionTransition = PermissionTransition(sdkState, context)
        HTLogger.d(TAG, "Running in foreground " + permissionTransition.isInForeground)
        if (permissionTransition.isTransitionHappened()) {
            HTLogger.d(TAG, "Recognized L0 permission change event")
            eventsQueue.sendEvents(listOf(eventFactory.getHealthEvent(permissionTransition.getTransitionEventValue(), permissionTransition.getTransitionHint())))
        }
        // Persisting between the two checks means the next call compares against the state just
        // stored.
        permissionTransition.persistState()
        if (permissionTransition.isTransitionHappened()) {
            // Posted to the bus, so this instance's onLocationSettingsChangedEvent re-checks the
            // provider state.
            EventBus.getDefault().post(
                LocationSettingsChangedEvent(
                    if (permissionTransition.locationPermissionNowAvailable) "LOCATION_PRODIVER_ENABLED"
                    else "LOCATION_PROVIDER_DISABLED"
                )
            )
        }
    }

    /**
     * Reports a status update for other health related actions
     * and consumes the sticky event.
     */
    @Subscribe(sticky = true)
    fun onOtherHealthChangeEvent(otherHealthChangeEvent: GenericHealthEvent) {
        HTLogger.d(TAG, "Received other health change event in health service :" + otherHealthChangeEvent.eventType)
        if (sdkState.isNotTracking) {
            return
        }

        // Event types without a mapped hint queue nothing, but the sticky event is still removed.
        val recordedValue: String? = HealthData.HINT_FOR_ACTIONS[otherHealthChangeEvent.eventType]
        if (null != recordedValue) {
            eventsQueue.sendEvents(listOf(eventFactory.getHealthEvent("status.update", recordedValue)))
        }
        EventBus.getDefault().removeStickyEvent(otherHealthChangeEvent)
    }

    @Subscribe
    fun onLocationSettingsChangedEvent(permissionEvent: LocationSettingsChangedEvent?) {
        HTLogger.d(TAG, "Received Location settings change event in health service")
        val currentLocationEnabled = StaticUtilsAdapter.sInstance.isLocationProvidersEnabled(context)
        // Reports only when sdkState says the stored provider state changed, so repeated
        // notifications with the same state produce no events.
        if (sdkState.updateLocationProviderState(currentLocationEnabled)) {
            val healthEvent =
                if (currentLocationEnabled) {
                    HTLogger.d(TAG, "Received L0 location provider enabled event")
                    eventFactory.getHealthEvent("resumption.granted", "location.enabled")
                } else {
                    HTLogger.d(TAG, "Received L0 location provider disabled event")
                    eventFactory.getHealthEvent("outage.disabled", "location.disabled")
                }
            eventsQueue.sendEvents(listOf(healthEvent))
        }

    }

    /**
     * Only logs availability changes; it queues no health event.
     */
    @Subscribe
    fun onLocationUpdateDelay(event: LocationAvailabilityChangedEvent) {
        if (event.isAvailable) {
            HTLogger.d(TAG, "L0 location available on " + event.changedTime)
        } else {
            HTLogger.d(TAG, "L0 location unavailable on " + event.changedTime)
        }
    }

    @Subscribe
    fun onRestartRequired(event: RestartRequiredEvent) {
        eventsQueue.sendEvents(listOf(eventFactory.getHealthEvent("outage.software", "restart.required")))
    }

    /**
     * Compares the current charging state and battery level with sdkState, updates the flags and
     * queues at most two events. For example, isCharging returning 1 while sdkState.isCharging is
     * false adds "battery.charging". A status of 0 skips that check.
     */
    private fun updateBatteryStatus() {
        val healthEvents = ArrayList<Event>(3)

        // 0: state not available, 1: charging
        val chargingState = StaticUtilsAdapter.sInstance.isCharging(context)
        if (0 != chargingState) {
            val charging = 1 == chargingState
            if (sdkState.isCharging != charging) {
                val hint = if (charging) "battery.charging"
                else "battery.discharging"
                healthEvents.add(eventFactory.getHealthEvent("status.update", hint))
                sdkState.isCharging = charging
            }
        }

        // 0: status not available, 1: low battery
        val batteryStatus = StaticUtilsAdapter.sInstance.getBatteryStatus(context)
        if (0 != batteryStatus) {
            val lowBattery = 1 == batteryStatus
            if (lowBattery != sdkState.isLowBattery) {
                val lowBatteryString = (if (lowBattery) "battery.low" else "battery.back_to_normal")
                healthEvents.add(eventFactory.getHealthEvent("status.update", lowBatteryString))
                sdkState.isLowBattery = lowBattery
            }
        }
        // The list may be empty when nothing changed.
        eventsQueue.sendEvents(healthEvents)

    }

    /**
     * Reports only in sessions marked visibility-affected at start, and only while background
     * location is still missing. Becoming visible is reported as a resumption and going to
     * background as an outage.
     */
    @Subscribe
    fun onVisibilityTransition(visibilityTransitionEvent: VisibilityTransitionEvent) {
        HTLogger.d(TAG, "On visibility transition: visible = " + visibilityTransitionEvent.visible)
        if (isVisibilityAffectedSession && !context.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            eventsQueue.sendEvents(listOf(
                if (visibilityTransitionEvent.visible) {
                    eventFactory.getHealthEvent("resumption.granted", "location.permission_granted_when_in_use")
                } else {
                    eventFactory.getHealthEvent("outage.denied", "location.permission_when_in_use_background")
                }
            ))
        }
    }

    /**
     * The process counts as invisible when its lifecycle is below STARTED.
     */
    private fun isInvisible(): Boolean {
        return !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    companion object {
        private const val TAG = "HealthService"
    }

}
