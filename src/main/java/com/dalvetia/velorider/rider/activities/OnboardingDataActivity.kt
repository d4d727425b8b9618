/*
 * Completes a new rider's profile. After checking the name and e-mail, it writes them to Firestore
 * with role "rider" and onBoarding true, reads the whole record back, stores it as JSON in the
 * "user" preference and opens MainActivity as a fresh task. A failure at either Firestore step
 * hides the progress bar and is only logged.
 */
package com.dalvetia.velorider.rider.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth

/**
 * A new rider's name and e-mail complete the Rider record begun at sign-in (onBoarding becomes
 * true), then the rider's home opens.
 */
class OnboardingDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_data)
        // A missing "phone" extra leaves the text empty.
        findViewById<TextView>(R.id.textView_phone).text = intent.getStringExtra("phone")
        findViewById<Button>(R.id.button_save).setOnClickListener { save() }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.editText_name)
        val email = findViewById<EditText>(R.id.editText_email)
        // Whitespace-only names are refused, and the checks stop at the first field that fails.
        if (name.text.isBlank()) {
            name.error = getString(R.string.enter_name)
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.text).matches()) {
            email.error = getString(R.string.enter_email)
            return
        }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar_onboarding)
        progressBar.visibility = View.VISIBLE
        // A signed-in user is required here; with none, the !! throws.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val updates: HashMap<String, Any> = hashMapOf(
            "name" to name.text.toString().trim(),
            "email_id" to email.text.toString().trim(),
            "role" to "rider",
            "onBoarding" to true
        )
        // The profile is read only after the update succeeds, so the cached copy includes the new
        // fields; a failure at either step reaches the failure listener.
        FirebaseFirestoreApiRider.updateUserProfiledata(uid, updates)
            .onSuccessTask { FirebaseFirestoreApiRider.getUserProfile(uid) }
            .addOnSuccessListener { document ->
                val user = document.toObject(User::class.java)
                // Serialized with Jackson from the User that toObject returned.
                MySharedPreferences[this].edit()
                    .putString("user", ObjectMapper().writeValueAsString(user)).apply()
                val intent = Intent(this, MainActivity::class.java)
                // Clearing the task removes this screen, so Back from the home screen does not
                // return to onboarding.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            .addOnFailureListener { e ->
                progressBar.visibility = View.GONE
                Log.w(TAG, "Error updating document", e)
            }
    }

    companion object {
        private const val TAG = "OnboardingData"
    }
}
