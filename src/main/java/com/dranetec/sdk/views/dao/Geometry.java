package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A GeoJSON point: coordinates are [longitude, latitude, optional altitude].
 */
public class Geometry {

    @SerializedName("coordinates")
    public final List<Double> coordinates;

    public Geometry(final List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Returns null for null coordinates or fewer than two values.
     */
    public static Geometry fromCoordinates(final List<Double> coordinates) {
        return (coordinates != null && coordinates.size() >= 2 ? new Geometry(coordinates) : null);
    }

    public double getLatitude() {
        return coordinates.get(1);
    }

    public double getLongitude() {
        return coordinates.get(0);
    }

    public Double getAltitude() {
        return coordinates.size() == 3 ? coordinates.get(2) : null;
    }

    @Override
    public String toString() {
        return "Geometry{coordinates=" + coordinates + '}';
    }
}
