/*
 * Verifies an SMS code the user typed, uses it to change the signed-in Firebase account's phone
 * number, and then stores the new number on that account's role profile in Firestore. Control runs
 * from the verify button to verify, then to the profile write, signIn, the messaging-token lookup,
 * addFCMToken and finally signInDriver or signInRider. The role is picked from whether the package
 * name contains "driver" or "rider", and that check is repeated at each branching step. The
 * progress bar's visibility serves as the shared busy flag, and each failure path that ends the
 * attempt clears it through hideProgressBar.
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
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.dranetec.sdk.DraneTec
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.driver.activities.OnboardingActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.DraneTecUtils

class UpdatedPhoneOtpVerificationActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "PhoneAuthActivity"
    }

    private lateinit var auth: FirebaseAuth
    /**
     * Read from the launching intent. It must be set before verify runs, because verify unwraps it
     * with !!.
     */
    private var verificationId: String? = null
    private var phone: String? = null
    /**
     * Only read when the extras contain the key. In verify it is put in front of phone to form the
     * full number.
     */
    private var countryCode: String? = null
    private lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)

        // A package name containing neither word keeps the layout's default image, and "driver" is
        // tested first.
        if(packageName.contains("driver")){
            findViewById<ImageView>(R.id.imageView4).setImageResource(R.drawable.driver_icon)
        }else if(packageName.contains("rider")){
            findViewById<ImageView>(R.id.imageView4).setImageResource(R.drawable.velo)
        }


        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()


        if (intent != null && intent.extras != null) {
            verificationId = intent.getStringExtra("verificationId")
            phone = intent.getStringExtra("phone")
            // Safe to unwrap here because the enclosing check has already confirmed that extras is
            // non-null.
            val bundle: Bundle = intent.extras!!
            if (bundle.containsKey("country_code")) {
                countryCode = intent.getStringExtra("country_code")
            }
        }

        findViewById<Button>(R.id.button_verify).setOnClickListener {
            // Taps are ignored while the bar is visible, so only one verification chain runs at a
            // time. Any path that ends the attempt must hide the bar again, or the button stays
            // inert.
            if (findViewById<ProgressBar>(R.id.progressBar_otp).visibility != View.VISIBLE) {
                // Only emptiness is checked on the device; a code of the wrong length or value is
                // rejected by Firebase and reported through the failure listener.
                if (findViewById<EditText>(R.id.editText_otp).text.toString().isEmpty()) {
                    findViewById<EditText>(R.id.editText_otp).error = "Please enter verification code"
                } else {
                    findViewById<ProgressBar>(R.id.progressBar_otp).visibility = View.VISIBLE
                    verify(verificationId, findViewById<EditText>(R.id.editText_otp).text.toString())
                }
            }

        }
    }

    private fun verify(verificationId: String?, otp: String) {
        // The same credential is used twice: first for updatePhoneNumber and later for
        // signInWithCredential in signIn.
        val credential = PhoneAuthProvider.getCredential(verificationId!!, otp)
        // For example, countryCode "+1" and phone "5550100" give "+15550100", which is the value
        // written to the profile.
        val mobile = countryCode + phone

        auth = FirebaseAuth.getInstance()

        val user = FirebaseAuth.getInstance().currentUser
        // The whole chain below depends on there being a current user whose number can be changed.
        if (user != null) {
            val phoneUpdate =
                user.updatePhoneNumber(credential)

            // If the phone update fails, for example because the code is wrong, the progress bar
            // is hidden and the user is told, so they can try again.
            phoneUpdate?.addOnFailureListener {
                hideProgressBar()
                Log.w(TAG, "Phone update failed: " + it.message)
                if (it is FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(this, "Invalid verification code", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Phone number update failed", Toast.LENGTH_SHORT).show()
                }
            }
            phoneUpdate?.addOnSuccessListener {
                // The phone is stored on the profile of this build's role (Driver or Rider).
                val uid = auth.currentUser!!.uid
                (if (packageName.contains("driver")) FirebaseFirestoreApiDriver.updatePhone(uid, mobile)
                else FirebaseFirestoreApiRider.updateUserProfiledata(uid, hashMapOf("phone" to mobile))).addOnSuccessListener {
                        // Sign-in only starts after both the Auth phone change and the Firestore
                        // profile write have succeeded.
                        signIn(credential)
                    }.addOnFailureListener {
                        // Hiding the bar lets the user tap verify again after the profile write
                        // fails.
                        hideProgressBar()
                        Log.w(TAG, "OTP verify failed: " + it.message)
                    }
            }
        }
    }

    private fun signIn(credential: PhoneAuthCredential) {
        // Passing the activity scopes the completion listener to it, so the callback is dropped if
        // the activity stops first.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // The messaging token is stored as the user's fcm_token.
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
                            if (!tokenTask.isSuccessful) {
                                hideProgressBar()
                                Log.w(TAG, "getInstanceId failed", tokenTask.exception)
                                // This returns from the token callback only. No role sign-in
                                // follows, and the user stays on this screen with the button
                                // enabled again.
                                return@addOnCompleteListener
                            }
                            val fcmToken = tokenTask.result
                            Log.d(TAG, fcmToken.toString())
                            // The token save is started and not awaited, so it runs alongside the
                            // role sign-in below, and the sign-in does not depend on its result.
                            addFCMToken(fcmToken)
                            if(getPackageName().contains("driver")){
                                signInDriver()
                            }else if(getPackageName().contains("rider")){
                                signInRider()
                            }
                        }
                    }
                    else {
                        hideProgressBar()
                        // Only an invalid-code error gets a toast; any other failure just
                        // re-enables the button.
                        if (task.exception is FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(this, "Invalid verification code", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
    }


    /**
     * Upserts this user's messaging token into Live/Root/FCM_Tokens. It looks up existing entries
     * by user_id and adds a new one only when none is found.
     */
    private fun addFCMToken(fcmToken: String?){
        auth = FirebaseAuth.getInstance()
        var role = ""
        if(getPackageName().contains("driver")){
            role = "driver"
        }else if(getPackageName().contains("rider")){
            role = "rider"
        }
        val fcmData = java.util.HashMap<String, Any>()
        fcmData["user_id"] = auth.currentUser!!.uid
        // Milliseconds since the epoch at the moment the map is built, not when Firestore stores
        // it.
        fcmData["timestamp"] = System.currentTimeMillis()
        fcmData["platform"] = "Android"
        fcmData["fcm_token"] = fcmToken!!
        fcmData["user_type"] = role

        val db = FirebaseFirestore.getInstance()
        val docRef = db.collection("Live").document("Root")
                .collection("FCM_Tokens")
                .whereEqualTo("user_id", auth.currentUser!!.uid)
        // Every document matching this user_id is updated with the same map. So if a user has two
        // entries, both receive the new token and timestamp.
        docRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                if (task.result.isEmpty) {
                    FirebaseFirestoreApiRider.addFCMToken(fcmData)
                } else {
                    val firestoreResponse = task.result
                    for (document in firestoreResponse) {
                        if (document.exists()) {
                            Log.d(TAG, document.id + " => " + document.data)
                            val docId = document.id
                            FirebaseFirestoreApiRider.updateFCMToken(fcmData, docId)
                        } else {
                            FirebaseFirestoreApiRider.addFCMToken(fcmData)
                        }
                    }
                }
            } else {
                // A failed lookup is only logged, and no token is saved. Sign-in continues
                // regardless, because it was started separately in signIn.
                Log.d(TAG, "Error getting documents: ", task.exception)
            }
        }
    }

    private fun signInRider(){
        auth = FirebaseAuth.getInstance()
        // Loads the rider profile. If it exists, the profile is cached as JSON under "user" in the
        // app preferences before MainActivity opens.
        FirebaseFirestoreApiRider.getUserProfile(auth.currentUser!!.uid)
                .addOnSuccessListener { data ->
                    //Rider profile exists
                    if (data.exists()) {
                        Log.d(TAG, "DocumentSnapshot data: " + data.data)
                        val user: User? = data.toObject(User::class.java)
                        // The role is set before serialising, so the cached JSON carries "rider"
                        // even though the Firestore document is not changed here.
                        user?.role = "rider"
                        try {
                            val objectMapper = ObjectMapper()
                            // apply() writes the preference in the background, so MainActivity may
                            // start before the write reaches disk, but in-memory reads already see
                            // it.
                            MySharedPreferences.get(this).edit().putString("user", objectMapper.writeValueAsString(user)).apply()
                        } catch (e: JsonProcessingException) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
                        hideProgressBar()
                        val intent = Intent(this, MainActivity::class.java)
                        // These flags clear the current task, so pressing back from MainActivity
                        // cannot return to this verification screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    }
                }.addOnFailureListener { exception -> hideProgressBar()
                    Log.d(TAG, "get failed with ", exception) }
    }

    private fun signInDriver(){
        auth = FirebaseAuth.getInstance()
        FirebaseFirestoreApiDriver.getUserProfile(auth.currentUser!!.uid)
                .addOnSuccessListener { data ->
                    //Driver profile exists
                    if (data.exists()) {
                        Log.d(TAG, "DocumentSnapshot data: " + data.data)
                        // A missing profile_status_code counts as any other code.
                        val statusCode = (data.data?.get("profile_status_code") as? Long)?.toInt()
                        if (!(statusCode == 102 || statusCode == 101 || statusCode == 103 || statusCode == 104)) {
                            val intent = Intent(this, OnboardingActivity::class.java)
                            // The stored phone is passed on as text so that onboarding can show or
                            // reuse it.
                            intent.putExtra("phone", data.data?.get("phone").toString())
                            startActivity(intent)
                            finish()
                        } else {
                            // The profile document is mapped onto Driver, and the fields below are
                            // read from that object.
                            val driver: Driver? = data.toObject(Driver::class.java)

                            //Publish driver MetaData on dranetec
                            val draneTecInstance = DraneTec.getInstance(DraneTecUtils.getPubKey(this@UpdatedPhoneOtpVerificationActivity))
                            // The name is joined as "first last". For example, first_name "Ana"
                            // and last_name "Ruiz" give "Ana Ruiz", the same string used for
                            // metaData["name"].
                            draneTecInstance.setDeviceName(driver?.first_name.toString() + " " + driver?.last_name.toString())
                            val metaData: HashMap<String, Any> = HashMap()
                            val currentUser = auth.currentUser!!
                            metaData["user_id"] = currentUser.uid
                            metaData["name"] = driver?.first_name.toString() + " " + driver?.last_name.toString()
                            metaData["phone_number"] = driver!!.phone
                            // "Live" matches the Live root used for the token collection in
                            // addFCMToken.
                            metaData["environment"] = "Live"
                            metaData["address_city"] = driver.address_city
                            metaData["isActive"] = driver.isActive
                            val carObj: MutableMap<String, String> = HashMap()
                            carObj["model"] = driver.car_model
                            carObj["license_plate"] = driver.car_reg_number
                            metaData["car"] = carObj
                            // Metadata and the device name are set on the instance before start()
                            // is called.
                            draneTecInstance.setDeviceMetadata(metaData)
                            // The DraneTec device ID is saved on the profile and in the cached
                            // user, which links tracking data to this account.
                            driver.device_id = draneTecInstance.deviceID
                            driver.role = "driver"
                            draneTecInstance.start()
                            // Writes back the driver object, which now carries device_id and role
                            // "driver", under the current uid.
                            FirebaseFirestoreApiDriver.setUserProfileData(currentUser.uid, driver)
                            try {
                                // The cached entry is a User built field by field, so the driver
                                // cache has the same JSON shape as the rider cache written by
                                // signInRider.
                                val cachedUser = User()
                                cachedUser.name = driver.first_name + " " + driver.last_name
                                cachedUser.email_id = driver.email_id
                                cachedUser.phone = driver.phone
                                cachedUser.device_id = draneTecInstance.deviceID
                                val objectMapper = ObjectMapper()
                                MySharedPreferences.get(this).edit().putString("user", objectMapper.writeValueAsString(cachedUser)).apply()
                            } catch (e: JsonProcessingException) {
                                e.printStackTrace()
                            }
                            Toast.makeText(this, "Verification Success", Toast.LENGTH_SHORT).show()
                            hideProgressBar()
                            // Unlike the rider path, the driver path finishes without starting
                            // another screen.
                            finish()
                        }
                    }
                }.addOnFailureListener { exception -> hideProgressBar()
                    Log.d(TAG, "get failed with ", exception) }
    }

    private fun hideProgressBar() {
        // GONE rather than INVISIBLE; either way the click handler's VISIBLE check passes again,
        // so the verify button becomes usable.
        findViewById<ProgressBar>(R.id.progressBar_otp).visibility = View.GONE
    }


}
