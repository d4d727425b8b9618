/*
 * Reports BACKGROUND_LOCATION_DENIED when ACCESS_BACKGROUND_LOCATION is not granted, but only on
 * API 30 and above, since isApplicable is fixed once from SDK_INT > 29.
 */
package com.dranetec.sdk.permissions.blockers

import android.Manifest
import android.content.Context
import android.os.Build
import com.dranetec.sdk.Blocker
import com.dranetec.sdk.permissions.hasPermission

internal object BackgroundLocationPermission : Requirement() {
    override val isApplicable: Boolean = Build.VERSION.SDK_INT > 29
    override val blocker: Blocker = Blocker.BACKGROUND_LOCATION_DENIED
    override fun isMissing(ctx: Context): Boolean =
            !ctx.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}
