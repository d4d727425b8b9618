/*
 * Reports whether the app holds a permission, treating permissions that had no runtime check on
 * older Android versions as granted.
 */
@file:JvmName("PermissionTransitionKt")

package com.dranetec.sdk.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

const val ACTIVITY_RECOGNITION = Manifest.permission.ACTIVITY_RECOGNITION
const val BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION

/**
 * Below API 23, every permission returns true. On API 29, BACKGROUND_LOCATION returns true without
 * calling checkSelfPermission.
 */
fun Context.hasPermission(permission: String): Boolean {
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && permission == Manifest.permission.ACTIVITY_RECOGNITION ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) && permission == BACKGROUND_LOCATION ||
            checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasLocationPermission(): Boolean = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

fun Context.hasActivityPermission(): Boolean = hasPermission(ACTIVITY_RECOGNITION)
