package com.dranetec.sdk.views.maps.models;

/**
 * Base class of the objects shown on the map; the type is 1 for a location and 2 for a trip
 */
public abstract class MapObject {

    private final int type;
    protected boolean isAdded = false;

    /**
     * Type is fixed for the object's lifetime; 1 is used for locations and 2 for trips.
     */
    public MapObject(int type) {
        this.type = type;
    }

    public abstract void remove();

    public boolean isAdded() {
        return isAdded;
    }

    public int getType() {
        return type;
    }

}
