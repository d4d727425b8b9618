/*
 * Shows a driver's settings screen with an active switch and a phone entry, and keeps the switch,
 * the driver's Firestore profile and the DraneTec SDK in step. onCreatePreferences loads the XML,
 * wires both entries to onPreferenceClick and calls setupData, which fills them from the profile.
 * Tapping the switch registers a listener on the driver's active-ride query, and each snapshot
 * decides which value to show and passes it to saveActiveStatus. That method writes the value to
 * Firestore; only on success does updateDranetecMetaData push device metadata to DraneTec and
 * start or stop it along with two services.
 */
package com.dalvetia.velorider.driver.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.dranetec.sdk.DraneTec
import com.dranetec.sdk.DraneTecMessagingService
import com.dalvetia.velorider.R
import com.dalvetia.velorider.UpdatePhoneActivity
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.notifications.MyFirebaseInstanceIDService
import com.dalvetia.velorider.utils.DraneTecUtils
import java.util.LinkedList

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
    /**
     * Both preferences stay null if their key is missing from the XML, so every use below goes
     * through a null check or a safe call.
     */
    var activePreference: SwitchPreferenceCompat? = null
    var phonePreference: Preference? = null
    private lateinit var auth: FirebaseAuth
    /**
     * Holds the one active-ride snapshot listener; it is replaced on each tap of the switch and
     * removed in onDestroy so no callback outlives the fragment.
     */
    private var activeRideListener: ListenerRegistration? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        auth = FirebaseAuth.getInstance()
        activePreference = findPreference(getString(R.string.key_active)) as SwitchPreferenceCompat?
        phonePreference = findPreference(getString(R.string.key_update_phone))
        activePreference?.onPreferenceClickListener = this
        phonePreference?.onPreferenceClickListener = this
        // setupData must run after auth and both preferences are assigned, because its callback
        // reads them.
        setupData()
    }

    private fun setupData() {
        // Throws if no user is signed in, since currentUser is unwrapped with !!.
        FirebaseFirestoreApiDriver.getUserProfile(auth.currentUser!!.uid).addOnSuccessListener { document ->
            if (document.exists()) {
                Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                var driver: Driver
                // The safe cast returns early for any value that is not a Long, so a code stored
                // as another type also skips the screen update.
                var statusCode = document.data?.get("profile_status_code") as? Long ?: return@addOnSuccessListener
                // Only profile status codes 101 through 104 fill the screen; any other code leaves
                // the switch and phone summary as set in XML. A missing code field leaves them
                // as well.
                if (statusCode.toInt() == 102 || statusCode.toInt() == 101 || statusCode.toInt() == 103 || statusCode.toInt() == 104) {
                    // toObject can return null, and the !! turns that into a crash inside the
                    // success callback.
                    driver = document.toObject(Driver::class.java)!!
                    val phone = driver.phone
                    val isActive = driver.isActive
                    Log.d(TAG, "isActive: $isActive")
                    if (activePreference != null) {
                        // Throws if the profile's active flag is null, even when the switch
                        // exists.
                        activePreference?.isChecked = isActive!!
                    }
                    if (phonePreference != null) {
                        phonePreference?.setSummary(phone)
                    }
                }
            }

        }.addOnFailureListener { e -> Log.d(TAG, "get failed with ", e)
        }



    }

    /**
     * Always returns true, which marks every click as handled.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        Log.w("Settings", "onPreferenceClick")
        // The !! throws if the clicked preference or its key is null; both branches compare the
        // key against the same string resources used in onCreatePreferences.
        if (preference?.key?.contentEquals(getString(R.string.key_update_phone))!!) {
            //open the update phone screen
            val intent = Intent(activity, UpdatePhoneActivity::class.java)
            startActivity(intent)

        } else if (preference.key?.contentEquals(getString(R.string.key_active))!!) {
            // Holds the stored value for the active key, or false if nothing is stored; every
            // branch below picks either this value or its inverse.
            val oldValue = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(getString(R.string.key_active), false)
            val firebaseUser = auth.currentUser
            if (firebaseUser != null) {
                val uid = firebaseUser.getUid()
                if (uid != null) {
                    // A snapshot listener, not a one-time get: it stays registered until the next
                    // tap or the fragment is destroyed and runs again on every change to the
                    // active-ride query, re-applying the switch and Firestore write each time.
                    activeRideListener?.remove()
                    activeRideListener = FirebaseFirestoreApiDriver.getActiveRide(uid).addSnapshotListener(EventListener<QuerySnapshot> { snapshot, e ->
                        if (auth.currentUser == null) return@EventListener
                        if (e != null) {
                            Log.w("RideLaterViewModel", "Listen failed.", e)
                            if (activePreference != null) {
                                activePreference?.isChecked = !oldValue
                            }
                            // A listen error shows and writes the inverse of oldValue, the same
                            // outcome as the branch that shows the dialog.
                            saveActiveStatus(!oldValue)
                            return@EventListener
                        }
                        val ordersList = LinkedList<Order>()
                        // Firestore gives a non-null snapshot whenever the error is null, which
                        // the check above ensures.
                        for (doc in snapshot!!) {
                            val order = doc.toObject(Order::class.java)
                            order._id = doc.id
                            val driverId = order.driver_id
                            // Keeps open orders that have no driver, plus this driver's orders
                            // whose status is anything but "COMPLETED"; other drivers' orders are
                            // dropped. Example: orders with driver_id "", with this uid and
                            // "ACCEPTED", and with this uid and "COMPLETED" give a list of two.
                            if (driverId == null || driverId.isEmpty()) {
                                ordersList.add(order)
                            } else if (driverId == auth.currentUser!!.uid) {
                                if (order.status != "COMPLETED") {
                                    ordersList.add(order)
                                }
                            }
                        }
                        // With no open rides, oldValue is shown and written.
                        if (ordersList.isEmpty()) {
                            if (activePreference != null) {
                                activePreference?.isChecked = oldValue
                            }
                            saveActiveStatus(oldValue)
                        } else {
                            // With open rides, a checked switch keeps oldValue, and an unchecked
                            // one gets the inverse plus the dialog. Example: with oldValue false,
                            // the switch unchecked and one open order, the switch becomes checked,
                            // true is written and the dialog appears.
                            if (activePreference != null && activePreference?.isChecked!!) {
                                if (activePreference != null) {
                                    activePreference?.isChecked = oldValue
                                }
                                saveActiveStatus(oldValue)
                            } else {
                                if (activePreference != null) {
                                    activePreference?.isChecked = !oldValue
                                }
                                saveActiveStatus(!oldValue)
                                var offlineDialog: AlertDialog? = null
                                val activity = this.activity
                                // The dialog is built only while the fragment is attached;
                                // otherwise offlineDialog stays null and show is skipped.
                                if (activity != null) {
                                    // Not cancelable, so it closes only through the OK button,
                                    // whose null listener just dismisses it.
                                    offlineDialog = AlertDialog.Builder(activity)
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.ok), null)
                                            .setTitle(getString(R.string.profile_inactive))
                                            .setMessage(getString(R.string.profile_inactive_alert_msg2))
                                            .create()
                                }
                                offlineDialog?.show()
                            }
                        }
                    })
                }
            }
        }
        return true
    }


    private fun saveNewPhoneNumber(newValue: Any) {
        FirebaseFirestoreApiDriver.updatePhone(auth.currentUser!!.uid, newValue).addOnSuccessListener {
        } .addOnFailureListener {
        }
    }

    private fun saveActiveStatus(newValue: Any) {
        // newValue is passed through as Any; updateDranetecMetaData later casts it to Boolean,
        // so callers must pass a Boolean.
        Log.d("Settings", "uid: ${auth.currentUser!!.uid} , new value: ${newValue}")

        // Snapshot callbacks can call this many times per tap, and each call issues a write and,
        // on success, an SDK update.
        FirebaseFirestoreApiDriver.updateActiveStatus(auth.currentUser!!.uid, newValue)
                .addOnSuccessListener {
                    Log.d("Settings", "addOnSuccessListener")
                    // The SDK is updated only after the Firestore write succeeds, so a failed
                    // write leaves the SDK as it was.
                    updateDranetecMetaData(newValue)
                }
                .addOnFailureListener { e ->
                    Log.w("Settings", "Error writing document", e)
                    Log.d("Settings", "addOnFailureListener")

                }

    }

    private fun updateDranetecMetaData(isActive: Any) {
        // Reads the profile again after the write, so the metadata is built from the current
        // document.
        FirebaseFirestoreApiDriver.getUserProfile(auth.currentUser!!.uid).addOnSuccessListener { document ->

            if (document.exists()) {
                Log.d(TAG, "DocumentSnapshot data2: ${document.data}")
                val driver = document.toObject(Driver::class.java)
                val draneTec = DraneTec.getInstance(DraneTecUtils.getPubKey(activity))
                // If either name field is null, the string template inserts the text "null".
                draneTec.setDeviceName("${driver?.first_name} ${driver?.last_name}")
                val metadataMap = HashMap<String, Any>()
                metadataMap["user_id"] = auth.currentUser!!.uid
                metadataMap["name"] = "${driver?.first_name} ${driver?.last_name}"
                // Throws if the document did not map to a Driver; the name lines above use safe
                // calls, but this one does not.
                metadataMap["phone_number"] = driver!!.phone
                metadataMap["environment"] = "Live"
                metadataMap["address_city"] = driver.address_city
                metadataMap["isActive"] = isActive
                val car = HashMap<String, Any>()
                car["model"] = driver.car_model
                car["license_plate"] = driver.car_reg_number
                metadataMap["car"] = car
                draneTec.setDeviceMetadata(metadataMap)
                driver.device_id = draneTec.deviceID
                driver.role = "driver"
                draneTec.syncDeviceSettings()
                // True starts the SDK and both services, and false stops them, using the same two
                // intents.
                if (isActive as Boolean) {
                    draneTec.start()
                    //start service
                    if (activity != null) {
                        val messagingServiceIntent = Intent(activity, DraneTecMessagingService::class.java)
                        activity?.startService(messagingServiceIntent)

                        val instanceIdServiceIntent = Intent(activity, MyFirebaseInstanceIDService::class.java)
                        activity?.startService(instanceIdServiceIntent)
                    }
                } else {
                    draneTec.stop()
                    if (activity != null) {
                        val messagingServiceIntent = Intent(activity, DraneTecMessagingService::class.java)
                        activity?.stopService(messagingServiceIntent)

                        val instanceIdServiceIntent = Intent(activity, MyFirebaseInstanceIDService::class.java)
                        activity?.stopService(instanceIdServiceIntent)
                    }
                }
            }

        }.addOnFailureListener { e -> Log.d(TAG, "get failed with ", e) }

    }

    override fun onDestroy() {
        // Detaches the snapshot listener so no callback touches the preferences or writes to
        // Firestore after the fragment is gone.
        activeRideListener?.remove()
        activeRideListener = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SettingsFragment"
    }
}
