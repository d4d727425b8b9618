/*
 * Singleton result for a permission check that succeeded.
 */
package com.dranetec.sdk.permissions

object PermissionCheckSuccess : PermissionCheckResult()
