/*
 * Robolectric tests of the tracking pipeline and of the SQLite event queue. The first test starts
 * tracking, feeds a GPS fix and a walking activity result, waits until location, activity and
 * health events are uploaded and the table is empty, then stops. The second checks which queued
 * rows DBHelper.getObjects returns, and that the rows survive a reopen after the stored schema
 * version changes.
 */
package com.dranetec.sdk

import android.content.Intent
import android.location.LocationManager
import android.os.SystemClock
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.service.DraneTecSDKService
import com.dranetec.sdk.service.activity.ActivityRecognitionBroadcastReceiver
import com.dranetec.sdk.utils.Injector
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingTest : SdkTestBase() {

    /**
     * Each upload body is a JSON array of events; this flattens every upload so far into one list
     * of event objects.
     */
    private fun uploadedEvents() = server.received("events").flatMap { it.asJsonArray }.map { it.asJsonObject }

    @Test
    fun startUploadsTrackingEventsAndStopEndsTracking() {
        val sdk = DraneTec.getInstance(KEY)
        val service = startTracking(sdk)

        shadowOf(locationManager).simulateLocation(fix(52.52, 13.40))
        // as Android delivers the recognizer's result to the receiver the SDK registered
        ActivityRecognitionBroadcastReceiver().onReceive(app, Intent().putExtra(
            ActivityRecognitionResult.EXTRA_RESULT,
            ActivityRecognitionResult(listOf(DetectedActivity(DetectedActivity.WALKING, 90)),
                System.currentTimeMillis(), SystemClock.elapsedRealtime())
        ))
        // No health event is fed in here, so the SDK must produce one itself.
        waitFor("events uploaded") { uploadedEvents().map { it["type"].asString }.containsAll(listOf("location", "activity", "health")) }
        // Zero rows means each uploaded event was also removed from the local queue.
        waitFor("events table emptied") { Injector.dbHelper.numOfEvents() == 0L }
        val location = uploadedEvents().first { it["type"].asString == "location" }
        assertEquals(sdk.deviceID, location["device_id"].asString)

        sdk.stop()
        deliverServiceStarts(service)
        waitFor("service stopped") { shadowOf(service.get()).isStoppedBySelf }
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        assertFalse(state.isTracking)
    }

    /** The queue as the uploader reads it: rows in flight and unreadable rows are passed over; an upgrade keeps the rows. */
    @Test
    fun queuedEventsSkipInFlightAndUnreadableRowsAndOutliveAnUpgrade() {
        val db = DBHelper.getInstance(app)
        db.addAll((1..3).map { Injector.eventFactory.getHealthEvent("test", "queued $it") })
        // A raw row whose data is the unparseable text '{'.
        db.writableDatabase.execSQL("INSERT INTO events (recorded_at, event_type, data) VALUES ('9999-12-31T00:00:00.000Z', 'health', '{')")
        val ids = db.getObjects(10, emptySet()).second
        // Three, not four: the unreadable row is skipped.
        assertEquals(3, ids.size)
        // With the first two ids marked in flight and a limit of 1, only the third id comes back.
        assertEquals(listOf(ids[2]), db.getObjects(1, setOf(ids[0], ids[1])).second)

        // Stamping the file with schema version 5 sends the next open through the upgrade path.
        db.writableDatabase.version = 5
        db.close()
        // Clears the singleton so getInstance opens the database anew instead of returning the
        // closed helper.
        DBHelper::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // All four rows, the unreadable one included, are still there.
        assertEquals(4L, DBHelper.getInstance(app).numOfEvents())
    }
}
