/*
 * Shows the driver's current ride in four text views, fed by a Firestore snapshot listener that
 * runs from view creation until the view is destroyed. Each snapshot becomes an Order tagged with
 * its document id and goes to showRide, which also writes the empty state.
 */
package com.dalvetia.velorider.driver.ui.map

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order

/**
 * Map destination of the driver's bottom navigation: the driver's active ride (accepted and due,
 * up to the drop-off), kept live from the orders collection. Started rides open here.
 */
class MapFragment : Fragment() {

    companion object {
        const val TAG = "MapFragment"
    }

    private var listener: ListenerRegistration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty state is written first, so the screen reads "No active ride" until a snapshot
        // arrives, and stays that way when no user is signed in.
        showRide(null)
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        listener = FirebaseFirestoreApiDriver.getActiveRide(uid).addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            // The query is limited to the latest active ride
            val document = snapshot?.documents?.firstOrNull()
            val order = document?.toObject(Order::class.java)
            // The document id is copied into _id. With no matching document, order is null and
            // showRide shows the empty state.
            order?._id = document?.id
            showRide(order)
        }
    }

    private fun showRide(order: Order?) {
        val view = view ?: return
        // A null order or a missing field gives the empty texts, and each underscore in the status
        // becomes a space.
        view.findViewById<TextView>(R.id.textView_ride_status).text =
            order?.status?.replace("_", " ") ?: "No active ride"
        view.findViewById<TextView>(R.id.textView_rider_name).text = order?.rider?.name ?: ""
        view.findViewById<TextView>(R.id.textView_pickup).text = order?.pickup?.address ?: ""
        view.findViewById<TextView>(R.id.textView_dropoff).text = order?.dropoff?.address ?: ""
    }

    override fun onDestroyView() {
        // Removed with the view rather than the fragment, since the listener writes into views; a
        // recreated view registers a new listener in onViewCreated.
        listener?.remove()
        listener = null
        super.onDestroyView()
    }
}
