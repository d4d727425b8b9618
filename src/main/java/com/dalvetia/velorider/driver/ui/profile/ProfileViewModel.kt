/*
 * Supplies the driver profile screen with live driver data, a load status and a fixed list of menu
 * entries, all exposed as read-only LiveData backed by private mutable fields. Construction starts
 * both jobs: getProfile marks the status STARTED, then on an IO thread registers a Firestore
 * snapshot listener on the signed-in user's driver document. Each existing snapshot is converted
 * to a Driver and published with status COMPLETED. The coroutine job and the listener registration
 * are the shared state that onCleared releases.
 */
package com.dalvetia.velorider.driver.ui.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {
    val auth = FirebaseAuth.getInstance()
    /**
     * Parent of uiScope, so cancelling this one job stops every coroutine launched in uiScope.
     */
    private val viewModelJob = Job()
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    /**
     * Volatile because the field is written on an IO thread inside getProfile and read and cleared
     * in onCleared on the main thread.
     */
    @Volatile
    private var profileListener: ListenerRegistration? = null

    private val _driver = MutableLiveData<Driver>()
    val driver: LiveData<Driver> get() = _driver

    private val _menus = MutableLiveData<ArrayList<SettingsMenu>>()
    val menus: LiveData<ArrayList<SettingsMenu>> get() = _menus

    /**
     * In this class it only takes the companion codes STARTED and then COMPLETED.
     */
    private val _taskStatus = MutableLiveData<Int>()
    val taskStatus: LiveData<Int> get() = _taskStatus

    /**
     * getProfile only launches a coroutine and returns, so the menu list is published before any
     * driver data arrives.
     */
    init {
        getProfile()
        prepareMenus()
    }

    /**
     * Builds nine entries; list order is display order, so Logout is always last.
     */
    private fun prepareMenus() {
        val profileInfo = SettingsMenu(R.drawable.ic_account_circle_black_24dp, "Profile Info")
        val qr = SettingsMenu(R.drawable.ic_account_circle_black_24dp, "My QR")

        val userType = SettingsMenu(R.drawable.ic_account_circle_black_24dp, "Account Type")
        val vehicleInfo = SettingsMenu(R.drawable.car, "Vehicle Information")
        val insurance = SettingsMenu(R.drawable.insurance, "Insurance")
        val documents = SettingsMenu(R.drawable.insurance, "Documents")
        val share = SettingsMenu(R.drawable.share_filled_round_small, "Share")
        val settings = SettingsMenu(R.drawable.ic_settings, "Settings")
        val logout = SettingsMenu(R.drawable.signout, "Logout")
        val profileList = ArrayList<SettingsMenu>()
        profileList.add(profileInfo)
        profileList.add(qr)
        profileList.add(userType)
        profileList.add(vehicleInfo)
        profileList.add(insurance)
        profileList.add(documents)
        profileList.add(share)
        profileList.add(settings)
        profileList.add(logout)

        _menus.value = profileList
    }

    private fun getProfile() {
        uiScope.launch {
            // Set on the main dispatcher before switching to IO, so observers see STARTED before
            // any snapshot.
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                // Requires a signed-in user; with none, the non-null assertion throws inside the
                // coroutine and no listener is registered.
                val vehicleInfo = auth.currentUser!!

                val data: String = vehicleInfo.uid
                val storeDocRef = FirebaseFirestoreApiDriver.getDriverProfileUpdates(data)
                // The listener keeps firing on every change to the driver document, so driver and
                // taskStatus update live; it is removed in onCleared.
                profileListener = storeDocRef.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        // On a listener error, driver and taskStatus keep their previous values.
                        Log.w(TAG, "Listen failed.", e)
                        return@addSnapshotListener
                    }

                    // A missing document publishes nothing, so taskStatus stays at STARTED.
                    if (snapshot!!.exists()) {
                        Log.d(TAG, "DocumentSnapshot data: " + snapshot?.data)
                        _driver.value = snapshot.toObject(Driver::class.java)
                        _taskStatus.value = COMPLETED

                    }
                }

            }

        }
    }

    companion object {
        const val TAG = "ProfileViewModel"
        /**
         * Distinct powers of two: 1, 2 and 4.
         */
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val STARTED = 4
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels uiScope coroutines and detaches the Firestore listener.
        viewModelJob.cancel()
        // Clearing the field after removal means a second onCleared call finds null and does
        // nothing.
        profileListener?.remove()
        profileListener = null
    }
}
