/*
 * Carries a prior session's last-active time, read from the "last_active" intent extra with a
 * fallback constant.
 */
package com.dranetec.sdk.service.health

import android.content.Intent
import com.dranetec.sdk.service.Constants

data class PreviousSessionState(val lastActive: Long) {
    constructor(intent: Intent) : this(
        lastActive = intent.getLongExtra("last_active", Constants.LAST_ACTIVE_UNKNOWN)
    )
}
