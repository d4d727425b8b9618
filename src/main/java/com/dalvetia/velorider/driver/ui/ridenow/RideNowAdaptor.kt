/*
 * Shows a list of ride orders in a RecyclerView, one row per Order, with the buttons chosen by the
 * order's status. The adapter builds holders through StoreListViewHolder.create and binds each
 * position's order, passing the same callback to every row. Button taps go back through that
 * callback with an action string. Tapping a completed row opens RideDetailsActivity with the order
 * id as the "ride" extra.
 */
package com.dalvetia.velorider.driver.ui.ridenow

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

/**
 * The adapter only reads items by position and never changes it. clickListener receives the tapped
 * order and one of "accept", "reject", "start", "cancel" or "end".
 */
class RideNowAdaptor(private val items: List<Order>,
                     private val clickListener: (Order, String) -> Unit) : RecyclerView.Adapter<RideNowAdaptor.StoreListViewHolder>() {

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
         * Method to bind view with respective data
         * */
        fun bind(ride: Order, clickListener: (Order, String) -> Unit) {
            dateTime.text = TextFormatUtils.getRelativeDateTimeString(dateTime.context, ride.ride_time)
            pickup.text = ride.pickup.address
            // Underscores become spaces for display only, so "STARTED_RIDE" shows as "STARTED
            // RIDE". The checks below still compare the raw status.
            status.text = ride.status.replace("_", " ")
            dropoff.text = ride.dropoff.address
            // Hidden on every bind, and nothing in this adapter makes it visible.
            startInfo.visibility = View.GONE

            // Set again on every bind, so a recycled row opens details for its current order. Rows
            // whose status is not "COMPLETED" ignore the tap.
            itemView.setOnClickListener { if (ride.status == "COMPLETED") {val intent = Intent(itemView.context, RideDetailsActivity::class.java)
                intent.putExtra("ride", ride._id.toString())
                itemView.context.startActivity(intent)} }
            // Holders are recycled, so each branch sets every button's visibility. Leaving one out
            // could show a button left over from a previously bound order.
            if (ride.status == "NEW") {
                accept.visibility = View.VISIBLE
                reject.visibility = View.VISIBLE
                start.visibility = View.GONE
                end.visibility = View.GONE
                cancel.visibility = View.GONE
            } else if (ride.status == "STARTED_RIDE" || ride.status == "DROPPING_OFF") {
                accept.visibility = View.GONE
                reject.visibility = View.GONE
                start.visibility = View.VISIBLE
                start.isEnabled = false
                cancel.visibility = View.VISIBLE
                cancel.isEnabled = false
                end.visibility = View.GONE
            } else {
                accept.visibility = View.GONE
                reject.visibility = View.GONE
                start.visibility = View.VISIBLE
                start.isEnabled = true
                cancel.visibility = View.VISIBLE
                cancel.isEnabled = true
                end.visibility = View.GONE

            }


            // Reassigned on every bind so each lambda captures the order now shown in this row.
            accept.setOnClickListener { clickListener(ride, "accept") }
            reject.setOnClickListener { clickListener(ride, "reject") }
            start.setOnClickListener { clickListener(ride, "start") }
            cancel.setOnClickListener { clickListener(ride, "cancel") }
            end.setOnClickListener { clickListener(ride, "end") }

        }

        companion object {
            /**
             * Method to create view holder by inflating row layout file
             * @param parent is view group in which view holder is to be created.
             */
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_ride_now_view, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    override fun getItemCount() = items.size

}
