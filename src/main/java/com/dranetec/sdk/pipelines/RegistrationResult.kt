/*
 * Sealed base type for the outcomes returned by device registration.
 */
package com.dranetec.sdk.pipelines

internal sealed class RegistrationResult
