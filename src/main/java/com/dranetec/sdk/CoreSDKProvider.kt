/*
 * Bridges public SDK calls to the background tracking service by sending it start, restart, stop
 * and notification-update intents. Before each start or stop it writes the shared SdkServiceState:
 * tracking flag, start and stop intent times, and notification assets. The service reads that
 * state when it runs. Start and stop requests carry timestamps and are checked against each other,
 * so a late-arriving older command cannot undo a newer one. One instance is kept per publishable
 * key by getInstance, which swaps accounts when the key changes and restarts the service if the
 * state says tracking should be on.
 */
package com.dranetec.sdk

import android.content.Context
import android.location.Location
import android.os.Bundle
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.GeoJSONLocation
import com.dranetec.sdk.models.GeotagProcessor
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.permissions.PermissionsRequestStep
import com.dranetec.sdk.permissions.WhitelistingStep
import com.dranetec.sdk.permissions.hasLocationPermission
import com.dranetec.sdk.pipelines.RegistrationPipeline
import com.dranetec.sdk.pipelines.UpdateConfigStep
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.DraneTecSDKService
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.health.StartTrigger
import com.dranetec.sdk.service.sync.SyncService
import com.dranetec.sdk.service.sync.SyncTrigger
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util

// Common sdk provider, based on the SdkServiceState.
// It uses the Dranetec Service Intent to start/stop/restart the service which in turn updates the state of the SDK.
class CoreSDKProvider internal constructor(
    // used to get the current state of the SDK
    private val sdkServiceState: SdkServiceState,
    // context is used to start and stop the DraneTecSDKService
    private val context: Context,
    // used for device registration requests
    private val networkManager: AuthorizedNetworkManager,

    private val config: HTConfig,

    val trackingStateObserver: TrackingStateObserver,

    // Creates geotags
    private val geotagProcessor: GeotagProcessor,

    // Account repository to access deviceName and deviceMeta
    val accountRepository: AccountRepository,

    // Used for device sync
    private val syncService: SyncService

) {

    // latest location as known to sdkServiceState now
    val latestLocation: Result<Location, OutageReason> get() = sdkServiceState.getLatestLocation()

    /**
     * Returns the cached failure at once for the four outages where a fresh fix cannot help.
     * Otherwise it asks the location sensor for a new fix, even if a cached location exists.
     */
    fun getCurrentLocation(callback: AsyncResultReceiver<Location, OutageReason>) {
        val latestLocation = sdkServiceState.getLatestLocation()
        if (
            latestLocation.isFailure && latestLocation.error in listOf(
                OutageReason.LOCATION_SERVICE_DISABLED,
                OutageReason.MISSING_ACTIVITY_PERMISSION,
                OutageReason.MISSING_LOCATION_PERMISSION,
                OutageReason.NOT_TRACKING,
            )
        ) {
            // The callback receives the cached result unchanged, so callers see the same
            // OutageReason that latestLocation reports.
            callback.onResult(latestLocation)
            return
        }
        Util.launchInForeground {

            // If location permission is not granted, fail fast
            if (!context.hasLocationPermission()) {
                callback.onResult(Result.failure(OutageReason.MISSING_LOCATION_PERMISSION))
                return@launchInForeground
            }

            // Try fetching location
            val result: Result<Location, OutageReason> = try {
                Result.success(Injector.locationSensor.get())
            } catch (e: Exception) {
                HTLogger.w(TAG, "Got exception while fetching current location")
                // A SecurityException from the sensor is mapped to the permission outage. Any
                // other exception is reported as NO_GPS_SIGNAL.
                if (e is SecurityException) {
                    Result.failure(OutageReason.MISSING_LOCATION_PERMISSION)
                } else {
                    Result.failure(OutageReason.NO_GPS_SIGNAL)
                }
            }
            callback.onResult(result)
        }
    }

    fun isDraneTecServiceRunning(): Boolean {
        return DraneTecSDKService.isRunning(context)
    }

    fun stopTracking() {
        // Uses the remote-command path with the current time, so a user stop also records
        // stopIntentTime and takes part in the start/stop ordering check.
        stopTrackingFromRemoteCommand("tracking.paused", StaticUtilsAdapter.sInstance.currentTime)
    }

    fun startTracking() {
        startTrackingFromRemoteCommand(
            startEvent = StartTrigger.SDK_API,
            // we want to request permissions if they are missing
            // as this is the user's way to request permissions
            shouldRequestPermissionsIfMissing = true,
            eventTimestamp = StaticUtilsAdapter.sInstance.currentTime,
        )
    }

    fun startDranetecService(intentAction: String, extras: Bundle) {
        HTLogger.v(
            TAG,
            "starting dranetec service with intent $intentAction, with extras $extras",
        )
        // The lambda sets the action and copies every extra onto the intent that starts the
        // service.
        DraneTecSDKService.start(context) {
            this.action = intentAction
            putExtras(extras)
        }
    }

    fun applyNotificationConfig(notificationConfig: ServiceNotificationConfig) {
        // we update notification assets on the fly, so that we don't need to
        // apply them on restart instead.
        val notificationState = sdkServiceState.getNotificationState()
        // Assets are written to the shared notification state first, so a service started later
        // picks them up without any further call.
        notificationState.smallIcon = notificationConfig.smallIconResId
        notificationState.largeIcon = notificationConfig.bigIconResId
        notificationState.title = notificationConfig.title
        notificationState.body = notificationConfig.body

        // if the service is running - forward call to update the notification assets immediately
        if (isDraneTecServiceRunning()) {
            HTLogger.d(TAG, "Updating notification icon and message")
            // The update action is sent only to a running service, with an empty bundle, because
            // the service reads the new assets from the shared state.
            startDranetecService(
                "com.dranetec.sdk.service.DraneTecSdkService.ACTION_UPDATE_NOTIFICATION",
                Bundle()
            )
        }
    }

    fun syncDevice(trigger: String) {
        // Any trigger string not among the three constants falls back to APP_CALL, the same as a
        // user call.
        val syncTrigger = when (trigger) {
            TRIGGER_APP_INIT -> SyncTrigger.APP_START
            TRIGGER_USER_CALL -> SyncTrigger.APP_CALL
            TRIGGER_GET_INSTANCE -> SyncTrigger.GET_INSTANCE
            else -> {
                SyncTrigger.APP_CALL
            }
        }
        syncService.executeSync(syncTrigger)
    }

    fun geotag(geotagMeta: Map<String, Any>, expected: GeoJSONLocation?): GeotagResult {
        HTLogger.d(TAG, "processing geotag with data $geotagMeta and expected $expected")
        return geotagProcessor.createGeotag(geotagMeta, expected)
    }

    fun setMetadataForDevice(meta: String?) {
        accountRepository.deviceMetaData = meta
        // Re-registers with a 10-second retry delay so the new metadata reaches the backend.
        // Nothing is sent if the account is invalid.
        registerDevice(10)
    }

    fun setNameForDevice(name: String?) {
        accountRepository.deviceName = name
        registerDevice(10)
    }

    fun enableMockLocations() {
        // Only lifts the fake-location prohibition. Nothing in this class sets it back to
        // prohibited.
        sdkServiceState.isFakeLocationProhibited = false
    }

    fun setBackgroundLocationPermissionRequired(isRequired: Boolean) {
        sdkServiceState.isBackgroundLocationPermissionRequired = isRequired
    }

    fun startTrackingFromRemoteCommand(
        startEvent: StartTrigger,
        shouldRequestPermissionsIfMissing: Boolean,
        eventTimestamp: String?
    ) {
        val startTime = eventTimestamp ?: StaticUtilsAdapter.sInstance.currentTime
        // A start is dropped if a stop was recorded later. For example, if a stop was stored at T2
        // and a start arrives stamped T1 before T2, the start is ignored and the service is not
        // started.
        if (sdkServiceState.stopIntentTime > startTime) {
            HTLogger.d(TAG, "Stop intent time ${sdkServiceState.stopIntentTime} is later then start time $startTime")
            // The health event is queued only when the service is not running, because only then
            // would the ignored start have changed anything.
            if (!isDraneTecServiceRunning()) {
                // is track() call only makes sense when there is no instance running
                // according to our internal states.
                Injector.getAccount(accountRepository).eventsQueue.sendEvents(
                    listOf(
                        Injector.eventFactory
                            .getHealthEvent(
                                "status.update",
                                "start ignored due to stop on " + sdkServiceState.stopIntentTime
                            )
                    )
                )
            }
            return
        }
        // Recording the start time makes any later stop command stamped before it be ignored in
        // stopTrackingFromRemoteCommand.
        sdkServiceState.startIntentTime = startTime

        val bundle = Bundle(3)
        bundle.putString("com.dranetec.sdk.service.EVENT_HINT_EXTRA", startEvent.asIntentExtra)
        bundle.putBoolean(
            "com.dranetec.sdk.service.SHOULD_REQEST_PERMISSIONS_IF_MISSING",
            shouldRequestPermissionsIfMissing
        )

        // see if the device state is valid
        if (sdkServiceState.isTracking && sdkServiceState.isLocationProviderEnabled) {
            // last_active is passed only when the state already shows active tracking with an
            // enabled location provider, so the service gets a last-alive time only from a valid
            // prior session.
            bundle.putLong("last_active", sdkServiceState.lastAlive)
        }
        if (sdkServiceState.isNotTracking) {
            // mark tracking as active right away
            sdkServiceState.isTracking = true
        }

        startDranetecService("com.dranetec.sdk.service.DraneTecSdkService.ACTION_START", bundle)
    }

    fun stopTrackingFromRemoteCommand(eventHint: String, commandTimestamp: String?) {
        val stopTime = commandTimestamp ?: StaticUtilsAdapter.sInstance.currentTime
        // Mirrors the check in startTrackingFromRemoteCommand: a stop stamped earlier than the
        // recorded start intent is ignored, and the tracking flag and service are left as they
        // are.
        if (sdkServiceState.startIntentTime > stopTime) {
            HTLogger.d(TAG, "Start intent time ${sdkServiceState.startIntentTime} is later then stop time $stopTime")
            // The health event is queued only while the service runs, because a stop would
            // otherwise be a no-op anyway.
            if (isDraneTecServiceRunning()) {
                // is untrack() call only makes sense when there is an active instance running
                // according to our internal states.
                Injector.getAccount(accountRepository).eventsQueue.sendEvents(
                    listOf(
                        Injector.eventFactory
                            .getHealthEvent(
                                "status.update",
                                "stop ignored due to start on " + sdkServiceState.startIntentTime
                            )
                    )
                )
            }

            return
        }

        // Once stored, this stop time blocks any later-arriving start command stamped before it.
        sdkServiceState.stopIntentTime = stopTime

        if (sdkServiceState.isTracking) {
            // change isTracking flag to false only when we know that tracking is possibly active
            sdkServiceState.isTracking = false
        }
        // The stop intent is sent only to a running service. The flag and stop time above are
        // updated either way.
        if (isDraneTecServiceRunning()) {
            DraneTecSDKService.stop(context) {
                action = "com.dranetec.sdk.service.DraneTecSdkService.ACTION_STOP"
                putExtra("com.dranetec.sdk.service.EVENT_HINT_EXTRA", eventHint)
            }
        }
    }

    fun requestPermissions() {
        // Runs the permissions request and then battery whitelisting, in that order, inside one
        // foreground block. The `true` argument and the background-location flag are passed to
        // PermissionsRequestStep.
        Util.launchInForeground {
            val permissionsRequest = PermissionsRequestStep(
                context,
                true,
                sdkServiceState.isBackgroundLocationPermissionRequired,
            )
            permissionsRequest.performPermissionsCheck()
            val whitelistingStep = WhitelistingStep(context, sdkServiceState)
            whitelistingStep.runStep()
        }
    }

    fun registerDevice(retryDelay: Int) {
        // Registration is skipped entirely for an invalid account, so name and metadata changes
        // stay local in that case.
        if (accountRepository.isAccountValid.not()) return
        Util.launchInForeground {
            val registrationPipeline = RegistrationPipeline(
                context = context,
                sdkServiceState = sdkServiceState,
                networkManager = networkManager,
                config = config,
                accountRepository = accountRepository,
                retryDelaySeconds = retryDelay,
            )
            registrationPipeline.registerAsync()
        }
    }

    fun updateConfig(configUrl: String) {
        HtLog.v("Update config from Url $configUrl", Tags(javaClass))

        // A URL equal to the current config id is treated as already applied, and nothing is
        // fetched.
        if (configUrl == sdkServiceState.currentConfigId) {
            HtLog.v("this config is already in use", Tags(javaClass))
            return
        }

        // The fetch runs in a foreground block, so updateConfig returns before the new config is
        // in place.
        Util.launchInForeground {
            val configFetcher = UpdateConfigStep(
                networkManager = Injector.basicNetworkManager,
                config = config,
                configUrl = configUrl,
                settings = sdkServiceState,
                scheduler = Injector.timedScheduler,
                configRepository = Injector.configRepository,
            )
            configFetcher.runStep()
        }

    }

    fun restartIfRequired() {
        // Used to restart service on sdk init
        Util.launchInForeground {
            HtLog.v("restart if required", Tags(this.javaClass))
            // Restarts only when the stored state says tracking but no service runs, for example
            // after the app process was killed. The restart hint is INIT.
            if (sdkServiceState.isTracking && !isDraneTecServiceRunning()) {
                HtLog.v("restart", Tags(this.javaClass))
                val bundle = Bundle(2)
                bundle.putLong("last_active", sdkServiceState.lastAlive)
                bundle.putString("com.dranetec.sdk.service.EVENT_HINT_EXTRA", StartTrigger.INIT.asIntentExtra)
                startDranetecService("com.dranetec.sdk.service.DraneTecSdkService.ACTION_RESTART", bundle)
            }
        }
    }

    companion object {
        private const val TAG = "CoreSDKProvider"

        /**
         * The singleton is shared across all callers. Creation and account switches happen only
         * while holding sInstanceGuard.
         */
        private var sInstance: CoreSDKProvider? = null
        private val sInstanceGuard = Any()

        const val TRIGGER_APP_INIT = "app_init"
        const val TRIGGER_USER_CALL = "user_call"
        const val TRIGGER_GET_INSTANCE = "get_instance"

        @Throws(IllegalArgumentException::class)
        @JvmStatic
        fun getInstance(publishableKey: String): CoreSDKProvider {
            HtLog.d("initializing for key $publishableKey", Tags(CoreSDKProvider::class.java))
            if (sInstance == null) {
                synchronized(sInstanceGuard) {
                    // Checked again under the lock, so two threads racing through the first null
                    // check create only one account.
                    if (sInstance == null) {
                        val newAccount = Injector.accountRepository
                            .createAccount(publishableKey, Injector.osFrameworkApi)
                        // An invalid key throws IllegalArgumentException and leaves sInstance
                        // null.
                        require(newAccount.isAccountValid) {
                            "Can't initialize with invalid publishable key"
                        }
                        sInstance = Injector.getAccount(newAccount).coreSDKProvider
                    }
                }
            } else if (publishableKey != sInstance!!.accountRepository.publishableKey) {
                // Runs when the key differs from the current account's key. The old account is
                // dropped and replaced by one built from the new key.
                synchronized(sInstanceGuard) {
                    val oldAccount = Injector.getAccount(sInstance!!.accountRepository)
                    val newAccount = Injector.accountRepository
                        .createAccount(publishableKey, Injector.osFrameworkApi)
                    // Validation happens before anything is torn down, so an invalid new key
                    // leaves the current instance and tracking untouched.
                    require(newAccount.isAccountValid) {
                        "Can't initialize with invalid publishable key"
                    }
                    // Tracking is stopped under the old account before its state is dropped, so
                    // the stop goes through the old account's state.
                    if (sInstance!!.isDraneTecServiceRunning()) {
                        sInstance!!.stopTracking()
                    }
                    // Drop the current account state before switching to new one
                    oldAccount.dropState()
                    sInstance = Injector.switchAccount(newAccount).coreSDKProvider
                }
            }
            // restart service if needed
            sInstance!!.restartIfRequired()
            return sInstance!!
        }
    }
}
