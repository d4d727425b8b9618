/*
 * Outcomes that a DeviceStateSyncStep resumes its caller with after one sync attempt.
 */
package com.dranetec.sdk.service.sync

internal enum class DeviceStateSyncResult {
    SUCCESS, FAILURE, IGNORED, NO_CONNECTION
}
