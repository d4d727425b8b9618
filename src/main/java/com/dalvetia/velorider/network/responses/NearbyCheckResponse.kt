/*
 * Wraps a single optional request_url string taken from a response.
 */
package com.dalvetia.velorider.network.responses

data class NearbyCheckResponse(
        val request_url: String?
)
