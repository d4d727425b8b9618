/*
 * Push-style provider: callers feed fixes into onLocationChanged. Every fix is recorded as the
 * shared last-known fix, but it is forwarded only while started, since start stores the consumer
 * and both stop and destroy clear it.
 */
package com.dranetec.sdk.views.maps;

import android.location.Location;

public class MyLocationProvider extends LocationProvider {

    private LocationConsumer mLocationConsumer;

    public MyLocationProvider(String name) {
        super(name);
    }

    public void onLocationChanged(Location location) {
        mLastKnownLocation = location;
        if (mLocationConsumer != null) {
            mLocationConsumer.onLocationChanged(location, this);
        }
    }

    @Override
    boolean startLocationProvider(LocationConsumer locationConsumer) {
        mLocationConsumer = locationConsumer;
        return false;
    }

    @Override
    void stopLocationProvider() {
        mLocationConsumer = null;
    }

    @Override
    void destroy() {
        mLocationConsumer = null;
    }

}
