/*
 * Wraps a device Location as map object type 1 and reads its device status from the location
 * extras; subclasses supply update.
 */
package com.dranetec.sdk.views.maps.models;

import android.location.Location;
import android.os.Bundle;

/**
 * An abstract representation of the current location as part of the SDK
 */
public abstract class MapLocation extends MapObject {

    public static final String DEVICE_STATUS = "device_status";

    public Location location;
    public int deviceStatus;

    public MapLocation(Location location) {
        super(1);
        this.location = location;
        Bundle extras = location.getExtras();
        if (extras != null) {
            // Left at 0 when there are no extras, and set to -1 when the extras lack the key.
            deviceStatus = extras.getInt(DEVICE_STATUS, -1);
        }
    }

    public abstract void update(Location location);

}
