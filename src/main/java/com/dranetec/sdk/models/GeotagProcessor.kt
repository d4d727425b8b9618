/*
 * Records each geotag request and uploads the stored ones. createGeotag picks a success or error
 * result from the service state, and every outcome is turned into a Geotag event. sendEvent saves
 * that event to the database, reads a batch of up to 100 stored geotags, and posts them in one
 * request. Only after a successful response are the batch's row ids deleted. On a connection error
 * a one-shot network callback (API 24+) or connectivity receiver is registered, and it repeats the
 * send with no new event; other failures leave rows stored until the next send.
 */
package com.dranetec.sdk.models

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.util.Pair
import androidx.annotation.RequiresApi
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranetec.sdk.GeotagResult
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.createError
import com.dranetec.sdk.createSuccess
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.RequestConfig
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GeotagProcessor(
    private val context: Context,
    private val networkManager: AuthorizedNetworkManager,
    private val config: HTConfig,
    private val accountRepository: AccountRepository,
    private val gson: Gson,
    private val dbHelper: DBHelper,
    private val sdkServiceState: SdkServiceState
) {

    /**
     * Outcome of one upload attempt; an empty batch counts as SUCCESS, so the empty id list passed
     * to deleteGeotags is a no-op.
     */
    enum class NetworkResult {
        SUCCESS, FAILURE, NO_CONNECTION
    }

    /**
     * Each new instance immediately tries to upload whatever was left stored by earlier runs.
     */
    init {
        sendAllStoredEvents()
    }

    /**
     * The checks run top to bottom and the first match wins, so permission and tracking errors
     * hide location problems. For example, with tracking off and no location the reason is
     * NOT_TRACKING, not NO_GPS_SIGNAL. The result is returned at once, while storing and upload
     * happen later in a coroutine.
     */
    fun createGeotag(eventData: Map<String, Any>, expected: GeoJSONLocation?): GeotagResult {
        val location: GeoJSONLocation? = sdkServiceState.location
        val geotagResult: GeotagResult
        when {
            sdkServiceState.isNotTracking ->
                geotagResult = createError(GeotagResult.Error.Reason.NOT_TRACKING)

            !sdkServiceState.isLocationPermissionsGranted ->
                geotagResult = createError(GeotagResult.Error.Reason.MISSING_LOCATION_PERMISSION)

            !sdkServiceState.isActivityEnabled ->
                geotagResult = createError(GeotagResult.Error.Reason.MISSING_ACTIVITY_PERMISSION)

            !sdkServiceState.isLocationProviderEnabled ->
                geotagResult = createError(GeotagResult.Error.Reason.LOCATION_SERVICE_DISABLED)

            // Must stay before the plain null check so a missing fix during start reports
            // START_HAS_NOT_FINISHED instead of NO_GPS_SIGNAL.
            location == null && sdkServiceState.isStarting() ->
                geotagResult = createError(GeotagResult.Error.Reason.START_HAS_NOT_FINISHED)

            location == null ->
                geotagResult = createError(GeotagResult.Error.Reason.NO_GPS_SIGNAL)

            // Reached only with a non-null location; a fix that exists but is still awaited from
            // GPS is reported like a missing one.
            sdkServiceState.isWaitingForGps() ->
                geotagResult = createError(GeotagResult.Error.Reason.NO_GPS_SIGNAL)

            // The expiry check uses the current system time, so an old fix asks for a restart
            // rather than being returned.
            sdkServiceState.isLocationExpired(StaticUtilsAdapter.sInstance.getSystemTimeMillis()) ->
                geotagResult = createError(GeotagResult.Error.Reason.RESTART_REQUIRED)
            else ->
                // SUCCESS
                geotagResult = createSuccess(location, expected)
        }

        // Errors are stored and uploaded too, carrying the reason enum name. Deviation is filled
        // only for SuccessWithDeviation, and the accuracy is cut toward zero by toInt, e.g. 12.7
        // becomes 12.
        sendEvent(
            Geotag(
                eventData,
                null,
                expected,
                location,
                if (geotagResult is GeotagResult.SuccessWithDeviation) geotagResult.deviationDistance else null,
                if (geotagResult is GeotagResult.Error) geotagResult.reason.name else null,
                location?.asAndroidLocation()?.accuracy?.toInt()
            )
        )

        return geotagResult
    }

    // Stores the event (if any), then sends the stored batch and acts on the network result.
    private fun sendEvent(event: Geotag?) {
        // The suspend steps below run one after another in this coroutine, so the save finishes
        // before the fetch and the new event can be part of the same batch.
        Util.launchInForeground {
            event?.let { event ->
                HtLog.d("sending geotag $event", Tags(this.javaClass).add(Tag.geotag))
                saveToDatabase(event)
            }

            // The pair's first item holds the geotags to send and its second holds their ids,
            // which are deleted only on SUCCESS. Rows beyond the batch size stay stored until a
            // later send.
            fetchFromDatabase(dbHelper)
                .let { data -> data to dispatchToNetwork(data.first) }
                .also { (data, flag) ->
                    when (flag) {
                        NetworkResult.SUCCESS -> {
                            data.second.deleteGeotags()
                        }
                        NetworkResult.NO_CONNECTION -> {
                            // Only a connection error schedules a retry; FAILURE keeps the rows
                            // but waits for the next createGeotag or instance creation.
                            scheduleRetryOnNetworkAvailability(context)
                        }
                        else -> {
                            HTLogger.w(TAG, "Failed to send geotags")
                        }
                    }
                }
        }
    }

    /**
     * Bridges the background insert into this coroutine, which resumes only after dbHelper.add
     * returns.
     */
    private suspend fun saveToDatabase(event: Geotag): Unit = suspendCoroutine { cont ->
        Util.launchInBackground {
            dbHelper.add(event)
            cont.resume(Unit)
        }
    }

    private suspend fun fetchFromDatabase(dbHelper: DBHelper): Pair<List<Geotag>, List<Int>> = suspendCoroutine { cont ->
        Util.launchInBackground {
            dbHelper.getGeotagsData(CUSTOM_EVENTS_BATCH_SIZE).let { cont.resume(it) }
        }
    }

    /**
     * The coroutine stays suspended until a Volley listener resumes it, or until it is resumed
     * right away for an empty batch or a null request.
     */
    private suspend fun dispatchToNetwork(events: List<Geotag>): NetworkResult = suspendCoroutine { cont ->
        when {
            events.isEmpty() -> {
                HTLogger.d(TAG, "No geotags to send")
                cont.resume(NetworkResult.SUCCESS)
            }
            else -> {
                // The device id and all batch events go into one POST to the configured geotag
                // URL; the response body is only logged.
                RequestConfig.createPostCustomEventsRequest(
                    TAG,
                    config.transmissionConfig.geotagApiUrl,
                    accountRepository.deviceId,
                    events,
                    gson,
                    Response.Listener<JsonObject> { resp ->
                        HTLogger.d(TAG, "Got geotags response $resp")
                        cont.resume(NetworkResult.SUCCESS)
                    },
                    Response.ErrorListener { e ->
                        HTLogger.w(TAG, "Failed to send geotags", e)
                        // NoConnectionError is the only error that leads to a retry on network
                        // return.
                        if (e is NoConnectionError) {
                            cont.resume(NetworkResult.NO_CONNECTION)
                        } else {
                            cont.resume(NetworkResult.FAILURE)
                        }
                    }
                ).also {
                    // A request that could not be built counts as FAILURE, so the rows stay
                    // stored.
                    if (it == null) {
                        cont.resume(NetworkResult.FAILURE)
                    } else {
                        networkManager.execute(it)
                        HtLog.v(
                            mapOf(
                                "id" to "geotag_events_sent",
                                "geotags" to events
                            ), Tags(javaClass).add(Tag.json).add(Tag.geotag)
                        )
                    }
                }
            }
        }
    }

    /**
     * An empty id list resumes at once without switching to a background thread.
     */
    private suspend fun List<Int>.deleteGeotags(): Unit = suspendCoroutine { cont ->
        when {
            isEmpty() -> cont.resume(Unit)
            else -> Util.launchInBackground {
                HTLogger.d(TAG, "Delete geotags ${this@deleteGeotags}")
                dbHelper.deleteGeotags(this@deleteGeotags)
                cont.resume(Unit)
            }
        }
    }

    private fun sendAllStoredEvents() = sendEvent(null)

    @SuppressLint("NewApi")
    private fun scheduleRetryOnNetworkAvailability(
        context: Context
    ) {
        // Below API 24 a receiver for the connectivity broadcast is registered on this.context.
        // From API 24 on, a default-network callback is registered only while the field holds no
        // pending callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            IntentFilter().apply {
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
            }.also {
                this.context.registerReceiver(
                    NetworkStatusReceiver(),
                    it
                )
            }
        } else {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .also { if (sNetworkAvailabilityCallback == null) it.registerDefaultNetworkCallback(getNetworkCallback(it)) }
        }
    }

    @Suppress("ObjectLiteralToLambda")
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getNetworkCallback(connectivityManager: ConnectivityManager): ConnectivityManager.NetworkCallback =
        (object : ConnectivityManager.NetworkCallback() {
            // Flushes stored events, then unregisters itself and clears the field, so a later
            // connection error can register a fresh callback.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                HTLogger.d(TAG, "Network availability notification received")
                sendAllStoredEvents()
                connectivityManager.unregisterNetworkCallback(this)
                sNetworkAvailabilityCallback = null
            }
        }).also { sNetworkAvailabilityCallback = it }

    /**
     * Non-null from registration until the first onAvailable, which keeps extra callbacks from
     * being registered while offline.
     */
    private var sNetworkAvailabilityCallback: ConnectivityManager.NetworkCallback? = null

    private inner class NetworkStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive while offline are ignored, and the receiver stays registered
            // for the next one.
            context.takeUnless { StaticUtilsAdapter.sInstance.isOffline(it) } ?: return
            intent.action?.takeIf { it == ConnectivityManager.CONNECTIVITY_ACTION } ?: return

            HTLogger.d(TAG, "Received connectivity change broadcast")
            // Runs one flush per online connectivity broadcast, then removes this receiver.
            sendAllStoredEvents()
            context.unregisterReceiver(this)
        }
    }

    @Suppress("PrivatePropertyName")
    companion object {

        private const val TAG = "GeotagProcessor"
        /**
         * Largest number of stored geotags read and posted in a single request.
         */
        private const val CUSTOM_EVENTS_BATCH_SIZE = 100
    }
}
