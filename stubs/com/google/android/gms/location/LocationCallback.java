// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback: receives the
// fixes that the stand-in FusedLocationProviderClient takes from android.location.LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
