/*
 * Singleton failure outcome of a token fetch; it carries no data.
 */
package com.dranetec.sdk.networking

internal object AuthFailure : AuthenticationResult()
