/*
 * Binds a list of Order records to RecyclerView rows, one row per order, in list order. The
 * adapter builds holders through the holder's factory and hands each order and the click callback
 * to the holder's bind step, which fills in the date, status, addresses and fare. Tapping a
 * completed order's row opens RideDetailsActivity with the order id, and every tap then reports
 * the order to the callback. The adapter keeps the list it was given, so its owner must call a
 * notify method after changing that list.
 */
package com.dalvetia.velorider.driver.ui.completedrides

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranetec.sdk.views.DraneTecViews
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.TextFormatUtils

class CompletedRideAdaptor (
        private val draneTecViews: DraneTecViews?,
        private val ordersList: List<Order>,
        private val clickListener: (Order) -> Unit) : RecyclerView.Adapter<CompletedRideAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val current = ordersList[position]
        holder.bindBarcodeField(draneTecViews, current, clickListener)
    }

    override fun getItemCount() = ordersList.size

    class StoreListViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateTime: TextView = itemView.findViewById(R.id.textView_date_time)
        private val status: TextView = itemView.findViewById(R.id.textView_status)
        private val pickup: TextView = itemView.findViewById(com.velohealth.velorider.R.id.textView_pickup)
        private val dropoff: TextView = itemView.findViewById(com.velohealth.velorider.R.id.textView_dropoff)
        private val tvFare: TextView = itemView.findViewById(R.id.textView_fare)

        fun bindBarcodeField(draneTecViews: DraneTecViews?, order: Order, clickListener: (Order) -> Unit) {

            dateTime.text = TextFormatUtils.getRelativeDateTimeString(dateTime.context, order.ride_time)

            pickup.text = order.pickup.address
            // Shows the raw status with each underscore replaced by a space, so a value such as
            // ABC_DEF is shown as ABC DEF.
            status.text = order.status.replace("_", " ")
            dropoff.text = order.dropoff.address
            // Visibility is set again on every bind because holders are recycled and a reused row
            // must not keep an earlier row's state.
            tvFare.visibility = View.VISIBLE

            // With no fare, the text ends at the dollar sign. Otherwise the fare is added as a
            // Double, so a fare of 12 is shown as 12.0.
            if (order.total_fare == null ) {
                tvFare.text = tvFare.context.getString(R.string.total_fare) + ": $"
            } else tvFare.text = tvFare.context.getString(R.string.total_fare) + ": $" + order.total_fare!!.toDouble()



            // Status is hidden only for new orders with no driver. Both branches set visibility so
            // that a recycled row is reset.
            if (order.status == "NEW" && order.driver_id == null) {
                status.visibility = View.GONE
            } else {
                status.visibility = View.VISIBLE
            }

            // The listener captures the order from this bind, so binding a recycled holder again
            // replaces it with the new row's order.
            itemView.setOnClickListener {
                if(order.status == "COMPLETED"){
                    val intent = Intent(itemView.context, RideDetailsActivity::class.java)
                    intent.putExtra("ride", order._id.toString())
                    itemView.context.startActivity(intent)
                }
                clickListener(order)
            }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                // Passing the parent with attachToRoot false gives the row the RecyclerView's
                // layout params and leaves attaching it to the RecyclerView.
                val view = (LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_canceled_rides_view, parent, false))
                return StoreListViewHolder(view)
            }
        }
    }
}
