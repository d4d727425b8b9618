/*
 * Wraps the fused location provider as an OsSensor: get suspends for a single high-accuracy fix,
 * while subscribe and unsubscribe manage one continuous update callback. Only one callback is held
 * at a time, and subscribe removes the previous one before registering a new one, so repeated
 * calls change the interval rather than add listeners. Updates arrive on the main looper, and each
 * batch is reduced to its newest fix before reaching the caller's block.
 */
package com.dranetec.sdk.service.sensor

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.dranetec.sdk.service.OsSensor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class LocationSensor(private val ctx: Context) : OsSensor<Location> {
    private var locationCallback: LocationCallback? = null
    private var flpClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(ctx)

    /**
     * Resumes with the fix, throws NullPointerException when the provider reports no location, and
     * rethrows any task failure; the token source is not kept, so nothing here can cancel the
     * request.
     */
    override suspend fun get(): Location {
        return suspendCoroutine { continuation ->
            flpClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            )
                .addOnSuccessListener {
                    if (it == null) {
                        continuation.resumeWithException(NullPointerException("empty location receive"))
                    } else {
                        continuation.resume(it)
                    }
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }

    override fun subscribe(interval: Int, block: (Location) -> Unit) {
        val locationRequest = LocationRequest.create()
        locationRequest.apply {
            this.interval = TimeUnit.SECONDS.toMillis(interval.toLong())
            // Half the interval by integer division, e.g. 15 s gives 7000 ms and 1 s gives 0.
            fastestInterval = TimeUnit.SECONDS.toMillis(interval / 2L)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // Removes the old callback so the new subscription replaces it instead of running
        // alongside it.
        locationCallback?.also {
            flpClient.removeLocationUpdates(it)
            flpClient = LocationServices.getFusedLocationProviderClient(ctx)
        }
        locationCallback(block).also {
            flpClient.requestLocationUpdates(
                locationRequest,
                it,
                ctx.mainLooper
            )
            locationCallback = it
        }
    }

    override fun unsubscribe() {
        locationCallback?.also {
            flpClient.removeLocationUpdates(it)
        }
        // Cleared so a later subscribe skips the removal step.
        locationCallback = null
    }

    private fun locationCallback(receiver: (Location) -> Unit) =
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                    locationResult.locations.run {
                        // Picks the fix with the largest elapsedRealtimeNanos, so the receiver
                        // gets the newest fix whatever the list order; an empty batch leaves
                        // latest null and the receiver is not called.
                        var latest = firstOrNull()
                        if (latest != null) {
                            for (location in this) {
                                if (latest!!.elapsedRealtimeNanos < location.elapsedRealtimeNanos) {
                                    latest = location
                                }
                            }
                        }
                        latest
                    }?.also(receiver)
            }
        }

}
