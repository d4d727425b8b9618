/*
 * Drives the rider screens reached from MainActivity: the favourite-drivers list with its
 * add-by-code dialog, the profile with its language checkboxes, and the settings with the phone
 * entry. Each test clicks a main button and follows the started intent. It then compares what the
 * screen shows with the Rider and Driver documents from RiderBase, and reads Firestore again to
 * see what the screen saved.
 */
package com.dalvetia.velorider.rider

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.UpdatePhoneActivity
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.activities.FavouriteDriversActivity
import com.dalvetia.velorider.rider.activities.ProfileActivity
import com.dalvetia.velorider.rider.activities.RiderSettingsActivity
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RiderScreensTest : RiderBase() {
    /**
     * Starts MainActivity and clicks the button. The activity it asks for is left for follow to
     * launch.
     */
    private fun open(button: Int) = startMain().also { it.findViewById<Button>(button).performClick() }

    /**
     * Collects the names of the rows currently laid out, sorted so the check does not depend on
     * the order in which the list loads them.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(R.id.textView_name).text.toString() }.sorted()

    @Test
    fun favouriteDriversListAndAddByCode() {
        val first = seedDriver(favourite = true)
        val second = seedDriver()
        // Kept as a controller rather than built through start, so the test can later take
        // MainActivity through its lifecycle.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        home.get().findViewById<Button>(R.id.button_favourite_drivers).performClick()
        val screen = follow(home.get(), FavouriteDriversActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_fav_driver)
        // Only first is listed. second is seeded but is not a favourite yet.
        assertEquals(listOf("Dan $first"), names(list))

        shadowOf(screen).clickMenuItem(R.id.add)
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<EditText>(R.id.editText_code)
        val add = dialog.findViewById<Button>(R.id.button2)
        // A code that matches no driver shows the invalid-code toast and keeps the dialog open for
        // another try.
        code.setText("NOPE00")
        add.performClick()
        idle()
        assertEquals("Driver Code In Invalid", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The last six characters of second's id are its seeded driver_code. This adds second,
        // closes the dialog and adds its row to the open list.
        code.setText(second.takeLast(6))
        add.performClick()
        idle()
        assertEquals("Driver Added in your favourites.", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        assertEquals(listOf("Dan $first", "Dan $second").sorted(), names(list))
        // back on the home, the booking list offers the new favourite too, each driver once
        home.pause().stop().restart().start().resume()
        idle()
        assertEquals(2, home.get().findViewById<RecyclerView>(R.id.recyclerView_fav_drivers).adapter!!.itemCount)
    }

    @Test
    fun profileShowsRiderAndSavesLanguages() {
        val screen = follow(open(R.id.button_profile), ProfileActivity::class.java)
        assertEquals("Ann Rider $uid", screen.findViewById<TextView>(R.id.textView_name).text.toString())
        assertEquals("ann@example.com", screen.findViewById<TextView>(R.id.textView_email).text.toString())
        assertEquals(phone, screen.findViewById<TextView>(R.id.textView_phone).text.toString())
        // Hindi is ticked because the seeded Rider document lists it.
        assertTrue(screen.findViewById<CheckBox>(R.id.checkBox_hindi).isChecked)
        // Showing the saved languages writes nothing back (a write of the User would drop onBoarding).
        assertEquals(true, result(FirebaseFirestoreApiRider.getUserProfile(uid)).data!!["onBoarding"])

        // Ticking Japanese saves at once. The stored list becomes Hindi then Japanese, and the
        // name is unchanged, so the write keeps the other fields.
        screen.findViewById<CheckBox>(R.id.checkBox_japanese).performClick()
        idle()
        val saved = result(FirebaseFirestoreApiRider.getUserProfile(uid)).toObject(User::class.java)!!
        assertEquals(listOf("Hindi", "Japanese"), saved.languages)
        assertEquals("Ann Rider $uid", saved.name)
    }

    @Test
    fun settingsShowPhoneAndOpenUpdatePhone() {
        val screen = follow(open(R.id.button_settings), RiderSettingsActivity::class.java)
        val settings = screen.supportFragmentManager.findFragmentById(R.id.settings) as RiderSettingsActivity.SettingsFragment
        // The phone preference shows the signed-in number as its summary.
        assertEquals(phone, settings.phonePreference!!.summary)
        // Clicking row 0 of the preference list must start UpdatePhoneActivity.
        settings.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        follow(screen, UpdatePhoneActivity::class.java)
    }
}
