/*
 * Exposes read-only values taken from the OS, each of them nullable.
 */
package com.dranetec.sdk.utils

internal interface OsApis {

    val hardwareId: String?

    val requestedBackgroundLocation: Boolean?

    val foregroundServiceTypeRemoved: Boolean?
}
