/*
 * Builds an event that holds three permission results. Each result is read from the context once,
 * when the event is constructed, so later grants or revocations do not change an event already
 * built.
 */
package com.dranetec.sdk.eventbus

import android.Manifest
import android.content.Context
import com.dranetec.sdk.permissions.hasPermission
import com.dranetec.sdk.service.eventbus.BaseMessageEvent

internal class PermissionRequestFinishedEvent(context: Context) :
    BaseMessageEvent("PermissionRequestFinishedEvent") {

    val isLocationAccessGranted: Boolean =
        context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    val isActivityAccessGranted: Boolean =
        context.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)
    val isBackgroundLocationAccessGranted: Boolean =
        context.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}
