/*
 * Registers the device's data with the server only when that data differs from what was last
 * registered. Construction reads the base URL and gathers a DeviceInfo snapshot. register()
 * compares the snapshot's hashCode with the version stored in AccountRepository, and then either
 * finishes at once or builds a request and hands it to AuthorizedNetworkManager. The request
 * callbacks resume the suspended call, and success stores the new hash.
 */
package com.dranetec.sdk.pipelines

import android.content.Context

import com.android.volley.VolleyError
import com.google.gson.JsonObject
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.DeviceInfo
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.RequestConfig
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.OsApis

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeviceRegistrationStep(
    context: Context,
    private val networkManager: AuthorizedNetworkManager,
    sdkState: SdkServiceState,
    config: HTConfig,
    private val accountRepository: AccountRepository,
    osApis: OsApis
) {
    private val deviceInfoUrlBase: String = config.deviceInfoUrlBase
    /**
     * Gathered once when the step is built, so every register() call on this instance compares and
     * sends this same snapshot.
     */
    private val deviceInfo: DeviceInfo =
        DeviceInfo.getDeviceData(context, sdkState, osApis, accountRepository)

    /**
     * Turns the callback-based request into a suspend call, because each branch below resumes the
     * continuation. Failures come back as RegistrationError values rather than as thrown
     * exceptions.
     */
    suspend fun register(): RegistrationResult = suspendCoroutine { continuation ->
        HtLog.d(
            "init device registration on url $deviceInfoUrlBase",
            Tags(this::class.java)
        )

        HtLog.v(
            mapOf("device info" to deviceInfo),
            Tags(this::class.java).add(Tag.json)
        )

        // don't register if device data was not changed
        if (deviceInfo.hashCode() == accountRepository.deviceDataVersion) {
            HtLog.v("already registered (no changes in device data)", Tags(this::class.java))
            continuation.resume(RegistredSuccessfully)
        } else {
            val requestConfig: RequestConfig? = RequestConfig.createRegisterDeviceRequest(
                TAG,
                deviceInfoUrlBase,
                accountRepository.deviceId,
                deviceInfo,
                { _: JsonObject ->
                    HtLog.d(
                        "device registered successfully",
                        Tags(this::class.java)
                    )

                    // update stored version value
                    accountRepository.deviceDataVersion = deviceInfo.hashCode()

                    // finish suspend fun with success result
                    continuation.resume(RegistredSuccessfully)
                },
                { error: VolleyError ->
                    HTLogger.w(
                        TAG,
                        "device registration failed",
                        error
                    )

                    // finish suspend fun with error result
                    continuation.resume(RegistrationError(error))
                }
            )

            // With no request config nothing is sent and no callback runs, so the continuation
            // must be resumed here or the caller would stay suspended.
            if (requestConfig == null) {
                continuation.resume(RegistrationError(IllegalStateException("Can't create registration request")))
            } else {
                networkManager.execute(requestConfig)
            }
        }
    }

    companion object {
        private const val TAG = "DeviceRegistrationStep"
    }
}
