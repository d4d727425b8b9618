/*
 * Stateless singleton case of PushTokenResult, matched by identity or with is.
 */
package com.dranetec.sdk.pipelines

internal object PushTokenError : PushTokenResult()
