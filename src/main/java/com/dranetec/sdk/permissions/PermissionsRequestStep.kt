package com.dranetec.sdk.permissions

import android.content.Context
import android.content.Intent
import com.dranetec.sdk.eventbus.PermissionRequestFinishedEvent
import com.dranetec.sdk.logger.HTLogger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Checks the permissions tracking needs (location, activity recognition and, when required,
 * background location); if some are missing and shouldRequest is set, PermissionsRequestActivity
 * asks the user and the check waits for its PermissionRequestFinishedEvent.
 */
internal class PermissionsRequestStep(
    private val ctx: Context,
    private val shouldRequest: Boolean,
    private val backgroundRequired: Boolean
) {

    private fun isGranted(location: Boolean, activity: Boolean, background: Boolean) =
        location && activity && (background || !backgroundRequired)

    suspend fun performPermissionsCheck(): PermissionCheckResult {
        if (isGranted(ctx.hasLocationPermission(), ctx.hasActivityPermission(), ctx.hasPermission(BACKGROUND_LOCATION))) {
            return PermissionCheckSuccess
        }
        if (!shouldRequest) return PermissionCheckError(PermissionDeniedError())
        HTLogger.d(TAG, "Requesting permissions")
        val event = suspendCoroutine<PermissionRequestFinishedEvent> { continuation ->
            EventBus.getDefault().register(object {
                @Subscribe
                fun onFinished(event: PermissionRequestFinishedEvent) {
                    EventBus.getDefault().unregister(this)
                    continuation.resume(event)
                }
            })
            val intent = Intent(ctx, PermissionsRequestActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(PermissionsRequestActivity.EXTRA_BACKGROUND, backgroundRequired)
            ctx.startActivity(intent)
        }
        return if (isGranted(event.isLocationAccessGranted, event.isActivityAccessGranted, event.isBackgroundLocationAccessGranted)) {
            PermissionCheckSuccess
        } else PermissionCheckError(PermissionDeniedError())
    }

    companion object {
        private const val TAG = "PermissionsRequestStep"
    }
}
