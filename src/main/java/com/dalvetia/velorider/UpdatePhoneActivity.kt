/*
 * Lets a signed-in user change their phone number through Firebase phone verification. The send
 * button checks the input, shows the progress bar and asks PhoneAuthProvider to verify the number,
 * with the results going to the callbacks object built later in onCreate. Instant verification
 * updates the account and then the driver or rider profile (chosen by package name) and closes. A
 * sent code hands the verification id, resend token and number to
 * UpdatedPhoneOtpVerificationActivity and closes. Every callback branch that runs hides the
 * progress bar again.
 */
package com.dalvetia.velorider

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.android.synthetic.main.activity_update_phone.*
import java.util.concurrent.TimeUnit

class UpdatePhoneActivity : AppCompatActivity() {

    private lateinit var db : FirebaseFirestore
    private lateinit var auth: FirebaseAuth
    private var storedVerificationId: String = ""
    /**
     * Set on each send before verification starts, so onVerificationCompleted can read it with !!.
     */
    var newPhoneNumber: String? = null
    /**
     * Assigned further down in onCreate; the click listener reads it only when clicked, after that
     * assignment has run.
     */
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    companion object {
        private const val TAG = "UpdatePhoneActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_phone)

        // Use velo_app_logo for the driver and rider apps
        if (packageName.contains("driver")) {
            imageView3.setImageResource(R.drawable.velo_app_logo)
        } else if (packageName.contains("rider")) {
            imageView3.setImageResource(R.drawable.velo_app_logo)
        }

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        button_send_otp.setOnClickListener {

            if (validate()) {

                // The visible progress bar marks a request in flight, so repeated taps cannot
                // start a second verification.
                if (progressBar.visibility == View.VISIBLE)
                    return@setOnClickListener

                val countryCode = ccp.selectedCountryCodeWithPlus
                progressBar.visibility = View.VISIBLE
                // The full number is the code with plus plus the typed digits, e.g. "+44" and
                // "7700900123" give "+447700900123".
                newPhoneNumber = countryCode + editText_phone.text

                val options = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber(countryCode + editText_phone.text)       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                    .setActivity(this)                 // Activity (for callback binding)
                    .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
                    .build()

                PhoneAuthProvider.verifyPhoneNumber(options)
            }
        }

        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Auto-retrieval or instant verification finished the check, so no code screen is
            // opened; the phone number is updated with the credential, on the account and the
            // profile, and the activity closes.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // The Auth account is changed first; the profile is written only in the success
                // branch below.
                auth.currentUser?.updatePhoneNumber(credential)
                    ?.addOnCompleteListener(this@UpdatePhoneActivity) { task ->
                        hideProgressBar()
                        if (task.isSuccessful) {
                            // The profile takes the new phone too, as on the code screen.
                            val uid = auth.currentUser!!.uid
                            // The profile update goes to the driver API when the package name
                            // contains "driver", otherwise to the rider API. The activity finishes
                            // when that write completes, whether it succeeded or not.
                            val mobile = newPhoneNumber!!
                            (if (packageName.contains("driver")) FirebaseFirestoreApiDriver.updatePhone(uid, mobile)
                            else FirebaseFirestoreApiRider.updateUserProfiledata(uid, hashMapOf("phone" to mobile)))
                                .addOnCompleteListener { finish() }
                        } else {
                            Log.w(TAG, "updatePhoneNumber failed", task.exception)
                            Toast.makeText(this@UpdatePhoneActivity, task.exception?.message, Toast.LENGTH_SHORT).show()
                        }
                    }
            }

            override fun onVerificationFailed(e: FirebaseException) {

                hideProgressBar()
                Log.w(TAG, "onVerificationFailed", e)

                // Only these two exception types produce a toast; any other FirebaseException is
                // just logged.
                if (e is FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Log.d(TAG, "INVALID REQUEST")
                    Toast.makeText(this@UpdatePhoneActivity, e.message, Toast.LENGTH_SHORT).show()

                } else if (e is FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Log.d(TAG, "Too many Request")
                    Toast.makeText(this@UpdatePhoneActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                hideProgressBar()
                Log.d(TAG, "onCodeSent:$verificationId")

                // Save verification ID and resending token so we can use them later
                storedVerificationId = verificationId
                resendToken = token

                // The OTP screen gets the local digits and the country code as separate extras,
                // plus the id and token it needs to confirm or resend the code.
                val intent = Intent(this@UpdatePhoneActivity, UpdatedPhoneOtpVerificationActivity::class.java)
                intent.putExtra("verificationId", verificationId)
                intent.putExtra("token", token)
                intent.putExtra("phone", editText_phone.text.toString())
                intent.putExtra("country_code", ccp.selectedCountryCodeWithPlus)
                startActivity(intent)
                // Closing here means going back from the OTP screen does not return to this form.
                finish()
            }
        }
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun validate(): Boolean {
        // Input shorter than 10 characters is rejected, e.g. "12345". Anything of 10 or more
        // passes with no upper limit or digit check.
        if (editText_phone.text.toString().length < 10) {
            editText_phone.error = "Please enter mobile number"
            return false
        }
        return true
    }
}
