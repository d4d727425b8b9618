package com.dalvetia.velorider.bus

/**
 * A permission request's result, passed on by the activity that received it to the fragments that
 * asked.
 */
class RequestPermissionsResultEvent(
    val requestCode: Int,
    val permissions: Array<out String>,
    val grantResults: IntArray
)
