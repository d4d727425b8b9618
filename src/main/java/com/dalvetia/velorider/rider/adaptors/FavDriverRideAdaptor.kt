/*
 * Shows drivers as checkbox rows with a round profile photo, and keeps the chosen driver ids in
 * the selection list. Each bind ticks a checkbox when that list holds the driver's id. Every
 * selection change ends in notifyDataSetChanged, so all rows are checked against the list again.
 * Taps on a row or its checkbox both go to the ItemClickListener with a position, and the listener
 * decides what to change.
 */
package com.dalvetia.velorider.rider.adaptors

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.utils.ItemClickListener

class FavDriverRideAdaptor(
        private val items: List<Driver>,
        var selection: ArrayList<String>,
        private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<FavDriverRideAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        var current = items[position]
        holder.bind(current, selection, itemClickListener)
        holder.itemView.setOnClickListener {

            itemClickListener.onItemClick(it, position)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Swaps in the caller's list itself, so later setSelection calls edit that same list.
     */
    fun addSelectedItems(selected: ArrayList<String>){
        this.selection = selected
        notifyDataSetChanged()
    }

    /**
     * Works as a single-choice toggle: only the first entry is compared, and the list ends with at
     * most one id. With [a], picking a clears it and picking b gives [b]; with an empty list,
     * picking a gives [a].
     */
    fun setSelection(position: Int) {
        if (selection.size > 0) {
            if (selection[0] != items[position].id) {
                selection.clear()
                selection.add(items[position].id)
            } else {
                selection.clear()
            }
        } else {
            selection.clear()
            selection.add(items[position].id)
        }
        Log.d("Selection Adapter: ", selection.toString())
        notifyDataSetChanged()
    }

    /**
     * Nothing changes if the id is not in the list.
     */
    fun removeSelection(position: Int) {
        selection.remove(items[position].id)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list rather than a snapshot, so later changes show through it.
     */
    fun getSelectedItems(): ArrayList<String> {
        return selection
    }

    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val checkBox: CheckBox
        private val image: ImageView
        private val storage = FirebaseStorage.getInstance()
        private val storageRef = storage.reference

        init {
            checkBox = view.findViewById(R.id.checkBox)
            image = view.findViewById(R.id.imageView8)
        }

        fun bind(driver: Driver, selection: ArrayList<String>, itemClickListener: ItemClickListener) {
            checkBox.setText("${driver.first_name} ${driver.last_name}")
            // Set on every bind, so a recycled row never keeps the tick of its previous driver.
            checkBox.isChecked = selection.contains(driver.id)

            val reference = storageRef.child(driver.profile_image_url)
            Glide.with(image.context).load(reference).apply(RequestOptions().circleCrop()).into(image)


            checkBox.setOnClickListener {
                // Reads adapterPosition at click time, while the row listener uses the position
                // captured at bind.
                itemClickListener.onItemClick(it, adapterPosition)
            }

        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_fav_drivers_ride, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }
}
