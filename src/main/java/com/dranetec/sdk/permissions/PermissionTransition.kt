/*
 * Compares permission and foreground state saved in SdkServiceState with live state read at
 * construction, to decide whether tracking became possible or impossible. Every input is captured
 * once as a val, so persistState does not change what other methods of the same instance return.
 * From Android 11 on, tracking also needs background location or the app being at least STARTED;
 * on older versions the two permissions suffice. Callers read the transition, event value and
 * hint, then persistState stores the new values as the baseline for the next instance.
 */
package com.dranetec.sdk.permissions

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.dranetec.sdk.service.SdkServiceState

internal class PermissionTransition(
    private val sdkState: SdkServiceState,
    context: Context
) {
    companion object {
        private const val TAG = "PermissionTransition"
    }

    /**
     * The "Was" values come from stored state; the "Now" values come from live permission checks.
     */
    private val locationPermissionWasAvailable = sdkState.isLocationPermissionsGranted
    private val activityPermissionWasAvailable = sdkState.isActivityEnabled
    val locationPermissionNowAvailable = context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private val activityPermissionNowAvailable = context.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)
    private val canStartTrackingFromBackground = context.hasPermission(BACKGROUND_LOCATION)
    private val couldStartFromBackground = sdkState.canStartFromBackground()
    private val wasInForeground = sdkState.isInForeground

    /** True on Android 10 (API 29) and older. */
    private val isQueensCakeOrBefore = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    /**
     * STARTED or RESUMED counts as foreground.
     */
    val isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * True when tracking possibility differs between before and now, in either direction.
     */
    fun isTransitionHappened() = isTrackingPossible()&&!trackingWasPossible()||!isTrackingPossible()&&trackingWasPossible()

    fun getTransitionEventValue():String{
        val transitionIsGood=isTrackingPossible()
        return if (transitionIsGood) "resumption.granted" else "outage.denied"
    }

    /**
     * The first matching case wins: a lost location permission is reported before a lost activity
     * permission, and versions up to Android 10 skip the background cases. Example on Android 11+:
     * both permissions are held, background location is not, and the app is now in background but
     * was in foreground. Tracking is not possible, so the hint is
     * location.permission_when_in_use_background.
     */
    fun getTransitionHint(): String =
        when {
            !locationPermissionNowAvailable && locationPermissionWasAvailable ->
                "location.permission_denied"
            !activityPermissionNowAvailable && activityPermissionWasAvailable ->
                "activity.permission_denied"
            isQueensCakeOrBefore -> getPreElevenResumptionHint()
            !canStartTrackingFromBackground && !isTrackingPossible()
                &&  locationPermissionNowAvailable && activityPermissionNowAvailable ->
                    "location.permission_when_in_use_background"
            !canStartTrackingFromBackground && isTrackingPossible() ->
                "location.permission_granted_when_in_use"
            else -> getPreElevenResumptionHint()
        }

    /**
     * Returns an empty string when tracking is possible and both permissions were already held, or
     * when tracking is impossible yet both permissions are held now.
     */
    private fun getPreElevenResumptionHint(): String =
        if (isTrackingPossible() && !locationPermissionWasAvailable) {
            "location.permission_granted"
        } else if (isTrackingPossible() && !activityPermissionWasAvailable) {
            "activity.permission_granted"
        } else if (!isTrackingPossible()){
            if (!locationPermissionNowAvailable) {
                "location.permission_denied"
            } else if (!activityPermissionNowAvailable) {
                "activity.permission_denied"
            } else ""
        } else ""

    fun persistState() {
        // Permissions are written only when changed. Foreground and background flags are stored
        // only from Android 11 on, matching trackingWasPossible, which reads them only there.
        if (locationPermissionWasAvailable != locationPermissionNowAvailable) {
            sdkState.setIsLocationPermissionGiven(locationPermissionNowAvailable)
        }
        if (activityPermissionWasAvailable != activityPermissionNowAvailable) {
            sdkState.isActivityEnabled = activityPermissionNowAvailable
        }
        if (!isQueensCakeOrBefore) {
            sdkState.isInForeground = isInForeground
            sdkState.setCanStartFromBackground(canStartTrackingFromBackground)
        }
    }

    private fun isTrackingPossible() = if (isQueensCakeOrBefore) {
        locationPermissionNowAvailable && activityPermissionNowAvailable
    } else {
        locationPermissionNowAvailable &&
                activityPermissionNowAvailable &&
                (canStartTrackingFromBackground || isInForeground)
    }

    private fun trackingWasPossible() = if (isQueensCakeOrBefore) {
        locationPermissionWasAvailable && activityPermissionWasAvailable
    } else {
        locationPermissionWasAvailable &&
                activityPermissionWasAvailable &&
                (couldStartFromBackground || wasInForeground)
    }
}
