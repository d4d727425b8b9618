/*
 * Shows a read-only list of favourite drivers, one row per Driver with full name, phone number and
 * a circle-cropped profile photo. onBindViewHolder hands each driver to its holder, which fills
 * the row. The holder resolves profile_image_url as a path under the Firebase Storage root and has
 * Glide load it into the image.
 */
package com.dalvetia.velorider.rider.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.dalvetia.velorider.models.Driver
import com.velohealth.velorider.R

/**
 * items is only read by position and never changed here.
 */
class FavDriversAdaptor(
    private val items: List<Driver>,
    private val clickListener: (Driver) -> Unit
) : RecyclerView.Adapter<FavDriversAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        var current = items[position]
        holder.bind(current, clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Built only through create, which inflates the row without attaching it; RecyclerView
     * attaches it itself.
     */
    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val storage = FirebaseStorage.getInstance()
        private val storageRef = storage.reference
        private val name: TextView
        private val phone: TextView
        private val image: ImageView

        init {
            name = view.findViewById(R.id.textView_name)
            phone = view.findViewById(R.id.textView_phone)
            image = view.findViewById(com.dalvetia.velorider.R.id.imageView7)
        }

        fun bind(driver: Driver, clickListener: (Driver) -> Unit) {
            // First and last name are joined with one space.
            name.text = "${driver.first_name} ${driver.last_name}"
            phone.text = driver.phone

            // A new load starts on every bind, so Glide replaces the photo a recycled row still
            // shows.
            val reference = storageRef.child(driver.profile_image_url)
            Glide.with(image.context).load(reference).apply(RequestOptions().circleCrop()).into(image)

        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(com.dalvetia.velorider.R.layout.row_my_fav_driver, parent, false)
                return StoreListViewHolder(view)
            }
        }
    }
}
