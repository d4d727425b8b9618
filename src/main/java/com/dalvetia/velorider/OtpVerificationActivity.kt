/*
 * Turns the SMS code into a Firebase phone sign-in, then sets up the user's profile and opens the
 * next screen. A button tap starts signIn. On success it fetches the FCM token, stores it with
 * addFCMToken, and picks signInDriver or signInRider by package name. Each of these looks up the
 * Firestore profile and either writes a new profile and opens onboarding, or caches a User as JSON
 * in MySharedPreferences and opens the main screen through open(). The progress bar's visibility
 * doubles as the busy flag, and the failure listeners and open() reset it through hideProgressBar.
 */
package com.dalvetia.velorider

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.driver.activities.OnboardingActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.activities.OnboardingDataActivity
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.DraneTecUtils
import com.dalvetia.velorider.utils.TextFormatUtils
import com.dranetec.sdk.DraneTec
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Signs in with the SMS code sent by SignInActivity (extras verificationId, token, phone,
 * country_code), records the FCM token, and routes the user the way SignInActivity does.
 */
class OtpVerificationActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run, so signIn may use it freely.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * Read from the intent extras in onCreate; signIn dereferences verificationId with !!, so a
     * launch without that extra throws on the first verify tap.
     */
    private var verificationId: String? = null
    private var phone: String? = null
    private var countryCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        // The package name picks the driver or rider build, and signIn and addFCMToken repeat this
        // test; "driver" is checked first, so a name containing both words takes the driver path.
        if (packageName.contains("driver")) {
            findViewById<ImageView>(R.id.imageView4).setImageResource(R.drawable.driver_icon)
        } else if (packageName.contains("rider")) {
            findViewById<ImageView>(R.id.imageView4).setImageResource(R.drawable.velo)
        }
        auth = FirebaseAuth.getInstance()
        verificationId = intent.getStringExtra("verificationId")
        phone = intent.getStringExtra("phone")
        countryCode = intent.getStringExtra("country_code")

        findViewById<Button>(R.id.button_verify).setOnClickListener {
            val otp = findViewById<EditText>(R.id.editText_otp)
            // A visible bar means a sign-in is in flight, so further taps are ignored until
            // hideProgressBar sets it to GONE.
            if (findViewById<ProgressBar>(R.id.progressBar_otp).visibility != View.VISIBLE) {
                if (otp.text.toString().isEmpty()) {
                    otp.error = "Please enter verification code"
                } else {
                    findViewById<ProgressBar>(R.id.progressBar_otp).visibility = View.VISIBLE
                    signIn(otp.text.toString())
                }
            }
        }
    }

    private fun signIn(otp: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId!!, otp)
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // The token is requested only after authentication succeeds, because addFCMToken
                // and both sign-in paths read auth.currentUser.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
                    if (!tokenTask.isSuccessful) {
                        hideProgressBar()
                        Log.w(TAG, "getInstanceId failed", tokenTask.exception)
                        return@addOnCompleteListener
                    }
                    // The token write is not awaited, so the profile lookup below runs alongside
                    // it, and a failed token write does not stop navigation.
                    addFCMToken(tokenTask.result)
                    if (packageName.contains("driver")) {
                        signInDriver()
                    } else if (packageName.contains("rider")) {
                        signInRider()
                    }
                }
            } else {
                hideProgressBar()
                // Only a wrong code gets a toast; other sign-in failures just hide the bar so the
                // user can retry.
                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(this, "Verification Failed, Invalid OTP", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * One token record per user in Live/Root/FCM_Tokens: added when none matches, else updated.
     */
    private fun addFCMToken(token: String?) {
        val uid = auth.currentUser!!.uid
        val tokenMap = hashMapOf<String, Any>(
            "user_id" to uid,
            "timestamp" to System.currentTimeMillis(),
            "platform" to "Android",
            "fcm_token" to token!!,
            "user_type" to if (packageName.contains("driver")) "driver" else "rider"
        )
        // If no document matches, a new one is added. Otherwise the loop overwrites every matching
        // document with the same map, so duplicates end up identical rather than removed.
        FirebaseFirestore.getInstance().collection("Live").document("Root").collection("FCM_Tokens")
            .whereEqualTo("user_id", uid).get()
            .addOnSuccessListener { result ->
                if (result.isEmpty) {
                    FirebaseFirestoreApiRider.addFCMToken(tokenMap)
                }
                for (document in result) {
                    FirebaseFirestoreApiRider.updateFCMToken(tokenMap, document.id)
                }
            }
    }

    private fun signInDriver() {
        val uid = auth.currentUser!!.uid
        FirebaseFirestoreApiDriver.getUserProfile(uid).addOnSuccessListener {
            if (!it.exists()) {
                // A first-time driver gets status 100, role, an active flag and a random
                // six-character driver_code, then goes to onboarding with the raw phone extra.
                val updates: HashMap<String, Any> = hashMapOf(
                    "phone" to "$countryCode$phone",
                    "profile_status_code" to 100,
                    "role" to "driver",
                    "isActive" to true,
                    "driver_code" to TextFormatUtils.randomAlphaNumeric(6)
                )
                FirebaseFirestoreApiDriver.setUserProfiledata(uid, updates).addOnSuccessListener {
                    open(Intent(this, OnboardingActivity::class.java).putExtra("phone", phone))
                }.addOnFailureListener { e -> hideProgressBar(); Log.w(TAG, "Error updating document", e) }
                return@addOnSuccessListener
            }
            // Firestore returns whole numbers as Long, and a missing or non-Long value becomes
            // null, which falls outside 101..104. For example, 100 or null reopens onboarding,
            // while 103 continues to the main driver screen.
            val statusCode = (it.data?.get("profile_status_code") as? Long)?.toInt()
            if (statusCode !in 101..104) {
                open(Intent(this, OnboardingActivity::class.java).putExtra("phone", it.data?.get("phone").toString()))
                return@addOnSuccessListener
            }
            val driver = it.toObject(Driver::class.java)!!
            // Name and metadata are set before start(), and the deviceID it reports is copied into
            // both the Firestore driver record and the cached User.
            val draneTec = DraneTec.getInstance(DraneTecUtils.getPubKey(this))
            draneTec.setDeviceName("${driver.first_name} ${driver.last_name}")
            val metadata: HashMap<String, Any> = HashMap()
            metadata["user_id"] = uid
            metadata["name"] = "${driver.first_name} ${driver.last_name}"
            metadata["phone_number"] = driver.phone
            metadata["environment"] = "Live"
            metadata["isActive"] = driver.isActive
            metadata["car"] = hashMapOf<String, Any>("model" to driver.car_model, "license_plate" to driver.car_reg_number)
            draneTec.setDeviceMetadata(metadata)
            driver.device_id = draneTec.deviceID
            driver.role = "driver"
            draneTec.start()
            // The write is not awaited, so the main screen opens whether or not it succeeds.
            FirebaseFirestoreApiDriver.setUserProfileData(uid, driver)
            // The cached driver User carries only name, email, phone and device_id, unlike the
            // rider path, which stores the whole profile with role "rider".
            val user = User()
            user.name = driver.first_name + " " + driver.last_name
            user.email_id = driver.email_id
            user.phone = driver.phone
            user.device_id = draneTec.deviceID
            MySharedPreferences[this].edit().putString("user", ObjectMapper().writeValueAsString(user)).apply()
            Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
            open(Intent(this, MainDriverActivity::class.java))
        }.addOnFailureListener { e -> hideProgressBar(); Log.d(TAG, "get failed with ", e) }
    }

    private fun signInRider() {
        val uid = auth.currentUser!!.uid
        FirebaseFirestoreApiRider.getUserProfile(uid).addOnSuccessListener {
            if (it.exists()) {
                val user = it.toObject(User::class.java)
                user?.role = "rider"
                MySharedPreferences[this].edit().putString("user", ObjectMapper().writeValueAsString(user)).apply()
                Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
                open(Intent(this, MainActivity::class.java))
            } else {
                // The stored phone joins the two extras with no separator, e.g. countryCode "44"
                // and phone "7700900" give "447700900". Setting onBoarding to false marks the
                // profile as not yet completed.
                val updates: HashMap<String, Any> = hashMapOf("phone" to "$countryCode$phone", "onBoarding" to false)
                FirebaseFirestoreApiRider.setUserProfiledata(uid, updates).addOnSuccessListener {
                    open(Intent(this, OnboardingDataActivity::class.java).putExtra("phone", phone))
                }.addOnFailureListener { e -> hideProgressBar(); Log.w(TAG, "Error updating document", e) }
            }
        }.addOnFailureListener { e -> hideProgressBar(); Log.d(TAG, "get failed with ", e) }
    }

    /**
     * The next screen becomes the only one in the task, so Back does not return to sign-in.
     */
    private fun open(intent: Intent) {
        hideProgressBar()
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK. The bar
        // is hidden first so this screen is not left marked busy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Setting it to GONE rather than INVISIBLE also clears the busy check in the verify button's
     * click listener.
     */
    private fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar_otp).visibility = View.GONE
    }

    companion object {
        /**
         * Log tag shared by the token, profile and Firestore failure logs.
         */
        private const val TAG = "OtpVerification"
    }
}
