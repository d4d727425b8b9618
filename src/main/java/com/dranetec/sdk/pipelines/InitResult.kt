/*
 * Lists the three outcomes one initialization pipeline run can report.
 */
package com.dranetec.sdk.pipelines

internal enum class InitResult {
    SUCCESS, INVALID_ACCOUNT, MISSING_PERMISSIONS
}
