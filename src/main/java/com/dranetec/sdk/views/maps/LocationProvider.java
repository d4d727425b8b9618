/*
 * Base for location sources. Each has a fixed name reported to listeners, and all share one static
 * last-known fix that subclasses write and LocationManager reads.
 */
package com.dranetec.sdk.views.maps;

import android.location.Location;

public abstract class LocationProvider {

    protected static volatile Location mLastKnownLocation;
    protected final String name;

    public LocationProvider(String name) {
        this.name = name;
    }

    abstract boolean startLocationProvider(LocationConsumer consumer);
    abstract void stopLocationProvider();
    abstract void destroy();

    static Location getLastKnownLocation() {
        return mLastKnownLocation;
    }
}
