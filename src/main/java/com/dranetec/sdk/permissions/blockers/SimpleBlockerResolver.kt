/*
 * Turns unmet Requirement objects into Blocker values and maps each blocker to a settings or
 * permission screen. blockers re-runs the four checks on every read, so a caller sees fresh
 * results after the user returns. resolve only starts an activity; it neither waits nor rechecks.
 * Every launch uses NEW_TASK because ctx may be a non-Activity context.
 */
package com.dranetec.sdk.permissions.blockers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dranetec.sdk.Blocker
import com.dranetec.sdk.permissions.PermissionsRequestActivity

class SimpleBlockerResolver(private val ctx: Context) : BlockerResolver {

    /**
     * Opens this app's details page in system settings, addressed by a package URI.
     */
    private fun openAppLocationPermissions() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.data = Uri.fromParts("package", ctx.packageName, null)
        ctx.startActivity(intent)
    }

    /**
     * Builds the same settings intent as openAppLocationPermissions.
     */
    private fun openAppActivityPermissions() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.data = Uri.fromParts("package", ctx.packageName, null)
        ctx.startActivity(intent)
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        ctx.startActivity(intent)
    }

    /**
     * Starts PermissionsRequestActivity with the background-location extra set to true.
     */
    private fun requestBackgroundPermissions() {
        val intent = Intent(ctx, PermissionsRequestActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.putExtra("com.dranetec.sdk.permissions.PermissionsRequestActivity.shouldRequestBackgroundLocationAccess", true)
        ctx.startActivity(intent)
    }

    /**
     * Blockers without a mapped screen fall to the empty else branch, and nothing is launched.
     */
    override fun resolve(blocker: Blocker) {
        when (blocker) {
            Blocker.LOCATION_PERMISSION_DENIED -> openAppLocationPermissions()
            Blocker.ACTIVITY_PERMISSION_DENIED -> openAppActivityPermissions()
            Blocker.LOCATION_SERVICE_DISABLED -> openLocationSettings()
            Blocker.BACKGROUND_LOCATION_DENIED -> requestBackgroundPermissions()
            else -> {
            }
        }
    }

    /**
     * Applicability is checked first, so isMissing is skipped where a requirement does not apply;
     * toSet drops duplicates and keeps list order. Example: on API 30 with every permission
     * granted and location off, only EnabledLocation is missing, giving
     * {LOCATION_SERVICE_DISABLED}.
     */
    override val blockers: Set<Blocker>
        get() = listOf(
                FineLocationPermission,
                EnabledLocation,
                ActivityPermission,
                BackgroundLocationPermission
        ).filter { it.isApplicable && it.isMissing(ctx) }
                .map { it.blocker }
                .toSet()

}
