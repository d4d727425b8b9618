/*
 * Shows a list of ride orders in a RecyclerView, one row per Order, and turns each row's button
 * taps into string action codes passed to one callback supplied by the caller. The adapter looks
 * up each order by position and hands it, with the callback, to the view holder. The holder fills
 * the text fields, picks which buttons show from the status, and wires the listeners. While
 * binding a NEW order that is not ride_now, the holder may write status EXPIRED to Firestore and,
 * on success, report it through the same callback with the code "EXPIRED".
 */
package com.dalvetia.velorider.driver.ui.scheduledrides

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.TextFormatUtils

/**
 * The list is only read by index and size; nothing here calls the notify methods, so the caller
 * must refresh the adapter after changing it.
 */
class ScheduledRidesAdaptor(
        private val items: List<Order>,
        private val clickListener: (Order, String) -> Unit
) : RecyclerView.Adapter<ScheduledRidesAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val current = items[position]
        holder.bind(current, clickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The constructor is private, so holders are built only through create, which inflates the row
     * layout first.
     */
    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
        private val status: TextView = view.findViewById(R.id.textView_status)
        private val pickup: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_pickup)
        private val dropoff: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_dropoff)
        private val accept: Button = view.findViewById(R.id.button_accept)
        private val reject: Button = view.findViewById(R.id.button_reject)
        private val start: Button = view.findViewById(R.id.button_start)
        private val end: Button = view.findViewById(R.id.button_end)
        private val startInfo: TextView = view.findViewById(R.id.textView_start_trip_info)
        private val cancel: Button = view.findViewById(R.id.button_cancel)
        /**
         * Holders are recycled, so every visibility, enabled flag and listener is set again on
         * each bind rather than only for some statuses.
         */
        fun bind(ride: Order, clickListener: (Order, String) -> Unit) {
            val context: Context = dateTime.context
            dateTime.text = TextFormatUtils.getRelativeDateTimeString(context,ride.ride_time)
            pickup.text = ride.pickup.address
            // Underscores become spaces for display, for example "STARTED_RIDE" shows as "STARTED
            // RIDE".
            status.text = ride.status.replace("_"," ")
            dropoff.text = ride.dropoff.address
            // The expiry check runs each time such a row is bound, not once per order.
            if (ride.status == "NEW" && !ride.ride_now) {
                checkOrderExpired(ride, clickListener)
            }

            startInfo.visibility = View.GONE
            // Every row gets this listener, but only a COMPLETED ride opens the details screen; a
            // tap on any other row does nothing.
            itemView.setOnClickListener {
                if (ride.status == "COMPLETED") {
                    val intent = Intent(itemView.context, RideDetailsActivity::class.java)
                    intent.putExtra("ride", ride._id.toString())
                    itemView.context.startActivity(intent)
                }
            }

            // Button visibility depends on the ride status
            if (ride.status == "NEW") {
                accept.visibility = View.VISIBLE
                reject.visibility = View.VISIBLE
                start.visibility = View.GONE
                end.visibility = View.GONE
                cancel.visibility = View.GONE
            } else {
                // For STARTED_RIDE or DROPPING_OFF, start and cancel stay visible but disabled.
                if (ride.status == "STARTED_RIDE" || ride.status == "DROPPING_OFF") {
                    accept.visibility = View.GONE
                    reject.visibility = View.GONE
                    start.visibility = View.VISIBLE
                    start.isEnabled = false
                    cancel.visibility = View.VISIBLE
                    cancel.isEnabled = false
                    end.visibility = View.GONE
                } else {
                    // Any other status that is not NEW, including COMPLETED, shows enabled start
                    // and cancel buttons.
                    accept.visibility = View.GONE
                    reject.visibility = View.GONE
                    start.visibility = View.VISIBLE
                    start.isEnabled = true
                    end.visibility =  View.GONE
                    cancel.visibility = View.VISIBLE
                    start.isEnabled = true
                    cancel.isEnabled = true
                }
            }
            // Listeners are attached to all five buttons whatever their visibility; a button set
            // to GONE cannot be tapped.
            accept.setOnClickListener {
                clickListener(ride, "accept")
            }
            reject.setOnClickListener {
                clickListener(ride, "reject")
            }
            start.setOnClickListener {
                clickListener(ride, "start")
            }
            cancel.setOnClickListener {
                clickListener(ride, "cancel")
            }
            end.setOnClickListener {
                clickListener(ride, "end")
            }

        }

        // Marks the order as expired once an hour has passed since its ride time
        private fun checkOrderExpired(order: Order,clickListener: (Order, String) -> Unit) {
            // Example: with ride_time 1,000,000 the order counts as expired once the current time
            // reaches 4,600,000 or later.
            if (order.ride_time + 3600000 <= System.currentTimeMillis()) {
                // An order without an id is skipped, so no write is made and no callback fires.
                if(order._id != null) {
                    val orderRef: DocumentReference = FirebaseFirestore.getInstance()
                        .collection("Live")
                        .document("Root")
                        .collection("orders")
                        .document(order._id)

                    // The update runs asynchronously, and the local Order object keeps its old
                    // status; on failure the error is only logged and the row still shows NEW.
                    orderRef.update("status", "EXPIRED")
                        .addOnSuccessListener {
                            clickListener(order, "EXPIRED")
                        }
                        .addOnFailureListener { e ->
                            Log.w("ScheduledRidesAdaptor", "Error updating document", e)
                        }
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_ride_now_view, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }
}
