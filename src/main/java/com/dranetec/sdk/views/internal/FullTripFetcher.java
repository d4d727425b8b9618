/*
 * Fetches a whole trip by id from the server when there is no cached trip to patch. It passes null
 * as the cached trip to the superclass and builds the Trip only from the GetTripQuery response. It
 * keeps its own references to the client, main-thread handler, device updates handler and device
 * id. It overrides onFailure so that a failed request reaches the device updates handler as an
 * error on the main thread.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.amplify.generated.graphql.GetTripQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.exception.ApolloException;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import javax.annotation.Nonnull;

import type.TripChangeReason;

/**
 * Callback for fetching trip updates through {@link GetTripQuery}
 */
class FullTripFetcher extends TripDiffResolver<GetTripQuery.Data> {

    private static final String TAG = "FullTripFetcher";
    private final AWSAppSyncClient mAppSyncClient;
    private final Handler mMainThreadHandler;
    private final DeviceUpdatesHandler mDeviceUpdatesHandler;
    private final String mTripId;
    private final String mDeviceId;

    FullTripFetcher(TripChangeReason reason, AWSAppSyncClient appSyncClient,
                    Handler mainThreadHandler, DeviceUpdatesHandler deviceUpdatesHandler,
                    Map<String, Trip> cachedTrips, String tripId, String deviceId) {
        // Only the trip id is known here, so no cached trip is passed on.
        super(reason, appSyncClient, mainThreadHandler, deviceUpdatesHandler, cachedTrips, null,
                deviceId);
        this.mAppSyncClient = appSyncClient;
        this.mMainThreadHandler = mainThreadHandler;
        this.mDeviceUpdatesHandler = deviceUpdatesHandler;
        this.mTripId = tripId;
        this.mDeviceId = deviceId;
    }


    @Override
    public void performTripUpdate() {
        Log.d(TAG, "Requesting update for trip " + mTripId);
        GetTripQuery query = GetTripQuery.builder()
                .trip_id(mTripId)
                .build();

        mAppSyncClient.query(query)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .enqueue(this);
    }

    @Override
    Trip getTripFromResponse(GetTripQuery.Data data) {
        return TripFactory.getTripFromGetTripQueryResponse(data);
    }

    @Override
    public void onFailure(@Nonnull final ApolloException e) {
        Log.w(TAG, "Got error, while requesting full trip: " + e);
        // The error is posted to the main-thread handler so onError runs on that thread, tagged
        // with the device id rather than the trip id.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceUpdatesHandler.onError(e, mDeviceId);
            }
        });
    }
}
