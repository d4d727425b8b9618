/*
 * Reads the wall-clock time, the time since boot including deep sleep, and the uptime excluding
 * deep sleep from the standard Android and Java clocks.
 */
package com.dranetec.sdk.utils

import android.os.SystemClock

internal class AndroidTimeFacilities : OsTimeFacilities {
    override val timeSinceEpochMillis: Long
        get() = System.currentTimeMillis()

    override val timeSinceBootNanos: Long
        get() = SystemClock.elapsedRealtimeNanos()

    override val upTimeMillis: Long
        get() = SystemClock.uptimeMillis()
}
