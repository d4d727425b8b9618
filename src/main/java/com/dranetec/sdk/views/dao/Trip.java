/*
 * Models a trip as Gson maps it from JSON: an id, start and completion timestamps, a status, a
 * destination, an arrival estimate with its route, free-form metadata, a Summary, share and embed
 * links, and a list of geofences. Coordinates travel as raw lists of doubles with longitude before
 * latitude. Polyline wraps such lists and turns them into Point2D objects, Route exposes those
 * points, and Estimate derives its arrival timestamp from the route's remaining duration. Date
 * getters convert the stored timestamp strings through Utils.asJavaDate on each call.
 */
package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.views.internal.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Trip {

    @SerializedName("trip_id")
    private final String tripId;
    @SerializedName("started_at")
    private final String startedAt;
    @SerializedName("completed_at")
    private final String completedAt;
    @SerializedName("status")
    private final String status;
    @SerializedName("destination")
    private final Destination destination;
    @SerializedName("estimate")
    private final Estimate estimate;
    @SerializedName("metadata")
    private final String metadata;
    @SerializedName("summary")
    private final Summary summary;
    @SerializedName("views")
    private final Views views;
    @SerializedName("geofences")
    private final List<GeofenceMarkerData.Geofence> geofences;

    public Trip(final String tripId,
                final String startedAt,
                final String completedAt,
                final String status,
                final Destination destination,
                final Estimate estimate,
                final String metadata,
                final Summary summary,
                final Views views,
                final List<GeofenceMarkerData.Geofence> geofences) {
        this.tripId = tripId;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.status = status;
        this.destination = destination;
        this.estimate = estimate;
        this.metadata = metadata;
        this.summary = summary;
        this.views = views;
        // A null geofence list is replaced by an immutable empty list, so for trips built here
        // getGeofences never returns null. Adding to that empty list throws
        // UnsupportedOperationException.
        this.geofences = geofences == null ? Collections.<GeofenceMarkerData.Geofence>emptyList() : geofences;
    }

    public Views getViews() {
        return views;
    }

    public String getTripId() {
        return tripId;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public Date getStartDate() {
        return Utils.asJavaDate(startedAt);
    }

    public String getCompletedAt() {
        return completedAt;
    }

    public Date getEndDate() {
        return Utils.asJavaDate(completedAt);
    }

    public String getStatus() {
        return status;
    }

    public Destination getDestination() {
        return destination;
    }

    public Estimate getEstimate() {
        return estimate;
    }

    public String getMetadata() {
        return metadata;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<GeofenceMarkerData.Geofence> getGeofences() {
        return geofences;
    }

    @Override
    public String toString() {
        // Views and geofences are left out, and summary is quoted like the string fields even
        // though it is an object.
        return "Trip{" +
                "tripId='" + tripId + '\'' +
                ", startedAt='" + startedAt + '\'' +
                ", completedAt='" + completedAt + '\'' +
                ", status='" + status + '\'' +
                ", destination=" + destination +
                ", estimate=" + estimate +
                ", metadata='" + metadata + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }

    public static class Views {

        @SerializedName("share_url")
        private final String sharedUrl;
        @SerializedName("embed_url")
        private final String embedUrl;

        public Views(final String sharedUrl, final String embedUrl) {
            this.sharedUrl = sharedUrl;
            this.embedUrl = embedUrl;
        }

        public String getSharedUrl() {
            return sharedUrl;
        }

        public String getEmbedUrl() {
            return embedUrl;
        }
    }

    /**
     * Holds a point as a list in longitude-first order: index 0 is longitude and index 1 is
     * latitude. An optional altitude sits at index 2, and no getter reads it.
     */
    public static class Point2D {

        private final List<Double> mCoordinates;

        /**
         * Private, so points come only from the two getPoint factories, and both of them keep the
         * list at two or more entries.
         */
        private Point2D(final List<Double> coordinates) {
            this.mCoordinates = coordinates;
        }

        /**
         * Returns null for a null list or for one with fewer than two entries. The list itself is
         * stored, not copied, so later changes to it show through the point.
         */
        public static Point2D getPoint(List<Double> coordinates) {
            return (coordinates != null && coordinates.size() >= 2 ?
                    new Point2D(coordinates) :
                    null);
        }

        /**
         * Puts the arguments into longitude-first order. For example, getPoint(52.5, 13.4, null)
         * stores [13.4, 52.5], so getLatitude returns 52.5 and getLongitude returns 13.4. A
         * non-null altitude becomes a third entry, and Arrays.asList gives a fixed-size list.
         */
        public static Point2D getPoint(final double latitude, final double longitude, final Double altitude) {
            return (altitude == null ?
                    new Point2D(Arrays.asList(longitude, latitude)) :
                    new Point2D(Arrays.asList(longitude, latitude, altitude)));
        }

        public double getLongitude() {
            return mCoordinates.get(0);
        }

        public double getLatitude() {
            return mCoordinates.get(1);
        }
    }

    /**
     * A line in the shape of a GeoJSON LineString: when built through this constructor the type is
     * always LineString, and coordinates holds one raw list per point.
     */
    static class Polyline {

        @SerializedName("type")
        private final String type;
        @SerializedName("coordinates")
        public final List<List<Double>> coordinates;

        Polyline(final List<List<Double>> coordinates) {
            this.type = "LineString";
            this.coordinates = coordinates;
        }

        /**
         * Converts raw entries into Point2D objects and returns an empty list for null or empty
         * coordinates. Entries with fewer than two values are skipped, so Point2D.getPoint never
         * returns null here and the result holds no null elements. For example, [[13.4, 52.5],
         * [7.0]] yields one point.
         */
        List<Point2D> getCoordinates() {
            if (coordinates == null || coordinates.size() == 0)
                return Collections.emptyList();
            final List<Point2D> points =
                    new ArrayList<>(this.coordinates.size());
            for (final List<Double> point : this.coordinates) {
                if (point.size() > 1) {
                    points.add(Point2D.getPoint(point));
                }
            }
            return points;
        }

        @Override
        public String toString() {
            // Text longer than 50 characters is cut to its first 49 plus an ellipsis, so a
            // 60-character coordinate string prints as 52 characters. Null coordinates print as
            // [].
            String coordinates = (this.coordinates == null ? "[]" : this.coordinates.toString());
            if (coordinates.length() > 50)
                coordinates = coordinates.substring(0, 49) + "...";
            return "Polyline{" +
                    "coordinates=" + coordinates +
                    '}';
        }
    }

    /**
     * Distance, duration and remaining duration are boxed Integers, so each may be null when
     * absent.
     */
    public static class Route {

        @SerializedName("distance")
        private final Integer distance;
        @SerializedName("duration")
        private final Integer duration;
        @SerializedName("start_address")
        private final String startAddress;
        @SerializedName("end_address")
        private final String endAddress;
        @SerializedName("polyline")
        private final Polyline polyline;
        @SerializedName("remaining_duration")
        private final Integer remainingDuration;

        public Route(final Integer distance, final Integer duration,
                     final String startAddress, final String endAddress,
                     final List<List<Double>> polyline, final Integer remainingDuration) {
            this.distance = distance;
            this.duration = duration;

            this.startAddress = startAddress;
            this.endAddress = endAddress;
            // The list is always wrapped, even when it is null, so the polyline field is non-null
            // for routes built through this constructor.
            this.polyline = new Polyline(polyline);
            this.remainingDuration = remainingDuration;
        }

        public Integer getDistance() {
            return distance;
        }

        public Integer getDuration() {
            return duration;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        /**
         * The null check covers routes whose polyline field was not set by this constructor.
         * Otherwise Polyline.getCoordinates supplies the empty-list and short-entry handling.
         */
        public List<Point2D> getPoints() {
            if (polyline == null)
                return Collections.emptyList();
            return polyline.getCoordinates();
        }

        @Override
        public String toString() {
            return "Route{" +
                    "distance=" + distance +
                    ", duration=" + duration +
                    ", startAddress='" + startAddress + '\'' +
                    ", endAddress='" + endAddress + '\'' +
                    ", polyline=" + polyline +
                    '}';
        }
    }

    public static class Estimate {

        @SerializedName("route")
        private final Route route;
        @SerializedName("arrive_at")
        private final String arriveAt;

        /**
         * arriveAt is set once, at construction, from the route's remaining duration through
         * Utils.getRfcTimestamp. With no route or no remaining duration it stays null. Estimate
         * can read Route's private remainingDuration directly because Java allows it between
         * classes nested in the same top-level class.
         */
        public Estimate(final Route route) {
            this.route = route;
            this.arriveAt = (route != null && route.remainingDuration != null ?
                    Utils.getRfcTimestamp(route.remainingDuration) : null);
        }

        public String getArriveAt() {
            return arriveAt;
        }

        public Date getArriveDate() {
            return Utils.asJavaDate(arriveAt);
        }

        public Route getRoute() {
            return route;
        }

        @Override
        public String toString() {
            return "Estimate{" +
                    "arriveAt='" + arriveAt + '\'' +
                    ", route=" + route +
                    '}';
        }
    }

    /**
     * The trip's target: a point held in a Geometry, an int radius, timestamps for when it is
     * scheduled, arrived at and exited, and an address. Radius and address are public fields and
     * also have getters.
     */
    public static class Destination {

        @SerializedName("geometry")
        private final Geometry geometry;
        @SerializedName("radius")
        public final int radius;
        @SerializedName("scheduled_at")
        private final String scheduledAt;
        @SerializedName("arrived_at")
        private final String arrivedAt;
        @SerializedName("exited_at")
        private final String exitedAt;
        @SerializedName("address")
        public final String address;

        public Destination(final List<Double> coordinates, final int radius, final String scheduledAt,
                           final String arrivedAt, final String exitedAt, final String address) {
            this.geometry = new Geometry(coordinates);
            this.radius = radius;
            this.scheduledAt = scheduledAt;
            this.arrivedAt = arrivedAt;
            this.exitedAt = exitedAt;
            this.address = address;
        }

        public int getRadius() {
            return radius;
        }

        public String getScheduledAt() {
            return scheduledAt;
        }

        public Date getScheduledDate() {
            return Utils.asJavaDate(scheduledAt);
        }

        /**
         * Returns null when the geometry holds fewer than two coordinates, so a destination
         * without a usable point reports no latitude instead of reading past the list.
         */
        public Double getLatitude() {
            if (geometry.coordinates.size() < 2)
                return null;
            return geometry.getLatitude();
        }

        public Double getLongitude() {
            if (geometry.coordinates.size() < 2)
                return null;
            return geometry.getLongitude();
        }

        public String getAddress() {
            return address;
        }

        public String getArrivedAt() {
            return arrivedAt;
        }

        public Date getArrivedDate() {
            return Utils.asJavaDate(arrivedAt);
        }

        public String getExitedAt() {
            return exitedAt;
        }

        public Date getExitedDate() {
            return Utils.asJavaDate(exitedAt);
        }

        @Override
        public String toString() {
            // Built from the coordinate getters, so a destination with fewer than two coordinates
            // prints long=null and lat=null. The address and all timestamps other than scheduledAt
            // are left out.
            return "Destination{" +
                    "long=" + getLongitude() +
                    ", lat=" + getLatitude() +
                    ", radius=" + radius +
                    ", scheduledAt='" + scheduledAt + '\'' +
                    '}';
        }
    }

}
