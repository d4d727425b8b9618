/*
 * Closed result type for permission checks: success or error.
 */
package com.dranetec.sdk.permissions

sealed class PermissionCheckResult
