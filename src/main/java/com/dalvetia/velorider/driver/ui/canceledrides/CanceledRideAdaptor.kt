/*
 * Shows a list of Order rides in a RecyclerView, one row per order. The adapter reads straight
 * from the list it was given, so the owner changes that same list and then notifies the adapter.
 * Each row holder fills in the date, the addresses and the status text, and passes row clicks to
 * the callback supplied at construction.
 */
package com.dalvetia.velorider.driver.ui.canceledrides

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.activities.RideDetailsActivity
import com.dalvetia.velorider.utils.TextFormatUtils

/**
 * items is kept by reference, so the fragment's later clear and addAll calls show up here once it
 * calls notifyDataSetChanged.
 */
class CanceledRideAdaptor(
   private val items: List<Order>,
   private val clickListener: (Order) -> Unit
) : RecyclerView.Adapter<CanceledRideAdaptor.StoreListViewHolder>() {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
      return StoreListViewHolder.create(parent)
   }

   override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
      holder.bind(items[position], clickListener)
   }

   override fun getItemCount(): Int {
      return items.size
   }

   /**
    * The private constructor means holders can only be built through create, which inflates the
    * row layout.
    */
   class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
      private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
      private val status: TextView = view.findViewById(R.id.textView_status)
      private val pickup: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_pickup)
      private val dropoff: TextView = view.findViewById(com.velohealth.velorider.R.id.textView_dropoff)

      fun bind(ride: Order, clickListener: (Order) -> Unit) {
         val context: Context = dateTime.context
         // ride_time is converted with toLong before the formatter turns it into text relative to
         // now.
         dateTime.text =
            TextFormatUtils.getRelativeDateTimeString(context, ride.ride_time.toLong())
         pickup.text = ride.pickup.address
         // Every underscore in the status is shown as a space, so a value such as A_B appears as
         // "A B".
         status.text = ride.status.replace("_", " ")
         dropoff.text = ride.dropoff.address

         // The status is hidden only for a NEW ride with no driver. Holders are recycled, so the
         // else branch must set VISIBLE again, or a hidden label would carry over to another row.
         if (ride.status == "NEW" && ride.driver_id == null) {
            status.visibility = View.GONE
         } else {
            status.visibility = View.VISIBLE
         }

         itemView.setOnClickListener {
            if (ride.status == "COMPLETED") {
               val intent: Intent = Intent(itemView.context, RideDetailsActivity::class.java)
               intent.putExtra("ride", ride._id.toString())
               itemView.context.startActivity(intent)
            }
         }

         // Clicking the row passes the bound ride to the listener supplied through the adapter.
         itemView.setOnClickListener {
            clickListener(ride)
         }
      }

      companion object {
         /**
          * Inflating with attachToRoot false leaves the RecyclerView to add the row to itself.
          */
         fun create(parent: ViewGroup): StoreListViewHolder {
            val view = LayoutInflater.from(parent.context)
               .inflate(R.layout.row_canceled_rides_view, parent, false)
            return StoreListViewHolder(view)
         }
      }
   }
}
