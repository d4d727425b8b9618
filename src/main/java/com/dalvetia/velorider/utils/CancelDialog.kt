/*
 * Shows a modal dialog for picking a ride-cancellation reason, keeping the dialog and the current
 * choice in static companion state, so one dialog's choice is tracked at a time. show builds the
 * dialog and resets the choice, and each tap on the list updates that choice. The caller's
 * listener on the cancel button is expected to call selectedReason, which checks the choice or
 * shows a toast, and then to call dismiss. The last list entry stands for a custom reason and
 * reveals a text field.
 */
package com.dalvetia.velorider.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import com.dalvetia.velorider.R

class CancelDialog {
    companion object {

        /**
         * Shared by show, dismiss and selectedReason; each call to show overwrites these fields.
         */
        private var dialog: Dialog? = null
        private var selectedReason: String? = null
        private var reasonEditText: EditText? = null
        /**
         * True when the last row is chosen, meaning the reason must come from reasonEditText.
         */
        private var selectedLast = false

        fun show(context: Context, list: ArrayList<String>, buttonClickListener: View.OnClickListener) {
            dialog = Dialog(context).apply {
                setContentView(R.layout.dialog_cancel_ride)
                // Back presses and outside taps cannot close it, so only the buttons end the
                // dialog.
                setCancelable(false)
            }

            // Cleared so a choice from an earlier dialog does not carry over.
            selectedReason = null
            selectedLast = false

            dialog!!.apply {
                val linearLayoutReason = findViewById<LinearLayout>(R.id.linearLayout_reason)
                linearLayoutReason?.visibility = View.GONE
                reasonEditText = findViewById<EditText>(R.id.editText_reason)

                findViewById<ListView>(R.id.listView)?.apply {
                    val adapter = ArrayAdapter(
                        context.applicationContext,
                        android.R.layout.simple_list_item_single_choice,
                        list)
                    this.adapter = adapter
                    choiceMode = ListView.CHOICE_MODE_SINGLE

                    setOnItemClickListener { parent, view, position, id ->
                        // The last entry lets the user type a custom reason
                        if (position == list.size - 1) {
                            scrollTo(0, 0)
                            linearLayoutReason?.visibility = View.VISIBLE
                            reasonEditText?.requestFocus()
                            // Cleared so that selectedReason reads the typed text instead of a
                            // list entry.
                            selectedReason = null
                            selectedLast = true
                        } else {
                            linearLayoutReason?.visibility = View.GONE
                            selectedReason = list[position]
                            selectedLast = false
                        }
                    }

                    if(list.size > 0) {
                        // This only positions the list; it neither checks the row nor fires the
                        // item click listener, so no reason is chosen until the user taps.
                        setSelection(0) // Default selection
                    }
                }
                findViewById<Button>(R.id.button_dont_cancel)?.apply {
                    setOnClickListener {
                        CancelDialog.dismiss()
                    }
                }
                findViewById<Button>(R.id.button_cancel)?.apply {
                    // The caller's listener does not close the dialog by itself; it must call
                    // dismiss.
                    setOnClickListener (buttonClickListener)
                }
                // Transparent so that only the layout's own background shows behind the content.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        /**
         * Returns the chosen reason, or null after a toast. A custom text of "too slow" (8
         * characters after trimming) gives a toast and null; 15 or more characters are stored
         * untrimmed and returned. Once set, the value is returned again without rechecking the
         * text.
         */
        fun selectedReason(context: Context): String? {
            if(selectedReason == null) {
                if(selectedLast && reasonEditText != null) {
                    if(reasonEditText!!.text.toString().trim().length < 15) {
                        Toast.makeText(context, "Please enter at least 15 characters", Toast.LENGTH_SHORT).show()
                    } else {
                        selectedReason = reasonEditText!!.text.toString()
                    }
                } else {
                    Toast.makeText(context, "Please select a reason", Toast.LENGTH_SHORT).show()
                }
            }
            return selectedReason
        }

    }

}
