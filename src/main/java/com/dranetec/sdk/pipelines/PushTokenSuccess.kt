package com.dranetec.sdk.pipelines

/**
 * Stateless singleton case of PushTokenResult, matched by identity or with is.
 */
internal object PushTokenSuccess : PushTokenResult()
