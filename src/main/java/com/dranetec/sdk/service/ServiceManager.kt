package com.dranetec.sdk.service

import android.annotation.SuppressLint
import android.content.Context
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.networking.AccessDeniedEvent
import com.dranetec.sdk.service.health.HealthService
import com.dranetec.sdk.service.health.StartEvent
import com.dranetec.sdk.service.sync.SyncService
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.Util
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Manager responsible for starting and stopping SDK services
 */
internal class ServiceManager(
    context: Context,
    config: HTConfig,
    private val sdkServiceState: SdkServiceState,
    private val eventsQueue: EventsQueue,
    scheduler: TimedScheduler,
    syncService: SyncService?,
    serviceFactory: HTServiceFactory,
) : SdkServiceState.OnStateChangeListener {

    companion object {
        private const val TAG = "ServiceManager"
    }

    /**
     * flag to indicate status of tracking status
     */
    var isTrackingActive = false
        private set

    /**
     * Coroutine mutex guarding start and stop of services
     */
    private val lock = Mutex()

    /**
     * The three services are created once in init and reused across every start and stop cycle.
     */
    private val locationService: HTService
    private val activityService: HTService
    private val healthService: HealthService

    init {
        // Registered before the services exist, so a state change fired during their construction
        // would reach onStateChanged with unset fields.
        sdkServiceState.addOnStateChangedListener(this)
        locationService = serviceFactory.getLocationService(config, sdkServiceState, eventsQueue)
        activityService = serviceFactory.getActivityService(config, sdkServiceState, eventsQueue)
        // Throws if syncService is null; this manager cannot be built without a sync service.
        healthService =
            serviceFactory.getHealthService(
                config,
                sdkServiceState,
                eventsQueue,
                scheduler,
                syncService!!
            )
        // Registration is needed for handleAccessDeniedEvent to receive events; nothing here
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("MissingPermission")
    suspend fun onTrackingStart(startEvent: StartEvent) {
        HTLogger.i(TAG, "Starting SDK services")
        // Mutex withLock to serialize start and stop of services
        lock.withLock {
            // Repeated start calls are no-ops until a stop resets the flag, so services are never
            // started twice.
            if (isTrackingActive) {
                HTLogger.d(TAG, "Already started. Skipping")
                return
            }

            // Health starts unconditionally, while location and activity start only if their
            // preconditions hold at this moment; later changes are handled in onStateChanged.
            healthService.startService(startEvent)
            if (sdkServiceState.isLocationPermissionsGranted && sdkServiceState.isLocationProviderEnabled) {
                locationService.startService()
            }

            if (sdkServiceState.isActivityEnabled) {
                activityService.startService()
            }

            eventsQueue.startService()
            // Listeners are notified before the flag is set, both inside the lock.
            sdkServiceState.notifyTrackingStarted()
            isTrackingActive = true
        }
    }

    private suspend fun onTrackingStop(hint: String?) {
        // Stop has no already-stopped check, so every call stops all services again, including
        // when tracking was never started.
        lock.withLock {
            locationService.stopService()
            activityService.stopService()
            healthService.stopService(hint)
            eventsQueue.stopService()

            isTrackingActive = false
        }
    }


    suspend fun onTrackingPaused(hint: String?) {
        HTLogger.d(TAG, "onTrackingPaused. Stopping services ")
        onTrackingStop(hint)
    }

    /**
     * Handler to listen for AccessDeniedEvent to stop all services in background
     *
     * @param accessDeniedEvent
     */
    @Subscribe
    fun handleAccessDeniedEvent(accessDeniedEvent: AccessDeniedEvent) {
        // Runs off the event bus thread because taking the mutex requires a coroutine.
        Util.launchInBackground {
            HTLogger.d(TAG, "Received accessDenied events. Stopping services")
            onTrackingStop("access.denied")
        }
    }

    override fun onStateChanged(
        sdkServiceState: SdkServiceState,
        changedKey: String
    ) {
        HTLogger.d(TAG, "onStateChanged for key $changedKey")
        when (changedKey) {
            //If location provider or location permissions changed, update the location service
            "location_provider_enabled",
            "is_location_enabled"
            -> {
                // The location service starts again only while tracking is active.
                when {
                    //If location provider was enabled, start location service
                    isTrackingActive && sdkServiceState.isLocationProviderEnabled && sdkServiceState.isLocationPermissionsGranted -> {
                        locationService.startService()
                    }
                    //If either permissions or provider are unavailable, stop location service
                    !sdkServiceState.isLocationPermissionsGranted || !sdkServiceState.isLocationProviderEnabled -> {
                        locationService.stopService()
                    }
                }
            }
            "activity_enabled" -> {
                // Services start here only while tracking is active; neither change takes the
                // lock.
                when (sdkServiceState.isActivityEnabled) {
                    true -> if (isTrackingActive) activityService.startService()
                    false -> activityService.stopService()
                }
            }
        }
    }

}
