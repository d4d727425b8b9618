/*
 * Reports ACTIVITY_PERMISSION_DENIED on API 29 and above when hasActivityPermission returns false;
 * the version check runs once, at object creation.
 */
package com.dranetec.sdk.permissions.blockers

import android.content.Context
import android.os.Build
import com.dranetec.sdk.Blocker
import com.dranetec.sdk.permissions.hasActivityPermission

internal object ActivityPermission : Requirement() {
    override val isApplicable: Boolean = Build.VERSION.SDK_INT > 28
    override val blocker: Blocker = Blocker.ACTIVITY_PERMISSION_DENIED
    override fun isMissing(ctx: Context) = !ctx.hasActivityPermission()
}
