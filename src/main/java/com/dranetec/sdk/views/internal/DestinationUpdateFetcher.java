/*
 * Requests the current destination of one cached trip from the server with a GraphQL query and
 * merges the answer into that cached trip. performTripUpdate enqueues the query with this object
 * as the callback, so the inherited response handling receives the data and calls
 * getTripFromResponse, which asks TripFactory for an updated copy of mCachedTrip.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetTripDestinationQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import type.TripChangeReason;

/**
 * Callback for fetching trip destination updates through GraphQL
 */
class DestinationUpdateFetcher extends TripDiffResolver<GetTripDestinationQuery.Data> {

    private static final String TAG = "DestinationUpdateFetche";
    private final String mTripId;

    DestinationUpdateFetcher(TripChangeReason reason, AWSAppSyncClient appSyncClient,
                                        Handler mainThreadHandler, final DeviceUpdatesHandler deviceUpdatesHandler,
                                        Map<String, Trip> cachedTrips, Trip cachedTrip,
                                        String deviceId) {
        super(reason, appSyncClient, mainThreadHandler, deviceUpdatesHandler, cachedTrips,
                cachedTrip, deviceId);
        // The trip id is read once here, so cachedTrip must be non-null; a null would throw before
        // any query is built.
        mTripId = cachedTrip.getTripId();
    }


    @Override
    public void performTripUpdate() {
        Log.d(TAG, "Requesting update for trip " + mTripId);
        GetTripDestinationQuery query = GetTripDestinationQuery.builder()
                .trip_id(mTripId)
                .build();
        // NETWORK_ONLY skips the local query cache, so each call goes to the server.
        mAppSyncClient.query(query)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .enqueue(this);
    }

    @Override
    Trip getTripFromResponse(GetTripDestinationQuery.Data data) {
        if (mCachedTrip != null) {
            return TripFactory.updateTripDestination(mCachedTrip, data);
        }
        return null;
    }
}
