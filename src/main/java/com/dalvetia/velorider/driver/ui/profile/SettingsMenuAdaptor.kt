package com.dalvetia.velorider.driver.ui.profile

import android.graphics.Color
import android.graphics.LightingColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R

class SettingsMenuAdaptor(private val barcodeFieldList: ArrayList<SettingsMenu>, private val clickListener: (SettingsMenu) -> Unit) : RecyclerView.Adapter<SettingsMenuAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(
            parent
        )
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val barcode = barcodeFieldList[position]
        holder.bindBarcodeField(barcode, clickListener)
    }

    override fun getItemCount(): Int = barcodeFieldList.size

    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
        private val image: ImageView = view.findViewById(R.id.imageView_menu)

        fun bindBarcodeField(menu: SettingsMenu, clickListener: (SettingsMenu) -> Unit) {
            dateTime.setText(menu.title)
            // A new drawable is loaded per bind, so the filter does not tint a shared instance
            // across rows.
            val myImageView = image.context.getDrawable(menu.icon)
            // Tints the menu icon gray
            val sepiaFilter = LightingColorFilter(
                Color.GRAY, Color.GRAY
            )
            myImageView?.colorFilter = sepiaFilter
            image.setImageDrawable(myImageView)
            // The listener is reset on every bind so a recycled row reports its current item.
            itemView.setOnClickListener { clickListener(menu) }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_settings_menu_view, parent, false)
                return StoreListViewHolder(
                    view
                )
            }
        }
    }
}
