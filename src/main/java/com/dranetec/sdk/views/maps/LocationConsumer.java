package com.dranetec.sdk.views.maps;

import android.location.Location;

/**
 * Receives the locations a started {@link LocationProvider} delivers.
 */
interface LocationConsumer {

    /**
     * The delivering provider comes with each location, so one consumer can listen to several
     * providers.
     */
    void onLocationChanged(Location location, LocationProvider locationProvider);
}
