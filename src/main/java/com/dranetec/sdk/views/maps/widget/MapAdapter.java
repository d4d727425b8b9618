package com.dranetec.sdk.views.maps.widget;

import android.location.Location;

import com.dranetec.sdk.views.dao.Trip;
import com.dranetec.sdk.views.maps.Predicate;
import com.dranetec.sdk.views.maps.models.HTLatLng;
import com.dranetec.sdk.views.maps.models.MapTrip;

/**
 * An abstract representation of the map to be used as part of the SDK
 */
public abstract class MapAdapter {

    /**
     * Returns the map-side trip object for the given trip.
     */
    public abstract MapTrip addTrip(Trip trip);

    /**
     * Takes the user location object and renders it on the map
     *
     * @param location Current users location
     */
    public abstract void updateMyLocation(Location location);

    /**
     * Method to enable or disable showing the users location on the map
     *
     * @param enabled Enabling users location to be shown - either a true or false value
     */
    public abstract void setMyLocationEnabled(boolean enabled);

    /**
     * Method that takes a location object and moves the camera to that location
     */

    public abstract void moveToLocation(HTLatLng location);

    /**
     * Method that moves the camera to show the given trip
     *
     * @param trip Current trip object, {@link Trip}
     */
    public abstract void moveToTrip(Trip trip);

    /**
     * Cleans up the map instance
     */
    public abstract void destroy();

    /**
     * Filter that decides which trips are considered; applied when the map is refreshed via
     * notifyDataSetChanged.
     */
    public abstract void addTripFilter(Predicate<Trip> filter);

    /**
     * Refresh the map to adjust camera by filters.
     */
    public abstract void notifyDataSetChanged();

    /**
     * Setting value to enabled or disabled state for fixed camera map mode
     */
    public abstract void setCameraFixedEnabled(boolean enabled);

}
