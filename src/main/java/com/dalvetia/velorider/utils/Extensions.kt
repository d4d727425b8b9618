package com.dalvetia.velorider.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.Locale

/**
 * Locale.US keeps the result independent of the device language, for example the Turkish dotted
 * and dotless i.
 */
fun String.lower() = this.lowercase(Locale.US)

/**
 * The activity the fragment is attached to, or null while detached.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

@JvmName("lifecycleActivityOf")
fun Fragment.getLifecycleActivity(): FragmentActivity? = activity
