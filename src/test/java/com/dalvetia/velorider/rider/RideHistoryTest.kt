/*
 * Runs the rider's ride history under Robolectric. Cancel reasons are published to remote config
 * before each test. Orders for this rider are seeded in the "orders" collection, the main activity
 * is started, and its rendered rows are acted on. Rows are taken by child index; the seeded times
 * show the list ordered by ride_time with the latest first. For example, rides at +3, +2 and +1
 * hours appear as rows 0, 1 and 2. After each confirm, the order is read back from Firestore to
 * see whether the cancel was written.
 */
package com.dalvetia.velorider.rider

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // every ride row on screen
class RideHistoryTest : RiderBase() {
    @Before
    fun publishReasons() {
        // Three reasons in list order. The tests pick index 0 and expect its text stored as given,
        // or pick index 2 and then type their own text.
        FirebaseRemoteConfig.published["Ride_Cancel_Reason_Rider"] =
            """{"reject_reason":["Driver is late","Booked by mistake","Other"]}"""
    }

    /** An order as the driver's side leaves it; returns its id. */
    private fun seedOrder(status: String, hoursAhead: Int, extra: Map<String, Any> = emptyMap()): String {
        // ride_time is now plus hoursAhead times 3,600,000 ms, e.g. -24 gives one day ago. The
        // Long literal keeps the product in Long. Values in extra are merged last and replace the
        // defaults. The addresses embed the status, e.g. "COMPLETED pickup".
        val ref = result(root.collection("orders").add(hashMapOf<String, Any>("status" to status,
            "ride_now" to false, "ride_time" to System.currentTimeMillis() + hoursAhead * 3_600_000L,
            "pickup" to mapOf("address" to "$status pickup"), "dropoff" to mapOf("address" to "$status dropoff"),
            "rider_id" to uid, "otp" to 4321) + extra))
        return ref.id
    }

    private fun row(main: MainActivity, i: Int): View = main.findViewById<RecyclerView>(R.id.recyclerView_rides).getChildAt(i)
    /**
     * Reads the stored order; the !! throws if the document is missing.
     */
    private fun status(id: String) = result(root.collection("orders").document(id).get()).toObject(Order::class.java)!!
    /**
     * Opens the cancel dialog from a row's cancel button and returns the newest dialog.
     */
    private fun cancelDialog(main: MainActivity, row: Int): Dialog {
        row(main, row).findViewById<Button>(R.id.button_cancel_ride).performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }
    /**
     * button_cancel inside the dialog confirms the cancellation.
     */
    private fun confirm(dialog: Dialog) {
        dialog.findViewById<Button>(R.id.button_cancel).performClick()
        idle()
    }

    @Test
    fun historyCancelsWithReasonAndOpensCompletedRide() {
        val driver = seedDriver()
        val newRide = seedOrder(Order.NEW, 2)
        val done = seedOrder(Order.COMPLETED, -24, mapOf("driver_id" to driver))
        val main = startMain()
        // Both seeded orders are listed: the future NEW ride first with a cancel button, then the
        // COMPLETED one.
        assertEquals(2, main.findViewById<RecyclerView>(R.id.recyclerView_rides).childCount)
        assertEquals(View.VISIBLE, row(main, 0).findViewById<View>(R.id.button_cancel_ride).visibility)
        assertEquals("COMPLETED", row(main, 1).findViewById<TextView>(R.id.textView_status).text.toString())

        val dialog = cancelDialog(main, 0)
        shadowOf(dialog.findViewById<ListView>(R.id.listView)).performItemClick(2)
        val reason = dialog.findViewById<EditText>(R.id.editText_reason)
        // The padded text is 14 characters, fewer without its spaces, so it is under 15. It must
        // be refused with a toast, and the order stays NEW.
        reason.setText("  Too short   ")
        confirm(dialog)
        assertEquals("Please enter at least 15 characters", ShadowToast.getTextOfLatestToast())
        assertEquals(Order.NEW, status(newRide).status)
        // This text is 24 characters, so it is accepted. The order becomes CANCELLED with this
        // reason and rider as cancel_user_type, and the dialog closes.
        reason.setText("Plans changed, not going")
        confirm(dialog)
        val cancelled = status(newRide)
        assertEquals(Order.CANCELLED, cancelled.status)
        assertEquals("Plans changed, not going", cancelled.cancel_reason)
        assertEquals("rider", cancelled.cancel_user_type)
        assertFalse(dialog.isShowing)
        assertEquals("CANCELLED", row(main, 0).findViewById<TextView>(R.id.textView_status).text.toString())

        // Clicking the completed row opens RideDetailsActivity with the order id as the "ride"
        // extra. The activity shows the pickup and the seeded driver's name.
        row(main, 1).performClick()
        val details = follow(main, RideDetailsActivity::class.java)
        assertEquals("COMPLETED pickup", details.findViewById<TextView>(R.id.textView_pickup).text.toString())
        assertEquals("Dan $driver", details.findViewById<TextView>(R.id.textView_name).text.toString())
        assertEquals(done, details.intent.getStringExtra("ride"))
    }

    /**
     * A listed reason is taken as it stands; none picked is refused; an accepted ride shows its
     * code; a ride its favourite driver rejected shows REJECTED and can be cancelled.
     */
    @Test
    fun reasonRulesAcceptedCodeAndRejectedByFavourite() {
        val accepted = seedOrder(Order.ACCEPTED, 3, mapOf("driver_id" to "someone"))
        val newRide = seedOrder(Order.NEW, 2)
        // The third order lists fav1 both as favourite driver and among rejections, so its row
        // must show REJECTED and still offer cancel.
        seedOrder(Order.NEW, 1, mapOf("fav_drivers" to listOf("fav1"), "rejected_order_IDs" to listOf("fav1")))
        val main = startMain()
        val rejected = row(main, 2)
        assertEquals("REJECTED", rejected.findViewById<TextView>(R.id.textView_status).text.toString())
        assertEquals(View.VISIBLE, rejected.findViewById<View>(R.id.textView_rejected).visibility)
        assertEquals(View.VISIBLE, rejected.findViewById<View>(R.id.button_cancel_ride).visibility)
        val dialog = cancelDialog(main, 1)
        // Confirming with no reason picked must be refused with a toast.
        confirm(dialog)
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast())
        shadowOf(dialog.findViewById<ListView>(R.id.listView)).performItemClick(0)
        confirm(dialog)
        assertEquals("Driver is late", status(newRide).cancel_reason)

        // The verify button on the accepted ride shows the seeded otp 4321 through the ride_otp
        // string. Showing it leaves the order ACCEPTED.
        row(main, 0).findViewById<Button>(R.id.button_verify).performClick()
        idle()
        val code = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(main.getString(R.string.ride_otp, 4321),
            code.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(Order.ACCEPTED, status(accepted).status)
    }
}
