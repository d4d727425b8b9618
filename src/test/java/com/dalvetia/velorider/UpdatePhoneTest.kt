/*
 * Changes a signed-in user's phone through UpdatePhoneActivity and the OTP screen it leads to. The
 * rider reaches the update screen from the settings list; the driver opens it directly.
 * changePhone is the shared path: type the new number and send, then type
 * PhoneAuthProvider.smsCode on the next screen and verify. Each test then checks that the user's
 * document holds the new number and where the OTP screen went next.
 */
package com.dalvetia.velorider

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.rider.activities.RiderSettingsActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdatePhoneTest {
    private val phone = randomPhone()
    private val newPhone = randomPhone()

    @After
    fun after() = cleanUp()

    /** From the settings' phone entry: verification, the code, the stored phone, the way back. */
    private fun changePhone(update: UpdatePhoneActivity): UpdatedPhoneOtpVerificationActivity {
        update.type(R.id.editText_phone, newPhone)
        update.click(R.id.button_send_otp)
        // Sending the code closes the update screen; the OTP screen is what it started.
        assertTrue(update.isFinishing)
        return follow<UpdatedPhoneOtpVerificationActivity>(update).apply {
            type(R.id.editText_otp, com.google.firebase.auth.PhoneAuthProvider.smsCode)
            click(R.id.button_verify)
        }
    }

    @Test
    fun riderChangesPhoneAndGoesHome() {
        val uid = uidOf("$CC$phone", stay = true)
        doc("Rider", uid).set(mapOf("phone" to "$CC$phone", "name" to "Ed", "onBoarding" to true))
        val settings = Robolectric.buildActivity(RiderSettingsActivity::class.java).setup().get()
        idle()
        val prefs = settings.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        prefs.findPreference<Preference>(settings.getString(R.string.key_update_phone))!!.performClick()
        val otp = changePhone(follow(settings))
        assertEquals("$CC$newPhone", fields("Rider", uid)!!["phone"])
        // The phone change keeps the same Firebase account, so the uid from before is still the
        // signed-in one.
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals(MainActivity::class.java.name, started(otp)?.component?.className)
    }

    @Test
    fun driverChangesPhoneAndReturns() {
        driverBuild()
        sdkStarted()
        val uid = uidOf("$CC$phone", stay = true)
        doc("Driver", uid).set(mapOf("phone" to "$CC$phone", "profile_status_code" to 104, "first_name" to "Fe",
            "last_name" to "Dee", "car_model" to "Van", "car_reg_number" to "V 3", "isActive" to true))
        val otp = changePhone(Robolectric.buildActivity(UpdatePhoneActivity::class.java).setup().get())
        assertEquals("$CC$newPhone", fields("Driver", uid)!!["phone"])
        // For a driver nothing new is started: the OTP screen just finishes, back to where the
        // update began.
        assertNull(started(otp))
        assertTrue(otp.isFinishing)
        assertTrue(MySharedPreferences[otp].getString("user", "")!!.contains("$CC$newPhone"))
    }
}
