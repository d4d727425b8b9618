/*
 * Shared shape of one checkable condition: whether it applies, its blocker, and whether it is
 * unmet.
 */
package com.dranetec.sdk.permissions.blockers

import android.content.Context
import com.dranetec.sdk.Blocker

internal sealed class Requirement {
    abstract val isApplicable: Boolean
    abstract val blocker: Blocker
    abstract fun isMissing(ctx: Context): Boolean
}
