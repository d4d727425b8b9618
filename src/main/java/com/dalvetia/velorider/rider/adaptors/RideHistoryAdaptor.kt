/*
 * Lists a rider's orders with time, pickup and dropoff address and a status label, and chooses per
 * row which of the cancel button, status label, rejection note and verify button are visible. Each
 * bind sets every visibility it touches, so a recycled row keeps nothing from an earlier order.
 * Cancel and verify taps both go to the one clickListener with the tapped view, so the caller
 * tells them apart by that view. A tap on the row itself opens RideDetailsActivity, but only for
 * COMPLETED orders.
 */
package com.dalvetia.velorider.rider.adaptors

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.TextFormatUtils

class RideHistoryAdaptor(
        private val orderList : ArrayList<Order>,
        private val clickListener: (View, Order) -> Unit
) : RecyclerView.Adapter<RideHistoryAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val order = orderList[position]
        holder.bind(order, clickListener)

    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
        private val status: TextView = view.findViewById(R.id.textView_status)
        private val pickup: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_pickup)
        private val cancel: Button = view.findViewById(R.id.button_cancel_ride)
        private val dropoff: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_dropoff)
        private val rejectedInfo: TextView = view.findViewById(R.id.textView_rejected)
        private val btnVerify: Button = view.findViewById(com.velohealth.velorider.R.id.button_verify)

        fun bind(order: Order, clickListener: (View, Order) -> Unit) {
            // ride_time must be set; the !! throws a NullPointerException when it is null.
            dateTime.text = TextFormatUtils.getRelativeDateTimeString(dateTime.context, order.ride_time!!)
            pickup.text = order.pickup.address
            // Underscores become spaces, so a status X_Y shows as X Y.
            status.text  = order.status.replace("_", " ")
            dropoff.text = order.dropoff.address
            rejectedInfo.visibility = View.GONE
            // The cancel button takes the place of the status label only while the order is NEW
            // and no driver has taken it.
            if(order.status == "NEW" && order.driver_id == null) {
                cancel.visibility = View.VISIBLE
                status.visibility = View.GONE
            }else {
                status.visibility = View.VISIBLE
                cancel.visibility = View.GONE
            }

            // check if it has fav rider and has one id in rejected order IDs list
            if (order.status != "CANCELLED" && order.fav_drivers != null && order.fav_drivers.isNotEmpty()) {
                if(order.rejected_order_IDs != null && order.rejected_order_IDs.isNotEmpty()) {
                    // Only the first favourite driver is checked. If that id is in the rejected
                    // list, the row shows REJECTED with cancel, status and the rejection note all
                    // visible, overriding the choice above. With fav_drivers [d1, d2] and rejected
                    // [d2], the earlier state stays.
                    if (order.fav_drivers.size > 0 && order.rejected_order_IDs.contains(order.fav_drivers[0])) {
                        cancel.visibility = View.VISIBLE
                        status.visibility = View.VISIBLE
                        status.text = "REJECTED"
                        rejectedInfo.visibility = View.VISIBLE
                        if (order.status == "CANCELLED") {
                            status.text = order.status
                            cancel.visibility = View.GONE
                        }
                    }
                }
            }



            itemView.setOnClickListener {
                // open details only if completed
                if(order.status == "COMPLETED"){
                    val rideDetailsIntent =
                            Intent(itemView.context, RideDetailsActivity::class.java)
                    // The order id is passed as a string under the key ride.
                    rideDetailsIntent.putExtra("ride", order._id.toString())
                    itemView.context.startActivity(rideDetailsIntent)
                }
            }

            // Set again on each bind, so the listener always receives this row's current order.
            cancel.setOnClickListener {
                clickListener.invoke(it, order)
            }

            val packageName = itemView.context.packageName
            // Verify shows only for ACCEPTED orders in an app whose package name contains rider;
            // otherwise it is hidden so a recycled row doesn't keep it.
            if(packageName.contains("rider") && order.status == "ACCEPTED") {
                btnVerify.visibility = View.VISIBLE
                btnVerify.setOnClickListener {
                    clickListener.invoke(it, order)
                }
            } else {
                btnVerify.visibility = View.GONE
            }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_my_rides_view, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }



}
