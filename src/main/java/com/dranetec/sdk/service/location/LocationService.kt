/*
 * Turns raw OS location fixes into location events on the events queue and re-subscribes at a new
 * interval whenever the tracked activity changes. startService registers as a state listener,
 * launches a one-shot fix in the foreground, then subscribes the sensor at the interval configured
 * for the current activity. Fixes from both paths go through onLocationReceived, which updates the
 * shared SdkServiceState (last update time and location) and the mock-outage flag. stopService
 * unsubscribes the sensor and detaches the listener, and the next start clears the mock flag
 * again.
 */
package com.dranetec.sdk.service.location

import android.location.Location
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.ActivityType
import com.dranetec.sdk.models.EventFactory
import com.dranetec.sdk.service.EventsQueue
import com.dranetec.sdk.service.HTService
import com.dranetec.sdk.service.OsSensor
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util

internal class LocationService(
    private val config: HTConfig,
    private val eventsQueue: EventsQueue,
    private val sdkState: SdkServiceState,
    private val locationSensor: OsSensor<Location>
) : HTService, SdkServiceState.OnStateChangeListener {

    private val eventFactory: EventFactory = Injector.eventFactory

    private var isServiceRunning = false
    /**
     * Ensures only one outage event is queued per run of mocked fixes, and that a resumption event
     * follows only after an outage was sent.
     */
    private var mockLocationOutageSent = false

    private fun onLocationReceived(location: Location) {
        HtLog.v("Processing L0 location event: $location", Tags(javaClass))
        // Mocked fixes are dropped only when the state forbids fake locations; otherwise they pass
        // through to the else branch and are flagged as mocked in the event.
        if (location.isFromMockProvider && sdkState.isFakeLocationProhibited) {
            HtLog.w("Got mocked location!", Tags(javaClass))
            if (!mockLocationOutageSent) {
                val outage = eventFactory.getHealthEvent(
                    "outage.software", "location.mocked"
                )
                eventsQueue.sendEvents(listOf(outage))
                mockLocationOutageSent = true
            }
        } else {
            if (mockLocationOutageSent) {
                val resumption = eventFactory.getHealthEvent(
                    "resumption.software",
                    "location.not_mocked"
                )
                eventsQueue.sendEvents(listOf(resumption))
            }
            mockLocationOutageSent = false
            // Keeps event times after the session start, e.g. a fix time of 1000 with sessionStart
            // 5000 becomes 5002, while a fix time of 9000 stays 9000.
            location.time = location.time.coerceAtLeast(sdkState.sessionStart + 2)
            // takeIf passes true for a mocked fix and null otherwise.
            eventFactory.getLocationEventFromLocation(
                location, location.isFromMockProvider.takeIf { it }
            )?.let {
                // Shared state advances only for fixes newer than the last recorded update, but
                // older fixes are still queued as events below.
                if (sdkState.lastLocationUpdateTime < location.time) {
                    sdkState.lastLocationUpdateTime =
                        StaticUtilsAdapter.sInstance.getUnixTime(location.elapsedRealtimeNanos)
                    sdkState.updateLocation(location)
                }
                HTLogger.d(TAG, "Created L1 ${sdkState.getActivity().getType()} | $it")

                eventsQueue.sendEvents(listOf(it))
            }
        }
    }

    override fun startService() {
        if (isServiceRunning) {
            return
        }
        HTLogger.d(TAG, "starting location service")
        sdkState.addOnStateChangedListener(this)
        // The one-shot fix runs in a launched coroutine, so the subscription below is requested
        // without waiting for it.
        Util.launchInForeground {
            onLocationReceived(locationSensor.get())
        }
        requestLocationUpdates(sdkState.getActivity())
        isServiceRunning = true
        mockLocationOutageSent = false
        HTLogger.d(TAG, "started location service")
    }

    override fun stopService() {
        HTLogger.d(TAG, "stopping location service")
        isServiceRunning = false
        locationSensor.unsubscribe()
        sdkState.removeOnStateChangedListener(this)
    }

    override fun onStateChanged(sdkServiceState: SdkServiceState, changedKey: String) {
        // Only activity changes matter here; re-subscribing replaces the sensor's previous
        // callback, so the update interval follows the new activity.
        when (changedKey) {
            "last_activity" -> {
                if (sdkServiceState.isLocationProviderEnabled) {
                    HTLogger.d(
                        TAG, "run-TrackingMode: ${sdkServiceState.getActivity().getType()}"
                    )
                    requestLocationUpdates(sdkServiceState.getActivity())
                }
            }
        }
    }

    private fun requestLocationUpdates(activityType: ActivityType) {
        HTLogger.d(TAG, "Updating type ${activityType.getType()}")
        with(config.locationConfig) {
            locationSensor.subscribe(
                intervalForStateSeconds(activityType), this@LocationService::onLocationReceived
            )
        }
    }

    companion object {
        private const val TAG = "LocationServiceImpl"
    }
}
