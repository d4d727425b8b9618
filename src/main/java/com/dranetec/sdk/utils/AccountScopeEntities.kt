/*
 * Builds and holds the set of objects that need a valid account, wiring account-bound networking,
 * geotag processing, sync, event queueing and service management on top of shared singletons taken
 * from Injector. The init block runs once and creates each component only after everything it
 * receives. Service state comes first, then the config, then the authorized network manager that
 * most later components share. dropState wipes persisted service state and all database rows but
 * keeps the objects built here.
 */
package com.dranetec.sdk.utils

import android.content.Context
import com.dranetec.sdk.CoreSDKProvider
import com.dranetec.sdk.TrackingStateObserver
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.models.GeotagProcessor
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.HTTPClient
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.EventsQueue
import com.dranetec.sdk.service.HTServiceFactory
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.ServiceManager
import com.dranetec.sdk.service.sync.DeviceSyncStepFactory
import com.dranetec.sdk.service.sync.SyncBroker
import com.dranetec.sdk.service.sync.SyncService

internal class AccountScopeEntities(
    account: AccountRepository,
    ctx: Context,
) {

    val sdkServiceState: SdkServiceState
    val config: HTConfig

    private val httpClient: HTTPClient

    val networkManager: AuthorizedNetworkManager
    private val geotagProcessor: GeotagProcessor
    val trackingStateObserver: TrackingStateObserver
    internal val syncStepFactory: DeviceSyncStepFactory
    val syncService: SyncService

    val coreSDKProvider: CoreSDKProvider
    val eventsQueue: EventsQueue

    private val serviceFactory: HTServiceFactory
    val serviceManager: ServiceManager

    init {
        // Construction fails with IllegalArgumentException before any component exists if the
        // repository holds no valid account, so callers must check the account first or handle the
        // exception.
        if (!account.isAccountValid) throw IllegalArgumentException("No valid account in repository")
        sdkServiceState = SdkServiceState(Injector.dataStore, Injector.timedScheduler, Injector.configRepository)
        // This lookup must follow the creation of sdkServiceState, because the config is chosen by
        // the config id that the state currently holds.
        config = Injector.configRepository.configForId(sdkServiceState.currentConfigId ?: "")
        httpClient = HTTPClient(ctx)
        networkManager = AuthorizedNetworkManager(
            config,
            account,
            httpClient
        )

        geotagProcessor = GeotagProcessor(
            ctx,
            networkManager,
            config,
            account,
            Injector.gson,
            Injector.dbHelper,
            sdkServiceState
        )
        trackingStateObserver = TrackingStateObserver(
            ctx,
            sdkServiceState,
            account
        )
        syncStepFactory = DeviceSyncStepFactory(
            networkManager,
            config,
            sdkServiceState,
            Injector.timedScheduler,
            Injector.gson
        )
        // The same SyncBroker instance is later passed to both coreSDKProvider and serviceManager,
        // so both work against one sync service.
        syncService = SyncBroker(ctx, Injector.timedScheduler, syncStepFactory)
        coreSDKProvider = CoreSDKProvider(
            sdkServiceState,
            ctx,
            networkManager,
            config,
            trackingStateObserver,
            geotagProcessor,
            account,
            syncService
        )
        eventsQueue = EventsQueue(
            ctx,
            sdkServiceState,
            config,
            networkManager,
            account,
            Injector.gson,
            Injector.dbHelper
        )
        serviceFactory = HTServiceFactory(ctx, Injector.locationSensor)
        serviceManager = ServiceManager(
            ctx,
            config,
            sdkServiceState,
            eventsQueue,
            Injector.timedScheduler,
            syncService,
            serviceFactory
        )
    }

    /**
     * State is cleared first and then every database row is deleted through the shared
     * Injector.dbHelper. The components held by this instance are not recreated.
     */
    fun dropState() {
        sdkServiceState.dropState()
        Injector.dbHelper.deleteAll()
    }

}
