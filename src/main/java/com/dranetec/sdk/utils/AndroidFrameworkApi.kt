/*
 * Answers OS queries for the SDK through Android framework calls on the given context. It reports
 * the device's ANDROID_ID, whether the app manifest requests background location, and whether the
 * SDK service lacks the location foreground service type. Both manifest checks return null on
 * Android versions where they do not apply.
 */
package com.dranetec.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.provider.Settings
import com.dranetec.sdk.service.DraneTecSDKService

internal class AndroidFrameworkApi(private val mContext: Context) : OsApis {

    companion object {
        const val TAG = "AndroidFrameworkApi"
    }

    override val hardwareId: String?
        get() = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)

    override val requestedBackgroundLocation: Boolean?
        get() {
            // Returns null below Android 11, so callers must treat null as unknown rather than
            // false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
            val permissions: Array<String> = mContext.packageManager.getPackageInfo(
                mContext.packageName,
                PackageManager.GET_PERMISSIONS
            ).requestedPermissions
            return permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

    override val foregroundServiceTypeRemoved: Boolean?
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
            val services: Array<ServiceInfo> = mContext.packageManager.getPackageInfo(
                mContext.packageName,
                PackageManager.GET_SERVICES
            ).services
            val foregroundServiceType = services
                .firstOrNull { it.name == DraneTecSDKService::class.java.name }
                ?.foregroundServiceType
            // Returns true when the SDK service is absent from the manifest or its type is not
            // exactly location. For example, a type combining location with another flag also
            // yields true, because this is an equality test rather than a bit check.
            return foregroundServiceType == null || foregroundServiceType != ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        }
}
