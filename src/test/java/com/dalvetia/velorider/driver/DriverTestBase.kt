/*
 * Shared setup for the driver screen tests. signIn runs Firebase phone verification end to end,
 * keeps the new account in uid, and writes both the Driver document and the "user" preference.
 * Every Firestore path goes through col, under Live/Root. order writes an order offered only to
 * uid, orderField reads one of its fields back, and waitFor and nextStarted let tests observe
 * async results and started screens. uid is set only by signIn, so the helpers that use it need
 * signIn first.
 */
package com.dalvetia.velorider.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.models.User
import com.dranetec.sdk.utils.DraneTecInitProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import com.dalvetia.velorider.utils.DialogInfo
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** A signed-in driver with a fresh uid, its Driver document, and MainDriverActivity as sign-in starts it. */
abstract class DriverTestBase {
    val app = RuntimeEnvironment.getApplication()
    lateinit var uid: String

    fun col(name: String): CollectionReference =
        FirebaseFirestore.getInstance().collection("Live").document("Root").collection(name)

    fun signIn(status: Int = 102, extra: Map<String, Any> = emptyMap()) {
        // as Android does at the process start (Robolectric creates no provider of the manifest by itself)
        Robolectric.setupContentProvider(DraneTecInitProvider::class.java)
        var verificationId: String? = null
        // Seven random digits after +1555, for example +15554821937, so each sign-in most likely
        // asks for a different number.
        val phone = "+1555" + (1000000..9999999).random()
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
            .setPhoneNumber(phone).setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                override fun onVerificationFailed(e: FirebaseException) {}
                // Only onCodeSent matters: its id is needed for the credential, and the idle()
                // below must run the callbacks before verificationId is read.
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) { verificationId = id }
            }).build())
        idle()
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId!!, PhoneAuthProvider.smsCode))
        idle()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Adding extra to this map lets a test add fields or override these defaults, such as a
        // rejected_reason; keys from extra win.
        col("Driver").document(uid).set(mapOf("first_name" to "Dana", "last_name" to "Lee", "phone" to phone,
            "email_id" to "dana@example.com", "profile_status_code" to status, "isActive" to true) + extra)
        // device-$uid is what an accepted order's driver map later carries as device_id.
        val user = User().apply { name = "Dana Lee"; device_id = "device-$uid" }
        MySharedPreferences[app].edit().putString("user", ObjectMapper().writeValueAsString(user)).apply()
        idle()
    }

    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /** As SignInActivity starts it. */
    fun startMain(vararg extras: Pair<String, String>): MainDriverActivity {
        val intent = Intent(app, MainDriverActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(MainDriverActivity::class.java, intent).setup().get().also { idle() }
    }

    /** A new order offered to this driver. */
    fun order(rideNow: Boolean, rideTime: Long = System.currentTimeMillis(), status: String = "NEW",
              extra: Map<String, Any?> = emptyMap()): String {
        val id = UUID.randomUUID().toString()
        // eligible_drivers holds only this driver; as in signIn, keys from extra override the
        // defaults.
        col("orders").document(id).set(mapOf("status" to status, "ride_now" to rideNow, "ride_time" to rideTime,
            "eligible_drivers" to listOf(uid), "total_fare" to 12.5,
            "pickup" to mapOf("address" to "1 Pickup St"), "dropoff" to mapOf("address" to "9 Dropoff Ave")) + extra)
        idle()
        return id
    }

    fun orderField(id: String, field: String): Any? {
        var value: Any? = null
        // The read completes on the main looper; value stays null if it has not arrived by the end
        // of idle() or if the field is absent.
        col("orders").document(id).get().addOnSuccessListener { value = it.data?.get(field) }
        idle()
        return value
    }

    open fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until cond holds (work on Dispatchers.IO finishes on other threads). */
    fun waitFor(what: String, cond: () -> Boolean) {
        // At most 300 rounds of idle plus a 10 ms sleep, about three seconds of waiting, before it
        // fails with the given name.
        repeat(300) { idle(); if (cond()) return; Thread.sleep(10) }
        fail("timed out: $what")
    }

    /**
     * Each call takes the next intent off the activity's queue, so a second call sees the one
     * after it, or null.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Before
    fun noDialogLeft() { DialogInfo.showingNewRideDialog = false } // a static left by an earlier test

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()
}
