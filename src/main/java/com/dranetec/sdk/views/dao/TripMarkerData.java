/*
 * Holds the extra data for a trip marker: when it was recorded, where it is as a Geometry, and the
 * MarkerRoute leading to it. The constructor is private, so in code these objects come only from
 * forData. The coordinate getters return null instead of failing when the location is missing or
 * too short.
 */
package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.views.internal.Utils;

import java.util.Date;
import java.util.List;

/**
 * Extra data that associated with trip's {@link Marker}.
 *
 * @see Marker
 */
public class TripMarkerData extends Marker.MarkerData {
    @SerializedName("recorded_at")
    private final String recordedAt;
    @SerializedName("location")
    private final Geometry location;
    @SerializedName("route_to")
    private final MarkerRoute routeTo;

    private TripMarkerData(final String recordedAt, final Geometry location,
                           final MarkerRoute routeTo) {
        this.recordedAt = recordedAt;
        this.location = location;
        this.routeTo = routeTo;
    }

    /**
     * Builds the Geometry first, then returns null when the recorded time, that Geometry and the
     * route are all null, so a marker with no data gets no data object.
     */
    public static TripMarkerData forData(final String recordedAt,
                                         final List<Double> coordinates,
                                         final MarkerRoute routeTo) {
        final Geometry location = Geometry.fromCoordinates(coordinates);
        if (recordedAt == null && location == null && routeTo == null)
            return null;
        return new TripMarkerData(recordedAt, location, routeTo);
    }

    public String getRecordedAt() {
        return recordedAt;
    }

    public Date getRecordDate() {
        return Utils.asJavaDate(recordedAt);
    }

    public MarkerRoute getRouteTo() {
        return routeTo;
    }

    /**
     * Null when no location exists or when it holds fewer than two coordinates.
     */
    public Double getLatitude() {
        return (location != null && location.coordinates.size() >= 2 ? location.getLatitude() : null);
    }

    public Double getLongitude() {
        return (location != null && location.coordinates.size() >= 2 ? location.getLongitude() : null);
    }

    public Double getAltitude() {
        return (location == null ? null : location.getAltitude());
    }

}
