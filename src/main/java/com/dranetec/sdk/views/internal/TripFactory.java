/*
 * Builds Trip objects from generated GraphQL query results. Two methods create trips from scratch:
 * one from the movement-status list and one from a single full trip query. The update methods each
 * take a locally held Trip and check that the response concerns the same trip id. They then return
 * a new Trip that copies every field from the local one except the part the query refetched. They
 * return null when the response can't be applied, and TripDiffResolver.onResponse treats a null
 * Trip as a failed refresh and drops the cached entry.
 */
package com.dranetec.sdk.views.internal;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetMovementStatusQuery;
import com.amazonaws.amplify.generated.graphql.GetTripDestinationQuery;
import com.amazonaws.amplify.generated.graphql.GetTripEstimateQuery;
import com.amazonaws.amplify.generated.graphql.GetTripGeofencesAndSummaryQuery;
import com.amazonaws.amplify.generated.graphql.GetTripMetadataQuery;
import com.amazonaws.amplify.generated.graphql.GetTripQuery;
import com.dranetec.sdk.views.dao.GeofenceMarkerData;
import com.dranetec.sdk.views.dao.Geometry;
import com.dranetec.sdk.views.dao.Summary;
import com.dranetec.sdk.views.dao.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TripFactory {

    private static final String TAG = "TripFactory";

    /**
     * Converts every movement-status trip, in order. These trips carry no summary and no
     * geofences, both passed as null. An estimate is included only when eta_relevance_data marks
     * it relevant. Null or empty input gives an empty list.
     */
    public static List<Trip> extractTripsFromGetMovementStatusQueryResponse(List<GetMovementStatusQuery.Trip> tripsData) {

        if (tripsData == null || tripsData.isEmpty()) {
            return Collections.emptyList();
        }

        List<Trip> trips = new ArrayList<>(tripsData.size());

        int index = 0;
        for (GetMovementStatusQuery.Trip data : tripsData) {
            Trip.Destination destination = null;
            GetMovementStatusQuery.Destination destinationData = data.destination();
            if (destinationData != null) {
                destination = new Trip.Destination(
                        destinationData.geometry().coordinates(),
                        destinationData.radius(),
                        destinationData.scheduled_at(),
                        destinationData.arrived_at(),
                        destinationData.exited_at(),
                        destinationData.address());
            }

            Trip.Estimate estimate = null;
            GetMovementStatusQuery.Eta_relevance_data etaRelevanceData = data.eta_relevance_data();
            // An estimate is kept only when the relevance flag is true and the server sent one.
            // Otherwise the trip has no estimate.
            if (etaRelevanceData != null && etaRelevanceData.status()) {
                GetMovementStatusQuery.Estimate estimateResponse = data.estimate();
                if (estimateResponse != null) {
                    GetMovementStatusQuery.Route routeData = estimateResponse.route();
                    Trip.Route route = new Trip.Route(
                            routeData.distance(),
                            routeData.duration(),
                            routeData.start_address(),
                            routeData.end_address(),
                            routeData.polyline().coordinates(),
                            routeData.remaining_duration());
                    estimate = new Trip.Estimate(route);
                }
            }

            // Missing metadata becomes an empty string here and in
            // getTripFromGetTripQueryResponse, but becomes "{}" in updateMetadata.
            String metadata = data.metadata();
            if (metadata == null) {
                metadata = "";
            }

            // Index starts at 0 and rises by one per trip, so add(index++, ...) always appends and
            // keeps the server's order.
            trips.add(
                    index++,
                    new Trip(
                            data.trip_id(),
                            data.started_at(),
                            data.completed_at(),
                            data.status().toString(),
                            destination,
                            estimate,
                            metadata,
                            null,
                            new Trip.Views(
                                    data.views().share_url(),
                                    data.views().embed_url()),
                            null)
            );
        }

        return trips;
    }

    /**
     * Builds a complete Trip from a single-trip query, including its summary and geofences. It
     * logs and returns null when the data, or the trip inside it, is missing.
     */
    public static Trip getTripFromGetTripQueryResponse(GetTripQuery.Data data) {
        if (data == null) {
            Log.w(TAG, "Empty data in trip creation response");
            return null;
        }

        GetTripQuery.GetTrip tripData = data.getTrip();
        if (tripData == null) {
            Log.w(TAG, "Empty tripData in response");
            return null;
        }

        final String tripId = tripData.trip_id();

        Trip.Destination destination = null;
        GetTripQuery.Destination destinationData = tripData.destination();
        if (destinationData != null) {
            destination = new Trip.Destination(
                    destinationData.geometry().coordinates(),
                    destinationData.radius(),
                    destinationData.scheduled_at(),
                    destinationData.arrived_at(),
                    destinationData.exited_at(),
                    destinationData.address());
        }

        Trip.Estimate estimate = null;
        GetTripQuery.Eta_relevance_data etaRelevanceData = tripData.eta_relevance_data();
        if (etaRelevanceData != null && etaRelevanceData.status()) {
            GetTripQuery.Estimate estimateResponse = tripData.estimate();
            if (estimateResponse != null) {
                Trip.Route route = new Trip.Route(
                        estimateResponse.route().distance(),
                        estimateResponse.route().duration(),
                        estimateResponse.route().start_address(),
                        estimateResponse.route().end_address(),
                        estimateResponse.route().polyline().coordinates(),
                        estimateResponse.route().remaining_duration());
                estimate = new Trip.Estimate(route);
            }
        }

        String metadata = tripData.metadata();
        if (metadata == null) {
            metadata = "";
        }

        // The summary is null when SummaryFactory rejects it. Geofences are null only when the
        // response had no geofence list at all, and an empty list stays empty.
        return new Trip(
                tripId,
                tripData.started_at(),
                tripData.completed_at(),
                tripData.status().name(),
                destination,
                estimate,
                metadata,
                SummaryFactory.getSummaryFromGetTripQueryResponse(tripData.trip_summary()),
                new Trip.Views(
                        tripData.views().share_url(),
                        tripData.views().embed_url()),
                extractGeofencesFromTrip(tripData.geofences()));
    }

    //Returns null if new destination could not be applied to trip
    static Trip updateTripDestination(Trip localTrip, GetTripDestinationQuery.Data data) {
        // Each guard returns null: no data, no trip, a different trip id, no destination, or fewer
        // than two coordinates.
        if (data == null) {
            return null;
        }

        GetTripDestinationQuery.GetTrip tripData = data.getTrip();

        if (tripData == null) {
            return null;
        }

        final String tripId = tripData.trip_id();

        // Keeps a response for another trip from being applied. A reply for trip B while holding
        // trip A yields null.
        if (!tripId.equals(localTrip.getTripId())) {
            return null;
        }

        GetTripDestinationQuery.Destination destinationData = tripData.destination();

        if (destinationData == null) {
            return null;
        }

        List<Double> latLong = destinationData.geometry().coordinates();

        // A coordinate list with fewer than two numbers is rejected, leaving the local trip as it
        // was.
        if (latLong.size() < 2) {
            return null;
        }

        Trip.Destination destination = new Trip.Destination(
                latLong,
                destinationData.radius(),
                destinationData.scheduled_at(),
                destinationData.arrived_at(),
                destinationData.exited_at(),
                destinationData.address());

        // Only the destination changes. Every other field is copied from localTrip.
        return new Trip(
                tripId,
                localTrip.getStartedAt(),
                localTrip.getCompletedAt(),
                localTrip.getStatus(),
                destination,
                localTrip.getEstimate(),
                localTrip.getMetadata(),
                localTrip.getSummary(),
                localTrip.getViews(),
                localTrip.getGeofences());
    }

    //Returns null if new estimate could not be applied to trip
    static Trip updateTripEstimate(Trip localTrip, GetTripEstimateQuery.Data data) {
        if (data == null) {
            return null;
        }

        GetTripEstimateQuery.GetTrip tripData = data.getTrip();

        if (tripData == null) {
            return null;
        }

        final String tripId = tripData.trip_id();

        if (!tripId.equals(localTrip.getTripId())) {
            return null;
        }

        // There are three outcomes. If relevance is missing or false, the estimate is cleared to
        // null and a trip is still returned. If relevance is true and an estimate is present, it
        // replaces the old one. If relevance is true but no estimate came back, the method returns
        // null, so the local trip is left unchanged.
        Trip.Estimate estimate = null;
        GetTripEstimateQuery.Eta_relevance_data etaRelevanceData = tripData.eta_relevance_data();
        if (etaRelevanceData != null && etaRelevanceData.status()) {
            GetTripEstimateQuery.Estimate estimateResponse = tripData.estimate();
            if (estimateResponse != null) {
                Trip.Route route = new Trip.Route(
                        estimateResponse.route().distance(),
                        estimateResponse.route().duration(),
                        estimateResponse.route().start_address(),
                        estimateResponse.route().end_address(),
                        estimateResponse.route().polyline().coordinates(),
                        estimateResponse.route().remaining_duration());
                estimate = new Trip.Estimate(route);
            } else {
                return null;
            }
        }

        // Only the estimate changes. The destination, summary, geofences and the rest come from
        // localTrip.
        return new Trip(
                tripId,
                localTrip.getStartedAt(),
                localTrip.getCompletedAt(),
                localTrip.getStatus(),
                localTrip.getDestination(),
                estimate,
                localTrip.getMetadata(),
                localTrip.getSummary(),
                localTrip.getViews(),
                localTrip.getGeofences());
    }

    /**
     * Replaces both the summary and the geofence list with what the response holds, and keeps all
     * other fields. Unlike the other updates, a missing or rejected summary is not a failure: the
     * new trip simply has a null summary.
     */
    static Trip updateGeofencesAndSummary(Trip localTrip, GetTripGeofencesAndSummaryQuery.Data data) {
        if (data == null) {
            return null;
        }

        GetTripGeofencesAndSummaryQuery.GetTrip tripData = data.getTrip();

        if (tripData == null) {
            return null;
        }

        if (!tripData.trip_id().equals(localTrip.getTripId())) {
            return null;
        }

        List<GetTripGeofencesAndSummaryQuery.Geofence> geofencesData = tripData.geofences();
        // A missing list becomes an empty one. The new trip then gets an empty geofence list
        // rather than null, which clears any geofences held before.
        if (geofencesData == null) {
            geofencesData = Collections.emptyList();
        }

        Summary summary = SummaryFactory.getSummaryFromGetTripGeofencesAndSummaryQueryResponse(tripData.trip_summary());

        return new Trip(
                localTrip.getTripId(),
                localTrip.getStartedAt(),
                localTrip.getCompletedAt(),
                localTrip.getStatus(),
                localTrip.getDestination(),
                localTrip.getEstimate(),
                localTrip.getMetadata(),
                summary,
                localTrip.getViews(),
                extractGeofences(geofencesData));
    }

    /**
     * Converts geofences by geometry type. A Point needs a center that Geometry.fromCoordinates
     * accepts plus a radius, and gives a circular geofence. A Polygon needs a non-empty vertex
     * list. Entries failing these checks, or of any other type, are dropped without logging.
     */
    private static List<GeofenceMarkerData.Geofence> extractGeofences(List<GetTripGeofencesAndSummaryQuery.Geofence> geofencesData) {
        if (geofencesData == null) {
            return null;
        }
        if (geofencesData.isEmpty()) {
            return Collections.emptyList();
        }
        List<GeofenceMarkerData.Geofence> geofences = new ArrayList<>(geofencesData.size());
        for (GetTripGeofencesAndSummaryQuery.Geofence geofenceData : geofencesData) {
            String geofenceId = geofenceData.geofence_id();
            String arrivedAt = geofenceData.arrived_at();
            String exitedAt = geofenceData.exited_at();
            String metadata = geofenceData.metadata();
            switch (geofenceData.geometry().type()) {
                case Point:
                    Geometry geometry = Geometry.fromCoordinates(geofenceData.geometry().center());
                    Integer radius = geofenceData.radius();
                    if (geometry != null && radius != null) {
                        geofences.add(GeofenceMarkerData.Geofence.getCircularGeofence(
                                geofenceId,
                                geometry,
                                radius,
                                arrivedAt,
                                exitedAt,
                                metadata));
                    }
                    break;
                case Polygon:
                    List<List<Double>> vertices = geofenceData.geometry().vertices();
                    if (vertices != null && !vertices.isEmpty()) {
                        geofences.add(GeofenceMarkerData.Geofence.getPolygonGeofence(
                                geofenceId,
                                vertices,
                                arrivedAt,
                                exitedAt,
                                metadata));
                    }
                    break;
            }
        }
        return geofences;
    }

    /**
     * Performs the same conversion as extractGeofences for the full trip query. Here a null list
     * can actually arrive, and it yields null.
     */
    private static List<GeofenceMarkerData.Geofence> extractGeofencesFromTrip(List<GetTripQuery.Geofence> geofencesData) {
        if (geofencesData == null) {
            return null;
        }
        if (geofencesData.isEmpty()) {
            return Collections.emptyList();
        }
        List<GeofenceMarkerData.Geofence> geofences = new ArrayList<>(geofencesData.size());
        for (GetTripQuery.Geofence geofenceData : geofencesData) {
            String geofenceId = geofenceData.geofence_id();
            String arrivedAt = geofenceData.arrived_at();
            String exitedAt = geofenceData.exited_at();
            String metadata = geofenceData.metadata();
            switch (geofenceData.geometry().type()) {
                case Point:
                    Geometry geometry = Geometry.fromCoordinates(geofenceData.geometry().center());
                    Integer radius = geofenceData.radius();
                    if (geometry != null && radius != null) {
                        geofences.add(GeofenceMarkerData.Geofence.getCircularGeofence(
                                geofenceId,
                                geometry,
                                radius,
                                arrivedAt,
                                exitedAt,
                                metadata));
                    }
                    break;
                case Polygon:
                    List<List<Double>> vertices = geofenceData.geometry().vertices();
                    if (vertices != null && !vertices.isEmpty()) {
                        geofences.add(GeofenceMarkerData.Geofence.getPolygonGeofence(
                                geofenceId,
                                vertices,
                                arrivedAt,
                                exitedAt,
                                metadata));
                    }
                    break;
            }
        }
        return geofences;
    }

    //Returns null if new metadata could not be applied to trip
    static Trip updateMetadata(Trip localTrip, GetTripMetadataQuery.Data data) {
        // Uses the same guards as the other updates, then replaces only the metadata.
        if (data == null) {
            return null;
        }

        GetTripMetadataQuery.GetTrip tripData = data.getTrip();

        if (tripData == null) {
            return null;
        }

        // The comparison starts from the local trip id, so a null trip_id in the response makes
        // equals return false and the method returns null.
        if (!localTrip.getTripId().equals(tripData.trip_id())) {
            return null;
        }

        String metadata = tripData.metadata();
        if (metadata == null) {
            metadata = "{}";
        }

        return new Trip(
                localTrip.getTripId(),
                localTrip.getStartedAt(),
                localTrip.getCompletedAt(),
                localTrip.getStatus(),
                localTrip.getDestination(),
                localTrip.getEstimate(),
                metadata,
                localTrip.getSummary(),
                localTrip.getViews(),
                localTrip.getGeofences());
    }
}
