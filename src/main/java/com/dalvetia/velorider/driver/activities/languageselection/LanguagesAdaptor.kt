/*
 * Shows language names as checkable rows and records the ticked names in a list shared with the
 * caller. Each view holder restores its box from that list when bound and adds or removes its name
 * when toggled, so the owner of the list sees the selection as it changes.
 */
package com.dalvetia.velorider.driver.activities.languageselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R

class LanguagesAdaptor(private val items: List<String>, var selection: ArrayList<String>) :
        RecyclerView.Adapter<LanguagesAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreListViewHolder.create(parent)

    /**
     * Passes the shared list, so toggles in the row update the adapter's selection.
     */
    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) = holder.bind(items[position], selection)

    override fun getItemCount() = items.size

    /**
     * Swaps in a new list and redraws every row; later toggles go to the new list.
     */
    fun addSelectedItems(selected: ArrayList<String>) {
        selection = selected
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<String> {
        return selection
    }


    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val language: CheckBox

        init {
            language = view.findViewById<View>(R.id.checkBox) as CheckBox
        }

        fun bind(languageName: String, selection: ArrayList<String>) {
            language.text = languageName
            // Drop the listener of a recycled row so restoring the state doesn't change the selection
            language.setOnCheckedChangeListener(null)
            // Matched by name, e.g. the "English" row is ticked when the list contains "English".
            language?.isChecked = selection.contains(languageName)
            language.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The checkbox text is the languageName set in bind, so the stored value
                    // equals the item string.
                    selection.add(language.text.toString())
                } else {
                    // Removes the first matching name.
                    selection.remove(language.text.toString())
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                // Inflated against the parent for layout params but not attached, since
                // RecyclerView attaches rows itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_languages, parent, false)
                return StoreListViewHolder(view)
            }

        }

    }

}
