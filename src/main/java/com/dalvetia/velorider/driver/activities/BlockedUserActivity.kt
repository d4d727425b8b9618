/*
 * Shows a waiting screen to a driver whose profile is not in the accepted state and keeps it
 * current from the driver's Firestore profile document. onCreate reads the name and rejection
 * reason from the intent extras, fills the screen once from Common.driverProfileStatus, then
 * attaches a snapshot listener. Each snapshot rewrites the shared status, name and reason, then
 * either redraws the screen or, at status 102, opens MainDriverActivity. The listener stays
 * attached until onDestroy removes it.
 */
package com.dalvetia.velorider.driver.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dranetec.sdk.DraneTec
import com.dalvetia.velorider.R
import com.dalvetia.velorider.SignInActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.DraneTecUtils

class BlockedUserActivity : AppCompatActivity() {
    
    private var title:String?=null
    private var description:String?=null
    private var name:String?=null
    private var rejectedReason:String?=null
    private var profileListener:ListenerRegistration?=null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_user)

        // Both extras are optional, so a missing key leaves the field null until the first
        // snapshot sets it.
        if (intent!=null && intent.extras!=null){
            if (intent.extras!!.containsKey("name")){
                name = intent.extras!!.getString("name")
            }
    
            if (intent.extras!!.containsKey("rejected_reason")){
                rejectedReason = intent.extras!!.getString("rejected_reason")
            }
        }
        // The first draw uses the extras, so the screen has text before the listener first
        // delivers.
        setData()
        getProfile()

        findViewById<ImageView>(R.id.imageView_copy).setOnClickListener {
            copyToClipboard()
        }

        findViewById<Button>(R.id.button_logout).setOnClickListener {
            logout()
        }
    }

    private fun setData() {
        // Only 101, 103 and 104 are handled here, because 102 leaves the screen from getProfile.
        // Any other code keeps the previous title and description, which are null on the first
        // call.
        when (Common.driverProfileStatus){
            103->{
                title = "Profile Rejected"
                findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.profile_reject)
                description = "Hi $name, Thanks for your patience, We're sorry to inform you that your profile has been rejected due to following reason:\n $rejectedReason"
            }
            104->{
                title = "Profile Blocked"
                findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_warning_red))
                description = "Hi $name, Your profile has been blocked by Velo admin. You can contact admin."
            }
            101->{
                title = "Pending Approval"
                findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.profile_waiting)
                description = """Hi $name, Thanks for your patience, we are currently reviewing your documents. Stay tuned with Velo for the next update."""
            }
        }

        findViewById<TextView>(R.id.textViewTitle).text = title
        findViewById<TextView>(R.id.textViewDescription).text = description
    }

    private fun copyToClipboard(){
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever the email TextView currently shows as plain text.
        val clip = ClipData.newPlainText("label", findViewById<TextView>(R.id.textView_email).text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Email ID is copied", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Signs out, stops the SDK instance keyed by the stored public key, then replaces this screen
     * with sign-in so Back cannot return to it.
     */
    private fun logout() {
        FirebaseAuth.getInstance().signOut()
        DraneTec.getInstance(DraneTecUtils.getPubKey(this)).stop()
        startActivity(Intent(this, SignInActivity::class.java))
        finish()
    }
    
    private fun getProfile(){
        FirebaseAuth.getInstance().currentUser?.let {firebaseUser->
            firebaseUser.uid?.let {
                // The registration is kept so onDestroy can detach it. Without that, snapshots
                // would keep arriving and start activities after this one is gone.
                profileListener = FirebaseFirestoreApiDriver.getDriverProfileUpdates(it).addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.w("MainDriverActivity", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    // A document that does not exist is ignored, and the screen keeps its current
                    // state.
                    if (snapshot!!.exists()) {
                        Log.d("ProfileViewModel", "DocumentSnapshot data: ${snapshot.data}")
                        val driver = snapshot.toObject(Driver::class.java)
                        // A missing profile_status_code leaves Common.driverProfileStatus as it was.
                        driver?.profile_status_code?.toInt()?.let { Common.driverProfileStatus = it }
                        name = snapshot.data!!["first_name"] as String
                        // A missing key and a null value both become "", so the rejected text ends
                        // with an empty reason instead of the word null.
                        rejectedReason = if(snapshot.data!!.containsKey("rejected_reason")){
                            if(snapshot.data!!["rejected_reason"] != null){
                                snapshot.data!!["rejected_reason"] as String
                            }else{
                                ""
                            }
                        }else{
                            ""
                        }
                        // Status 102 hands off to the main driver screen. Every other status
                        // redraws in place. For example, a change from 101 to 103 swaps in the
                        // rejection image and the reason just read.
                        if (Common.driverProfileStatus == 102){
                            startActivity(Intent(this, MainDriverActivity::class.java))
                            finish()
                        }else{
                            setData()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        profileListener?.remove()
        super.onDestroy()
    }
    
    /**
     * The empty override disables Back, so the only ways out are logout or a status change to 102.
     */
    override fun onBackPressed() {

    }
}
