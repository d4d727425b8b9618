package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of a geofence marker: the geofence, when and where the device arrived and exited, how long
 * it stayed and the route to it.
 */
public class GeofenceMarkerData extends Marker.MarkerData {

    @SerializedName("geofence")
    private final Geofence geofence;
    @SerializedName("arrived_at")
    private final String arrivedAt;
    @SerializedName("arrival_location")
    private final Geometry arrivalLocation;
    @SerializedName("exited_at")
    private final String exitedAt;
    @SerializedName("exit_location")
    private final Geometry exitLocation;
    @SerializedName("duration")
    private final Integer duration;
    @SerializedName("route_to")
    private final MarkerRoute routeTo;

    public GeofenceMarkerData(final Geofence geofence, final String arrivedAt, final Geometry arrivalLocation,
                              final String exitedAt, final Geometry exitLocation, final Integer duration,
                              final MarkerRoute routeTo) {
        this.geofence = geofence;
        this.arrivedAt = arrivedAt;
        this.arrivalLocation = arrivalLocation;
        this.exitedAt = exitedAt;
        this.exitLocation = exitLocation;
        this.duration = duration;
        this.routeTo = routeTo;
    }

    public Geofence getGeofence() {
        return geofence;
    }

    public String getArrivedAt() {
        return arrivedAt;
    }

    public Geometry getArrivalLocation() {
        return arrivalLocation;
    }

    public String getExitedAt() {
        return exitedAt;
    }

    public Geometry getExitLocation() {
        return exitLocation;
    }

    public Integer getDuration() {
        return duration;
    }

    public MarkerRoute getRouteTo() {
        return routeTo;
    }

    /**
     * A circle (center and radius in meters) or a polygon (its vertices, each [longitude,
     * latitude]).
     */
    public static class Geofence {
        @SerializedName("geofence_id")
        private final String geofenceId;
        @SerializedName("center")
        private final Geometry center;
        @SerializedName("radius")
        private final Integer radius;
        @SerializedName("vertices")
        private final List<List<Double>> vertices;
        @SerializedName("arrived_at")
        private final String arrivedAt;
        @SerializedName("exited_at")
        private final String exitedAt;
        @SerializedName("metadata")
        private final String metadata;

        private Geofence(final String geofenceId, final Geometry center, final Integer radius,
                         final List<List<Double>> vertices, final String arrivedAt,
                         final String exitedAt, final String metadata) {
            this.geofenceId = geofenceId;
            this.center = center;
            this.radius = radius;
            this.vertices = vertices;
            this.arrivedAt = arrivedAt;
            this.exitedAt = exitedAt;
            this.metadata = metadata;
        }

        public static Geofence getCircularGeofence(final String geofenceId, final Geometry center,
                                                   final int radius, final String arrivedAt,
                                                   final String exitedAt, final String metadata) {
            return new Geofence(geofenceId, center, radius, null, arrivedAt, exitedAt, metadata);
        }

        public static Geofence getPolygonGeofence(final String geofenceId, final List<List<Double>> vertices,
                                                  final String arrivedAt, final String exitedAt,
                                                  final String metadata) {
            return new Geofence(geofenceId, null, null, vertices, arrivedAt, exitedAt, metadata);
        }

        public String getGeofenceId() {
            return geofenceId;
        }

        public Geometry getCenter() {
            return center;
        }

        public Integer getRadius() {
            return radius;
        }

        public List<List<Double>> getVertices() {
            return vertices;
        }

        public String getArrivedAt() {
            return arrivedAt;
        }

        public String getExitedAt() {
            return exitedAt;
        }

        public String getMetadata() {
            return metadata;
        }
    }
}
