package com.dranetec.sdk.utils

/**
 * Abstracts clock sources so time can be substituted outside the OS.
 */
interface OsTimeFacilities {
    fun getUpTimeMillis(): Long

    fun getTimeSinceEpochMillis(): Long

    fun getTimeSinceBootNanos(): Long
}
