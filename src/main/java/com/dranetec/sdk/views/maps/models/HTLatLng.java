package com.dranetec.sdk.views.maps.models;

import android.location.Location;

/**
 * A representation of location coordinates as part of the SDK
 * Holds latitude and longitude
 */
public final class HTLatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Copies only latitude and longitude from the location; a null location throws here.
     */
    public HTLatLng(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public HTLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
