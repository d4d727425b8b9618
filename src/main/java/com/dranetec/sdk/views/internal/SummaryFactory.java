/*
 * Converts the trip_summary part of two generated GraphQL query results into a Summary holding
 * start and completion timestamps, distance, duration, a location track and markers. Each entry
 * point normalizes both timestamps through TripMarkerFactory.getTimeStamp and returns null if
 * either comes back null. When the reported duration is zero, it derives one from those
 * timestamps. It then converts the coordinate list and the marker list with a matching pair of
 * helpers. The two paths run the same steps and differ only in which generated query types they
 * read.
 */
package com.dranetec.sdk.views.internal;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetTripGeofencesAndSummaryQuery;
import com.amazonaws.amplify.generated.graphql.GetTripQuery;
import com.dranetec.sdk.views.dao.Location;
import com.dranetec.sdk.views.dao.Marker;
import com.dranetec.sdk.views.dao.Summary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class SummaryFactory {

    private static final String TAG = "SummaryFactory";

    /**
     * Returns null when the summary is absent or either timestamp can't be normalized. A caller
     * therefore gets either a Summary with both times set or nothing, and TripFactory passes that
     * result straight into the Trip it builds.
     */
    static Summary getSummaryFromGetTripQueryResponse(GetTripQuery.Trip_summary tripSummary) {
        if (tripSummary == null) {
            return null;
        }
        String distanceUpdatedAt = TripMarkerFactory.getTimeStamp(tripSummary.started_at());
        if (distanceUpdatedAt == null) {
            return null;
        }
        String summaryCompletedAt = TripMarkerFactory.getTimeStamp(tripSummary.completed_at());
        if (summaryCompletedAt == null) {
            return null;
        }
        int distance = tripSummary.distance();
        int duration = tripSummary.duration();
        // Zero is treated as not reported. The derived value can itself be 0, when parsing fails
        // or both times are equal, and a reported non-zero duration is never recomputed.
        if (duration == 0) {
            // Derive the duration from the start and completion timestamps
            duration = getFromTimestamps(distanceUpdatedAt, summaryCompletedAt);
        }

        // Both helpers return an empty list rather than null for missing input, so Summary
        // receives lists even when the server sent no track or markers.
        List<Location> locations = extractLocations(tripSummary.locations());
        List<Marker> markers = extractTripMarkersForSubscription(tripSummary.markers());

        return new Summary(distanceUpdatedAt, summaryCompletedAt, distance, duration, locations, markers);
    }

    /**
     * Returns the whole seconds between two UTC timestamps of the form yyyy-MM-ddTHH:mm:ss.SSSZ,
     * or 0 when either fails to parse. For example, 10:00:00.000 to 10:05:30.500 on the same day
     * is 330,500 ms, which toSeconds truncates to 330. A completion earlier than the start gives a
     * negative value.
     */
    private static int getFromTimestamps(String updatedAt, String completedAt) {
        try {
            // A new formatter is built on each call. The trailing Z in the pattern is a quoted
            // literal and not parsed as a zone, so setting UTC below is what makes the times read
            // as UTC.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date started = dateFormat.parse(updatedAt);
            Date completed = dateFormat.parse(completedAt);
            if (null != started && null != completed) {
                long startTimeTS = started.getTime();
                long endTimeTS = completed.getTime();
                return (int) TimeUnit.MILLISECONDS.toSeconds(endTimeTS - startTimeTS);
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the method falls through to return 0.
            Log.w(TAG, "Got exception while parsing summary timestamps ", e);
        }
        return 0;
    }

    /**
     * Turns each coordinate entry into a Location, keeping input order. Entries with fewer than
     * two numbers, or whose timestamp can't be normalized, are skipped, so the result can be
     * shorter than the input.
     */
    private static List<Location> extractLocations(GetTripQuery.Locations locations) {
        if (locations == null) {
            return Collections.emptyList();
        }
        List<GetTripQuery.Coordinate> mCoordinates = locations.coordinates();
        if (mCoordinates.isEmpty()) {
            return Collections.emptyList();
        }
        List<Location> locationList = new ArrayList<>(mCoordinates.size());
        for (GetTripQuery.Coordinate coordinate : mCoordinates) {
            List<Double> latLong = coordinate.coordinate();
            if (latLong.isEmpty() || latLong.size() < 2) {
                continue;
            }
            String tripLocTS = TripMarkerFactory.getTimeStamp(coordinate.timestamp());
            if (tripLocTS == null) {
                continue;
            }
            // The two leading numbers are passed in swapped order, element 1 first and element 0
            // second. A third number, used only when the list has exactly three, goes in the fifth
            // slot, and the remaining optional arguments are null. For [a, b, c] the call is
            // Location(b, a, null, null, c, null, ts).
            Location location = new Location(latLong.get(1),
                    latLong.get(0),
                    null,
                    null,
                    latLong.size() == 3 ? latLong.get(2) : null,
                    null,
                    tripLocTS);
            locationList.add(location);
        }
        return locationList;
    }

    /**
     * Converts each marker through the TripMarkerFactory overload for its type, and trip and
     * geofence markers also pass the type's enum name. Markers for which the factory returns null,
     * or whose type is none of the three, are left out.
     */
    private static List<Marker> extractTripMarkersForSubscription(List<GetTripQuery.Marker> markers) {
        if (markers == null || markers.isEmpty()) {
            return Collections.emptyList();
        }

        List<Marker> markerList = new ArrayList<>(markers.size());

        for (GetTripQuery.Marker marker : markers) {
            Marker dao = null;
            switch (marker.type()) {
                case device_status:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asDeviceStatusMarkerData());
                    break;
                case trip_marker:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asTripMarkerData(), marker.type().name());
                    break;
                case geofence:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asGeofenceMarkerData(), marker.type().name());
                    break;
                // An unknown type only logs. dao stays null, so the check below skips the marker.
                default:
                    Log.w(TAG, "Got trip marker of unknown type");
            }
            if (null != dao) {
                markerList.add(dao);
            }
        }

        return markerList;
    }

    /**
     * Runs the same steps as getSummaryFromGetTripQueryResponse, but for the geofences-and-summary
     * query. TripFactory.updateGeofencesAndSummary stores whatever this returns, including null,
     * as the trip's new summary.
     */
    public static Summary getSummaryFromGetTripGeofencesAndSummaryQueryResponse(GetTripGeofencesAndSummaryQuery.Trip_summary tripSummary) {
        if (tripSummary == null) {
            return null;
        }
        String distanceUpdatedAt = TripMarkerFactory.getTimeStamp(tripSummary.started_at());
        if (distanceUpdatedAt == null) {
            return null;
        }
        String summaryCompletedAt = TripMarkerFactory.getTimeStamp(tripSummary.completed_at());
        if (summaryCompletedAt == null) {
            return null;
        }
        int distance = tripSummary.distance();
        int duration = tripSummary.duration();
        if (duration == 0) {
            // Derive the duration from the start and completion timestamps
            duration = getFromTimestamps(distanceUpdatedAt, summaryCompletedAt);
        }

        List<Location> locations = extractLocations(tripSummary.locations());
        List<Marker> markers = extractTripMarkersForGeofenceAndSummaryUpdate(tripSummary.markers());

        return new Summary(distanceUpdatedAt, summaryCompletedAt, distance, duration, locations, markers);
    }

    /**
     * Applies the same filtering and argument order as the GetTripQuery overload: entries with
     * fewer than two numbers or no usable timestamp are dropped.
     */
    private static List<Location> extractLocations(GetTripGeofencesAndSummaryQuery.Locations locations) {
        if (locations == null) {
            return Collections.emptyList();
        }
        List<GetTripGeofencesAndSummaryQuery.Coordinate> mCoordinates = locations.coordinates();
        if (mCoordinates.isEmpty()) {
            return Collections.emptyList();
        }
        List<Location> locationList = new ArrayList<>(mCoordinates.size());
        for (GetTripGeofencesAndSummaryQuery.Coordinate coordinate : mCoordinates) {
            List<Double> latLong = coordinate.coordinate();
            if (latLong.isEmpty() || latLong.size() < 2) {
                continue;
            }
            String tripLocTS = TripMarkerFactory.getTimeStamp(coordinate.timestamp());
            if (tripLocTS == null) {
                continue;
            }
            Location location = new Location(latLong.get(1),
                    latLong.get(0),
                    null,
                    null,
                    latLong.size() == 3 ? latLong.get(2) : null,
                    null,
                    tripLocTS);
            locationList.add(location);
        }
        return locationList;
    }

    /**
     * Uses the same per-type dispatch and null filtering as extractTripMarkersForSubscription,
     * over this query's marker type.
     */
    private static List<Marker> extractTripMarkersForGeofenceAndSummaryUpdate(List<GetTripGeofencesAndSummaryQuery.Marker> markers) {
        if (markers == null || markers.isEmpty()) {
            return Collections.emptyList();
        }

        List<Marker> markerList = new ArrayList<>(markers.size());

        for (GetTripGeofencesAndSummaryQuery.Marker marker : markers) {
            Marker dao = null;
            switch (marker.type()) {
                case device_status:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asDeviceStatusMarkerData());
                    break;
                case trip_marker:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asTripMarkerData(), marker.type().name());
                    break;
                case geofence:
                    dao = TripMarkerFactory.getMarkerForData(marker.data().asGeofenceMarkerData(), marker.type().name());
                    break;
                default:
                    Log.w(TAG, "Got trip marker of unknown type");
            }
            if (null != dao) {
                markerList.add(dao);
            }
        }

        return markerList;
    }
}
