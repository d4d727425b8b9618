/*
 * Holds the leg of travel that led to a marker as an immutable value: its duration, distance,
 * start time and start location. The @SerializedName keys let Gson map the fields to the server's
 * snake_case names, such as started_at and start_location.
 */
package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;

/**
 * The way to a marker from the previous one: its duration, distance and where it started.
 */
public class MarkerRoute {

    @SerializedName("duration")
    private final int duration;
    @SerializedName("distance")
    private final int distance;
    @SerializedName("started_at")
    private final String startedAt;
    @SerializedName("start_location")
    private final Geometry startLocation;

    /**
     * TripMarkerFactory fills it from a query's route_to, with the start coordinates already
     * turned into a Geometry.
     */
    public MarkerRoute(final int duration, final int distance, final String startedAt,
                       final Geometry startLocation) {
        this.duration = duration;
        this.distance = distance;
        this.startedAt = startedAt;
        this.startLocation = startLocation;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public Geometry getStartLocation() {
        return startLocation;
    }
}
