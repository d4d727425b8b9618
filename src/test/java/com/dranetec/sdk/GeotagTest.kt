/*
 * Checks what addGeotag returns in each tracking state and what it uploads. Before tracking it
 * returns Error with NOT_TRACKING. Once a location fix is known it returns plain Success. Given an
 * expected location about 1 km away, it returns SuccessWithDeviation with that distance. All three
 * geotags reach the server as custom-events, matched by their "stop" value.
 */
package com.dranetec.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeotagTest : SdkTestBase() {

    private fun uploadedGeotags() = server.received("custom-events").flatMap { it.asJsonArray }.map { it.asJsonObject }

    @Test
    fun geotagResultsAndUpload() {
        val sdk = DraneTec.getInstance(KEY)
        val error = sdk.addGeotag(mapOf("stop" to "A")) as GeotagResult.Error
        assertEquals(GeotagResult.Error.Reason.NOT_TRACKING, error.reason)

        startTracking(sdk)
        shadowOf(locationManager).simulateLocation(fix(52.5200, 13.4000))
        // Until the SDK state holds a location, addGeotag could not compare against the current
        // fix.
        waitFor("location known") { state.location != null }
        val success = sdk.addGeotag(mapOf("stop" to "B"))
        assertTrue(success is GeotagResult.Success && success !is GeotagResult.SuccessWithDeviation)
        // 0.009 degrees of latitude is about 1 km, since one degree is roughly 111 km. The
        // deviation is therefore accepted anywhere from 950 to 1050 metres.
        val deviation = sdk.addGeotag(mapOf("stop" to "C"), fix(52.5290, 13.4000)) as GeotagResult.SuccessWithDeviation
        assertTrue("about 1 km: ${deviation.deviationDistance}", deviation.deviationDistance in 950..1050)

        // Uploads may arrive over several requests, so events are gathered from every
        // custom-events post.
        waitFor("geotags uploaded") { uploadedGeotags().map { it["data"].asJsonObject["stop"].asString }.toSet() == setOf("A", "B", "C") }
        val byStop = uploadedGeotags().associateBy { it["data"].asJsonObject["stop"].asString }
        // The geotag refused before tracking is still uploaded, tagged with outage_reason.
        assertEquals("NOT_TRACKING", byStop.getValue("A")["outage_reason"].asString)
        assertEquals(sdk.deviceID, byStop.getValue("B")["device_id"].asString)
        assertEquals(deviation.deviationDistance, byStop.getValue("C")["deviation"].asInt)
    }
}
