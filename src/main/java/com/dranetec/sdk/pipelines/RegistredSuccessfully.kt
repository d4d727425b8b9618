/*
 * Stateless singleton result signalling that device registration succeeded.
 */
package com.dranetec.sdk.pipelines

internal object RegistredSuccessfully : RegistrationResult()
