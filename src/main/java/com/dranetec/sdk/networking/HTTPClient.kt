/*
 * Sends JSON requests through a Volley queue with gzip-compressed bodies and parses responses into
 * Gson JsonObjects. executeHttpRequest turns a RequestConfig into the nested Request, rewriting
 * PATCH as PUT with an override header. It then sets the tag, a timeout policy and no caching
 * before queueing the request. Request supplies the compressed body, fixed headers merged with the
 * caller's headers, and response parsing. Parsed objects reach the config's listener through
 * deliverResponse, and failures go to its error listener.
 */
package com.dranetec.sdk.networking

import android.content.Context
import android.os.Build

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.TimeZone
import java.util.zip.GZIPOutputStream

class HTTPClient(private val context: Context) {

    companion object {
        private const val TAG = "HTTPClient"

        private const val TIMEOUT_MILLISECONDS = 30000 // 30 seconds

        private const val mMaxRetries = -1
    }

    /**
     * Built on first use, so constructing an HTTPClient does not touch the queue factory.
     */
    private val requestQueue: RequestQueue by lazy {
        FifoVolleyQueue.FACTORY.getRequestQueue()
    }

    fun executeHttpRequest(httpPostRequest: RequestConfig, requestMethod: Int) {
        var requestMethod = requestMethod
        // PATCH is sent as PUT with X-HTTP-Method-Override. The header is written into the
        // caller's additionalHeaders map, so it stays on that RequestConfig after this call.
        if (requestMethod == com.android.volley.Request.Method.PATCH) {
            httpPostRequest.additionalHeaders["X-HTTP-Method-Override"] = "PATCH"
            requestMethod = com.android.volley.Request.Method.PUT
        }
        val request = Request(
            requestMethod,
            httpPostRequest.url,
            context,
            httpPostRequest.listener,
            httpPostRequest.errorListener,
            httpPostRequest.requestBody.toString(),
            httpPostRequest.additionalHeaders
        )

        request.tag = httpPostRequest.tag
        // Each attempt waits up to TIMEOUT_MILLISECONDS; the retry count comes from mMaxRetries
        // and backoff uses Volley's default multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            TIMEOUT_MILLISECONDS,
            mMaxRetries,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Responses are neither stored in nor served from Volley's cache.
        request.setShouldCache(false)

        requestQueue.add(request)
    }

    /**
     * The body string is also handed to JsonRequest, but getBody replaces it on the wire with the
     * gzip form.
     */
    class Request(
        requestMethod: Int, url: String?,
        context: Context,
        private val listener: Response.Listener<JsonObject>,
        errorListener: Response.ErrorListener?,
        private val mRequestBody: String,
        private val additionalHeaders: HashMap<String, String>
    ) : JsonRequest<JsonObject>(requestMethod, url, mRequestBody, listener, errorListener) {

        private val mGson: Gson = Injector.gson
        private val packageName: String = context.packageName

        /**
         * If compression throws anything, the error is logged and an empty body is sent instead of
         * failing the request.
         */
        override fun getBody(): ByteArray {
            try {
                return compressData(mRequestBody)
            } catch (e: Throwable) {
                HTLogger.e(TAG, "Exception occurred while serializing request body: $e")
            }
            return ByteArray(0)
        }

        override fun getBodyContentType(): String {
            return "application/json; charset=utf-8"
        }

        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params.put(
                "User-Agent",
                "DraneTec Android 5.4.5 (Android ${Build.VERSION.RELEASE})")
            params.put(
                "Device-Time", StaticUtilsAdapter.sInstance.currentTime
            )
            params.put("App-ID", packageName)
            val timeZoneName = TimeZone.getDefault().id
            params.put("timezone", timeZoneName)
            params["Content-Encoding"] = "gzip"
            // Caller headers are added last, so a key such as Content-Encoding or User-Agent in
            // additionalHeaders overrides the defaults above.
            params.putAll(additionalHeaders)
            return params
        }

        override fun parseNetworkResponse(response: NetworkResponse): Response<JsonObject> {
            try {
                // Decodes with the charset named in the response headers, or Volley's default when
                // none is given.
                val json = String(
                    response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers))
                )
                // Gson yields null for an empty body, and that case becomes an empty JsonObject
                // rather than an error.
                return Response.success(
                    mGson.fromJson(json, JsonObject::class.java) ?: JsonObject(),
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            } catch (e: UnsupportedEncodingException) {
                // Decoding and JSON syntax failures both become a ParseError, which Volley routes
                // to the error listener.
                HTLogger.e(TAG, "parseNetworkResponse: ", e)
                return Response.error(ParseError(response))
            } catch (e: JsonSyntaxException) {
                HTLogger.e(TAG, "parseNetworkResponse: ", e)
                return Response.error(ParseError(response))
            }

        }

        override fun deliverResponse(response: JsonObject) {
            listener.onResponse(response)
        }

        @Throws(IOException::class)
        private fun compressData(data: String): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gzipOutputStream.write(data.toByteArray(StandardCharsets.UTF_8))
            // Closing the gzip stream writes its trailer, so the buffer is read only after close.
            gzipOutputStream.close()
            return byteArrayOutputStream.toByteArray()
        }

    }
}
