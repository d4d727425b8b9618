/*
 * Builds the location, activity and health services. Each one receives the config, state and
 * EventsQueue passed by the caller, so all of them feed the same queue. The context and location
 * sensor are fixed when the factory is constructed. The health service also takes a scheduler and
 * a sync service, and gets its own RegistrationManager on every call.
 */
package com.dranetec.sdk.service

import android.content.Context
import android.location.Location
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.service.activity.ActivityServiceImpl
import com.dranetec.sdk.service.health.HealthService
import com.dranetec.sdk.service.health.receivers.RegistrationManager
import com.dranetec.sdk.service.location.LocationService
import com.dranetec.sdk.service.sync.SyncService
import com.dranetec.sdk.service.timer.TimedScheduler

internal class HTServiceFactory(
    private val ctx: Context,
    private val locationSensor: OsSensor<Location>
) {

    fun getLocationService(
        config: HTConfig,
        sdkServiceState: SdkServiceState,
        eventsQueue: EventsQueue
    ): HTService {
        // Only this service receives the sensor given to the factory.
        return LocationService(config, eventsQueue, sdkServiceState, locationSensor)
    }

    fun getActivityService(
        config: HTConfig,
        sdkServiceState: SdkServiceState,
        eventsQueue: EventsQueue
    ): HTService {
        return ActivityServiceImpl(ctx, eventsQueue, sdkServiceState, config)
    }

    fun getHealthService(
        config: HTConfig,
        sdkServiceState: SdkServiceState,
        eventsQueue: EventsQueue,
        timedScheduler: TimedScheduler,
        syncService: SyncService,
    ): HealthService {
        return HealthService(
            ctx,
            config,
            eventsQueue,
            sdkServiceState,
            RegistrationManager(ctx),
            timedScheduler,
            syncService
            )
    }
}
