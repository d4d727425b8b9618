/*
 * Books rides through MainActivity's form and checks the orders that land in Firestore. Each test
 * seeds drivers in a city named with a random UUID, so queries by city see only that test's
 * drivers. It fills pickup, dropoff and city, taps the book button, and then uses the driver-side
 * queries to see which drivers each order reached. One test covers a ride-later order with the
 * date and time pickers and a chosen favourite. The other covers toggling a favourite, the
 * missing-pickup error, and ride-now matching within a city or across all cities.
 */
package com.dalvetia.velorider.rider

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RiderBookingTest : RiderBase() {
    /**
     * Dropoff is always the same address. Only pickup and city vary, so a test can leave pickup
     * empty or city blank.
     */
    private fun fill(main: MainActivity, pickup: String, city: String) {
        main.findViewById<EditText>(R.id.editText_pickup).setText(pickup)
        main.findViewById<EditText>(R.id.editText_dropoff).setText("9 Harbour Rd")
        main.findViewById<EditText>(R.id.editText_city).setText(city)
    }

    /**
     * Idles so the order write and its toast have happened before the test checks them.
     */
    private fun book(main: MainActivity) {
        main.findViewById<Button>(R.id.button_book_ride).performClick()
        idle()
    }

    /**
     * Every ride of the signed-in rider, as the rider-side query returns them.
     */
    private fun orders() = result(FirebaseFirestoreApiRider.getRides(uid).get()).documents

    @Test
    fun bookRideLaterWithFavouriteDriver() {
        val city = "Town " + UUID.randomUUID()
        val fav = seedDriver(city, favourite = true)
        val other = seedDriver(city)
        val main = startMain()
        fill(main, "1 Main St", city)
        // Unchecking ride-now makes the date and time pickers the source of ride_time and stores
        // ride_now as false.
        main.findViewById<CheckBox>(R.id.checkBox_ride_now).isChecked = false
        main.findViewById<Button>(R.id.button_ride_date).performClick()
        idle()
        // The date button shows a DialogFragment tagged "datePicker". Clicking its positive button
        // hands the updated date back to the form.
        val date = (main.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        date.updateDate(2031, Calendar.MARCH, 14)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.findViewById<Button>(R.id.button_ride_time).performClick()
        idle()
        val time = (main.supportFragmentManager.findFragmentByTag("timePicker") as DialogFragment).dialog as TimePickerDialog
        time.updateTime(9, 30)
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Row 0 is fav, the rider's only favourite. Ticking its checkbox picks fav for this
        // booking.
        main.findViewById<RecyclerView>(R.id.recyclerView_fav_drivers).getChildAt(0)
            .findViewById<CheckBox>(R.id.checkBox).performClick()
        book(main)
        assertEquals(main.getString(R.string.ride_booked), ShadowToast.getTextOfLatestToast())

        // Exactly one ride-later order reaches fav. The final check shows none reaches other, even
        // though both drivers are active in the same city.
        val rides = result(FirebaseFirestoreApiDriver.getRideLaterRides(fav).get()).documents
        assertEquals(1, rides.size)
        val order = rides[0].toObject(Order::class.java)!!
        // The stored id field must equal the Firestore document id.
        assertEquals(rides[0].id, order.id)
        assertEquals(Order.NEW, order.status)
        assertEquals(false, order.ride_now)
        // ride_time holds epoch millis. Read back in the default time zone, it must give the
        // values picked: 14 March 2031 at 09:30.
        val at = Calendar.getInstance().apply { timeInMillis = order.ride_time!! }
        assertEquals(listOf(2031, Calendar.MARCH, 14, 9, 30), listOf(Calendar.YEAR, Calendar.MONTH,
            Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map { at[it] })
        assertEquals("1 Main St", order.pickup.address)
        assertEquals("9 Harbour Rd", order.dropoff.address)
        assertEquals(uid, order.rider_id)
        assertEquals(uid, order.rider.id)
        assertEquals("Ann Rider $uid", order.rider.name)
        // Choosing a favourite narrows both eligible_drivers and fav_drivers to that one driver.
        assertEquals(listOf(fav), order.eligible_drivers)
        assertEquals(listOf(fav), order.fav_drivers)
        assertTrue(result(FirebaseFirestoreApiDriver.getRideLaterRides(other).get()).isEmpty)
    }

    /**
     * Without a favourite (a second tap clears the choice), a ride goes to the active drivers of
     * the city, or to all active ones.
     */
    @Test
    fun rideNowGoesToEligibleDriversAndNeedsAddresses() {
        val city = "Town " + UUID.randomUUID()
        // Three drivers: an active one in the city, an inactive one in the city, and an active
        // favourite in another city.
        val inCity = seedDriver(city)
        val inactive = seedDriver(city, active = false)
        val elsewhere = seedDriver("Elsewhere", favourite = true)
        val main = startMain()
        val favourites = main.findViewById<RecyclerView>(R.id.recyclerView_fav_drivers)
        // The first tap on the favourite's row selects it and the second tap clears it. The
        // bookings below therefore have no favourite.
        for (chosen in listOf(true, false)) {
            favourites.getChildAt(0).performClick()
            idle()
            assertEquals(chosen, favourites.getChildAt(0).findViewById<CheckBox>(R.id.checkBox).isChecked)
        }
        // With an empty pickup, the field shows the enter_pickup error and no order is written.
        fill(main, "", city)
        book(main)
        assertEquals(main.getString(R.string.enter_pickup), main.findViewById<EditText>(R.id.editText_pickup).error)
        assertTrue(orders().isEmpty())

        fill(main, "2 Hill St", city)
        book(main)
        // With a city given, only the active driver there is eligible. The inactive driver and the
        // one elsewhere are left out, and fav_drivers is empty because the choice was cleared.
        val now = result(FirebaseFirestoreApiDriver.getRideNowRides(inCity).get()).documents
        assertEquals(listOf("2 Hill St"), now.map { it.toObject(Order::class.java)!!.pickup.address })
        assertEquals(listOf(inCity), now[0].toObject(Order::class.java)!!.eligible_drivers)
        assertEquals(emptyList<String>(), now[0].toObject(Order::class.java)!!.fav_drivers)
        assertTrue(result(FirebaseFirestoreApiDriver.getRideNowRides(elsewhere).get()).isEmpty)

        // A blank city widens eligibility to active drivers in every city, but it still excludes
        // inactive ones.
        fill(main, "3 Any St", "")
        book(main)
        // single fails unless exactly one order has this pickup, so the earlier "2 Hill St" order
        // cannot be mistaken for this one.
        val anywhere = orders().map { it.toObject(Order::class.java)!! }.single { it.pickup.address == "3 Any St" }
        assertTrue(anywhere.eligible_drivers.containsAll(listOf(inCity, elsewhere)))
        assertTrue(inactive !in anywhere.eligible_drivers)
    }
}
