/*
 * Drives BlockedUserActivity as MainDriverActivity opens it for a driver whose profile_status_code
 * keeps them out. blocked() signs in with that code and lets MainDriverActivity start. It then
 * builds the blocked screen from the very intent MainDriverActivity started, so the extras are the
 * real hand-over. After that the screen is changed only by writing to the Driver document, which
 * shows that it follows that document live.
 */
package com.dalvetia.velorider.driver

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.SignInActivity
import com.dalvetia.velorider.driver.activities.BlockedUserActivity
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dranetec.sdk.utils.Injector
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlockedUserActivityTest : DriverTestBase() {

    /** As MainDriverActivity hands a driver who is not approved over. */
    private fun blocked(status: Int): BlockedUserActivity {
        signIn(status)
        grantLocation()
        // nextStarted takes the intent off the started queue; the !! fails here if
        // MainDriverActivity opened nothing.
        val intent = nextStarted(startMain())!!
        return Robolectric.buildActivity(BlockedUserActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun BlockedUserActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun statesCopyAndApproval() {
        val activity = blocked(101)
        assertEquals("Pending Approval", activity.text(R.id.textViewTitle))
        // The greeting uses the first_name that signIn writes into the Driver document.
        assertTrue(activity.text(R.id.textViewDescription).startsWith("Hi Dana,"))
        col("Driver").document(uid).update(mapOf("profile_status_code" to 103, "rejected_reason" to "Blurred licence photo"))
        idle()
        assertEquals("Profile Rejected", activity.text(R.id.textViewTitle))
        // Status 103 puts the rejected_reason at the end of the description, after a newline and a
        // space.
        assertTrue(activity.text(R.id.textViewDescription).endsWith("\n Blurred licence photo"))
        col("Driver").document(uid).update("profile_status_code", 104)
        idle()
        assertEquals("Profile Blocked", activity.text(R.id.textViewTitle))

        activity.findViewById<android.view.View>(R.id.imageView_copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(app.getString(R.string.admin_email), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Email ID is copied", ShadowToast.getTextOfLatestToast())

        // Status 102 lets the driver in: the screen starts MainDriverActivity and finishes itself.
        col("Driver").document(uid).update("profile_status_code", 102)
        idle()
        assertEquals(MainDriverActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutSignsOutAndOpensSignIn() {
        val activity = blocked(104)
        assertEquals("Profile Blocked", activity.text(R.id.textViewTitle))
        val sdk = Injector.getAccount(Injector.accountRepository).sdkServiceState
        // Read before the click, so only a stop requested by logout can change the value.
        val lastStop = sdk.stopIntentTime
        activity.findViewById<android.view.View>(R.id.button_logout).performClick()
        // The change is polled with waitFor rather than checked after a single idle(), since it
        // may land several rounds later.
        waitFor("tracking stopped") { sdk.stopIntentTime != lastStop }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SignInActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
