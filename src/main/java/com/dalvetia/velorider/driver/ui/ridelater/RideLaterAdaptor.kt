/*
 * Shows scheduled rides as RecyclerView rows, each with its date, status, pickup and dropoff, plus
 * action buttons chosen by the ride's status. The adapter builds holders through the holder's
 * create factory. onBindViewHolder hands each row its Order, the context and the caller's
 * listener. Button taps are not handled here: each tap calls the listener with the ride and a
 * fixed action string, while tapping a completed row opens RideDetailsActivity directly.
 */
package com.dalvetia.velorider.driver.ui.ridelater

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.TextFormatUtils

/**
 * Rows are read from the list by position on each bind, and the adapter makes no notify calls
 * itself, so the caller must send its own notifications when what it shows changes.
 */
class RideLaterAdaptor(
    private val items: List<Order>,
    private val context: Context,
    private val clickListener: (Order,String) -> Unit
) : RecyclerView.Adapter<RideLaterAdaptor.StoreListViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    /**
     * Binding sets every click listener again, so a recycled row never keeps an earlier ride's
     * click target.
     */
    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val current = items[position]
        holder.bind(current,context, clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The constructor is private, so rows are only made through create, which inflates the row
     * layout.
     */
    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
        private val status:TextView = view.findViewById(R.id.textView_status)
        private val pickup:TextView = view.findViewById(com.velohealth.velorider.R.id.textView_pickup)
        private val dropoff:TextView = view.findViewById(com.velohealth.velorider.R.id.textView_dropoff)
        private val accept:Button = view.findViewById(R.id.button_accept)
        private val reject:Button = view.findViewById(R.id.button_reject)
        private val start:Button = view.findViewById(R.id.button_start)
        private val end:Button = view.findViewById(R.id.button_end)
        private val startInfo:TextView = view.findViewById(R.id.textView_start_trip_info)
        private val cancel:Button = view.findViewById(R.id.button_cancel)

        /**
         * "NEW" shows accept and reject. "STARTED_RIDE" or "DROPPING_OFF" shows start and cancel,
         * both disabled. Any other status shows start and cancel, with start gated by time. The
         * end button is hidden in all three branches.
         */
        fun bind(ride: Order, context: Context, clickListener: (Order,String) -> Unit) {
            dateTime.text = TextFormatUtils.getRelativeDateTimeString(dateTime.context, ride.ride_time)
            pickup.text = ride.pickup.address
            // Underscores become spaces for display, so "DROPPING_OFF" reads "DROPPING OFF".
            status.text = ride.status.replace("_", " ")
            dropoff.text = ride.dropoff.address
            // Only completed rides react to a row tap, and the ride id goes to the details screen
            // as a string under the "ride" extra.
            itemView.setOnClickListener {
                if(ride.status == "COMPLETED"){
                    val intent = Intent(itemView.context, RideDetailsActivity::class.java)
                    intent.putExtra("ride", ride._id.toString())
                    itemView.context.startActivity(intent)

                }

            }
            if(ride.status == "NEW"){
                accept.visibility = View.VISIBLE
                reject.visibility = View.VISIBLE

                start.visibility = View.GONE
                end.visibility = View.GONE
                cancel.visibility = View.GONE
                startInfo.visibility = View.GONE
            }else if(ride.status == "STARTED_RIDE" || ride.status == "DROPPING_OFF"){
                accept.visibility = View.GONE
                reject.visibility = View.GONE

                start.visibility = View.VISIBLE
                start.isEnabled = false
                cancel.visibility = View.VISIBLE
                cancel.isEnabled = false
                end.visibility = View.GONE

            }else{
                accept.visibility = View.GONE
                reject.visibility = View.GONE

                start.visibility = View.VISIBLE
                end.visibility = View.GONE
                cancel.visibility = View.VISIBLE
                // This is set visible here, but the time check below decides its final visibility.
                startInfo.visibility = View.VISIBLE
                start.isEnabled = true
                cancel.isEnabled = true
                // The ride can only be started within an hour of its scheduled time
                if(ride.ride_time-3600000>=System.currentTimeMillis()){
                    start.isEnabled = false
                    ViewCompat.setBackgroundTintList(start, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)))
                    startInfo.visibility = View.VISIBLE
                }else{
                    start.isEnabled = true
                    ViewCompat.setBackgroundTintList(start, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
                    startInfo.visibility = View.GONE
                }
            }
            // The action reaches the listener as a plain string, so the receiver must match these
            // literals exactly.
            accept.setOnClickListener {
                clickListener(ride,"accept")
            }

            reject.setOnClickListener {
                clickListener(ride,"reject")
            }

            start.setOnClickListener {
                clickListener(ride,"start")
            }

            cancel.setOnClickListener {
                clickListener(ride,"cancel")
            }

            end.setOnClickListener {
                clickListener(ride,"end")
            }
        }
        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                // With attachToRoot set to false, RecyclerView adds the row itself while the
                // parent's layout params still apply.
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_ride_now_view, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }
}
