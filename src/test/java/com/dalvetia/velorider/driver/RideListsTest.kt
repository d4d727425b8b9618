/*
 * Drives the driver app's home ride lists under Robolectric. Each test seeds orders through the
 * base class, starts MainDriverActivity, switches the home ViewPager2 to a tab with page, and
 * waits for a RecyclerView row with row, matching on its pickup address. A click on a row button
 * idles the main looper, and the test then waits for the order's stored fields to change. Refused
 * clicks are checked through the latest toast or dialog text instead. The last test opens
 * RideDetailsActivity from a completed row, with the default time zone pinned to UTC.
 */
package com.dalvetia.velorider.driver

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.Common
import com.dranetec.sdk.views.DraneTecViewsTest
import com.dranetec.sdk.views.trip
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

/** The ride lists under the home destination's tabs: Ride Now, Ride Later, Scheduled, Completed, Canceled. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RideListsTest : DriverTestBase() {
    /**
     * Read once per test instance, so every ride time in a test is an offset from the same
     * instant; JUnit builds a new instance for each test method.
     */
    private val now = System.currentTimeMillis()
    /**
     * One hour in milliseconds, used in offsets such as 48 * hour for a ride two days ahead.
     */
    private val hour = 3_600_000L

    /**
     * Seeds an order whose pickup address is the label that row searches for. A ride belongs to
     * the signed-in driver unless its status is NEW: ride("Active", true, t, "ACCEPTED") also
     * stores driver_id = uid, while a NEW ride is stored without any driver_id.
     */
    private fun ride(pickup: String, rideNow: Boolean, time: Long, status: String = "NEW", mine: Boolean = status != "NEW") =
        order(rideNow, time, status, mapOf("pickup" to mapOf("address" to pickup)) + (if (mine) mapOf("driver_id" to uid) else emptyMap()))

    /**
     * setCurrentItem without smooth scrolling, followed by idle, lets ViewPager2 create the page.
     * The home fragment is the nav host's primary navigation fragment, and the page is found in
     * its child manager by the f-plus-id tag that FragmentStateAdapter gives its fragments; here
     * the id is taken to be the page index.
     */
    private fun page(activity: MainDriverActivity, index: Int): Fragment {
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
        idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return home.childFragmentManager.findFragmentByTag("f$index")!!
    }

    /**
     * Depth-first search that returns the first RecyclerView in the view tree, or null when there
     * is none; a view that is itself a RecyclerView ends the search at once.
     */
    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    /**
     * Polls because rows appear only after the orders load. Only attached children are searched,
     * not the adapter's items, so a row that is off screen is never found; the tall h1600dp screen
     * gives the list more room for rows.
     */
    private fun row(page: Fragment, pickup: String): View {
        var found: View? = null
        waitFor("row $pickup") {
            val rv = list(page.requireView())!!
            found = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.textView_pickup).text == pickup }
            found != null
        }
        return found!!
    }

    /**
     * Idles the main looper after the click so that work posted by the click runs before the test
     * checks the result.
     */
    private fun click(row: View, button: Int) { row.findViewById<View>(button).performClick(); idle() }

    /**
     * True once the nav host's current destination is the map screen.
     */
    private fun mapShown(activity: MainDriverActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id == R.id.navigation_map

    /**
     * Published before the activity starts. The cancel dialog's reason list shows these entries,
     * so picking item 0 must store "Rider no-show" as cancel_reason.
     */
    private fun publishReasons() {
        FirebaseRemoteConfig.published["Ride_Cancel_Reason_Driver"] = """{"reject_reason":["Rider no-show","Other"]}"""
    }

    /**
     * Walks the Ride Now tab (page 0) and the Ride Later tab (page 1) through accept, start,
     * reject and cancel, and checks each action on the stored order.
     */
    @Test
    fun rideNowAndLater_acceptRejectStartCancel() {
        signIn()
        grantLocation()
        publishReasons()
        // NEW and two minutes old, so it can be accepted; the other rides are one minute old, or
        // 48 and 72 hours ahead for the later tab.
        val offered = ride("Offered", true, now - 120_000)
        val active = ride("Active", true, now - 60_000, "ACCEPTED")
        val later = ride("Later", false, now + 48 * hour)
        val booked = ride("Booked", false, now + 72 * hour, "ACCEPTED")
        val activity = startMain()

        var rideNow = page(activity, 0)
        click(row(rideNow, "Offered"), R.id.button_accept)
        waitFor("accepted") { orderField(offered, "status") == "ACCEPTED" }
        assertEquals(uid, orderField(offered, "driver_id"))
        click(row(rideNow, "Active"), R.id.button_start)
        // Starting moves the order to PICKING_UP and navigates to the map, so both are awaited
        // together.
        waitFor("picking up") { orderField(active, "status") == "PICKING_UP" && mapShown(activity) }

        // Returns from the map to the home destination so that page can find the home fragment
        // again.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        idle()
        val rideLater = page(activity, 1)
        click(row(rideLater, "Later"), R.id.button_reject)
        // Confirms the reject dialog. Rejecting leaves the order's status alone and records the
        // driver's uid in rejected_order_IDs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("rejected") { orderField(later, "rejected_order_IDs") == listOf(uid) }

        click(row(rideLater, "Booked"), R.id.button_cancel)
        val cancel = ShadowDialog.getLatestDialog()
        val reasons = cancel.findViewById<ListView>(R.id.listView)
        // Choosing row 0 selects the first published reason before the dialog's cancel button
        // submits it.
        reasons.performItemClick(null, 0, 0)
        cancel.findViewById<View>(R.id.button_cancel).performClick()
        waitFor("cancelled") { orderField(booked, "status") == "CANCELLED" }
        assertEquals("Rider no-show", orderField(booked, "cancel_reason"))
        assertEquals("driver", orderField(booked, "cancel_user_type"))
        assertTrue(orderField(booked, "cancel_time") is Long)
    }

    @Test
    fun refusalsToStartOrCancel() {
        signIn()
        grantLocation()
        val active = ride("Active", false, now - 60_000, "ACCEPTED")
        // Three hours ahead is outside the one-hour start window named in the toast. Other, 30
        // minutes ahead, is inside that window but is refused with the active-ride toast.
        ride("Soon", false, now + 3 * hour, "ACCEPTED")
        ride("Other", false, now + hour / 2, "ACCEPTED")
        ride("Under way", false, now - 2 * hour, "REACHED_DROPOFF")
        val rideLater = page(startMain(), 1)

        click(row(rideLater, "Soon"), R.id.button_start)
        assertEquals("You can not start this ride. It will be active 1 hour before the ride time.", ShadowToast.getTextOfLatestToast())
        // Waits until the Active row is shown, so the list holds that ride before Other is
        // started.
        row(rideLater, "Active")
        click(row(rideLater, "Other"), R.id.button_start)
        assertEquals("You already have one active ride", ShadowToast.getTextOfLatestToast())
        // A REACHED_DROPOFF ride counts as started, so cancelling it opens an explanatory dialog
        // instead of the reason list.
        click(row(rideLater, "Under way"), R.id.button_cancel)
        assertTrue(dialogText().startsWith("This ride has already be started"))

        Common.driverProfileStatus = 101 // as before the profile listener has answered
        click(row(rideLater, "Active"), R.id.button_start)
        assertTrue(dialogText().startsWith("Thanks for your patience"))
        assertEquals("ACCEPTED", orderField(active, "status"))
    }

    /**
     * Description text of the latest dialog, used for the app's own refusal dialogs.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.descriptionTextView).text.toString()

    @Test
    fun scheduledListsAllRidesAndExpiresOldNewOnes() {
        signIn()
        grantLocation()
        val soon = ride("Soon", false, now + 48 * hour)
        ride("Mine", true, now - 60_000, "ACCEPTED")
        val stale = ride("Stale", false, now - 2 * hour)
        val scheduled = page(startMain(), 2)
        row(scheduled, "Mine")
        click(row(scheduled, "Soon"), R.id.button_accept)
        waitFor("accepted") { orderField(soon, "status") == "ACCEPTED" }
        waitFor("expired") { orderField(stale, "status") == "EXPIRED" }
    }

    @Test
    fun scheduledRefusesInactiveDriver() {
        // The extra profile field marks the driver inactive, so accepting and starting each show
        // their own alert, and the offered ride stays NEW.
        signIn(extra = mapOf("isActive" to false))
        grantLocation()
        val soon = ride("Soon", false, now + 48 * hour)
        ride("Mine", true, now - 60_000, "ACCEPTED")
        val scheduled = page(startMain(), 2)
        click(row(scheduled, "Soon"), R.id.button_accept)
        assertEquals(app.getString(R.string.profile_inactive_alert_msg), alertMessage())
        click(row(scheduled, "Mine"), R.id.button_start)
        assertEquals(app.getString(R.string.profile_inactive_alert_msg_start), alertMessage())
        assertEquals("NEW", orderField(soon, "status"))
    }

    /**
     * Message of the latest AlertDialog; the cast only succeeds for the androidx AlertDialog,
     * which keeps its message in android.R.id.message.
     */
    private fun alertMessage() =
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun completedAndCanceledRides() {
        signIn()
        grantLocation()
        ride("Done", false, now - 24 * hour, "COMPLETED")
        ride("Dropped", true, now - 30 * hour, "CANCELLED")
        val activity = startMain()
        // at the default 320dp each tab shows its whole label
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Each tab's single TextView must lay out as one line with no ellipsis on that line; the
        // assertion message names the label that failed.
        for (i in 0 until tabs.tabCount) tabs.getTabAt(i)!!.view.let { tab ->
            val label = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>().single()
            assertEquals(label.text.toString(), listOf(1, 0), listOf(label.lineCount, label.layout.getEllipsisCount(0)))
        }
        val completed = row(page(activity, 3), "Done")
        assertEquals("COMPLETED", completed.findViewById<TextView>(R.id.textView_status).text)
        // The dropoff and the fare come from order, since ride only sets the pickup.
        assertEquals("9 Dropoff Ave", completed.findViewById<TextView>(R.id.textView_dropoff).text)
        assertEquals("Total Fare: $12.5", completed.findViewById<TextView>(R.id.textView_fare).text)
        assertTrue(completed.findViewById<TextView>(R.id.textView_date_time).text.isNotBlank())
        val canceled = row(page(activity, 4), "Dropped")
        assertEquals("CANCELLED", canceled.findViewById<TextView>(R.id.textView_status).text)
    }

    @Test
    fun rideDetailsOfACompletedRide() {
        signIn()
        grantLocation()
        // Built with order directly, so the pickup keeps the value order gives it, and trip_id
        // links the ride to a trip on the views server.
        val done = order(false, now - 24 * hour, "COMPLETED", mapOf("driver_id" to uid, "trip_id" to "trip-$uid"))
        val activity = startMain()
        row(page(activity, 3), "1 Pickup St").performClick()
        // Clicking a completed row starts the details screen and passes the ride in the ride
        // extra, equal to the value order returned.
        val intent = nextStarted(activity)!!
        assertEquals(done, intent.getStringExtra("ride"))
        val trip = trip("trip-$uid")
        // Overrides the trip summary. 16093 m is 16093 / 1609.344 ≈ 9.9997 miles, which matches
        // the 9.99 prefix below, and 1830 s is 30 min 30 s, shown as 00 : 30 : 30.
        DraneTecViewsTest.server.putTrip(trip + ("trip_summary" to (trip["trip_summary"] as Map<*, *>) + mapOf("distance" to 16093, "duration" to 1830)))
        val zone = TimeZone.getDefault()
        // Times are formatted in the default zone, so UTC keeps the expected strings the same on
        // every machine; finally restores the previous zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Builds the details screen directly from the captured intent; setup takes it through
            // create, start and resume.
            val details = Robolectric.buildActivity(RideDetailsActivity::class.java, intent).setup().get()
            fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
            // The distance text appears once the trip has loaded, and the other fields are checked
            // after that.
            waitFor("trip") { text(R.id.textView_distance).isNotEmpty() }
            assertEquals("1 Pickup St", text(R.id.textView_pickup))
            assertEquals("9 Dropoff Ave", text(R.id.textView_dropoff))
            assertEquals("Dana Lee", text(R.id.textView_name))
            assertEquals("May 1, 2024 8:00 AM", text(R.id.textView_pickup_time))
            assertEquals("May 1, 2024 8:30 AM", text(R.id.textView_dropoff_time))
            assertEquals("00 : 30 : 30", text(R.id.textView_total_time))
            assertTrue(text(R.id.textView_distance), text(R.id.textView_distance).matches(Regex("9\\.99\\d*Miles")))
            // a trip not yet finished: its pickup time shows, the rest stays blank
            val open = order(false, now, "ACCEPTED", mapOf("driver_id" to uid, "trip_id" to "open-$uid"))
            DraneTecViewsTest.server.putTrip(trip("open-$uid") + ("completed_at" to null))
            // putExtra changes the same intent, so this replaces its ride extra with the
            // unfinished order.
            val unfinished = Robolectric.buildActivity(RideDetailsActivity::class.java, intent.putExtra("ride", open)).setup().get()
            waitFor("unfinished trip") { unfinished.findViewById<TextView>(R.id.textView_pickup_time).text.isNotEmpty() }
            assertEquals("", unfinished.findViewById<TextView>(R.id.textView_dropoff_time).text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
