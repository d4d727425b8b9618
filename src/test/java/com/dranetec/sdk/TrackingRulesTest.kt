/*
 * Robolectric tests of how the SDK obeys server and push rules: a trial the server has ended, a
 * STOP push older than the latest start, an auth token the server rejects, and a stored token that
 * has expired. Each test builds the SDK with DraneTec.getInstance(KEY), then checks what
 * SdkTestBase's server received or what the account repository returns.
 */
package com.dranetec.sdk

import android.content.Intent
import com.dranetec.sdk.service.DraneTecSDKFirebaseMessageReceiver
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingRulesTest : SdkTestBase() {

    /**
     * Calls the receiver's onReceive directly, with the command under the "dranetec" extra, as
     * Android would for an incoming push.
     */
    private fun push(command: String) = DraneTecSDKFirebaseMessageReceiver().onReceive(app,
        Intent().putExtra("dranetec", command))

    @Test
    fun endedTrialStopsTrackingAndIsReported() {
        server.endTrial(KEY)
        val errors = mutableListOf<TrackingError>()
        val sdk = DraneTec.getInstance(KEY).addTrackingListener(object : TrackingStateObserver.OnTrackingStateChangeListener {
            override fun onTrackingStart() {}
            override fun onTrackingStop() {}
            override fun onError(error: TrackingError) { errors += error }
        })
        grantTrackingPermissions()
        sdk.start()
        val service = runStartedService()

        waitFor("service stopped") { shadowOf(service.get()).isStoppedBySelf }
        // The listener must see an authorization error naming the ended trial, no GPS request may
        // remain, and nothing may reach the events endpoint.
        assertTrue(errors.any { it.code == TrackingError.AUTHORIZATION_ERROR && it.message.contains("trial ended") })
        assertTrue(shadowOf(locationManager).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty())
        assertTrue(server.received("events").isEmpty())
    }

    @Test
    fun stopOlderThanTheLastStartIsIgnored() {
        val sdk = DraneTec.getInstance(KEY)
        val service = startTracking(sdk)
        val startedAt = state.startIntentTime

        // A stop stamped in 2000 predates the start recorded at startedAt, so no service is
        // started and the SDK only reports the ignored stop, quoting that start time.
        push("""{"tracking":"STOP","last_updated_at":"2000-01-01T00:00:00.000Z"}""")
        // Runs whatever was posted to the main thread, so the null check below cannot pass merely
        // because work is still queued.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).peekNextStartedService())
        waitFor("ignored stop reported") {
            server.received("events").flatMap { it.asJsonArray }
                .any { it.toString().contains("stop ignored due to start on $startedAt") }
        }

        // Stamped with the current time, this stop is not older than the start, so the service is
        // started with the push.stop hint.
        push("""{"tracking":"STOP","last_updated_at":"${StaticUtilsAdapter.sInstance.currentTime}"}""")
        assertEquals("push.stop", shadowOf(app).peekNextStartedService().getStringExtra("com.dranetec.sdk.service.EVENT_HINT_EXTRA"))
        deliverServiceStarts(service)
        waitFor("service stopped") { shadowOf(service.get()).isStoppedBySelf }
    }

    @Test
    fun rejectedTokenIsRenewedAndTheRequestRetried() {
        val sdk = DraneTec.getInstance(KEY)
        // Fixes a baseline of one sync and a stored token, so the counts below are measured from
        // known values.
        waitFor("first sync") { server.received("device-settings").size == 1 && Injector.accountRepository.getLatestAuthToken() != null }
        val authentications = server.received("authenticate").size
        // a token this server never issued, valid for years by its own claim
        Injector.accountRepository.setLatestAuthToken("e30.eyJleHAiOjQxMDI0NDQ4MDB9.eA")

        sdk.syncDeviceSettings()

        // Three syncs: the first, the attempt the server rejects, and the retry after one added
        // authentication.
        waitFor("sync retried") { server.received("device-settings").size == 3 }
        assertEquals(authentications + 1, server.received("authenticate").size)
        assertTrue(Injector.accountRepository.getLatestAuthToken() != "e30.eyJleHAiOjQxMDI0NDQ4MDB9.eA")
    }

    @Test
    fun expiredTokenIsDropped() {
        DraneTec.getInstance(KEY)
        // its claims {"exp":1000000000,"n":"~~~"} in base64url, which has '-' where base64 has '+'
        Injector.accountRepository.setLatestAuthToken("e30.eyJleHAiOjEwMDAwMDAwMDAsIm4iOiJ-fn4ifQ.eA")
        assertNull(Injector.accountRepository.getLatestAuthToken())
    }
}
