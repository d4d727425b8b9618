/*
 * Exercises the SDK's location API under Robolectric. An instance from getInstance starts idle;
 * startTracking from the base class makes it report running and take simulated fixes from the
 * shadow LocationManager. The single test then checks the one-shot current location, the
 * foreground notification text after a config change, the pausing and resuming of GPS requests as
 * providers switch off and on, and the error returned once location permissions are denied. Each
 * step relies on the state left by the one before, so their order matters.
 */
package com.dranetec.sdk

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One sequential test; KEY, fix, locationManager, waitFor and the service helpers come from
 * SdkTestBase.
 */
@RunWith(RobolectricTestRunner::class)
class LocationApiTest : SdkTestBase() {

    @Test
    fun locationRunningStateAndNotification() {
        val sdk = DraneTec.getInstance(KEY)
        // Before tracking starts, the latest location holds an error rather than a value.
        assertFalse(sdk.isRunning)
        assertEquals(OutageReason.NOT_TRACKING, sdk.latestLocation.error)

        val service = startTracking(sdk)
        assertTrue(sdk.isRunning)
        shadowOf(locationManager).simulateLocation(fix(48.1371, 11.5754))
        // The simulated fix reaches the SDK asynchronously, so the test polls until latestLocation
        // holds a value.
        waitFor("latest location") { sdk.latestLocation.isSuccess }
        assertEquals(48.1371, sdk.latestLocation.value.latitude, 1e-6)

        var current: Result<Location, OutageReason>? = null
        // getCurrentLocation answers through a callback that may run later, so the result is
        // captured and then awaited.
        sdk.getCurrentLocation { current = it }
        waitFor("current location") { current != null }
        assertEquals(11.5754, current!!.value.longitude, 1e-6)

        sdk.setTrackingNotificationConfig(ServiceNotificationConfig.Builder()
            .setContentTitle("On a ride").setContentText("Sharing your location").build())
        // The service is started again after the config is set, so it posts a notification built
        // from the new title and text; the last posted notification is the one checked.
        deliverServiceStarts(service)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("On a ride", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Sharing your location", notification.extras.getString(Notification.EXTRA_TEXT))

        // the provider turned off while the permission stays stops the updates; on again, they resume
        fun requests() = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER)
        // Switches the providers off first, then on, which leaves both enabled for the permission
        // check below; only GPS requests are counted.
        listOf(false, true).forEach { on ->
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { shadowOf(locationManager).setProviderEnabled(it, on) }
            waitFor("location updates ${if (on) "resumed" else "stopped"}") { requests().isNotEmpty() == on }
        }

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Cleared so that the wait below sees only the answer given without the permission.
        current = null
        sdk.getCurrentLocation { current = it }
        waitFor("answer without the permission") { current != null }
        assertEquals(OutageReason.MISSING_LOCATION_PERMISSION, current!!.error)
    }
}
