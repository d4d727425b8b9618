/*
 * End-to-end sign-in tests that go from the intro through phone entry and code verification. They
 * check what the app writes under Live/Root in Firestore and which screen each user is sent to
 * next. Riders are either new, going to the onboarding form and then the main screen, or known,
 * going straight to main. Drivers are routed by profile_status_code. JUnit builds a new instance
 * per test, so each test gets its own random number. Reads are settled by idling the main looper
 * before their results are used.
 */
package com.dalvetia.velorider

import android.widget.EditText
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.driver.activities.OnboardingActivity
import com.dalvetia.velorider.rider.activities.OnboardingDataActivity
import com.dranetec.sdk.DraneTec
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val phone = randomPhone()

    @After
    fun after() = cleanUp()

    private fun uid() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * single() fails the test unless exactly one FCM_Tokens document has this user_id, so a
     * duplicate token record for one user would be caught.
     */
    private fun tokenOf(uid: String): Map<String, Any> {
        val task = FirebaseFirestore.getInstance().collection("Live").document("Root").collection("FCM_Tokens")
            .whereEqualTo("user_id", uid).get()
        idle()
        return task.result.documents.single().data!!
    }

    /** A new rider signs in, the token is recorded, the profile is completed. */
    @Test
    fun newRiderSignsInAndCompletesProfile() {
        val otp = codeScreen(phone)
        otp.enter()
        assertEquals("rider", tokenOf(uid())["user_type"])
        assertEquals(FirebaseMessaging.getInstance().token.result, tokenOf(uid())["fcm_token"])
        // A new rider's document holds only the full number and onBoarding false until the form is
        // saved.
        assertEquals(mapOf("phone" to "$CC$phone", "onBoarding" to false), fields("Rider", uid()))
        val onboarding = follow<OnboardingDataActivity>(otp)
        onboarding.type(R.id.editText_name, "Ada Rider")
        onboarding.type(R.id.editText_email, "not an address")
        onboarding.click(R.id.button_save)
        // Saving with a malformed email sets the enter_email error on that field.
        assertEquals(onboarding.getString(R.string.enter_email), onboarding.findViewById<EditText>(R.id.editText_email).error)
        onboarding.type(R.id.editText_email, "ada@example.com")
        onboarding.click(R.id.button_save)
        // After a valid save, onBoarding becomes true and the stored user string holds the email.
        assertEquals(true, fields("Rider", uid())!!["onBoarding"])
        assertEquals(MainActivity::class.java.name, started(onboarding)?.component?.className)
        assertTrue(MySharedPreferences[onboarding].getString("user", "")!!.contains("ada@example.com"))
    }

    @Test
    fun knownRiderGoesHome() {
        // uidOf signs the number in once to learn its uid and then signs out, so the Rider
        // document exists before the app's own sign-in.
        doc("Rider", uidOf("$CC$phone")).set(mapOf("phone" to "$CC$phone", "name" to "Bo", "onBoarding" to true))
        val otp = codeScreen(phone)
        otp.enter()
        assertEquals(MainActivity::class.java.name, started(otp)?.component?.className)
        assertTrue(MySharedPreferences[otp].getString("user", "")!!.contains("\"role\":\"rider\""))
    }

    @Test
    fun shortNumberIsRefusedAndWrongCodeShowsItsError() {
        grantAll()
        val intro = launch()
        intro.toDone()
        val signIn = follow<SignInActivity>(intro)
        // randomPhone gives ten digits, so take(9) leaves a number that is one digit short, which
        // must give the field error and start no screen.
        signIn.type(R.id.editText_phone, phone.take(9))
        signIn.click(R.id.button_send_otp)
        assertEquals("Please enter mobile number", signIn.findViewById<EditText>(R.id.editText_phone).error)
        assertNull(started(signIn))
        signIn.type(R.id.editText_phone, phone)
        signIn.click(R.id.button_send_otp)
        val otp = follow<OtpVerificationActivity>(signIn)
        // Chooses whichever of the two codes differs from PhoneAuthProvider.smsCode, the code that
        // enter() types by default, so verification has to fail.
        otp.enter(if (PhoneAuthProvider.smsCode == "000000") "111111" else "000000")
        assertEquals("Verification Failed, Invalid OTP", ShadowToast.getTextOfLatestToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(started(otp))
    }

    /** A driver build: new driver, no code and codes other than 101-104 to onboarding, 101-104 to the map. */
    @Test
    fun driverIsRoutedByProfileStatusCode() {
        // driverBuild must come before launch so the app takes its driver branch. sdkStarted gives
        // the SDK its context, as the manifest provider would.
        driverBuild()
        sdkStarted()
        var otp = codeScreen(phone)
        otp.enter()
        assertEquals("driver", tokenOf(uid())["user_type"])
        val driver = fields("Driver", uid())!!
        // A new driver is created with code 100. Firestore returns whole numbers as Long, hence
        // 100L.
        assertEquals(100L, driver["profile_status_code"])
        assertEquals("$CC$phone", driver["phone"])
        assertEquals(OnboardingActivity::class.java.name, started(otp)?.component?.className)
        val uid = uid()
        // 105 lies outside 101-104, so the next sign-in still goes to onboarding.
        doc("Driver", uid).update(mapOf("profile_status_code" to 105, "first_name" to "Cy", "last_name" to "Drive",
            "car_model" to "Van", "car_reg_number" to "V 1"))
        FirebaseAuth.getInstance().signOut()
        otp = codeScreen(phone)
        otp.enter()
        assertEquals(OnboardingActivity::class.java.name, started(otp)?.component?.className)
        // Rewrites the document without profile_status_code, so a missing code is checked as well.
        doc("Driver", uid).set(fields("Driver", uid)!! - "profile_status_code")
        FirebaseAuth.getInstance().signOut()
        otp = codeScreen(phone)
        otp.enter()
        assertEquals(OnboardingActivity::class.java.name, started(otp)?.component?.className)
        // 103 lies within 101-104, so this sign-in opens MainDriverActivity and the app stores the
        // device id and the driver role.
        doc("Driver", uid).update("profile_status_code", 103)
        FirebaseAuth.getInstance().signOut()
        otp = codeScreen(phone)
        otp.enter()
        assertEquals(MainDriverActivity::class.java.name, started(otp)?.component?.className)
        // The SDK instance for the app's publishable key must report the same device id that the
        // app wrote to the Driver document.
        val key = otp.getString(R.string.dranetec_publishable_key)
        assertEquals(DraneTec.getInstance(key).deviceID, fields("Driver", uid)!!["device_id"])
        assertEquals("driver", fields("Driver", uid)!!["role"])
        assertTrue(MySharedPreferences[otp].getString("user", "")!!.contains("Cy Drive"))
    }
}
