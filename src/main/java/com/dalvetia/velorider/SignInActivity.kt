/*
 * Signs a user in by phone number through Firebase phone authentication, then sends them on as a
 * driver or a rider depending on the app's package name. A tap on the send button starts
 * verification, and the result comes back through `callbacks`. Usually a code is sent and the user
 * is handed to `OtpVerificationActivity` to enter it. If Firebase verifies the number by itself,
 * `signIn` runs here instead. After a successful sign-in, the messaging token is saved to
 * Firestore by `addFCMToken` and `signInDriver` or `signInRider` loads or creates the Firestore
 * profile before opening the next screen. The progress bar's visibility doubles as the flag
 * showing that a request is already running.
 */
package com.dalvetia.velorider

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.dranetec.sdk.DraneTec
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
import kotlinx.android.synthetic.main.activity_sign_in.*
import java.util.concurrent.TimeUnit

class SignInActivity : AppCompatActivity() {
    /**
     * Written by `onCodeSent` with the id of the most recently sent code; the same id is also
     * passed to the OTP screen as an intent extra.
     */
    private var storedVerificationId: String = ""
    private lateinit var db: FirebaseFirestore
    /**
     * Stays null until a code has been sent, then holds the token Firebase supplies for a forced
     * resend.
     */
    private var resendToken: ForceResendingToken? = null
    /**
     * Assigned at the end of `onCreate`, after the click listener is set up; the listener reads it
     * only when tapped, which cannot happen before `onCreate` returns, so it is initialised by
     * then.
     */
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks

    private lateinit var auth: FirebaseAuth

    companion object {
        private const val TAG = "PhoneAuthActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        // The same substring test on the package name picks the driver or rider path later in
        // `signIn` and `addFCMToken`.
        if(packageName.contains("driver")){
            imageView3.setImageResource(R.drawable.ic_rider_app_logo)
        }else if(packageName.contains("rider")){
            imageView3.setImageResource(R.drawable.ic_rider_app_logo)
        }

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        button_send_otp.setOnClickListener {
            if (validate()) {
                // A visible progress bar means a request is in flight, so repeated taps are
                // ignored until one of the callbacks or sign-in paths calls `hideProgressBar`.
                if(progressBar_sign_up.visibility != View.VISIBLE) {
                    // The country code with its plus sign is joined directly to the typed digits,
                    // so "+1" and "5551234567" are sent as "+15551234567".
                    val phoneNumber: String = ccp.selectedCountryCodeWithPlus
                    progressBar_sign_up.visibility = View.VISIBLE

                    val options = PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber + editText_phone.text)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
                        .build()
                    // Verification runs asynchronously and reports through `callbacks`, which are
                    // bound to this activity by `setActivity`.
                    PhoneAuthProvider.verifyPhoneNumber(options)
                }
            }
        }

        callbacks =
            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                // Reached when Firebase verifies the number without the user typing a code, so
                // sign-in finishes on this screen and the OTP screen is never opened.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    signIn(credential)
                }

                // Only invalid-credential and too-many-requests failures show a toast; any other
                // failure just hides the progress bar and is logged.
                override fun onVerificationFailed(e: FirebaseException) {
                    hideProgressBar()
                    Log.w(TAG, "onVerificationFailed", e)
                    if (e is FirebaseAuthInvalidCredentialsException) {
                        Log.d(TAG, "INVALID REQUEST")
                        Toast.makeText(this@SignInActivity, e.message, Toast.LENGTH_SHORT).show()
                    } else if (e is FirebaseTooManyRequestsException) {
                        Log.d(TAG, "Too many Request")
                        Toast.makeText(this@SignInActivity, e.message, Toast.LENGTH_SHORT).show()
                    }
                }

                // This is the usual path: the code entry screen receives the verification id, the
                // resend token, the bare phone digits and the country code as separate extras.
                // This activity is not finished, so pressing Back from that screen returns here.
                override fun onCodeSent(
                    verificationId: String,
                    token: ForceResendingToken
                ) {
                    hideProgressBar()
                    Log.d(TAG, "onCodeSent:$verificationId")
                    storedVerificationId = verificationId
                    resendToken = token
                    val intent =
                        Intent(
                            this@SignInActivity,
                            OtpVerificationActivity::class.java
                        )
                    intent.putExtra("verificationId", verificationId)
                    intent.putExtra("token", token)
                    intent.putExtra("phone", editText_phone.text.toString())
                    intent.putExtra("country_code", ccp.selectedCountryCodeWithPlus)
                    startActivity(intent)
                }
            }
    }

    /**
     * Signs in with the credential. On success it fetches the messaging token, stores it and
     * routes the user. On failure it hides the progress bar and shows a toast only when the
     * credential was rejected.
     */
    private fun signIn(credential: PhoneAuthCredential) {

        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // The messaging token is fetched before routing; if fetching it fails, the listener
                // returns early and neither signInDriver nor signInRider runs.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { tokenTask ->
                        if (!tokenTask.isSuccessful) {
                            Log.w(TAG, "getInstanceId failed", tokenTask.exception)
                            hideProgressBar()
                            return@addOnCompleteListener
                        }
                        // Get the messaging token
                        val token: String? = tokenTask.result

                        // Log
                        Log.d(TAG, "Messaging token received: ${token != null}")

                        // The Firestore write is not awaited; routing starts immediately, and a
                        // failed token write does not stop sign-in.
                        addFCMToken(token)

                        // If the package name contains neither word, the token is still stored but
                        // no profile is loaded and the progress bar stays visible.
                        if(packageName.contains("driver")){
                            signInDriver()

                        }else if(packageName.contains("rider")){
                            signInRider()
                        }
                    }

            } else {
                hideProgressBar()
                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(this, "Verification Failed, Invalid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stores the messaging token keyed by `user_id` in Live/Root/FCM_Tokens. If no document exists
     * for this user it adds one; otherwise it overwrites each matching document with the same map.
     * Both a signed-in user and a non-null token are required, because each is asserted with !!
     * while the map is built.
     */
    private fun addFCMToken(token: String?) {
        var userType = "";
        // "driver" is tested first, so a package name containing both words is stored as a driver;
        // a name containing neither leaves `user_type` as an empty string.
        if(packageName.contains("driver")){
            userType = "driver";
        }else if(packageName.contains("rider")){
            userType = "rider";
        }
        val tokenMap = hashMapOf("user_id" to auth.currentUser!!.uid,
            "timestamp" to System.currentTimeMillis(),
            "platform" to "Android",
            "fcm_token" to token!!,
            "user_type" to userType)
        FirebaseFirestore.getInstance().collection("Live").document("Root").collection("FCM_Tokens").whereEqualTo("user_id",auth.currentUser!!.uid).get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    if (task.result.isEmpty) {
                        FirebaseFirestoreApiRider.addFCMToken(tokenMap);
                    }else {
                        // If several documents share this `user_id`, each one is updated, so all
                        // of them end up with the newest token and timestamp.
                        for (document in task.result) {
                            if (document.exists()) {
                                Log.d(TAG, document.id + " => " + document.data)
                                FirebaseFirestoreApiRider.updateFCMToken(tokenMap,document.id);
                            } else {
                                FirebaseFirestoreApiRider.addFCMToken(tokenMap);
                            }
                        }
                    }
                } else {
                    // A failed lookup is only logged, and neither an add nor an update is
                    // attempted.
                    Log.d(TAG, "Error getting documents: ", task.exception)
                }
            }
    }

    /**
     * Loads the driver profile for the signed-in uid. With a status code of 101 to 104, it
     * configures and starts DraneTec, writes the profile back, caches the user and opens the main
     * driver screen. With any other code, including a missing one, it opens onboarding. If no
     * profile document exists, it creates one and then opens onboarding.
     */
    private fun signInDriver() {
        FirebaseFirestoreApiDriver
            .getUserProfile(auth.currentUser!!.uid)
            .addOnSuccessListener {
                if (it.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: ${it.data}")

                    // The status code is stored as a Firestore number, which arrives as Long; a
                    // missing field counts as any other code.
                    val userStatusCode: Int? = (it.data?.get("profile_status_code") as? Long)?.toInt()
                    // For example, a freshly created profile has code 100, so the user keeps
                    // landing on onboarding until that code becomes 101 to 104.
                    if (userStatusCode == 102 ||
                        userStatusCode == 101 ||
                        userStatusCode == 103 ||
                        userStatusCode == 104) {
                        // The non-null assertions below need this conversion to produce a Driver;
                        // a document that fails to convert throws on `driver!!.phone`.
                        val driver: Driver? = it.toObject(Driver::class.java)

                        // The device name and metadata are set before `start()`, and `deviceID` is
                        // read from the same instance so the profile and cached user carry the
                        // same id.
                        val draneTecInstance: DraneTec = DraneTec.getInstance(DraneTecUtils.getPubKey(this))
                        draneTecInstance.setDeviceName(
                            "${driver?.first_name} ${driver?.last_name}"
                        )

                        val metadata: HashMap<String, Any> = HashMap()
                        metadata["user_id"] = auth.currentUser!!.uid
                        metadata["name"] = "${driver?.first_name} ${driver?.last_name}"
                        metadata["phone_number"] = driver!!.phone
                        metadata["environment"] = "Live"
                        metadata["isActive"] = driver!!.isActive

                        val car: HashMap<String, Any> = HashMap()
                        car["model"] = driver!!.car_model
                        car["license_plate"] = driver!!.car_reg_number

                        metadata["car"] = car

                        draneTecInstance.setDeviceMetadata(
                            metadata
                        )
                        // Setting `device_id` and `role` on the local object is what persists
                        // them, because `setUserProfileData` below writes this object back.
                        driver?.device_id = draneTecInstance.deviceID
                        driver?.role = "driver"
                        draneTecInstance.start()


                        // This write is not awaited, so navigation continues whether or not it
                        // succeeds.
                        FirebaseFirestoreApiDriver.setUserProfileData(auth.currentUser!!.uid, driver)

                        try {
                            // The cached user is stored as Jackson JSON under the "user" key. If
                            // serialisation fails, only the stack trace is printed and the user
                            // still moves on to the main screen.
                            val user = User()
                            user.name = driver.first_name + " " + driver.last_name
                            user.email_id = driver.email_id
                            user.phone = driver.phone
                            user.device_id = draneTecInstance.deviceID
                            val objectMapper = ObjectMapper()
                            val jsonData = objectMapper.writeValueAsString(user)
                            MySharedPreferences.get(this).edit().putString("user", jsonData).apply()


                        } catch (e: JsonProcessingException) {
                            e.printStackTrace()
                        }


                        Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
                        hideProgressBar()
                        val intent = Intent(this, MainDriverActivity::class.java)
                        // Clearing the task leaves the main driver screen as the only activity, so
                        // Back cannot return to the sign-in or OTP screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)


                    }else{
                        // If the profile has no phone field, the extra becomes the text "null",
                        // because `toString` on a null value returns that string.
                        val intent = Intent(this, OnboardingActivity::class.java)
                        intent.putExtra("phone", it.data?.get("phone").toString())
                        startActivity(intent)
                        // This path finishes only this activity and does not clear the task,
                        // unlike the path that opens onboarding after creating a profile.
                        finish()
                    }
                } else {
                    Log.d(TAG, "No such document")


                    // A new profile stores the full number including the country code, status 100,
                    // and a random six-character driver code.
                    val updates: HashMap<String, Any> = hashMapOf(
                        "phone" to ccp.selectedCountryCodeWithPlus + editText_phone.text,
                        "profile_status_code" to 100,
                        "role" to "driver",
                        "isActive" to true,
                        "driver_code" to TextFormatUtils.randomAlphaNumeric(6)
                    )

                    FirebaseFirestoreApiDriver
                        .setUserProfiledata(auth.currentUser!!.uid, updates)
                        .addOnSuccessListener {
                            hideProgressBar()
                            val intent = Intent(this, OnboardingActivity::class.java)
                            // Only the typed digits are passed on, without the country code that
                            // was saved in the profile.
                            intent.putExtra("phone", editText_phone.text.toString())
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            Log.d(TAG, "DocumentSnapshot successfully updated!")
                        }
                        .addOnFailureListener { e ->
                            hideProgressBar()
                            Log.w(TAG, "Error updating document", e)
                        }
                }
            }
            .addOnFailureListener {
                // If the profile read fails, the user stays on this screen with the progress bar
                // hidden and can tap again.
                hideProgressBar()
                Log.d(TAG, "get failed with ", it)
            }
    }
    /**
     * Unlike the driver path there is no status check: any existing rider document goes straight
     * to the main screen. A missing document is created with the phone number and `onBoarding` set
     * to false, and then the data onboarding screen opens.
     */
    private fun signInRider() {

        FirebaseFirestoreApiRider
            .getUserProfile(auth.currentUser!!.uid)
            .addOnSuccessListener {
                if (it.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: ${it.data}")
                    val user: User? = it.toObject(User::class.java)
                    // The rider role is set only on the copy that gets cached locally; this method
                    // does not write it back to Firestore.
                    user?.role = "rider"

                    try {
                        val objectMapper = ObjectMapper()
                        val jsonData = objectMapper.writeValueAsString(user)
                        MySharedPreferences.get(this).edit().putString("user", jsonData).apply()
                    } catch (e: JsonProcessingException) {
                        e.printStackTrace()
                    }


                    Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
                    hideProgressBar()
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                } else {
                    Log.d(TAG, "No such document")

                    val updates: HashMap<String, Any> = hashMapOf(
                        "phone" to ccp.selectedCountryCodeWithPlus + editText_phone.text,
                        "onBoarding" to false
                    )

                    FirebaseFirestoreApiRider
                        .setUserProfiledata(auth.currentUser!!.uid, updates)
                        .addOnSuccessListener {
                            hideProgressBar()
                            val intent = Intent(this, OnboardingDataActivity::class.java)
                            intent.putExtra("phone", editText_phone.text.toString())
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            Log.d(TAG, "DocumentSnapshot successfully updated!")
                        }
                        .addOnFailureListener { e ->
                            hideProgressBar()
                            Log.w(TAG, "Error updating document", e)
                        }
                }
            }
            .addOnFailureListener {
                hideProgressBar()
                Log.d(TAG, "get failed with ", it)
            }
    }

    /**
     * Hiding the bar also clears the in-flight flag that the send button checks.
     */
    private fun hideProgressBar() {
        progressBar_sign_up.visibility = View.GONE
    }

    /**
     * Only the length is checked, so any input of 10 or more characters passes, whatever the
     * characters are, and a 9-digit entry is rejected with an error shown on the field.
     */
    private fun validate(): Boolean {
        if (editText_phone.text.toString().length < 10) {
            editText_phone.setError("Please enter mobile number")
            return false
        }
        return true
    }
}
