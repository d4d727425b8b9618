/*
 * Maps the marker fragments of two generated GraphQL queries onto the SDK's Marker models. The two
 * queries have the same shape but separate generated classes, so each fragment kind has one
 * overload per query. Each overload unwraps its fragment's values and passes them to shared
 * private helpers, so both queries build markers the same way. A null fragment gives null.
 * Coordinates become Geometry through Geometry.fromCoordinates, and each route_to becomes a
 * MarkerRoute.
 */
package com.dranetec.sdk.views.internal;

import com.amazonaws.amplify.generated.graphql.GetTripGeofencesAndSummaryQuery;
import com.amazonaws.amplify.generated.graphql.GetTripQuery;
import com.dranetec.sdk.views.dao.GeofenceMarkerData;
import com.dranetec.sdk.views.dao.Geometry;
import com.dranetec.sdk.views.dao.Marker;
import com.dranetec.sdk.views.dao.MarkerRoute;
import com.dranetec.sdk.views.dao.TripMarkerData;

import java.util.List;

import type.ActivityType;
import type.GEOMETRYTYPE;
import type.MarkerType;

/**
 * Turns the marker fragments of {@link GetTripQuery} and {@link GetTripGeofencesAndSummaryQuery}
 * into {@link Marker}s; a missing fragment gives null.
 */
class TripMarkerFactory {

    /**
     * The timestamp in UTC with milliseconds, or null when it is missing or does not parse.
     */
    static String getTimeStamp(String timestamp) {
        // Utils parses an ISO-8601 date-time with an offset and reformats it in UTC, e.g.
        // "2020-05-01T12:00:00+02:00" becomes "2020-05-01T10:00:00.000Z".
        return Utils.toRfcTimestamp(timestamp);
    }

    static Marker getMarkerForData(GetTripQuery.AsDeviceStatusMarkerData data) {
        if (data == null) {
            return null;
        }
        // start() and end() must be present. Only their location() may be null, and then null
        // coordinates are passed on for that end.
        GetTripQuery.Location3 start = data.start().location();
        GetTripQuery.Location4 end = data.end().location();
        return deviceStatusMarker(data.value(), data.activity(), data.reason(),
                data.start().recorded_at(), start == null ? null : start.geometry().coordinates(),
                data.end().recorded_at(), end == null ? null : end.geometry().coordinates(),
                data.duration(), data.distance());
    }

    /**
     * Same steps as the GetTripQuery overload, applied to this query's own generated classes.
     */
    static Marker getMarkerForData(GetTripGeofencesAndSummaryQuery.AsDeviceStatusMarkerData data) {
        if (data == null) {
            return null;
        }
        GetTripGeofencesAndSummaryQuery.Location3 start = data.start().location();
        GetTripGeofencesAndSummaryQuery.Location4 end = data.end().location();
        return deviceStatusMarker(data.value(), data.activity(), data.reason(),
                data.start().recorded_at(), start == null ? null : start.geometry().coordinates(),
                data.end().recorded_at(), end == null ? null : end.geometry().coordinates(),
                data.duration(), data.distance());
    }

    static Marker getMarkerForData(GetTripQuery.AsTripMarkerData data, String type) {
        if (data == null) {
            return null;
        }
        // Only the fragment itself is null-checked, so route_to, its start_location and the
        // marker's location must all be present here.
        GetTripQuery.Route_to1 route = data.route_to();
        // The caller's type becomes the Marker's type unchanged. tripMarker can still return null
        // if TripMarkerData.forData refuses the values.
        return tripMarker(type, data.recorded_at(), data.location().coordinates(),
                new MarkerRoute(route.duration(), route.distance(), route.start_location().recorded_at(),
                        Geometry.fromCoordinates(route.start_location().geometry().coordinates())));
    }

    static Marker getMarkerForData(GetTripGeofencesAndSummaryQuery.AsTripMarkerData data, String type) {
        if (data == null) {
            return null;
        }
        // Same steps as the GetTripQuery overload above.
        GetTripGeofencesAndSummaryQuery.Route_to1 route = data.route_to();
        return tripMarker(type, data.recorded_at(), data.location().coordinates(),
                new MarkerRoute(route.duration(), route.distance(), route.start_location().recorded_at(),
                        Geometry.fromCoordinates(route.start_location().geometry().coordinates())));
    }

    static Marker getMarkerForData(GetTripQuery.AsGeofenceMarkerData data, String type) {
        if (data == null) {
            return null;
        }
        GetTripQuery.Geofence1 geofence = data.geofence();
        GetTripQuery.Route_to route = data.route_to();
        GetTripQuery.Location arrival = data.arrival().location();
        // exit is the one optional part checked here. When exit() or its location is null, the
        // exit time and exit geometry both become null, while geofence, arrival and route_to must
        // be present.
        GetTripQuery.Location1 exit = data.exit() == null ? null : data.exit().location();
        // geofence() may return null for an unusable shape, and that null is passed into
        // GeofenceMarkerData as is.
        return new Marker(type, new GeofenceMarkerData(
                geofence(geofence.geofence_id(), geofence.geometry().type(), geofence.geometry().center(),
                        geofence.radius(), geofence.geometry().vertices(), geofence.arrived_at(),
                        geofence.exited_at(), geofence.metadata()),
                arrival.recorded_at(), Geometry.fromCoordinates(arrival.geometry().coordinates()),
                exit == null ? null : exit.recorded_at(),
                exit == null ? null : Geometry.fromCoordinates(exit.geometry().coordinates()),
                data.geofence_visit_duration(),
                new MarkerRoute(route.duration(), route.distance(), route.start_location().recorded_at(),
                        Geometry.fromCoordinates(route.start_location().geometry().coordinates()))));
    }

    static Marker getMarkerForData(GetTripGeofencesAndSummaryQuery.AsGeofenceMarkerData data, String type) {
        if (data == null) {
            return null;
        }
        // Same steps as the GetTripQuery overload, applied to this query's classes.
        GetTripGeofencesAndSummaryQuery.Geofence1 geofence = data.geofence();
        GetTripGeofencesAndSummaryQuery.Route_to route = data.route_to();
        GetTripGeofencesAndSummaryQuery.Location arrival = data.arrival().location();
        GetTripGeofencesAndSummaryQuery.Location1 exit = data.exit() == null ? null : data.exit().location();
        return new Marker(type, new GeofenceMarkerData(
                geofence(geofence.geofence_id(), geofence.geometry().type(), geofence.geometry().center(),
                        geofence.radius(), geofence.geometry().vertices(), geofence.arrived_at(),
                        geofence.exited_at(), geofence.metadata()),
                arrival.recorded_at(), Geometry.fromCoordinates(arrival.geometry().coordinates()),
                exit == null ? null : exit.recorded_at(),
                exit == null ? null : Geometry.fromCoordinates(exit.geometry().coordinates()),
                data.geofence_visit_duration(),
                new MarkerRoute(route.duration(), route.distance(), route.start_location().recorded_at(),
                        Geometry.fromCoordinates(route.start_location().geometry().coordinates()))));
    }

    /**
     * distance may be null and is passed on as is, while duration arrives as an int.
     */
    private static Marker deviceStatusMarker(String value, ActivityType activity, String reason,
                                             String startedAt, List<Double> start,
                                             String endedAt, List<Double> end,
                                             int duration, Integer distance) {
        // The marker's type is always device_status's name. The second value is the activity's
        // name when there is an activity, otherwise the reason: activity drive gives "drive", and
        // a null activity gives the reason string.
        return new Marker(MarkerType.device_status.name(), new Marker.DeviceStatusMarkerData(
                value, activity != null ? activity.name() : reason,
                startedAt, Geometry.fromCoordinates(start), endedAt, Geometry.fromCoordinates(end),
                duration, distance));
    }

    /**
     * Unlike the other builders, this can return null even for a present fragment, whenever
     * TripMarkerData.forData returns null.
     */
    private static Marker tripMarker(String type, String recordedAt, List<Double> coordinates, MarkerRoute routeTo) {
        TripMarkerData data = TripMarkerData.forData(recordedAt, coordinates, routeTo);
        return data == null ? null : new Marker(type, data);
    }

    /**
     * A point needs a center and a radius, a polygon its vertices; otherwise null.
     */
    private static GeofenceMarkerData.Geofence geofence(String id, GEOMETRYTYPE type, List<Double> center,
                                                        Integer radius, List<List<Double>> vertices,
                                                        String arrivedAt, String exitedAt, String metadata) {
        // The center is converted before the type is checked, so a Point whose center gives no
        // Geometry falls through.
        Geometry centerGeometry = Geometry.fromCoordinates(center);
        // For example, a Point with a center and radius 50 gives a circle. A Point without a
        // radius fails this test, then fails the Polygon test, and ends in null.
        if (type == GEOMETRYTYPE.Point && centerGeometry != null && radius != null) {
            return GeofenceMarkerData.Geofence.getCircularGeofence(id, centerGeometry, radius, arrivedAt, exitedAt, metadata);
        }
        // A polygon needs at least one vertex list; its center and radius are not used.
        if (type == GEOMETRYTYPE.Polygon && vertices != null && !vertices.isEmpty()) {
            return GeofenceMarkerData.Geofence.getPolygonGeofence(id, vertices, arrivedAt, exitedAt, metadata);
        }
        // Any other combination gives null, including a null type.
        return null;
    }
}
