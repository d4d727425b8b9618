/*
 * Checked exception type that adds nothing beyond what Exception already provides.
 */
package com.dranetec.sdk.permissions;

public class PermissionDeniedError extends Exception {
}
