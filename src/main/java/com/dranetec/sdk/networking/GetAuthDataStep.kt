/*
 * Supplies the bearer token for AuthorizedNetworkManager as a suspending call. getAuthToken
 * returns the token cached in AccountRepository, or else posts the device id to
 * config.authenticationUrl using the publishable key as Basic auth, and caches the returned
 * access_token. The Volley callbacks resume the suspended coroutine with AuthSuccess or
 * AuthFailure. The companion helpers classify failed fetches, and a trial-ended or 401 failure is
 * posted on the default EventBus as a TrackingErrorEvent.
 */
package com.dranetec.sdk.networking

import android.util.Base64
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.JsonObject
import com.dranetec.sdk.TrackingError
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.eventbus.TrackingErrorEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.utils.Injector
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus

internal class GetAuthDataStep(private val config: HTConfig, private val networkManager:
AuthorizedNetworkManager, private val accountRepository: AccountRepository) {

    companion object {
        private const val TAG = "GetAuthDataStep"
        private val FORBIDDEN = listOf(400, 403)

        fun isTrialEnded(response: NetworkResponse?): Boolean {
            // A null response or body gives an empty string, so the check is false. For example, a
            // 403 whose body contains "trial ended" is true, while a 401 is false.
            return FORBIDDEN.contains(response?.statusCode) && String(response?.data ?: ByteArray(0)).contains("trial ended")
        }

        fun isInvalidKeyError(response: NetworkResponse?): Boolean {
            return response?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
        }
    }

    /**
     * Each path below resumes the continuation exactly once, either directly or from a Volley
     * callback, since resuming twice throws.
     */
    suspend fun getAuthToken(): AuthenticationResult = suspendCoroutine { continuation ->
        if (!accountRepository.isAccountValid) {
            HTLogger.w(TAG, "Account is invalid. Won't fetch the token")
            continuation.resume(AuthFailure)
        } else {
            // A stored token is reused without any check; AuthorizedNetworkManager clears it after
            // a 401.
            val token = accountRepository.getLatestAuthToken()
            if (token == null) {
                val requestBody = Injector.gson.toJsonTree(
                        mapOf(
                                "device_id" to accountRepository.deviceId,
                                "scope" to "generation"
                        ))

                val authRequest = RequestConfig(
                        "GetAuthDataStep",
                        config.authenticationUrl,
                        requestBody,
                        Response.Listener<JsonObject> {
                            HTLogger.d(TAG, "Got auth token response")
                            val authToken = it.get("access_token").asString
                            // Caching before resuming lets later calls take the cached branch
                            // without a network round trip.
                            accountRepository.setLatestAuthToken(authToken)
                            continuation.resume(AuthSuccess(authToken))
                        },
                        Response.ErrorListener { error ->
                            HTLogger.w(TAG, "Authentication failed", error)
                            val exception =
                                    if (isTrialEnded(error?.networkResponse)) {
                                        // A trial-ended failure also posts AccessDeniedEvent,
                                        // before the TrackingErrorEvent below.
                                        EventBus.getDefault().post(AccessDeniedEvent())
                                        // This error carries the response body text; the 401 case
                                        // below carries none.
                                        TrackingError(2,
                                                String(error?.networkResponse?.data ?: ByteArray(0)))
                                    } else if (isInvalidKeyError(error?.networkResponse)) {
                                        TrackingError(1)
                                    } else {
                                        // Other failures, such as replies with no response or
                                        // other statuses, post no event but still resolve to
                                        // AuthFailure.
                                        null
                                    }
                            if (exception != null) {
                                EventBus.getDefault().post(TrackingErrorEvent(exception))
                            }
                            continuation.resume(AuthFailure)
                        },
                        Request.Method.POST
                )

                // Basic auth sends the publishable key as the user with an empty password, hence
                // the trailing colon. NO_WRAP keeps the Base64 value on one header line.
                val headerValue = "${accountRepository.publishableKey}:"
                val basicAuthValue = Base64.encodeToString(headerValue.toByteArray(),
                        Base64.NO_WRAP)

                authRequest.additionalHeaders.put("Authorization", "Basic $basicAuthValue")
                // Sent through the manager's direct path, so this request does not itself wait for
                // a token.
                networkManager.executeAuthenticationRequest(authRequest)
            } else {
                HTLogger.d(TAG, "Returning cached login")
                continuation.resume(AuthSuccess(token))
            }
        }
    }
}
