/*
 * Refreshes the geofences and summary of one cached trip. performTripUpdate sends a
 * GetTripGeofencesAndSummaryQuery for the trip id to the server, with this object as the callback.
 * The inherited response handling hands the data to getTripFromResponse, where TripFactory merges
 * it into mCachedTrip.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetTripGeofencesAndSummaryQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import type.TripChangeReason;

/**
 * callback utility to make call to Graphql query
 * {@link com.amazonaws.amplify.generated.graphql.GetTripGeofencesAndSummaryQuery}
 */
class GeoFenceAndSummaryFetcher extends TripDiffResolver<GetTripGeofencesAndSummaryQuery.Data>{
    private static final String TAG ="GeoFenceAndSummaryFetch";
    /**
     * Taken from the cached trip in the constructor, so cachedTrip must not be null.
     */
    public final String mTripId;

    GeoFenceAndSummaryFetcher(TripChangeReason reason, AWSAppSyncClient appSyncClient,
                                        Handler mainThreadHandler, final DeviceUpdatesHandler deviceUpdatesHandler,
                                        Map<String, Trip> cachedTrips, Trip cachedTrip,
                                        String deviceId) {
        super(reason, appSyncClient, mainThreadHandler, deviceUpdatesHandler, cachedTrips,
                cachedTrip, deviceId);
        mTripId = cachedTrip.getTripId();

    }

    @Override
    void performTripUpdate() {
        Log.d(TAG, "Requesting update for trip " + mTripId);
        GetTripGeofencesAndSummaryQuery query = GetTripGeofencesAndSummaryQuery.builder().trip_id(mTripId).build();
        // NETWORK_ONLY sends the query to the server instead of answering from the local query
        // cache.
        mAppSyncClient.query(query).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(this);
    }
    @Override
    Trip getTripFromResponse(GetTripGeofencesAndSummaryQuery.Data data) {
        // With no cached trip there is nothing to merge into, and null is returned.
        if (mCachedTrip != null) {
            return TripFactory.updateGeofencesAndSummary(mCachedTrip, data);
        }
        return null;
    }
}
