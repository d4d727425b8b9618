/*
 * Fetches a URL with OkHttp, outside the token flow. execute builds a plain GET with no headers or
 * body from RequestConfig.url, and the asynchronous callback reports the result through the
 * Volley-style listeners. A successful body is parsed into a Gson JsonObject.
 */
package com.dranetec.sdk.networking

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranetec.sdk.logger.HTLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class BasicNetworkManager(
        private val okHttpClient: OkHttpClient,
        private val gson: Gson
) : NetworkManager {

    companion object {
        const val TAG = "BasicNetworkManager"
    }

    override fun execute(networkRequest: RequestConfig) {
        HTLogger.v(TAG, "Executing request to url ${networkRequest.url}")
        val request = Request.Builder()
                .url(networkRequest.url)
                .build()

        // enqueue calls back on OkHttp's dispatcher threads, so the listeners below do not run on
        // the main thread.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HTLogger.w(TAG, "Failed to get url ${networkRequest.url}, got exception $e call $call")

                networkRequest.errorListener.onErrorResponse(VolleyError(e))
            }

            override fun onResponse(call: Call, response: Response) {
                HTLogger.v(TAG, "Got response ${response}")

                if (response.isSuccessful) {
                    val responseString = response.body?.string() ?: "{}"
                    networkRequest.listener.onResponse(gson.fromJson(responseString, JsonObject::class.java))
                } else {
                    // Non-2xx replies pass on only the HTTP reason phrase; the status code and
                    // body are dropped.
                    networkRequest.errorListener.onErrorResponse(VolleyError(response.message))
                }
            }
        })
    }
}
