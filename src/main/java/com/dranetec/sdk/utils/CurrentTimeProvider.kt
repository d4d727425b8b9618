/*
 * Declares one method that returns the current system time in milliseconds.
 */
package com.dranetec.sdk.utils

internal interface CurrentTimeProvider {
    fun getSystemTimeMillis() : Long
}
