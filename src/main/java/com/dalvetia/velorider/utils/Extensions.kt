/*
 * Lowercases strings with US locale rules, whatever the device's default locale is.
 */
package com.dalvetia.velorider.utils

import java.util.Locale

fun String.lower() = this.lowercase(Locale.US)
