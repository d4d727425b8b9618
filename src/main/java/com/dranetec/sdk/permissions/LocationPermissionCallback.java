/*
 * Callback interface with one method for each outcome of a location permission request: denied or
 * granted.
 */
package com.dranetec.sdk.permissions;

interface LocationPermissionCallback {
    void onLocationPermissionDenied();

    void onLocationPermissionGranted();
}
