/*
 * Reports LOCATION_PERMISSION_DENIED when hasLocationPermission returns false, only on API 23 and
 * above, since isApplicable is set once from SDK_INT > 22.
 */
package com.dranetec.sdk.permissions.blockers

import android.content.Context
import android.os.Build
import com.dranetec.sdk.Blocker
import com.dranetec.sdk.permissions.hasLocationPermission

internal object FineLocationPermission : Requirement() {
    override val isApplicable: Boolean = Build.VERSION.SDK_INT > 22
    override val blocker: Blocker = Blocker.LOCATION_PERMISSION_DENIED
    override fun isMissing(ctx: Context) = !ctx.hasLocationPermission()
}
