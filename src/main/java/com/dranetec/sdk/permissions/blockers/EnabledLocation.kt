/*
 * Reports LOCATION_SERVICE_DISABLED on every API level whenever the location-providers check for
 * the given context returns false.
 */
package com.dranetec.sdk.permissions.blockers

import android.content.Context
import com.dranetec.sdk.Blocker
import com.dranetec.sdk.utils.StaticUtilsAdapter

internal object EnabledLocation : Requirement() {
    override val isApplicable: Boolean = true
    override val blocker: Blocker = Blocker.LOCATION_SERVICE_DISABLED
    override fun isMissing(ctx: Context) = !StaticUtilsAdapter.sInstance.isLocationProvidersEnabled(ctx)
}
