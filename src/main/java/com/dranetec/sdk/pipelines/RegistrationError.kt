/*
 * Registration result carrying the Throwable that made device registration fail.
 */
package com.dranetec.sdk.pipelines

internal class RegistrationError(val error: Throwable) : RegistrationResult()
