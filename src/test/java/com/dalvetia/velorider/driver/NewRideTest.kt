/*
 * Drives the new-ride offer that MainDriverActivity shows when an order naming this driver
 * appears. The @Before step registers the ringtone with ShadowMediaPlayer and records every player
 * created, so tests can check that it rings and stops. newRideDialog waits for
 * DialogInfo.showingNewRideDialog and then takes the latest dialog. The tests accept, reject, or
 * let a cancelled order time out, and read the order back with orderField.
 */
package com.dalvetia.velorider.driver

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.activities.BlockedUserActivity
import com.dalvetia.velorider.utils.DialogInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** MainDriverActivity's new-ride dialog (DialogInfo), accept and reject. */
@RunWith(RobolectricTestRunner::class)
class NewRideTest : DriverTestBase() {
    /**
     * Filled by the create listener in creation order; the last entry is the newest player.
     */
    private val players = ArrayList<MediaPlayer>()

    @Before
    fun ringtone() {
        // the device plays raw/ringtone, fixed as id 2131820548
        assertEquals("ringtone", app.resources.getResourceEntryName(2131820548))
        // ShadowMediaPlayer needs media info for a data source before it will prepare it: here
        // 2000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/2131820548")),
            ShadowMediaPlayer.MediaInfo(2000, 0))
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    private fun newRideDialog(): Dialog {
        waitFor("new-ride dialog") { DialogInfo.showingNewRideDialog }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun acceptMakesOrderAcceptedWithOtpAndOpensMap() {
        signIn()
        grantLocation()
        val activity = startMain()
        val id = order(rideNow = true)
        val dialog = newRideDialog()
        assertTrue(players.last().isPlaying)
        assertEquals("1 Pickup St", dialog.findViewById<TextView>(R.id.textView_pickup).text)
        val accept = dialog.findViewById<android.widget.Button>(R.id.button_accept) // its label stands out from its fill
        // The label color must have a contrast of at least 4.5:1 against the tint for the button's
        // current state.
        assertTrue(ColorUtils.calculateContrast(accept.currentTextColor, accept.backgroundTintList!!.getColorForState(accept.drawableState, 0)) >= 4.5)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second on, the countdown must read 00:10 to 00:14.
        assertTrue(dialog.findViewById<TextView>(R.id.textView_timer).text.matches(Regex("00:1[0-4]")))
        dialog.findViewById<android.view.View>(R.id.button_accept).performClick()
        waitFor("accepted") { orderField(id, "status") == "ACCEPTED" }
        assertEquals(uid, orderField(id, "driver_id"))
        // Firestore gives whole numbers back as Long; the OTP must be a four-digit value from 1000
        // to 9998.
        assertTrue((orderField(id, "otp") as Long) in 1000..9998)
        assertTrue(orderField(id, "time_ride_accepted") is Long)
        // This device_id comes from the "user" preference that signIn stored.
        assertEquals("device-$uid", (orderField(id, "driver") as Map<*, *>)["device_id"])
        assertEquals(R.id.navigation_map, androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        waitFor("dialog closed") { !dialog.isShowing }
    }

    @Test
    fun rejectAddsDriverToRejected() {
        signIn()
        grantLocation()
        startMain()
        // A ride 86,400,000 ms (one day) ahead with ride_now false, so a scheduled ride is offered
        // too.
        val id = order(rideNow = false, rideTime = System.currentTimeMillis() + 86_400_000)
        val dialog = newRideDialog()
        dialog.findViewById<android.view.View>(R.id.button_reject).performClick()
        // Rejecting records the driver in rejected_order_IDs and leaves the status NEW.
        waitFor("rejected") { orderField(id, "rejected_order_IDs") == listOf(uid) }
        waitFor("dialog closed") { !dialog.isShowing }
        assertEquals("NEW", orderField(id, "status"))
        assertFalse(players.last().isPlaying)
    }

    @Test
    fun rideCancelledWhileOfferedIsNotAccepted_andTimerCloses() {
        signIn()
        grantLocation()
        startMain()
        val id = order(rideNow = true)
        val dialog = newRideDialog()
        col("orders").document(id).update("status", "CANCELLED")
        idle()
        // Accepting after the order was cancelled only shows a toast; the order is untouched and
        // the dialog stays up.
        dialog.findViewById<android.view.View>(R.id.button_accept).performClick()
        idle()
        assertEquals("Ride cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals("CANCELLED", orderField(id, "status"))
        assertTrue(dialog.isShowing)
        // Fifteen seconds of clock let the countdown run out, which closes the dialog and clears
        // the flag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(dialog.isShowing)
        assertFalse(DialogInfo.showingNewRideDialog)
    }

    @Test
    fun notApprovedDriverIsSentToBlockedUser() {
        signIn(103, mapOf("rejected_reason" to "Licence expired"))
        grantLocation()
        val activity = startMain()
        val next = nextStarted(activity)!!
        assertEquals(BlockedUserActivity::class.java.name, next.component!!.className)
        // The hand-over carries the status, the rejection reason and the first name as extras.
        assertEquals(103, next.getIntExtra("profile_status", 0))
        assertEquals("Licence expired", next.getStringExtra("rejected_reason"))
        assertEquals("Dana", next.getStringExtra("name"))
        assertTrue(activity.isFinishing)
    }
}
