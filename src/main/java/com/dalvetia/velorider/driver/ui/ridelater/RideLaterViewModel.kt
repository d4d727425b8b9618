/*
 * Streams a signed-in driver's active ride and scheduled ride offers from Firestore into view
 * state, and lets the driver accept, reject or cancel a ride. The constructor starts two snapshot
 * listeners keyed on the current user's uid. Each is launched on a main-thread scope and
 * registered from the IO dispatcher, and their callbacks fill activeRide and the rides LiveData.
 * taskStatus reports the STARTED, IN_PROGRESS and COMPLETED codes around these loads and around
 * each write. onCleared cancels the shared job and removes both registrations so the listeners
 * stop delivering.
 */
package com.dalvetia.velorider.driver.ui.ridelater

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.models.User
import java.security.SecureRandom
import java.util.LinkedList
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RideLaterViewModel : ViewModel() {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()


    /**
     * Parent of uiScope, so cancelling it in onCleared cancels every coroutine launched by this
     * class.
     */
    private var viewModelJob: CompletableJob = Job()
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    private val _rides = MutableLiveData<LinkedList<Order>>()
    val rides: LiveData<LinkedList<Order>>
        get() = _rides


    /**
     * Plain var rather than LiveData, so observers are not notified when a snapshot replaces it;
     * it stays a blank Order until the first active-ride document arrives.
     */
    var activeRide: Order = Order()

    /**
     * Volatile because it is assigned inside the IO context and read and cleared in onCleared.
     */
    @Volatile
    private var activeRideRegistration: ListenerRegistration? = null

    @Volatile
    private var ridesRegistration: ListenerRegistration? = null

    /**
     * Holds one of the companion codes: STARTED is 4, IN_PROGRESS is 2 and COMPLETED is 1.
     */
    private val _taskStatus = MutableLiveData<Int>()
    val taskStatus: LiveData<Int>
        get() = _taskStatus

    /**
     * Both loads dereference auth.currentUser with !!, so with no signed-in user the launched
     * coroutine throws and no listener is registered.
     */
    init {
        loadActiveRide()
        getAllNewRides()
    }

    private fun loadActiveRide() {

        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                var driverId = auth.currentUser!!.uid

                var listener = FirebaseFirestoreApiDriver.getActiveRide(driverId)

                activeRideRegistration = listener.addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.w(TAG, "Listen failed.", e)
                        // Only the error path sets COMPLETED here; a successful snapshot leaves
                        // taskStatus as the rides listener or other calls last set it.
                        _taskStatus.value = COMPLETED
                        return@addSnapshotListener
                    }

                    // Every document overwrites activeRide, so with several matches the last one
                    // wins, and an empty snapshot keeps the previous value.
                    for (document in snapshot!!.documents) {
                        Log.d(TAG, "${document.id} => ${document.data}")
                        var temp = document.toObject(Order::class.java)!!
                        temp._id = document.id
                        temp.id = document.id
                        activeRide = temp
                    }
                }
            }
        }
    }


    private fun getAllNewRides() {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {

                var driverId = auth.currentUser!!.uid
                var listener = FirebaseFirestoreApiDriver.getRideLaterRides(driverId)

                ridesRegistration = listener.addSnapshotListener { snapshots, e ->
                    if (e != null) {
                        Log.w(TAG, "Listen failed.", e)
                        _taskStatus.value = COMPLETED
                        return@addSnapshotListener
                    }
                    // Built fresh for each snapshot, so _rides always carries the full filtered
                    // result set rather than a change list.
                    var rides: LinkedList<Order> = LinkedList<Order>()
                    _taskStatus.value = IN_PROGRESS
                    // The try sits inside the loop, so a document that fails to map is skipped
                    // while the rest are still offered.
                    for (document in snapshots!!) {
                        try {
                            var ride = document.toObject(Order::class.java)!!
                            ride._id = document.id

                            // A ride is offered when this driver is among the favourites (or there are none),
                            // has not rejected it, and it is unassigned or assigned to this driver.
                            var uid: String? = auth.currentUser?.uid
                            var favList: List<String>? = ride.fav_drivers
                            var rejectList: ArrayList<String>? = ride.rejected_order_IDs
                            var alreadyRejected = false
                            var isFavourite = false
                            // The driver counts as having rejected the ride when their uid appears
                            // in rejected_order_IDs.
                            if (!rejectList.isNullOrEmpty()) {
                                for (id in rejectList) {
                                    if (id == uid) {
                                        alreadyRejected = true
                                        break
                                    }
                                }
                            }
                            // With a non-empty favourites list that lacks this driver, isFavourite
                            // stays false and the ride is never added. For example, fav_drivers =
                            // [A, B] and the current uid C leaves the ride out, even when it is
                            // unassigned.
                            if (!favList.isNullOrEmpty()) {
                                for (id in favList) {
                                    if (id == uid) {
                                        isFavourite = true
                                        Log.d(
                                            "RideNowViewModel", "Current cites in CA: " + document.id
                                        )
                                        break
                                    }
                                }

                            } else {
                                // With a null or empty favourites list the ride is open to any
                                // driver. For example, with driver_id null it is added, with
                                // driver_id equal to the current uid it is added, and with another
                                // driver's id it is dropped.
                                if (alreadyRejected) {
                                    Log.d(
                                        "RideNowViewModel", "Rejected : " + document.id
                                    )
                                } else {
                                    if (ride.driver_id.isNullOrEmpty()) {
                                        rides.add(ride)
                                        Log.d(
                                            "RideNowViewModel", "Current cites in CA: " + document.id
                                        )
                                    } else if (ride.driver_id == auth.currentUser!!.uid) {
                                        rides.add(ride)
                                        Log.d(
                                            "RideNowViewModel", "Current cites in CA: " + document.id
                                        )
                                    }
                                }

                            }
                            // A favourite driver goes through the same rejection and assignment
                            // checks as the open branch above.
                            if (isFavourite) {
                                if (!alreadyRejected) {
                                    if (ride.driver_id.isNullOrEmpty()) {
                                        rides.add(ride)
                                        Log.d(
                                            "RideNowViewModel", "Current cites in CA: " + document.id
                                        )
                                    } else if (ride.driver_id == auth.currentUser!!.uid) {
                                        rides.add(ride)
                                        Log.d(
                                            "RideNowViewModel", "Current cites in CA: " + document.id
                                        )
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The list is published before COMPLETED, so an observer reacting to the
                    // status already sees the new rides.
                    _rides.value = rides
                    _taskStatus.value = COMPLETED
                    Log.d(TAG, "Current cites in CA: $rides")
                    Log.d(TAG, "Current cites in CA: ${_rides.value}")
                }

            }
        }
    }


    /**
     * The JSON is read as a User, and only its device_id is copied into the Driver attached to the
     * ride.
     */
    fun acceptRide(ride: Order, json: String) {
        // Set on the calling thread before the coroutine starts, so the UI sees STARTED at once.
        _taskStatus.value = STARTED

        uiScope.launch {
            withContext(Dispatchers.IO) {
                // nextInt(8999) returns 0 to 8998, and adding 1000 gives 1000 to 9998. For
                // example, 7 becomes 1007, so the value always has four digits and the zero
                // padding never applies.
                val result = String.format("%04d", SecureRandom().nextInt(9999 - 1000) + 1000)
                val driver = ObjectMapper().readValue(json, User::class.java)
                var tempDriver: Driver = Driver()
                tempDriver.device_id = driver.device_id
                ride.status = "ACCEPTED"
                ride.driver_id = auth.currentUser?.uid
                ride.driver = tempDriver
                ride.otp = result.toInt()
                ride.updated_at = System.currentTimeMillis()
                // Read separately from updated_at, so the two timestamps can differ by a few
                // milliseconds.
                ride.time_ride_accepted = System.currentTimeMillis()
                var task = FirebaseFirestoreApiDriver.updateRide(ride)
                task.addOnCompleteListener {
                    // The listener runs on success and on failure alike, so COMPLETED does not
                    // mean the write succeeded.
                    _taskStatus.value = COMPLETED
                }
            }
        }
    }

    fun rejectRide(ride: Order) {
        _taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                // The uid may be null here because of the safe call, unlike the !! used in the
                // loads.
                var task = FirebaseFirestoreApiDriver.rejectRide(ride, auth.currentUser?.uid)
                task.addOnCompleteListener {
                    _taskStatus.value = COMPLETED
                }
            }
        }
    }


    fun cancelRide(ride: Order, reason: String) {
        _taskStatus.value = STARTED

        uiScope.launch {
            withContext(Dispatchers.IO) {
                // Mutates the caller's Order in place before writing it, so the passed object
                // shows CANCELLED even if the update fails.
                ride.status = "CANCELLED"
                ride.cancel_reason = reason
                ride.cancel_time = System.currentTimeMillis()
                ride.cancel_user_type = "driver"
                var task = FirebaseFirestoreApiDriver.updateRide(ride)
                task.addOnCompleteListener {
                    _taskStatus.value = COMPLETED
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job first stops any pending launch from registering a new listener after
        // the existing ones are removed below.
        viewModelJob.cancel()
        activeRideRegistration?.remove()
        activeRideRegistration = null
        // Setting the registrations to null after remove keeps a later onCleared from removing
        // them twice.
        ridesRegistration?.remove()
        ridesRegistration = null
    }

    /**
     * Status codes are compared as plain Ints by observers of taskStatus.
     */
    companion object {
        const val STARTED = 4
        const val IN_PROGRESS = 2
        const val COMPLETED = 1
        const val TAG = "RideLaterViewModel"
    }
}
