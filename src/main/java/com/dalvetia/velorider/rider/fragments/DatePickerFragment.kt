package com.dalvetia.velorider.rider.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

@SuppressLint("ValidFragment")
@Suppress("NAME_SHADOWING")
class DatePickerFragment(private val clickListener: DatePickerDialog.OnDateSetListener,
                         private val c: Calendar) : DialogFragment() {



    /**
     * Builds the picker fresh from the calendar handed in, so the starting date follows that
     * calendar's fields.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the given calendar's date as the default date in the picker
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        // Calendar.MONTH is zero-based, the same base DatePickerDialog expects, so it is passed on
        // unchanged.
        val day = c[Calendar.DAY_OF_MONTH]

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(requireContext(), clickListener, year, month, day)
    }


}
