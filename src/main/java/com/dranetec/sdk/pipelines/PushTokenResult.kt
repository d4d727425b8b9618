/*
 * Sealed, so a when over push token results can cover its subtypes without an else branch.
 */
package com.dranetec.sdk.pipelines

sealed class PushTokenResult
