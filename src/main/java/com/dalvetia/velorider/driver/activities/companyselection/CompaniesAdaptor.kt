/*
 * Shows each company as a checkable row in a RecyclerView and records the ticked ones in a map
 * keyed by company id. The adapter keeps the map it is given, and every view holder writes into
 * that same map when its box is toggled, so the owner of the map sees the selection as it changes.
 */
package com.dalvetia.velorider.driver.activities.companyselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Company

class CompaniesAdaptor(private val items: List<Company>, var selection: HashMap<String, Company>) :
        RecyclerView.Adapter<CompaniesAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreListViewHolder.create(parent)

    /**
     * The shared map is passed, not a copy, so a toggle in the row updates the adapter's selection
     * directly.
     */
    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) = holder.bind(items[position], selection)

    override fun getItemCount() = items.size

    /**
     * Swaps in a new map and redraws every row so the boxes match it; later toggles go to the new
     * map, not the one given to the constructor.
     */
    fun addSelectedItems(selected: HashMap<String, Company>) {
        selection = selected
        notifyDataSetChanged()
    }

    fun getSelectedItems(): HashMap<String, Company> {
        return selection
    }


    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val checkBox: CheckBox

        init {
            checkBox = view.findViewById<View>(R.id.checkBox) as CheckBox
        }

        fun bind(company: Company, selection: HashMap<String, Company>) {
            checkBox.text = company.name
            // Drop the listener of a recycled row so restoring the state doesn't touch its previous item
            checkBox.setOnCheckedChangeListener(null)
            // A row is ticked when its id is a key, e.g. a company with id "a1" shows checked if
            // selection has key "a1".
            checkBox?.isChecked = selection.containsKey(company._id)
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Keyed by id, so the same company is stored at most once.
                    selection[company._id!!] = company
                } else {
                    selection.remove(company._id)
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
