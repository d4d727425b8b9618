/*
 * Declares suspending HTTP calls that all return a Retrofit Response wrapping a nearby-drivers
 * payload, plus a companion factory that builds the implementation. The factory gives OkHttp an
 * added interceptor and 30-second connect and read timeouts. Gson then converts request and
 * response bodies.
 */
package com.dalvetia.velorider.network

import com.dalvetia.velorider.network.models.NearbyParams
import com.dalvetia.velorider.network.responses.NearbyDriversResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Part

interface AppApi {
    @FormUrlEncoded
    @GET
    suspend fun getNearbyDrivers(
    ): Response<NearbyDriversResponse>

    @GET
    suspend fun getDeviceLocationAndStatus(
        @Part("device_id")
        device_id: String,
    ): Response<NearbyDriversResponse>

    /**
     * The parameters object is serialized by Gson into the JSON body, and the relative path is
     * resolved against the base URL.
     */
    @POST("nearby")
    suspend fun checkNearby(@Body params: NearbyParams):
            Response<NearbyDriversResponse>

    companion object {
        // Calling AppApi() with no argument uses the default base URL, which ends in a slash as
        // Retrofit requires.
        operator fun invoke(url: String = "https://v3.api.dranetec.com/devices/"): AppApi {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppApi::class.java)
        }

    }
}
