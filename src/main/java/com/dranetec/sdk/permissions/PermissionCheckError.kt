/*
 * Failed permission check result carrying the exception that caused it.
 */
package com.dranetec.sdk.permissions

class PermissionCheckError(val error: Exception): PermissionCheckResult()
