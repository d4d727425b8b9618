/*
 * Shows SettingsMenu entries in a RecyclerView, one row_settings_menu_view row per entry, with the
 * title as text and a gray-tinted icon. The adapter reads the given list directly, so its size and
 * order are the row count and order. Each row hands its own entry to the click callback.
 */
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

class SettingsMenuAdaptor(private val items: ArrayList<SettingsMenu>, private val clickListener: (SettingsMenu) -> Unit) : RecyclerView.Adapter<SettingsMenuAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        return StoreListViewHolder.create(
            parent
        )
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        val menu = items[position]
        holder.bind(menu, clickListener)
    }

    override fun getItemCount(): Int = items.size

    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Despite its name, this view shows the menu title.
         */
        private val dateTime: TextView = view.findViewById(R.id.textView_date_time)
        private val image: ImageView = view.findViewById(R.id.imageView_menu)

        fun bind(menu: SettingsMenu, clickListener: (SettingsMenu) -> Unit) {
            dateTime.setText(menu.title)
            // getDrawable can return null; the safe calls below then skip tinting, and the image
            // is cleared.
            val icon = image.context.getDrawable(menu.icon)
            // Tints the menu icon gray
            val grayFilter = LightingColorFilter(
                Color.GRAY, Color.GRAY
            )
            icon?.colorFilter = grayFilter
            image.setImageDrawable(icon)
            // The listener is replaced on each bind, so a recycled row reports the entry it now
            // shows.
            itemView.setOnClickListener { clickListener(menu) }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                // Inflated with attachToRoot false because the RecyclerView attaches the row
                // itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_settings_menu_view, parent, false)
                return StoreListViewHolder(
                    view
                )
            }
        }
    }
}
