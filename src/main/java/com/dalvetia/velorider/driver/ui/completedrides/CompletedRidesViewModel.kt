/*
 * Loads the current driver's completed rides from Firestore and exposes them, together with a
 * loading status, as LiveData. Creating the view model registers a snapshot listener, so the list
 * is rebuilt and republished for each snapshot the query delivers, not just once. For each
 * snapshot taskStatus goes STARTED, then IN_PROGRESS, then COMPLETED. If the listener reports an
 * error it goes straight to COMPLETED. onCleared cancels the coroutine scope and removes the
 * listener.
 */
package com.dalvetia.velorider.driver.ui.completedrides

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order
import com.google.firebase.firestore.ListenerRegistration
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the [CompletedRidesFragment]
 */
class CompletedRidesViewModel : ViewModel() {

    /**
     * TAG is used for logging and the others are status codes. The fragment reacts only to
     * COMPLETED and STARTED.
     */
    companion object {
        const val TAG = "RideLaterViewModel"
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val STARTED = 4
    }

    val auth = FirebaseAuth.getInstance()

    // Create a Coroutine scope using a job to be able to cancel when needed
    private var viewModelJob = Job()

    // the Coroutine runs using the Main (UI) dispatcher
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Holds the registration so onCleared can stop the listener. It stays null until the
     * registration has run.
     */
    private var ridesListener: ListenerRegistration? = null

    internal var _rides = MutableLiveData<LinkedList<Order>>()
    val rides: LiveData<LinkedList<Order>>
        get() = _rides

    internal var _taskStatus = MutableLiveData<Int>()

    val taskStatus: LiveData<Int>
        get() = _taskStatus

    init {
        getAllNewRides()
    }

    /**
     * Listens to the completed rides query and publishes the rides that are
     * unassigned or assigned to the current driver.
     */
    private fun getAllNewRides() {
        uiScope.launch {
            _taskStatus.setValue(STARTED)
            withContext(Dispatchers.IO) {
                // When nobody is signed in, auth.currentUser?.uid is null, and that null is passed
                // to the query builder unchanged.
                ridesListener = FirebaseFirestoreApiDriver.getCompletedRides(auth.currentUser?.uid)
                    .addSnapshotListener { snapshot, e ->
                        if (e != null) {
                            Log.w(TAG, "Listen failed.", e)
                            _taskStatus.setValue(CompletedRidesViewModel.COMPLETED)

                            // On error the rides value keeps its last contents. Only the status
                            // changes, so the progress bar hides.
                            return@addSnapshotListener
                        }

                        val completedRides: LinkedList<Order> = LinkedList<Order>()
                        _taskStatus.value = CompletedRidesViewModel.IN_PROGRESS
                        // The snapshot is treated as non-null whenever no error was reported.
                        for (doc in snapshot!!) {
                            val order = doc.toObject(Order::class.java)
                            order._id = doc.id
                            // Keeps orders whose driver_id is null or blank, plus orders belonging
                            // to the signed-in user. For example, driver ids null, "", the user's
                            // own uid and another uid keep the first three. The second branch
                            // requires a signed-in user.
                            if (order.driver_id == null || order.driver_id!!.isEmpty()) {
                                completedRides.add(order)
                            } else if (order.driver_id == auth.currentUser!!.uid) {
                                completedRides.add(order)
                            }
                        }

                        // A new list is built for each snapshot, so observers receive a fresh
                        // object every time.
                        _rides.value = completedRides
                        _taskStatus.setValue(CompletedRidesViewModel.COMPLETED)
                        Log.d(
                            TAG,
                            "Current cites in CA: $completedRides"
                        )
                        Log.d(TAG, "Current cites in CA: ${rides.value}")
                    }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
        ridesListener?.remove()
    }
}
