package com.dalvetia.velorider.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionUtils {

    companion object {
        /**
         * Despite the name, this returns true when only coarse location is granted. Below API 23,
         * runtime permissions do not exist, so it returns true.
         */
        fun checkFineLocationGranted(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Permissions are granted by default on older Android versions, so assuming
                    // they are allowed again.
                    true
                } else {
                    // Either fine or coarse location is enough for API >= 23.
                    ContextCompat.checkSelfPermission(context, Manifest.permission
                        .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission
                        .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                }
            }

        fun checkActivityGranted(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Permissions are granted by default on older Android versions, so assuming
                // they are allowed again.
                true
            } else {
                // ACTIVITY_RECOGNITION became a runtime permission only in API 29. Before that, it
                // is treated as granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    true
                } else
                    ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACTIVITY_RECOGNITION
                    ) == PackageManager.PERMISSION_GRANTED
            }
        }

        fun checkBackgroundLocationGranted(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Permissions are granted by default on older Android versions, so assuming
                // they are allowed again.
                true
            } else {
                // ACCESS_BACKGROUND_LOCATION exists only from API 29. On earlier versions,
                // foreground location access also covers background use, so this returns true
                // without checking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    true
                } else
                    ContextCompat.checkSelfPermission(context, Manifest.permission
                        .ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
