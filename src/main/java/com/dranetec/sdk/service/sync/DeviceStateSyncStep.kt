/*
 * Runs one device-settings sync as a suspending call. It first checks whether config switches the
 * trigger off, then builds a request, debounces it through the TimedScheduler and resumes the
 * caller from the response or error callback. A companion-level slot holds the one pending
 * continuation shared by all instances, so a newer step replaces an older one that has not run
 * yet. On success, lastSyncTime is stamped, and this feeds the next step's delay.
 */
package com.dranetec.sdk.service.sync

import com.android.volley.NoConnectionError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dranetec.sdk.RemoteCommand
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.config.SyncConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.RequestConfig
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.StaticUtilsAdapter
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeviceStateSyncStep constructor(
    private val networkManager: AuthorizedNetworkManager,
    private val config: HTConfig,
    private val sdkServiceState: SdkServiceState,
    private val trigger: SyncTrigger,
    private val scheduler: TimedScheduler,
    private val gson: Gson
) {

    private val mDeviceSettingsUrl: String

    init {
        mDeviceSettingsUrl = config.deviceSettingsUrl
    }

    /**
     * Each path resumes the continuation: IGNORED early, IGNORED when replaced, or SUCCESS,
     * FAILURE or NO_CONNECTION from the request callbacks.
     */
    suspend fun execute() = suspendCoroutine<DeviceStateSyncResult> { continuation ->
        HTLogger.d(TAG, "Executing sync")
        if (trigger.isIgnored(config.syncConfig)) {
            HTLogger.d(TAG, "Ignoring trigger $trigger")
            continuation.resume(DeviceStateSyncResult.IGNORED)
            return@suspendCoroutine
        }
        HtLog.d("sync device settings", Tags(this.javaClass).add(Tag.sync))
        val deviceSettingsQuery = RequestConfig.createSyncDeviceRequest(
            TAG, mDeviceSettingsUrl,
            { response ->
                val remoteCommand = try {
                    gson.fromJson(response, RemoteCommand::class.java)
                } catch (e: JsonSyntaxException) {
                    HTLogger.w(TAG, "response: malformed json", e)
                    null
                }
                // Malformed JSON yields null, so no command runs, but the sync still counts as
                // SUCCESS and updates lastSyncTime.
                remoteCommand?.apply {
                    eventHintPrefix = "settings."
                    executeCommand()
                }
                sdkServiceState.lastSyncTime = StaticUtilsAdapter.sInstance.systemTimeMillis
                HtLog.v("device synced (trigger: $trigger)", Tags(javaClass).add(Tag.sync))
                continuation.resume(DeviceStateSyncResult.SUCCESS)
            }, { e ->
                HTLogger.e(TAG, "device sync step failed  for trigger $trigger")
                e.networkResponse?.let { networkResponse ->
                    HTLogger.d(TAG, "Got network response code for sync request ${networkResponse.statusCode}")
                }
                // NoConnectionError is reported apart from all other Volley errors, which become
                // FAILURE.
                continuation.resume(
                    if (e is NoConnectionError) DeviceStateSyncResult.NO_CONNECTION   // That may be the exception issued by device,
                    else DeviceStateSyncResult.FAILURE                                // for example if connection is disabled
                )
            }
        )

        // Only one sync can be pending: a new step cancels any SYNC task not yet run, and the
        // cancelled step resumes with IGNORED.
        scheduler.cancelAll(TimedScheduler.TaskType.SYNC)
        // The swap happens under the lock so that two racing steps cannot both hold the slot; the
        // replaced continuation is resumed outside the lock.
        val superseded = synchronized(pendingLock) {
            val previous = pendingSync
            pendingSync = continuation
            previous
        }
        superseded?.resume(DeviceStateSyncResult.IGNORED)
        scheduler.schedule({
            // When the task runs, only the step still in the slot clears it and sends the request;
            // a replaced step's task does nothing.
            val current = synchronized(pendingLock) {
                (pendingSync === continuation).also { if (it) pendingSync = null }
            }
            if (current) networkManager.execute(deviceSettingsQuery)
        }, delay, TimedScheduler.TaskType.SYNC)
    }

    /**
     * APP_CALL is never ignored. GET_INSTANCE, APP_START and APP_STOP also need autoSyncIsEnabled,
     * besides their own flag.
     */
    private fun SyncTrigger.isIgnored(syncConfig: SyncConfig): Boolean {
        return when (this) {
            SyncTrigger.GET_INSTANCE -> {
                !syncConfig.shouldSyncOnGetInstanceCall
                    || !syncConfig.autoSyncIsEnabled
            }
            SyncTrigger.APP_CALL -> {
                false
            }
            SyncTrigger.APP_START,
            SyncTrigger.APP_STOP -> {
                !syncConfig.shouldSyncOnApplicationInit
                    || !syncConfig.autoSyncIsEnabled
            }
            SyncTrigger.PERIODIC_WHILE_TRACKING -> {
                !syncConfig.shouldSyncWhileTracking
            }
            SyncTrigger.PERIODIC_WHILE_TRACKING_ON_LOW_BATTERY -> {
                !syncConfig.shouldSyncWhileTrackingOnLowBattery
            }
        }
    }

    /**
     * Milliseconds left in the debounce window, floored at zero. For example, with a last sync at
     * 10000, an interval of 30 s and now at 25000, the delay is 10000 + 30000 - 25000 = 15000. At
     * 50000 the result would be negative, so it becomes 0.
     */
    private val delay: Long
        get() {
            return (0L)
                .coerceAtLeast(
                    sdkServiceState.lastSyncTime +
                        TimeUnit.SECONDS.toMillis(config.syncConfig.syncDebounceInterval.toLong()) -
                        StaticUtilsAdapter.sInstance.systemTimeMillis
                )

        }

    companion object {
        private const val TAG = "DeviceStateSyncStep"
        private val pendingLock = Any()
        /**
         * Guarded by pendingLock; null when no sync is waiting to be sent.
         */
        private var pendingSync: Continuation<DeviceStateSyncResult>? = null
    }
}
