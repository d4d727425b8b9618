/*
 * Wraps a Trip as map object type 2; subclasses supply update and remove.
 */
package com.dranetec.sdk.views.maps.models;

import com.dranetec.sdk.views.dao.Trip;

public abstract class MapTrip extends MapObject {

    public Trip trip;

    public MapTrip(Trip trip) {
        super(2);
        this.trip = trip;
    }

    public abstract void update(Trip trip);
}
