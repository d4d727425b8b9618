/*
 * Builds a DeviceStateSyncStep for one trigger and hands it the shared network manager, config,
 * service state, scheduler and Gson. Every step therefore cancels and schedules SYNC tasks on the
 * same scheduler and debounces against the same lastSyncTime.
 */
package com.dranetec.sdk.service.sync

import com.google.gson.Gson
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.timer.TimedScheduler

internal class DeviceSyncStepFactory(
    private val networkManager: AuthorizedNetworkManager,
    private val config: HTConfig,
    private val sdkServiceState: SdkServiceState,
    private val scheduler: TimedScheduler,
    private val gson: Gson
) {
    fun create(trigger: SyncTrigger): DeviceStateSyncStep {
        return DeviceStateSyncStep(
            networkManager,
            config,
            sdkServiceState,
            trigger,
            scheduler,
            gson
        )
    }
}
