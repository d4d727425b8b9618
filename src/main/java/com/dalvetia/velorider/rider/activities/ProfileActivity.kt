/*
 * Shows the signed-in rider's profile and lets them choose spoken languages with four checkboxes,
 * saving each change back to Firestore. onCreate fetches the profile by the current user id. On
 * success, the name, email and phone are shown and the stored languages tick their boxes, and only
 * then are the checkbox listeners attached. Each later tick or untick rebuilds the full language
 * list from all four boxes and writes the whole cached user object back through
 * FirebaseFirestoreApiRider.
 */
package com.dalvetia.velorider.rider.activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider

class ProfileActivity : AppCompatActivity(),
    CompoundButton.OnCheckedChangeListener{
    companion object{
        private const val TAG = "ProfileActivity"
    }

    private lateinit var auth: FirebaseAuth
    private lateinit var db: FirebaseFirestore

    /**
     * Holds a default User until the profile load succeeds, when it is replaced. Every later save
     * reuses it, so saves always carry the loaded name, email and phone and the role set on load.
     */
    var user = User()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()
        getProfile()
    }

    /**
     * This is called only after setLanguages, so the isChecked assignments made there do not fire
     * onCheckedChanged and write the profile straight back during loading.
     */
    private fun setListener(){
        findViewById<CheckBox>(R.id.checkBox_english).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.checkBox_hindi).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.checkBox_spanish).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.checkBox_japanese).setOnCheckedChangeListener(this)
    }

    private fun getProfile(){
        // Requires a signed-in user; with none, currentUser is null and this throws before any
        // request is made.
        val userId = auth.currentUser!!.uid

        FirebaseFirestoreApiRider.getUserProfile(userId)
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                    user = document.toObject(User::class.java)!!
                    // The role is set locally on every load, so the next save writes "rider"
                    // whatever the stored document held.
                    user.role = "rider"
                    findViewById<TextView>(R.id.textView_name).text = user.name
                    findViewById<TextView>(R.id.textView_email).text = user.email_id
                    findViewById<TextView>(R.id.textView_phone).text = user.phone
                    setLanguages()
                    setListener()
                }
            }
            .addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
            }
    }

    /**
     * Only ever ticks boxes: a null list, or a language not in it, leaves that box as the layout
     * set it. Matches are exact, case-sensitive list entries, so "english" ticks nothing.
     */
    private fun setLanguages(){
        val languages = user.languages
        if(languages != null){
            if(languages.contains("English")){
                findViewById<CheckBox>(R.id.checkBox_english).isChecked = true
            }
            if(languages.contains("Hindi")){
                findViewById<CheckBox>(R.id.checkBox_hindi).isChecked = true
            }
            if(languages.contains("Spanish")){
                findViewById<CheckBox>(R.id.checkBox_spanish).isChecked = true
            }
            if(languages.contains("Japanese")){
                findViewById<CheckBox>(R.id.checkBox_japanese).isChecked = true
            }
        }
    }

    /**
     * The up arrow enabled in onCreate closes this screen; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignores which box changed and rebuilds the list from all four in a fixed order. With
        // English ticked, ticking Spanish gives [English, Spanish]; unticking everything gives an
        // empty list, which is still saved.
        val languages = ArrayList<String>()
        if (findViewById<CheckBox>(R.id.checkBox_english).isChecked)
            languages.add("English")
        if (findViewById<CheckBox>(R.id.checkBox_hindi).isChecked)
            languages.add("Hindi")
        if (findViewById<CheckBox>(R.id.checkBox_spanish).isChecked)
            languages.add("Spanish")
        if (findViewById<CheckBox>(R.id.checkBox_japanese).isChecked)
            languages.add("Japanese")

        updateData(languages)
    }

    private fun updateData(languages: ArrayList<String>) {
        // Overwrites the cached user's languages before handing the whole object to
        // setUserProfiledata; the outcome of that write is not observed here.
        user.languages = languages
        val userId = auth.currentUser!!.uid
        FirebaseFirestoreApiRider.setUserProfiledata(userId,user);
    }
}
