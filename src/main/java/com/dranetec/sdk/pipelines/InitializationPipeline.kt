/*
 * Runs the startup steps in a fixed order and reduces them to one InitResult. All four steps are
 * built in the constructor from the shared network manager, config, state and account repository,
 * so device info is gathered as soon as the pipeline exists. executePipeline() gets an auth token,
 * then a push token, then registers the device, then checks permissions. Only an auth failure and
 * the permission check decide the result, while the push and registration results are only logged.
 */
package com.dranetec.sdk.pipelines

import android.content.Context

import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.networking.AuthFailure
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.GetAuthDataStep
import com.dranetec.sdk.permissions.PermissionCheckError
import com.dranetec.sdk.permissions.PermissionCheckSuccess
import com.dranetec.sdk.permissions.PermissionsRequestStep
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.Injector

internal class InitializationPipeline(
    applicationContext: Context,
    networkManager: AuthorizedNetworkManager,
    config: HTConfig,
    sdkState: SdkServiceState,
    shouldRequestPermissions: Boolean,
    accountRepository: AccountRepository
) {

    private val authDataStep = GetAuthDataStep(config, networkManager, accountRepository)
    private val pushTokenStep = RefreshPushTokenStep(accountRepository)
    private val registrationStep = DeviceRegistrationStep(
            applicationContext,
            networkManager,
            sdkState,
            config,
            accountRepository,
            Injector.osFrameworkApi
    )
    private val permissionStep = PermissionsRequestStep(
            applicationContext,
            shouldRequestPermissions,
            sdkState.isBackgroundLocationPermissionRequired
    )


    suspend fun executePipeline(): InitResult {
        HtLog.v("executing initialization pipeline", Tags(this::class.java))
        val authResult = authDataStep.getAuthToken()
        // Returning here means none of the later steps run for an invalid account.
        if (authResult == AuthFailure) return InitResult.INVALID_ACCOUNT

        val pushResult = pushTokenStep.getToken()
        HTLogger.v(
                TAG, "Push token retrieval result $pushResult"
        )

        val registrationResult = registrationStep.register()
        HtLog.v(
                "Registration result: $registrationResult",
            Tags(registrationResult::class.java)
        )

        // The when is used as an expression with no else branch, so its two cases must cover every
        // permission check result. A failed registration still ends in SUCCESS if permissions
        // pass.
        return when (val permissionsResult = permissionStep.performPermissionsCheck()) {
            is PermissionCheckError -> InitResult.MISSING_PERMISSIONS
            PermissionCheckSuccess -> InitResult.SUCCESS
        }
    }

    companion object {
        private const val TAG = "InitializationPipeline"
    }

}
