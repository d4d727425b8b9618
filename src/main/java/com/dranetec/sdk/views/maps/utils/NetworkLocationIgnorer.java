package com.dranetec.sdk.views.maps.utils;

import android.location.LocationManager;

/*
    Utility class to help us decide if we should ignore the locations we
    fetch from the provider. Non-GPS locations are ignored for a while
    after the last GPS fix.
 */
public class NetworkLocationIgnorer {

    private long mLastGps = 0;    // value in millis
    private static final long GPS_WAIT_TIME = 20000L;    // value in millis

    /**
     * Takes the provider name and the current time in millis; a GPS fix refreshes the window and
     * is never ignored.
     */
    public boolean shouldIgnore(String provider, long now) {
        boolean ignore = false;
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            mLastGps = now;
        } else {
            // Example: GPS at 100000 ms makes other providers ignored until 120000 ms; with no GPS
            // yet the window ends at 20000 ms.
            long waitTime = mLastGps + GPS_WAIT_TIME;
            if (now < waitTime)
                ignore = true;
        }
        return ignore;
    }

}
