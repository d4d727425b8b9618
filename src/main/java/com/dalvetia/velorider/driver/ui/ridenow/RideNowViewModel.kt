/*
 * Keeps a signed-in driver's live view of ride-now orders and the driver's active ride, and lets
 * the driver accept, reject or cancel an order. Two Firestore snapshot listeners are attached from
 * the init block: one replaces activeRide with the latest matching document, the other rebuilds
 * the filtered rides list on every change. Accept, reject and cancel edit the given Order or pass
 * it to FirebaseFirestoreApiDriver, and report progress through taskStatus using the companion
 * codes. onCleared detaches both listeners and cancels the shared Job.
 */
package com.dalvetia.velorider.driver.ui.ridenow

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RideNowViewModel : ViewModel() {

    /**
     * Parent of every coroutine started through uiScope, so cancelling it in onCleared cancels any
     * launch still pending.
     */
    private var viewModelJob = Job()

    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Written from the IO context inside withContext and read in onCleared on the main thread, so
     * the field is volatile.
     */
    @Volatile
    private var activeRideRegistration: ListenerRegistration? = null

    @Volatile
    private var newRidesRegistration: ListenerRegistration? = null


    /**
     * Holds a fresh list on each snapshot and is never mutated in place, so observers always
     * receive a new instance.
     */
    private val _rides = MutableLiveData<LinkedList<Order>>()
    val rides: LiveData<LinkedList<Order>>
        get() = _rides

    /**
     * Starts as an empty Order and keeps its last value until the active-ride listener delivers a
     * document.
     */
    var activeRide = Order()
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * Takes one of the companion codes: STARTED when a request begins, IN_PROGRESS while a
     * snapshot is filtered, COMPLETED when it ends or fails.
     */
    private val _taskStatus = MutableLiveData<Int>()
    val taskStatus: LiveData<Int>
        get() = _taskStatus


    /**
     * Both listeners need auth.currentUser, so a signed-in user is required when the view model is
     * created; the !! would throw otherwise.
     */
    init {
        getActiveRide()
        getAllNewRides()
    }

    private fun getActiveRide() {
        uiScope.launch {
            _taskStatus.value = STARTED

            withContext(Dispatchers.IO) {
                // The registration is kept so onCleared can remove it; the callback runs again on
                // every later change to the query.
                activeRideRegistration = FirebaseFirestoreApiDriver.getActiveRide(auth.currentUser!!.uid).addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Log.w("RideLaterViewModel", "Listen failed.", error)
                        _taskStatus.value = COMPLETED
                        return@addSnapshotListener
                    }

                    // When several documents match, each one overwrites activeRide, so the last
                    // document in snapshot order wins; an empty snapshot leaves the previous
                    // value.
                    for (doc in snapshot!!.documents) {
                        Log.d("RideLaterViewModel", doc.id + " => " + doc.data)
                        val order: Order = doc.toObject(Order::class.java)!!
                        order._id = doc.id
                        order.id = doc.id

                        // Both _id and id are set from the document id on the line above, because
                        // toObject does not fill them.
                        activeRide = order
                    }

                }


            }

        }
    }

    private fun getAllNewRides() {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                newRidesRegistration = FirebaseFirestoreApiDriver.getRideNowRides(auth.currentUser!!.uid).addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Log.w(TAG, "Listen failed.", error)
                        _taskStatus.value = COMPLETED
                        return@addSnapshotListener
                    }

                    // A new list per snapshot means orders that no longer match simply drop out
                    // instead of lingering.
                    val ordersList = LinkedList<Order>()
                    _taskStatus.value = IN_PROGRESS
                    for (doc in snapshot!!) {
                        // A document that fails to map is logged and skipped, so one bad order
                        // does not stop the rest of the list.
                        try {
                            val order: Order = doc.toObject(Order::class.java)!!
                            Log.d(TAG, "Order  : $order")
                            order._id = doc.id
                            // Rides restricted to favourite drivers are only shown to those drivers;
                            // rides this driver already rejected are skipped.
                            if (order.fav_drivers.isNullOrEmpty()) {
                                if (order.rejected_order_IDs.isNullOrEmpty()) {
                                    // An order is listed only when it is unassigned or already
                                    // assigned to this driver. Example: driver_id empty gives add,
                                    // driver_id equal to the current uid gives add, any other
                                    // driver_id gives skip.
                                    if (order.driver_id.isNullOrEmpty()) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    } else if (order.driver_id == auth.currentUser!!.uid) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    }
                                } else if (order.rejected_order_IDs.contains(auth.currentUser?.uid)) {
                                    Log.d(
                                        TAG,
                                        "Rejected : " + doc.id
                                    )
                                } else if (order.driver_id.isNullOrEmpty()) {
                                    ordersList.add(order)
                                    Log.d(
                                        TAG,
                                        "Current cites in CA: " + doc.id
                                    )
                                } else if (order.driver_id == auth.currentUser!!.uid) {
                                    ordersList.add(order)
                                    Log.d(
                                        TAG,
                                        "Current cites in CA: " + doc.id
                                    )
                                }

                            } else if (order.fav_drivers.contains(auth.currentUser?.uid)) {
                                // Orders with a non-empty fav_drivers that lacks this uid fall
                                // through every branch and are never added.
                                Log.d(
                                    TAG,
                                    "Current cites in CA: " + doc.id
                                )
                                if (order.rejected_order_IDs.isNullOrEmpty()) {
                                    if (order.driver_id.isNullOrEmpty()) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    } else if (order.driver_id == auth.currentUser!!.uid) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    }
                                } else if (!order.rejected_order_IDs.contains(auth.currentUser?.uid)) {
                                    if (order.driver_id.isNullOrEmpty()) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    } else if (order.driver_id == auth.currentUser!!.uid) {
                                        ordersList.add(order)
                                        Log.d(
                                            TAG,
                                            "Current cites in CA: " + doc.id
                                        )
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Published only after the whole snapshot is filtered, so observers never see
                    // a partial list.
                    _rides.value = ordersList
                    _taskStatus.value = COMPLETED
                    Log.d(TAG, "Current cites in CA: $ordersList")
                    Log.d(TAG, "Current cites in CA: ${rides.value}")
                }
            }
        }
    }

    /**
     * Removing both registrations stops Firestore from calling back into a view model that is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        activeRideRegistration?.remove()
        newRidesRegistration?.remove()
        viewModelJob.cancel()
    }

    /**
     * The json argument must deserialise into User; only its device_id is copied onto the new
     * Driver attached to the ride.
     */
    fun acceptRide( ride: Order, json: String) {
        _taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                // nextInt(8999) returns 0 to 8998, so adding 1000 gives 1000 to 9998. Example: 42
                // becomes 1042, and the %04d format keeps the code four digits before it is turned
                // back into an Int.
                val otp =
                    String.format("%04d", SecureRandom().nextInt(8999) + 1000)
                val driverUser = ObjectMapper().readValue(json, User::class.java)
                val driver = Driver()
                driver.device_id = driverUser.device_id
                // Status, driver, OTP and both timestamps are set on the same Order before a
                // single updateRide call, so the stored document changes in one write.
                ride.status = "ACCEPTED"
                ride.driver_id = auth.currentUser?.uid
                ride.driver = driver
                ride.otp = otp.toInt()
                ride.updated_at = System.currentTimeMillis()
                ride.time_ride_accepted = System.currentTimeMillis()

                // COMPLETED is posted on success and on failure alike, since the completion
                // listener does not check the task result.
                FirebaseFirestoreApiDriver.updateRide(ride)
                    .addOnCompleteListener {
                        _taskStatus.value = COMPLETED
                    }

            }

        }
    }

    /**
     * Rejecting does not change the local list itself; the new-rides listener skips the order once
     * a snapshot shows this uid in its rejected_order_IDs.
     */
    fun rejectRide( ride: Order) {
        _taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                FirebaseFirestoreApiDriver.rejectRide(ride, auth.currentUser?.uid)
                    .addOnCompleteListener {
                        _taskStatus.value = COMPLETED
                    }

            }

        }
    }

    /**
     * Marks the order as cancelled by the driver and stores the reason and time with the one
     * updateRide call.
     */
    fun cancelRide( ride: Order, reason: String) {
        _taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                ride.status = "CANCELLED"
                ride.cancel_reason = reason
                ride.cancel_time = System.currentTimeMillis()
                ride.cancel_user_type = "driver"
                FirebaseFirestoreApiDriver.updateRide(ride)
                    .addOnCompleteListener {
                        _taskStatus.value = COMPLETED
                    }

            }

        }
    }

    /**
     * The status codes are 1, 2 and 4, so observers must compare them for equality and not by
     * order.
     */
    companion object {
        const val TAG = "RideNowViewModel"
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val STARTED = 4
    }
}
