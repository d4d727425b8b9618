/*
 * String constants: user-type labels and the top-level Firestore collection name.
 */
package com.dalvetia.velorider.utils

object Constants {
    const val userTypeDriver = "driver"
    const val userTypeRider = "rider"
    const val ENVIRONMENT = "Live"
}
