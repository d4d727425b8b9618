/*
 * Sealed root of the token-fetch outcomes, so a `when` over success and failure stays exhaustive.
 */
package com.dranetec.sdk.networking

internal sealed class AuthenticationResult
