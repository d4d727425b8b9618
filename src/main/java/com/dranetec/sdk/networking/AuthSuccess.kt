/*
 * Successful token-fetch outcome, holding the token later sent as a Bearer header.
 */
package com.dranetec.sdk.networking

internal class AuthSuccess(val token: String) : AuthenticationResult()
