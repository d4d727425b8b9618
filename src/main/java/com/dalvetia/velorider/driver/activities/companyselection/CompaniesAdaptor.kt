package com.dalvetia.velorider.driver.activities.companyselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Company

/**
 * The selection map is shared by reference with the caller, so checkbox toggles write straight
 * into the map the activity later reads; keys are company ids.
 */
class CompaniesAdaptor(private val barcodeFieldList: List<Company>, var selection: HashMap<String, Company>) :
        RecyclerView.Adapter<CompaniesAdaptor.StoreListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreListViewHolder.create(parent)

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) = holder.bindBarcodeField(barcodeFieldList[position], selection)

    override fun getItemCount() = barcodeFieldList.size

    fun addSelectedItems(selected: HashMap<String, Company>) {
        // Replaces the map reference rather than copying, so later toggles go into the new map and
        // the old one stops changing.
        selection = selected
        notifyDataSetChanged()
    }

    fun getSelectedItems(): HashMap<String, Company> {
        return selection
    }


    class StoreListViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val language: CheckBox

        init {
            language = view.findViewById<View>(R.id.checkBox) as CheckBox
        }

        /**
         * Checked state comes only from the selection map, so a recycled row shows its new
         * company's state, not the previous one's.
         */
        fun bindBarcodeField(barcodeField: Company, selection: HashMap<String, Company>) {
            language.text = barcodeField.name
            // Drop the listener of a recycled row so restoring the state doesn't touch its previous item
            language.setOnCheckedChangeListener(null)
            language?.isChecked = selection.containsKey(barcodeField._id)
            language.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The id must be set before binding; a company with a null id throws here when
                    // checked.
                    selection[barcodeField._id!!] = barcodeField
                } else {
                    selection.remove(barcodeField._id)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): StoreListViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_languages, parent, false)
                return StoreListViewHolder(view)
            }

        }

    }

}
