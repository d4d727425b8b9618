/*
 * Exposes three clock readings: uptime and epoch time in milliseconds, time since boot in
 * nanoseconds.
 */
package com.dranetec.sdk.utils

interface OsTimeFacilities {
    val upTimeMillis: Long

    val timeSinceEpochMillis: Long

    val timeSinceBootNanos: Long
}
