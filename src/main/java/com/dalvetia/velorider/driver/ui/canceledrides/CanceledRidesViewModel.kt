/*
 * Runs the canceled-ride query for the signed-in driver and publishes the results through
 * LiveData. Construction registers a Firestore snapshot listener. Each snapshot rebuilds the list
 * from scratch, keeps the orders that belong to this driver or have no driver, and publishes it.
 * taskStatus moves from STARTED to IN_PROGRESS to COMPLETED, or goes straight to COMPLETED on an
 * error. The listener stays registered until onCleared removes it.
 */
package com.dalvetia.velorider.driver.ui.canceledrides

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CanceledRidesViewModel : ViewModel() {

   companion object {
      const val TAG = "RideLaterViewModel"
      /**
       * These status codes are shared with the fragment, which imports COMPLETED and STARTED to
       * switch the progress bar.
       */
      const val IN_PROGRESS = 2
      const val COMPLETED = 1
      const val STARTED = 4
   }

   val auth: FirebaseAuth = FirebaseAuth.getInstance()

   /**
    * The job is the parent of every coroutine in uiScope, so cancelling it in onCleared stops any
    * launch still pending.
    */
   private var viewModelJob = Job()
   private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

   private var ridesListener: ListenerRegistration? = null

   /**
    * The mutable holder stays internal and the UI sees only the read-only rides view.
    */
   internal val _rides = MutableLiveData<LinkedList<Order>>()

   val rides: LiveData<LinkedList<Order>>
      get() = _rides


   internal val _taskStatus: MutableLiveData<Int> = MutableLiveData()
   val taskStatus: LiveData<Int>
      get() = _taskStatus


   init {
      getAllNewRides()
   }

   private fun getAllNewRides() {
      uiScope.launch {
         // This runs on Dispatchers.Main, so the synchronous value setter is allowed here.
         _taskStatus.value = STARTED
         withContext(Dispatchers.IO) {
            // The snapshot listener fires once for the initial result and again on every later
            // change. Cancelling the job does not stop it, so it is removed when the view model is cleared.
            ridesListener = FirebaseFirestoreApiDriver.getCanceledRides(auth.currentUser?.uid).addSnapshotListener { snapshots, e ->
                  val linkedList: LinkedList<Order> = LinkedList<Order>()
                  // On failure the status goes to COMPLETED so the progress bar hides, and the
                  // last published ride list stays as it was.
                  if (e != null) {
                     Log.w(TAG, "Listen failed.", e)
                     _taskStatus.value = COMPLETED
                     return@addSnapshotListener
                  }
                  _taskStatus.value = IN_PROGRESS
                  // Each snapshot carries the whole result set, which is why the list is rebuilt
                  // on every call instead of patched.
                  for (doc in snapshots!!) {
                     val order: Order? = doc.toObject(Order::class.java)
                     // The document id is copied onto the order so each ride can be identified by
                     // its Firestore document.
                     order!!._id = doc.id
                     // Keep unassigned rides and rides assigned to the current driver
                     if (order.driver_id.isNullOrEmpty()) {
                        linkedList.add(order)
                     } else if (order.driver_id == auth.currentUser!!.uid) {
                        linkedList.add(order)
                     }
                  }
                  // A fresh list is assigned each time, so observers receive exactly one update
                  // per snapshot.
                  _rides.value = linkedList
                  _taskStatus.value = COMPLETED
                  Log.d(TAG, "Current cites in CA: ${linkedList}")
                  Log.d(TAG, "Current cites in CA: ${rides.value}")
               }
         }
      }
   }


   override fun onCleared() {
      super.onCleared()
      ridesListener?.remove()
      // The job is cancelled after the listener is removed, so no more updates reach the LiveData
      // once the view model is cleared.
      viewModelJob.cancel()
   }
}
