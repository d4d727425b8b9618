/*
 * Refreshes the time estimate of one cached trip. performTripUpdate sends a GetTripEstimateQuery
 * for the trip id straight to the server and passes this object as the callback. The inherited
 * response handling then calls getTripFromResponse, which has TripFactory merge the estimate data
 * into mCachedTrip.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetTripEstimateQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import type.TripChangeReason;

/**
 * Callback for fetching trip eta updates through {@link GetTripEstimateQuery}
 */
class EstimateUpdateFetcher extends TripDiffResolver<GetTripEstimateQuery.Data> {

    private static final String TAG = "EstimateUpdateFetcher";
    private final String mTripId;

    EstimateUpdateFetcher(TripChangeReason reason, AWSAppSyncClient appSyncClient,
                               Handler mainThreadHandler,
                               DeviceUpdatesHandler deviceUpdatesHandler,
                               Map<String, Trip> cachedTrips, Trip cachedTrip, String deviceId) {
        super(reason, appSyncClient, mainThreadHandler, deviceUpdatesHandler, cachedTrips,
                cachedTrip, deviceId);
        // cachedTrip must be non-null here, and its id stays fixed for the life of this fetcher.
        mTripId = cachedTrip.getTripId();
    }

    @Override
    public void performTripUpdate() {
        Log.d(TAG, "Requesting update for trip " + mTripId);
        GetTripEstimateQuery query = GetTripEstimateQuery.builder()
                .trip_id(mTripId)
                .build();

        // NETWORK_ONLY bypasses the local query cache, so the estimate is fetched from the server.
        mAppSyncClient.query(query)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .enqueue(this);
    }

    @Override
    Trip getTripFromResponse(GetTripEstimateQuery.Data data) {
        // Returns null when there is no cached trip to merge into.
        if (mCachedTrip != null) {
            return TripFactory.updateTripEstimate(mCachedTrip, data);
        }
        return null;
    }
}
