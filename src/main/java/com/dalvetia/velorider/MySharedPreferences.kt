package com.dalvetia.velorider

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file. Key "user" holds the signed-in User as JSON.
 */
object MySharedPreferences {
    private const val NAME = "velorider_prefs"

    @JvmStatic
    operator fun get(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
