/*
 * Checks the views API as the app calls it: trip queries, movement status queries and device
 * update subscriptions, all answered by the AppSyncServer held in the companion object. Tests seed
 * the server with putTrip or putMovementStatus, call the shared views instance, and poll with
 * await, which idles the main looper so callbacks posted there can run. Subscription tests push
 * events through the server and record every callback in a Recorder. They count opened
 * subscriptions to know when one is live, and they end with stopAllUpdates so that no subscription
 * stays open on the shared instance.
 */
package com.dranetec.sdk.views

import android.os.Looper
import com.dranetec.sdk.views.dao.Location
import com.dranetec.sdk.views.dao.MovementStatus
import com.dranetec.sdk.views.dao.StatusUpdate
import com.dranetec.sdk.views.dao.Trip
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.appsync.AppSyncServer

/** The views' jobs as the app calls them, against the stand-in GraphQL server at apolloUrl. */
@RunWith(RobolectricTestRunner::class)
class DraneTecViewsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val views = DraneTecViews.getInstance(context, "pk-test")

    /**
     * Polls with a ten-second deadline. Each pass idles the main looper so queued callbacks run,
     * then sleeps 10 ms to give background threads time. On timeout, check throws an
     * IllegalStateException that names what was awaited.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun getTripDeliversTripWithSummaryMarkersGeofencesAndEstimate() {
        server.putTrip(trip("trip-1"))
        var result: Trip? = null
        views.getTrip("trip-1", object : QueryResultHandler<Trip> {
            override fun onQueryResult(trip: Trip) { result = trip }
            override fun onQueryFailure(e: Exception) = throw e
        })
        await("trip") { result != null }

        // read as RideDetailsActivity reads it: the Trip as JSON through Jackson
        val obj = JSONObject(ObjectMapper().writeValueAsString(result))
        // In JSON, startedAt keeps its original offset, while completedAt is in UTC with
        // milliseconds.
        assertEquals("2024-05-01T10:00:00+02:00", obj.getString("startedAt"))
        assertEquals("2024-05-01T08:30:00.500Z", obj.getString("completedAt"))
        val summary = obj.getJSONObject("summary")
        assertEquals(5000, summary.getInt("distance"))
        // a zero duration is taken from the summary's timestamps, normalised to UTC: 08:00 to 08:30:00.5
        assertEquals(1800, summary.getInt("duration"))
        assertEquals("2024-05-01T08:00:00.000Z", summary.getString("startTimestamp"))
        // The first summary location keeps its altitude through serialisation.
        assertEquals(34.0, summary.getJSONArray("locations").getJSONObject(0).getDouble("altitude"), 0.0)

        val trip = result!!
        assertEquals("completed", trip.status)
        assertEquals("""{"ride":7}""", trip.metadata)
        // Markers keep the server's order and types, and geofenceCount yields 1 for the single
        // geofence marker.
        assertEquals(listOf("trip_marker", "geofence", "device_status"), trip.summary.markers.map { it.type })
        assertEquals(1, trip.geofenceCount())
        assertEquals(1200, trip.estimate.route.distance)
        assertEquals(2, trip.estimate.route.points.size)
        assertEquals(52.5, trip.destination.latitude!!, 0.0)
    }

    @Test
    fun getTripOfUnknownTripReachesOnQueryFailure() {
        var failure: Exception? = null
        views.getTrip("no-such-trip", object : QueryResultHandler<Trip> {
            override fun onQueryResult(trip: Trip) = throw AssertionError("no trip expected")
            override fun onQueryFailure(e: Exception) { failure = e }
        })
        await("failure") { failure != null }
    }

    @Test
    fun getDeviceMovementStatusDeliversLocationStatusBatteryInfoAndTrips() {
        // inactive = true seeds an inactive device status, which is read back below as
        // StatusUpdate.INACTIVE.
        server.putMovementStatus(movementStatus("dev-status", inactive = true))
        var status: MovementStatus? = null
        views.getDeviceMovementStatus("dev-status") { status = it }
        await("movement status") { status != null }

        val s = status!!
        assertEquals(52.5, s.location.latitude, 0.0)
        assertEquals(13.4, s.location.longitude, 0.0)
        assertEquals(34.0, s.location.altitude!!, 0.0)
        assertEquals(StatusUpdate.INACTIVE, s.deviceStatus.asStatusUpdate().value)
        assertEquals(1, s.battery)
        assertEquals("Pixel", s.deviceInfo.deviceModel)
        assertEquals(listOf("trip-9"), s.trips.map { it.tripId })
        // an estimate counts only while the trip's eta is relevant
        assertNull(s.trips[0].estimate)
    }

    @Test
    fun subscriptionDeliversUpdatesAndFetchesChangedTripPartsUntilUnsubscribed() {
        val device = "dev-sub"
        server.putMovementStatus(movementStatus(device, inactive = false))
        server.putTrip(trip("trip-2"))
        val first = Recorder()
        val second = Recorder()
        views.subscribeToDeviceUpdates(device, first)
        views.subscribeToDeviceUpdates(device, second)
        await("subscriptions") { server.subscriptionsOpened(device) == 2 }
        // the current state comes first
        await("initial state") { first.statuses.isNotEmpty() && first.locations.isNotEmpty() && first.batteries.isNotEmpty() }
        assertEquals("drive", first.statuses[0].value)

        // The event sets the battery to charging, moves the location north and makes the status
        // inactive with a reason. Charging arrives as battery state 2, and the status value
        // carries the inactive reason.
        server.pushEvent(mapOf("device_id" to device, "battery" to "charging",
                "location" to mapOf("geometry" to point(13.4, 52.6), "recorded_at" to "2024-05-01T10:01:00Z"),
                "device_status" to mapOf("value" to "inactive",
                        "inactive" to mapOf("reason" to "location_permissions_denied", "recorded_at" to "2024-05-01T10:01:00Z"))))
        await("pushed event") { first.batteries.contains(2) && first.locations.size == 2 && first.statuses.size == 2 }
        // no bearing sent: it is taken from the last location, here due north
        assertEquals(0.0, first.locations[1].bearing!!, 0.01)
        assertEquals("location_permissions_denied", first.statuses[1].value)

        // an unknown trip is fetched whole
        server.pushEvent(mapOf("device_id" to device, "trip_update" to mapOf("trip_id" to "trip-2", "change_reason" to "created")))
        // A created update for a trip the handler has not yet seen triggers a full fetch,
        // delivered as the first trip-2 entry.
        await("trip") { first.trip("trip-2").isNotEmpty() }
        assertEquals(1, first.trip("trip-2")[0].geofenceCount())

        // a destination change of a known trip fetches only the destination
        server.putTrip(trip("trip-2", arrivedAt = "2024-05-01T10:20:00Z"))
        server.pushEvent(mapOf("device_id" to device, "trip_update" to mapOf("trip_id" to "trip-2", "change_reason" to "destination_arrival")))
        // The second trip-2 delivery carries the new arrivedAt, while its estimate and summary
        // keep the values from the first fetch, 1200 and 5000.
        await("destination") { first.trip("trip-2").size == 2 }
        val updated = first.trip("trip-2")[1]
        assertEquals("2024-05-01T10:20:00Z", updated.destination.arrivedAt)
        assertEquals(1200, updated.estimate.route.distance)
        assertEquals(5000.0, updated.summary.distance, 0.0)

        // Removing one handler keeps the subscription for the other; normal arrives as battery
        // state 0.
        views.unsubscribeFromDeviceUpdates(first)
        val firstCount = first.batteries.size
        server.pushEvent(mapOf("device_id" to device, "battery" to "normal"))
        await("second handler") { second.batteries.contains(0) }
        assertEquals(firstCount, first.batteries.size)

        // Dropping by device id also removes the second handler, and the new subscribe opens a
        // third server subscription.
        views.unsubscribeFromDeviceUpdates(device)
        views.subscribeToDeviceUpdates(device, first)
        await("resubscribed") { server.subscriptionsOpened(device) == 3 }
        val secondCount = second.batteries.size
        server.pushEvent(mapOf("device_id" to device, "battery" to "normal"))
        await("resubscribed handler") { first.batteries.contains(0) }
        assertEquals(secondCount, second.batteries.size)
        // Leaves no subscription open on the shared instance.
        views.stopAllUpdates()
    }

    @Test
    fun tripSubscriptionOnlyHandsOnItsTripUntilAllUpdatesStop() {
        val device = "dev-trip"
        server.putMovementStatus(movementStatus(device, inactive = false))
        server.putTrip(trip("trip-3"))
        server.putTrip(trip("trip-4"))
        val handler = Recorder()
        views.subscribeToDeviceUpdates(device, "trip-4", handler)
        await("subscription") { server.subscriptionsOpened(device) == 1 }
        // the initial trip-9 of the device is filtered out
        await("initial state") { handler.statuses.isNotEmpty() }

        // Pushed in this order; the list is then checked to hold only trip-4.
        server.pushEvent(mapOf("device_id" to device, "trip_update" to mapOf("trip_id" to "trip-3", "change_reason" to "created")))
        server.pushEvent(mapOf("device_id" to device, "trip_update" to mapOf("trip_id" to "trip-4", "change_reason" to "created")))
        await("trip-4") { handler.trips.isNotEmpty() }
        assertEquals(listOf("trip-4"), handler.trips.map { it.tripId })

        // Ends the trip subscription, so the next subscribe is the device's second opened
        // subscription.
        views.stopAllUpdates()
        val other = Recorder()
        views.subscribeToDeviceUpdates(device, other)
        await("new subscription") { server.subscriptionsOpened(device) == 2 }
        val count = handler.batteries.size
        server.pushEvent(mapOf("device_id" to device, "battery" to "charging"))
        await("new handler") { other.batteries.contains(2) }
        // The stopped handler's battery count stays at its value from before the push.
        assertEquals(count, handler.batteries.size)
        views.stopAllUpdates()
    }

    /**
     * Collects each callback into a list per kind, in arrival order, so tests can wait on sizes
     * and read earlier and later updates by index. onCompleted is ignored, and onError rethrows
     * instead of recording.
     */
    private class Recorder : DeviceUpdatesHandler {
        val statuses = mutableListOf<StatusUpdate>()
        val locations = mutableListOf<Location>()
        val trips = mutableListOf<Trip>()
        val batteries = mutableListOf<Int>()
        override fun onStatusUpdateReceived(update: StatusUpdate) { statuses += update }
        override fun onLocationUpdateReceived(location: Location) { locations += location }
        override fun onTripUpdateReceived(trip: Trip) { trips += trip }
        override fun onBatteryStateUpdateReceived(state: Int) { batteries += state }
        override fun onCompleted(message: String) {}
        override fun onError(error: Exception, message: String) = throw error
        /**
         * This trip's entries in delivery order, so index 0 is the first fetch.
         */
        fun trip(id: String) = trips.filter { it.tripId == id }
    }

    /**
     * The ride-details test in RideListsTest seeds trips through this same server; lazy creates it
     * on first use.
     */
    companion object {
        /** One server for the run: the views instance is a singleton bound to apolloUrl. */
        val server by lazy { AppSyncServer(RuntimeEnvironment.getApplication().getString(R.string.apolloUrl)) }
    }
}
