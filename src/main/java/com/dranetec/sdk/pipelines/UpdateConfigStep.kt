/*
 * Fetches device configuration from one URL, applies it to the shared HTConfig and caches it, and
 * retries failed fetches on a timer. runStep suspends until the network callback fires. On success
 * it decodes the same JSON response twice, once as SyncConfig and once as LocationConfig, hands
 * both to ConfigRepository and pushes them into config. On failure it resumes with false and,
 * while attempts stay below config.maxFetchConfigRetryAttempts, schedules retryTask, which runs
 * runStep again ten seconds later.
 */
package com.dranetec.sdk.pipelines

import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.config.LocationConfig
import com.dranetec.sdk.config.SyncConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.networking.NetworkManager
import com.dranetec.sdk.networking.RequestConfig
import com.dranetec.sdk.repositories.ConfigRepository
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.Util
import com.dranetec.sdk.utils.toJson
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class UpdateConfigStep(private val networkManager: NetworkManager,
                       private val config: HTConfig,
                       private val configUrl: String,
                       private val settings: SdkServiceState,
                       private val scheduler: TimedScheduler,
                       private val configRepository: ConfigRepository) {

  private var attempts = 0
  /**
   * Runs from the scheduler, and the Boolean result of the retried runStep is discarded, so the
   * original caller only sees the outcome of its own call.
   */
  private val retryTask = Runnable {
    Util.launchInForeground { runStep() }
  }
  /**
   * Example with a limit of 3: failures at attempts 1 and 2 each schedule a retry, but after the
   * third failure 3 < 3 is false and retries stop.
   */
  private val shouldRetry: Boolean
    get() =
      attempts < config.maxFetchConfigRetryAttempts

  suspend fun runStep(): Boolean = suspendCoroutine { continuation ->
    HtLog.d("sync device settings", Tags(javaClass).add(Tag.sync))
    HtLog.v("Getting config from url $configUrl", Tags(javaClass).add(Tag.sync))
    // Incremented before the request is sent, so the first fetch already counts as attempt one.
    attempts++
    networkManager.execute(
            RequestConfig.createSyncDeviceRequest(TAG, configUrl, { response ->
              val syncConfig: SyncConfig? = parseSyncConfig(response)
              val locationConfig: LocationConfig? = parseLocationConfig(response)
              HtLog.v(mapOf(
                      "id" to "got_device_config",
                      "url" to configUrl,
                      "syncConfig" to syncConfig.toString(),
                      "locationConfig" to locationConfig?.toJson()
              ), Tags(javaClass).add(Tag.sync).add(Tag.json))
              // The raw response is stored only when at least one decode produced an object, and
              // each non-null part then replaces its own section of config.
              if (syncConfig != null || locationConfig != null) {
                configRepository.addConfig(configUrl, response.toString(), syncConfig, locationConfig)
              }
              syncConfig?.let(config::updateSyncConfig)
              locationConfig?.let { config.locationConfig = it }
              // Recorded after any successful response, even when neither config could be decoded.
              settings.currentConfigId = configUrl
              continuation.resume(true)
            }, { error ->
              HTLogger.w(TAG, "Cannot get config from url $configUrl")
              HTLogger.d(TAG, "Got network response code ${error.networkResponse?.statusCode}")
              // Resumes before scheduling, so the suspended caller gets false at once and the
              // retry runs independently of it.
              continuation.resume(false)
              if (shouldRetry) {
                scheduleRetry()
              }
            })
    )
  }

  /**
   * Returns null instead of throwing when Gson rejects the response shape, and parseSyncConfig
   * below follows the same pattern.
   */
  private fun parseLocationConfig(response: JsonObject): LocationConfig? {
    var locationConfig: LocationConfig? = null
    try {
      locationConfig = Injector.gson.fromJson(response, LocationConfig::class.java)
    } catch (e: JsonSyntaxException) {
      HTLogger.w(TAG, "response: malformed json", e)
    }
    return locationConfig
  }

  private fun parseSyncConfig(response: JsonObject): SyncConfig? {
    var syncConfig: SyncConfig? = null
    try {
      syncConfig = Injector.gson.fromJson(response, SyncConfig::class.java)
    } catch (e: JsonSyntaxException) {
      HTLogger.w(TAG, "response: malformed json", e)
    }
    return syncConfig
  }

  private fun scheduleRetry() {
    // The delay is a fixed 10 seconds for every retry, with no growth between attempts.
    scheduler.schedule(retryTask,
            TimeUnit.SECONDS.toMillis(10),
            TimedScheduler.TaskType.NETWORK_RETRY)
  }

  companion object {
    private const val TAG = "UpdateConfigStep"
  }

}
