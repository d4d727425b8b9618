/*
 * Keeps the signed-in driver's profile as LiveData, fed by a Firestore snapshot listener from
 * construction until the view model is cleared.
 */
package com.dalvetia.velorider.driver.fragments.qr

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver

/**
 * The signed-in driver's document, kept live for the My QR screen (myqr_fragment).
 */
class MyQRViewModel : ViewModel() {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val _driver = MutableLiveData<Driver>()
    val driver: LiveData<Driver> get() = _driver

    private var listener: ListenerRegistration? = null

    init {
        // A signed-in user is required at construction; with none, the !! throws.
        listener = FirebaseFirestoreApiDriver.getDriverProfileUpdates(auth.currentUser!!.uid)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w(TAG, "Listen failed.", e)
                    return@addSnapshotListener
                }
                // A missing document leaves the last value in place.
                if (snapshot != null && snapshot.exists()) {
                    _driver.value = snapshot.toObject(Driver::class.java)
                }
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the updates once no screen holds this view model.
        listener?.remove()
    }

    companion object {
        const val TAG = "MyQRViewModel"
    }
}
