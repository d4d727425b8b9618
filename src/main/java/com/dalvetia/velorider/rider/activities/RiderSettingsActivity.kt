/*
 * Hosts the rider's preference screen, where the update-phone entry shows the stored phone number
 * and opens UpdatePhoneActivity when tapped. The fragment reloads the profile in every onResume,
 * so coming back from UpdatePhoneActivity refreshes the shown number without recreating the
 * screen.
 */
package com.dalvetia.velorider.rider.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.R
import com.dalvetia.velorider.UpdatePhoneActivity
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider

class RiderSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_settings)
        // Adds the fragment only on first creation. After a configuration change the fragment
        // manager restores the existing one, and replacing it again would discard that restored
        // instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
        var phonePreference : Preference? = null
        private lateinit var auth: FirebaseAuth

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.rider_settings_preferences, rootKey)
            auth = FirebaseAuth.getInstance()

            // If the XML has no preference with this key, phonePreference stays null and both the
            // listener and the later summary update are skipped.
            phonePreference = findPreference(getString(R.string.key_update_phone))
            phonePreference?.onPreferenceClickListener = this
        }

        override fun onResume() {
            super.onResume()
            setupData()
        }

        private fun setupData(){
            // Requires a signed-in user; a null currentUser throws here on every resume.
            val userId = auth.currentUser!!.uid

            FirebaseFirestoreApiRider.getUserProfile(userId)
                .addOnSuccessListener { document ->
                    if (document.exists()) {
                        Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                        // Only the phone field is used. The summary keeps its previous text if the
                        // document is missing or the request fails.
                        val user = document.toObject(User::class.java)!!
                        phonePreference?.summary = user.phone
                    }
                }
                .addOnFailureListener { exception ->
                    Log.d(TAG, "get failed with ", exception)
                }
        }

        override fun onPreferenceClick(prefs: Preference?): Boolean {
            Log.w("Settings", "onPreferenceClick")
            // A null preference or key throws here. True is returned for every click, so clicks on
            // preferences with other keys also count as handled.
            if(prefs?.key!!.contentEquals(getString(R.string.key_update_phone))) {
                val i = Intent(activity, UpdatePhoneActivity::class.java)
                startActivity(i)
            }
            return true
        }

        companion object {
            private const val TAG = "RiderSettingActivity"
        }
    }
}
