/*
 * Chooses which TripDiffResolver to build for a trip change notification. Each resolver gets the
 * shared AppSync client, main-thread Handler, updates handler and trip cache held by this factory.
 * The narrower refetches, which patch one part of a trip, are used only when the trip is already
 * cached. Otherwise a full fetch by trip id is returned.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Trip;

import java.util.Map;

import type.TripChangeReason;

class TripDiffResolverFactory {

    private static final String TAG = "TripDiffResolverFactory";

    private final AWSAppSyncClient mAppSyncClient;
    private final Map<String, Trip> mTripsCache;
    private final Handler mMainThreadHandler;
    private final DeviceUpdatesHandler mDeviceUpdatesHandler;

    TripDiffResolverFactory(AWSAppSyncClient appSyncClient,
                            Handler handler,
                            DeviceUpdatesHandler updatesHandler,
                            Map<String, Trip> tripsCache) {
        mAppSyncClient = appSyncClient;
        mTripsCache = tripsCache;
        mMainThreadHandler = handler;
        mDeviceUpdatesHandler = updatesHandler;
    }

    /**
     * Maps change reasons to resolvers. Delayed, recalculated and remaining_duration_update
     * refetch the estimate. Destination_arrival and destination_exit refetch the destination.
     * Geofence_enter and geofence_exit refetch geofences and summary. Any other reason, or a trip
     * id missing from the cache, falls through to FullTripFetcher. For example, a delayed change
     * for an uncached trip gets a full fetch.
     */
    TripDiffResolver getResolver(TripChangeReason reason, String tripId, String deviceId) {
        Trip cachedTrip = mTripsCache.get(tripId);

        if (cachedTrip != null) {
            switch (reason) {
                case delayed:
                case recalculated:
                case remaining_duration_update:
                    return new EstimateUpdateFetcher(
                            reason,
                            mAppSyncClient,
                            mMainThreadHandler,
                            mDeviceUpdatesHandler,
                            mTripsCache,
                            cachedTrip,
                            deviceId);
                case destination_arrival:
                case destination_exit:
                    return new DestinationUpdateFetcher(
                            reason,
                            mAppSyncClient,
                            mMainThreadHandler,
                            mDeviceUpdatesHandler,
                            mTripsCache,
                            cachedTrip,
                            deviceId);
                case geofence_enter:
                case geofence_exit:
                    return new GeoFenceAndSummaryFetcher(
                            reason,
                            mAppSyncClient,
                            mMainThreadHandler,
                            mDeviceUpdatesHandler,
                            mTripsCache,
                            cachedTrip,
                            deviceId);
            }
        }

        // FullTripFetcher receives the trip id rather than a cached Trip, because this path is
        // also taken when nothing is cached.
        return new FullTripFetcher(
                reason,
                mAppSyncClient,
                mMainThreadHandler,
                mDeviceUpdatesHandler,
                mTripsCache,
                tripId,
                deviceId);
    }
}
