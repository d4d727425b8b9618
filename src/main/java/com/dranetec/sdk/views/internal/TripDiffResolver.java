/*
 * Base callback for one GraphQL fetch that refreshes a trip after a change notification. A
 * subclass starts its request in performTripUpdate and turns the response data into a Trip through
 * getTripFromResponse. This class then writes the result into the shared trip cache and delivers
 * it to DeviceUpdatesHandler through the main-thread Handler. When no trip can be built, or the
 * call fails, the cache entry for the trip is removed instead.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import javax.annotation.Nonnull;

import type.TripChangeReason;

abstract class TripDiffResolver<T> extends GraphQLCall.Callback<T> {

    private static final String TAG = "TripDiffResolver";

    final AWSAppSyncClient mAppSyncClient;
    private final Handler mMainThreadHandler;
    private final DeviceUpdatesHandler mDeviceUpdatesHandler;
    private final String mDeviceId;
    /**
     * Shared with TripDiffResolverFactory, which passes in its own map, and keyed by trip id.
     */
    private final Map<String, Trip> mTripsCache;
    /**
     * The trip as cached when this resolver was created. It may be null, and both onResponse and
     * onFailure allow for that.
     */
    final Trip mCachedTrip;
    private final TripChangeReason mReason;

    TripDiffResolver(TripChangeReason reason,
                     AWSAppSyncClient appSyncClient,
                     Handler handler,
                     DeviceUpdatesHandler updatesHandler,
                     Map<String, Trip> tripsCache,
                     Trip cachedTrip,
                     String deviceId) {
        mReason = reason;
        mAppSyncClient = appSyncClient;
        mMainThreadHandler = handler;
        mDeviceUpdatesHandler = updatesHandler;
        mTripsCache = tripsCache;
        mCachedTrip = cachedTrip;
        mDeviceId = deviceId;
    }

    @Override
    public void onResponse(@Nonnull Response<T> response) {
        final Trip trip = getTripFromResponse(response.data());

        if (trip != null) {
            // The cache is written on the callback's thread before the handler runs, so any lookup
            // after delivery already sees the new trip.
            mTripsCache.put(trip.getTripId(), trip);
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Posting trip update to handler " + trip);
                    mDeviceUpdatesHandler.onTripUpdateReceived(trip);
                }
            });
        } else if (mCachedTrip != null) {
            // When no trip can be built from the response, the cached copy is dropped and the
            // updates handler is not told.
            Log.w(TAG, "Failed to fetch update for trip " + mCachedTrip.getTripId()
                    + ", for reason " + mReason.name() + ", dropping cache");
            mTripsCache.remove(mCachedTrip.getTripId());
        } else {
            Log.w(TAG, "Can't extract trip from response " + response);
        }
    }

    abstract Trip getTripFromResponse(T data);

    @Override
    public void onFailure(@Nonnull final ApolloException e) {
        String tripId = mCachedTrip == null ? "null" : mCachedTrip.getTripId();
        Log.w(TAG, "Failed to fetch update for trip " + tripId
                + ", for reason " + mReason.name()
                + "\nwith exception " + e.getLocalizedMessage()
                + "\ndropping cache");
        mTripsCache.remove(tripId);
        // Unlike an empty response, a failure is reported to the handler on the main thread,
        // together with the device id.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceUpdatesHandler.onError(e, mDeviceId);
            }
        });
    }

    abstract void performTripUpdate();
}
