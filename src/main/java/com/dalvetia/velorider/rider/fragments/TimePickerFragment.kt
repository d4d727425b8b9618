package com.dalvetia.velorider.rider.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment
import java.util.Calendar

@SuppressLint("ValidFragment")
@Suppress("NAME_SHADOWING")
class TimePickerFragment(private val clickListener: TimePickerDialog.OnTimeSetListener,
                         private val c: Calendar) : DialogFragment() {

    /**
     * The 24-hour setting follows the device preference, while HOUR_OF_DAY always supplies the
     * hour in the range 0 to 23.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the given calendar's time as the default values for the picker
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]

        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(
            activity, clickListener, hour, minute,
            DateFormat.is24HourFormat(activity)
        )
    }

}
