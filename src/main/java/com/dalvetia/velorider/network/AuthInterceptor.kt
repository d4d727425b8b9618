/*
 * Adds a Basic Authorization header built from BuildConfig.SERVER_KEY to each request that passes
 * through this OkHttp interceptor.
 */
package com.dalvetia.velorider.network

import com.dalvetia.velorider.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every AppApi request with the server key.
 */
class AuthInterceptor : Interceptor {
    /**
     * header replaces any existing Authorization value.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Basic ${BuildConfig.SERVER_KEY}")
                .build()
        )
}
