/*
 * Severity levels. Log maps each one to the matching android.util.Log call.
 */
package com.dranetec.sdk.logger

internal enum class LogChannel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
