/*
 * Sends requests that need a bearer token. execute checks the account and the retry count,
 * GetAuthDataStep supplies a cached or freshly fetched token, and
 * executeAuthenticatedNetworkRequest attaches it and hands the request to HTTPClient. On a 401,
 * the wrapped error listener clears the stored token, raises currentRetryCount and calls execute
 * again, which fetches a new token. The token request itself goes through
 * executeAuthenticationRequest, outside this retry loop.
 */
package com.dranetec.sdk.networking

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.utils.Util
import java.net.HttpURLConnection

internal class AuthorizedNetworkManager(config: HTConfig, accountRepository: AccountRepository,
                               httpClient: HTTPClient) : NetworkManager {

    companion object {
        private const val TAG = "NetworkManagerImpl"
        const val TRIAL_ENDED = "trial ended"
    }

    private val config: HTConfig
    private val accountRepository: AccountRepository
    private val httpClient: HTTPClient

    init {
        this.config = config
        this.accountRepository = accountRepository
        this.httpClient = httpClient
    }

    /**
     * This method performs request to the server
     */
    override fun execute(networkRequest: RequestConfig) {
        HTLogger.d(TAG, "Executing request " + networkRequest)
        // Checked before any token work, so an invalid account fails at once with an error that
        // has no HTTP response.
        if (!accountRepository.isAccountValid) {
            networkRequest.errorListener.onErrorResponse(VolleyError("Invalid account"))
            return
        }
        // Each 401 retry raises the shared count by one. Once it equals the cap, the request is
        // not sent again and the caller gets a body-less 401.
        if (RequestConfig.MAX_RETRY_COUNT_ON_AUTH_FAILURE == networkRequest.currentRetryCount) {
            val errorResponse = NetworkResponse(HttpURLConnection.HTTP_UNAUTHORIZED, null, false, 0, null)
            val e = VolleyError(errorResponse)
            networkRequest.errorListener.onErrorResponse(e)
            return
        }
        val getAuthData = GetAuthDataStep(config, this,
                accountRepository)

        Util.launchInForeground {
            when (val authResult = getAuthData.getAuthToken()) {
                is AuthSuccess -> executeAuthenticatedNetworkRequest(networkRequest, authResult.token)
                is AuthFailure -> {
                    // report error
                    HTLogger.d(TAG, "Can't perform the request without a token")
                    networkRequest.errorListener.onErrorResponse(
                            VolleyError("Can't obtain authentication token"))
                }
            }
        }
    }

    internal fun executeAuthenticatedNetworkRequest(networkRequest: RequestConfig, token: String) {
        networkRequest.additionalHeaders.put("Authorization", "Bearer $token")
        // Keep the current listener before wrapping it. On a retry this is the previous wrapper,
        // which forwards the final error because that error is either not a 401 or the count has
        // reached the cap.
        val errorListener = networkRequest.errorListener

        // on 401 below the retry cap drop the token and retry, otherwise pass the error to the original listener
        networkRequest.errorListener = Response.ErrorListener { error ->
            if (error?.networkResponse == null) {
                errorListener.onErrorResponse(error)
                return@ErrorListener
            }
            if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
                    networkRequest.currentRetryCount < RequestConfig.MAX_RETRY_COUNT_ON_AUTH_FAILURE) {
                HTLogger.e(TAG, "invalid auth token")
                // Clearing the token makes GetAuthDataStep fetch a new one instead of reusing the
                // rejected one.
                accountRepository.setLatestAuthToken(null)
                networkRequest.currentRetryCount = networkRequest.currentRetryCount + 1
                execute(networkRequest)
            } else {
                errorListener.onErrorResponse(error)
            }
        }
        httpClient.executeHttpRequest(networkRequest, networkRequest.requestMethod)
    }

    /**
     * Token calls skip the 401 wrapper, so GetAuthDataStep's own listener handles their errors.
     */
    fun executeAuthenticationRequest(request: RequestConfig) {
        httpClient.executeHttpRequest(request, Request.Method.POST)
    }
}
