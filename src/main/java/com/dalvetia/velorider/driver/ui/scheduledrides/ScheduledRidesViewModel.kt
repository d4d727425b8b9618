/*
 * Keeps a driver's scheduled-ride screen in sync with Firestore through two snapshot listeners.
 * One listener stores the latest result of getFutureActiveRide in activeRide. The other filters
 * getScheduledRides results into the rides LiveData. Both start at construction, each
 * re-registration first removes its earlier listener, and onCleared removes both and cancels the
 * scope. Accept, reject and cancel modify or forward an Order to FirebaseFirestoreApiDriver. Every
 * operation reports through the single taskStatus, so overlapping operations overwrite each
 * other's STARTED and COMPLETED signals.
 */
package com.dalvetia.velorider.driver.ui.scheduledrides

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

class ScheduledRidesViewModel : ViewModel() {

    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private var viewModelJob = Job()
    /**
     * The scope runs on Main so LiveData values can be set directly. Only listener registration
     * and ride updates are moved to IO.
     */
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    private var activeRideRegistration: ListenerRegistration? = null
    private var ridesRegistration: ListenerRegistration? = null
    private val _rides: MutableLiveData<LinkedList<Order>> = MutableLiveData()
    val rides: LiveData<LinkedList<Order>> get() = _rides
    /**
     * This is replaced by each active-ride snapshot but is not LiveData, so observers get no
     * notice of the change. Callers must read it after taskStatus reports COMPLETED.
     */
    var activeRide : Order = Order()

    /**
     * Holds STARTED while work is queued, IN_PROGRESS while a rides snapshot is filtered, and
     * COMPLETED afterwards, including after a listener error or a failed write.
     */
    private val _taskStatus : MutableLiveData<Int> = MutableLiveData()
    val taskStatus: LiveData<Int>
        get() = _taskStatus



    companion object {
        const val TAG = "ScheduledRidesViewModel"
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val STARTED= 4
    }

    /**
     * Both loads dereference auth.currentUser with !!, so a signed-out user makes the launched
     * coroutine throw.
     */
    init {
        loadActiveRide()
        getAllNewRides()
    }

    fun loadActiveRide() {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                // Removing the old registration first keeps repeated calls from stacking duplicate
                // listeners that would each overwrite activeRide.
                activeRideRegistration?.remove()
                activeRideRegistration = FirebaseFirestoreApiDriver.getFutureActiveRide(auth.currentUser!!.uid)
                    .addSnapshotListener { value, error ->
                        if (error != null) {
                            Log.w("RideLaterViewModel", "Listen failed.", error)
                            _taskStatus.value = COMPLETED
                            return@addSnapshotListener;
                        }

                        // If the query returns several documents, activeRide ends as the last one.
                        // With zero documents it keeps its previous value, starting as an empty
                        // Order.
                        value!!.documents.forEach { document ->
                            Log.d("RideLaterViewModel", "${document.id} => ${document.data}")
                            val order : Order = document.toObject(Order::class.java)!!
                            // The document id is copied into both id fields because the mapped
                            // object does not carry it.
                            order._id = document.id
                            order.id = document.id
                            activeRide = order

                        }
                        _taskStatus.value = COMPLETED
                    }
            }
        }
    }

    private fun getAllNewRides() {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                ridesRegistration?.remove()
                ridesRegistration = FirebaseFirestoreApiDriver.getScheduledRides(auth.currentUser!!.uid).addSnapshotListener { value, error ->
                    if (error != null) {
                        Log.w(TAG, "Listen failed.", error)
                        _taskStatus.value = COMPLETED
                        return@addSnapshotListener;
                    }
                    // A new list is built for each snapshot, so rides is replaced on every update
                    // and never appended to.
                    val newOrdersList: LinkedList<Order> = LinkedList()
                    _taskStatus.value = IN_PROGRESS
                    for (document in value!!) {
                        try {
                            val order = document.toObject(Order::class.java)
                            Log.d(TAG, "Order  : $order")
                            order._id = document.id
                            // The nested branches amount to one rule. An order is kept only if
                            // fav_drivers is empty or contains this uid, rejected_order_IDs is
                            // empty or lacks it, and driver_id is empty or equals it. For example,
                            // with uid C, an order with fav_drivers [A, B] is dropped. So is an
                            // order with empty fav_drivers but rejected_order_IDs [C], or one with
                            // driver_id D.
                            if (!order.fav_drivers.isNullOrEmpty()) {
                                if (order.fav_drivers.contains(auth.currentUser?.uid)) {
                                    Log.d(TAG, "Current cites in CA: " + document.id)
                                    if (!order.rejected_order_IDs.isNullOrEmpty()) {
                                        if (!order.rejected_order_IDs.contains(auth.currentUser?.uid)) {
                                            if (order.driver_id.isNullOrEmpty()) {
                                                newOrdersList.add(order)
                                                Log.d(TAG, "Current cites in CA: " + document.id)
                                            } else if (order.driver_id == auth.currentUser!!.uid) {
                                                newOrdersList.add(order)
                                                Log.d(TAG, "Current cites in CA: " + document.id)
                                            }
                                        }
                                    } else {
                                        if (order.driver_id.isNullOrEmpty()) {
                                            newOrdersList.add(order)
                                            Log.d(TAG, "Current cites in CA: " + document.id)
                                        } else if (order.driver_id == auth.currentUser!!.uid) {
                                            newOrdersList.add(order)
                                            Log.d(TAG, "Current cites in CA: " + document.id)
                                        }
                                    }
                                }
                            } else {
                                if (!order.rejected_order_IDs.isNullOrEmpty()) {
                                    if (order.rejected_order_IDs.contains(auth.currentUser?.uid)) {
                                        Log.d(TAG, "Rejected : " + document.id)
                                    } else {
                                        if (order.driver_id.isNullOrEmpty()) {
                                            newOrdersList.add(order)
                                            Log.d(TAG, "Current cites in CA: " + document.id)
                                        } else if (order.driver_id == auth.currentUser!!.uid) {
                                            newOrdersList.add(order)
                                            Log.d(TAG, "Current cites in CA: " + document.id)
                                        }
                                    }
                                } else if (order.driver_id.isNullOrEmpty()) {
                                    newOrdersList.add(order)
                                    Log.d(TAG, "Current cites in CA: " + document.id)
                                } else if (order.driver_id == auth.currentUser!!.uid) {
                                    newOrdersList.add(order)
                                    Log.d(TAG, "Current cites in CA: " + document.id)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // An empty snapshot publishes an empty list, so the screen clears instead of
                    // keeping stale rides.
                    _rides.value = newOrdersList
                    _taskStatus.value = COMPLETED
                    Log.d(TAG, "Current cites in CA: $newOrdersList")
                    Log.d(TAG, "Current cites in CA: ${rides.value}")


                }
            }

        }
    }

    /**
     * Cancelling the job stops pending launches. The listeners are removed separately because they
     * are not tied to the coroutine scope.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
        activeRideRegistration?.remove()
        ridesRegistration?.remove()
    }

    fun acceptRide(ride: Order, json: String) {
        this._taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                // nextInt(8999) yields 0 to 8998, so adding 1000 gives 1000 to 9998. Every code
                // therefore has four digits, and the %04d padding never adds zeros; a draw of 0
                // gives "1000".
                val otp = String.format("%04d", SecureRandom().nextInt(8999) + 1000)
                // Only device_id is taken from the parsed User. A malformed json string throws
                // inside the coroutine before the ride is modified.
                val driver = ObjectMapper().readValue(json, User::class.java)
                val driverContact = Driver()
                driverContact.device_id = driver.device_id
                // The caller's Order is changed in place before the write, so it shows ACCEPTED
                // even if the update later fails.
                ride.status = "ACCEPTED"
                ride.driver_id = auth.currentUser?.uid
                ride.driver = driverContact
                ride.otp = otp.toInt()
                ride.updated_at = System.currentTimeMillis()
                // This is a second clock read, so it can differ from updated_at by a few
                // milliseconds.
                ride.time_ride_accepted = System.currentTimeMillis()

                val task = FirebaseFirestoreApiDriver.updateRide(ride)
                // COMPLETED is set on both success and failure, so the status alone does not show
                // whether the accept was stored.
                task.addOnCompleteListener {
                    _taskStatus.value = COMPLETED
                }

            }

        }
    }

    fun rejectRide(ride: Order) {
        this._taskStatus.value= STARTED
        uiScope.launch {
            withContext(Dispatchers.IO) {
                // A null uid is passed through when no user is signed in. As with accept,
                // completion is reported whatever the outcome.
                val task = FirebaseFirestoreApiDriver.rejectRide(ride, auth.currentUser?.uid)
                task.addOnCompleteListener {
                    _taskStatus.value = COMPLETED
                }
            }
        }
    }

    fun cancelRide(ride: Order, reason: String) {
        _taskStatus.value = STARTED
        uiScope.launch {
            withContext(Dispatchers.IO){
                // As in acceptRide, the passed Order is changed in place. Recording "driver" as
                // cancel_user_type separates this cancellation from one made by the rider.
                ride.status = "CANCELLED"
                ride.cancel_reason = reason
                ride.cancel_time = System.currentTimeMillis()
                ride.cancel_user_type = "driver"
                val task = FirebaseFirestoreApiDriver.updateRide(ride)
                task.addOnCompleteListener {
                    _taskStatus.value = COMPLETED
                }


            }
        }
    }

}
