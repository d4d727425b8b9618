/*
 * Registers the device in two suspending steps: it first refreshes the push token, then runs
 * DeviceRegistrationStep with the injected OS framework API. A failed token fetch ends the attempt
 * with no retry. A RegistrationError instead posts a delayed retry on the main looper, which
 * re-enters registration through the account's core SDK provider with twice the delay.
 */
package com.dranetec.sdk.pipelines

import android.content.Context
import android.os.Handler
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.Injector
import java.util.concurrent.TimeUnit

internal class RegistrationPipeline(
    private val context: Context,
    private val sdkServiceState: SdkServiceState,
    private val networkManager: AuthorizedNetworkManager,
    private val config: HTConfig,
    private val accountRepository: AccountRepository,
    private val retryDelaySeconds: Int
) {

    companion object {
        private const val TAG = "RegistrationPipeline"
    }

    suspend fun registerAsync() {
        val result = RefreshPushTokenStep(accountRepository).getToken()
        // Without a token the method returns before registration is attempted and schedules no
        // retry.
        if (result is PushTokenError) {
            return
        }
        val registerResult = DeviceRegistrationStep(
            context,
            networkManager,
            sdkServiceState,
            config,
            accountRepository,
            Injector.osFrameworkApi
        )
            .register()
        if (registerResult is RegistredSuccessfully) {
            HTLogger.d(TAG, " Device was succesfully registered")
        } else if (registerResult is RegistrationError) {
            HTLogger.d(TAG, "Failed to register ${registerResult.error}. Retrying...")
            scheduleRetry()
        }
    }

    // Retries registration on the main looper, passing a doubled delay for the next attempt
    private fun scheduleRetry() {
        Handler(context.mainLooper).postDelayed(
            {
                // Checked when the delay expires rather than when posting, so an account that
                // became invalid meanwhile skips the retry; with retryDelaySeconds 5 the wait is
                // 5000 ms and registerDevice receives 10.
                if (accountRepository.isAccountValid) {
                    Injector.getAccount(accountRepository)
                        .coreSDKProvider
                        .registerDevice(retryDelaySeconds * 2)
                }
            }, TimeUnit.SECONDS.toMillis(retryDelaySeconds.toLong())
        )
    }
}
