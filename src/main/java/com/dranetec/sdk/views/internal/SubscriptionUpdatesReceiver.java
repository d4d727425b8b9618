/*
 * Receives the latest-event subscription stream for one device and turns each event into calls on
 * a DeviceUpdatesHandler; every handler call made here is posted through the main-thread handler.
 * onResponse drops events that have no data or belong to another device. It then handles the
 * location, device status, battery and trip-change parts independently, and passes trip changes to
 * a resolver from TripDiffResolverFactory, which fetches the changed trip data. As a Consumer,
 * accept takes an initial MovementStatus and posts only the parts the subscription has not already
 * delivered, using a bit mask of received update kinds and a set of seen trip ids, both guarded by
 * one lock.
 */
package com.dranetec.sdk.views.internal;

import android.os.Handler;
import android.util.Log;

import androidx.core.util.Consumer;

import com.amazonaws.amplify.generated.graphql.SubscribeToLatestEventSubscription;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.dao.Location;
import com.dranetec.sdk.views.dao.MovementStatus;
import com.dranetec.sdk.views.dao.StatusUpdate;
import com.dranetec.sdk.views.dao.Trip;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import type.BatteryState;
import type.InactiveReason;
import type.TripChangeReason;

/**
 * @see AppSyncSubscriptionCall.Callback
 * hook that will be called when {@link SubscribeToLatestEventSubscription} receives data
 */
public class SubscriptionUpdatesReceiver implements AppSyncSubscriptionCall.Callback<SubscribeToLatestEventSubscription.Data>,
        Consumer<MovementStatus> {
    /**
     * Matched against the device status value string to pick which status branch of onResponse
     * runs.
     */
    static final String ACTIVE = "active";

    static final String INACTIVE = "inactive";
    private static final String TAG = "SubscriptionUpdatesRcvr";
    private static final String DISCONNECTED = "disconnected";
    /**
     * Each update kind is a distinct bit, so kinds can be OR-ed into mReceivedUpdates and tested
     * one by one; NOTHING is the empty mask.
     */
    private static final int LOCATION_UPDATE = 1;
    private static final int DEVICE_STATE_UPDATE = 2;
    private static final int BATTERY_STATE_UPDATE = 4;
    private static final int TRIPS_UPDATE = 8;
    private static final int NOTHING = 0;
    private final Handler mMainThreadHandler;
    private final DeviceUpdatesHandler mDeviceUpdatesHandler;
    private final String mDeviceId;
    /**
     * Trip ids delivered by the subscription; accept skips initial trips whose id is in here.
     */
    private final Set<String> mReceivedTrips;
    /**
     * A null filter admits every trip; otherwise a trip passes when its id occurs as a substring
     * of this string (see isCompliantToFilter).
     */
    private final String mTripFilter;
    /**
     * Previous location, fed to updateBearing when the next location arrives.
     */
    private Location mLastKnownLocation;
    /**
     * Bit mask of update kinds the subscription has delivered so far; accept reads it so it does
     * not post initial values for kinds already delivered.
     */
    private int mReceivedUpdates = NOTHING;
    /**
     * Guards mReceivedUpdates and mReceivedTrips, which onResponse writes and accept reads.
     */
    private final Object mReceivedUpdatesLock = new Object();
    private TripDiffResolverFactory mTripDiffResolverFactory;

    public SubscriptionUpdatesReceiver(final String deviceId,
                                       DeviceUpdatesHandler deviceUpdatesHandler,
                                       Handler mainThreadHandler,
                                       String filter,
                                       AWSAppSyncClient AWSAppSyncClient,
                                       Map<String, Trip> localStore) {
        mMainThreadHandler = mainThreadHandler;
        mDeviceUpdatesHandler = deviceUpdatesHandler;
        mDeviceId = deviceId;
        mTripFilter = filter;
        // The factory gets the client, main-thread handler, updates handler and local trip store,
        // and builds the per-change trip resolvers used in onResponse.
        mTripDiffResolverFactory = new TripDiffResolverFactory(AWSAppSyncClient, mainThreadHandler,
                deviceUpdatesHandler, localStore);
        mReceivedTrips = new HashSet<>();
    }

    @Override
    public void onResponse(Response<SubscribeToLatestEventSubscription.Data> response) {
        SubscribeToLatestEventSubscription.Data data = response.data();
        // Each guard below ends processing of the whole event: no data, no event, or an event for
        // another device.
        if (data == null) {
            Log.w(TAG, "onResponse: empty response data");
            return;
        }
        final SubscribeToLatestEventSubscription.SubscribeToLatestEvent event = data.subscribeToLatestEvent();
        if (event == null) {
            Log.w(TAG, "onResponse: empty event in subscription upate");
            return;
        }
        final String incomingDeviceId = event.device_id();
        if (!mDeviceId.equals(incomingDeviceId)) {
            Log.w(TAG, "onResponse: got update for wrong deviceId: " + incomingDeviceId +
                    ", while expected " + mDeviceId);
            return;
        }

        Log.d(TAG, "Processing latest event " + event);

        final SubscribeToLatestEventSubscription.Location eventLocation = event.location();
        if (eventLocation != null) {
            // mLastKnownLocation is replaced even when the result is null, so an event with too
            // few coordinates clears the previous location for the next bearing calculation.
            final Location locationUpdate = getLocationUpdateFromEventData(eventLocation, mLastKnownLocation);
            mLastKnownLocation = locationUpdate;
            if (locationUpdate != null) {
                // The flag is set before posting, so a later accept call sees that a location was
                // already delivered.
                synchronized (mReceivedUpdatesLock) {
                    mReceivedUpdates |= LOCATION_UPDATE;
                }
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "Posting location update to handler " + locationUpdate);
                        mDeviceUpdatesHandler.onLocationUpdateReceived(locationUpdate);
                    }
                });
            }
        }
        final SubscribeToLatestEventSubscription.Device_status deviceStatus = event.device_status();
        if (deviceStatus != null) {
            // Status values are matched as strings; a value that matches none of the three cases
            // changes nothing.
            switch (deviceStatus.value()) {
                case ACTIVE:
                    final SubscribeToLatestEventSubscription.Active active = deviceStatus.active();
                    // For active and disconnected statuses the flag is set even when the nested
                    // payload is null and nothing is posted, while inactive sets it only when a
                    // payload is present.
                    synchronized (mReceivedUpdatesLock) {
                        mReceivedUpdates |= DEVICE_STATE_UPDATE;
                    }
                    if (active != null) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StatusUpdate statusUpdate = new StatusUpdate(active.activity().toString(), null,
                                        active.recorded_at());
                                Log.d(TAG, "Sending status update to handler " + statusUpdate);
                                mDeviceUpdatesHandler.onStatusUpdateReceived(statusUpdate);
                            }
                        });
                    }
                    break;
                case INACTIVE:
                    final SubscribeToLatestEventSubscription.Inactive inactive = deviceStatus.inactive();
                    if (inactive != null) {
                        String unknownStateString = "unknown_inactive";
                        // An unknown inactive reason is reported as unknown_inactive; any other
                        // reason is reported by its toString text.
                        final String value = inactive.reason() == InactiveReason.unknown ? unknownStateString :
                                inactive.reason().toString();
                        synchronized (mReceivedUpdatesLock) {
                            mReceivedUpdates |= DEVICE_STATE_UPDATE;
                        }
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StatusUpdate statusUpdate = new StatusUpdate(value, null, inactive.recorded_at());
                                Log.d(TAG, "Sending status update to handler " + statusUpdate);
                                mDeviceUpdatesHandler.onStatusUpdateReceived(statusUpdate);
                            }
                        });
                    }
                    break;
                case DISCONNECTED:
                    final SubscribeToLatestEventSubscription.Disconnected disconnected = deviceStatus.disconnected();
                    synchronized (mReceivedUpdatesLock) {
                        mReceivedUpdates |= DEVICE_STATE_UPDATE;
                    }
                    if (disconnected != null) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StatusUpdate statusUpdate = new StatusUpdate(DISCONNECTED, null, disconnected.recorded_at());
                                Log.d(TAG, "Sending status update to handler " + statusUpdate);
                                mDeviceUpdatesHandler.onStatusUpdateReceived(statusUpdate);
                            }
                        });
                    }
                    break;
            }
        }
        final BatteryState batteryState = event.battery();
        if (batteryState != null) {
            // battery state codes: 0 - normal, 1 - low, 2 - charging
            int newBatteryState = 0;
            // Only low and charging change the code; normal and any other enum value leave it at
            // 0.
            switch (batteryState) {
                case low:
                    newBatteryState = 1;
                    break;
                case charging:
                    newBatteryState = 2;
                    break;
            }
            synchronized (mReceivedUpdatesLock) {
                mReceivedUpdates |= BATTERY_STATE_UPDATE;
            }
            // Copied to a final local so the posted Runnable can capture it.
            final int finalNewBatteryState = newBatteryState;
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Posting battery update to handler " + finalNewBatteryState);
                    mDeviceUpdatesHandler.onBatteryStateUpdateReceived(finalNewBatteryState);
                }
            });
        }
        final SubscribeToLatestEventSubscription.Trip_update tripUpdate = event.trip_update();
        if (tripUpdate != null) {
            final String tripId = tripUpdate.trip_id();

            Log.d(TAG, "Got update for trip id " + tripId);

            // A filtered-out trip ends onResponse here; the earlier parts of the same event have
            // already been posted.
            if (!isCompliantToFilter(tripId)) {
                Log.d(TAG, "Ignoring update due to filter been set to " + mTripFilter);
                return;
            }

            final TripChangeReason changeReason = tripUpdate.change_reason();
            // The trip is recorded before the resolver runs so that accept will not also post its
            // initial copy of this trip.
            synchronized (mReceivedUpdatesLock) {
                mReceivedUpdates |= TRIPS_UPDATE;
                mReceivedTrips.add(tripId);
            }
            Log.d(TAG, "Got trip change reason " + changeReason);

            // The factory chooses the resolver for this change reason, trip and device; for the
            // fetchers in this package, performTripUpdate only enqueues a network query, so this
            // call returns before any trip data arrives.
            TripDiffResolver resolver = mTripDiffResolverFactory.getResolver(changeReason, tripId,
                    incomingDeviceId);
            resolver.performTripUpdate();
        }
    }

    @Override
    public void onFailure(final ApolloException e) {
        Log.w(TAG, "onFailure: for deviceId " + mDeviceId, e);
        // Subscription errors are forwarded on the main thread with this receiver's device id.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceUpdatesHandler.onError(e, mDeviceId);
            }
        });
    }

    @Override
    public void onCompleted() {
        // Completion of the subscription is likewise reported on the main thread.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mDeviceUpdatesHandler.onCompleted(mDeviceId);
            }
        });
    }

    /**
     * Posts an initial state while letting subscription data take precedence: for each update kind
     * whose bit is not yet set, the matching part of movementStatus is posted, and kinds already
     * delivered are skipped. Example: with mReceivedUpdates at 5 (location and battery), 5|1 is 5
     * so location is skipped, 5|2 is 7 so status is posted, and 5|4 is 5 so battery is skipped.
     */
    @Override
    public void accept(final MovementStatus movementStatus) {
        Log.d(TAG, "Received movement status " + (movementStatus != null ? movementStatus : "null"));
        if (movementStatus == null) {
            Log.w(TAG, "Received empty initial movement status, no initial state will be posted");
            return;
        }
        // The whole check runs under the lock, so onResponse cannot set a bit or add a trip id
        // between a test and the matching post.
        synchronized (mReceivedUpdatesLock) {
            if ((mReceivedUpdates | LOCATION_UPDATE) != mReceivedUpdates) { // subscription did not posted any location updates
                // The initial location is used only for an active device, and it also becomes the
                // base for the next bearing calculation.
                if (movementStatus.location != null
                        && movementStatus.deviceStatus != null && movementStatus.deviceStatus.isActive()) {
                    mLastKnownLocation = movementStatus.location;
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDeviceUpdatesHandler.onLocationUpdateReceived(movementStatus.location);
                        }
                    });
                }
            }
            if ((mReceivedUpdates | DEVICE_STATE_UPDATE) != mReceivedUpdates) { // subscription did not posted any status updates
                if (movementStatus.deviceStatus != null) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDeviceUpdatesHandler.onStatusUpdateReceived(movementStatus.deviceStatus.asStatusUpdate());
                        }
                    });
                }
            }
            if ((mReceivedUpdates | BATTERY_STATE_UPDATE) != mReceivedUpdates) { // subscription did not posted any battery updates
                if (movementStatus.battery != null) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDeviceUpdatesHandler.onBatteryStateUpdateReceived(movementStatus.battery);
                        }
                    });
                }
            }
            if ((mReceivedUpdates | TRIPS_UPDATE) != mReceivedUpdates) { // subscription did not received trips updates
                // movementStatus.trips must be non-null here, since the for-each loop dereferences
                // it.
                for (final Trip trip : movementStatus.trips) { // post them all
                    if (isCompliantToFilter(trip.getTripId())) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDeviceUpdatesHandler.onTripUpdateReceived(trip);
                            }
                        });
                    }
                }
            } else { //subscription posted update of trips, need to post remaining initial trip update items
                // which were not posted yet
                for (final Trip trip : movementStatus.trips) {
                    // Trips already delivered through the subscription are skipped, so the initial
                    // copy does not follow the one the subscription delivered.
                    if (!mReceivedTrips.contains(trip.getTripId()) && isCompliantToFilter(trip.getTripId())) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDeviceUpdatesHandler.onTripUpdateReceived(trip);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * This is a substring test, not an exact match: with filter "trip-12", trip id "trip-1" also
     * passes, and a null filter passes everything.
     */
    private boolean isCompliantToFilter(String tripId) {
        return mTripFilter == null || mTripFilter.contains(tripId);
    }

    /**
     * Retrieves location update data from response data
     *
     * @param eventLocation location object as it retrieved from response
     * @return {@link Location} with location and motion state data if location data
     * is sufficient, {@code null} otherwise
     */
    private Location getLocationUpdateFromEventData(SubscribeToLatestEventSubscription.Location eventLocation,
                                                    Location lastKnownLocation) {
        // Coordinates come in longitude, latitude, optional altitude order: [13.4, 52.5] yields
        // latitude 52.5, longitude 13.4 and no altitude, [13.4, 52.5, 30.0] adds altitude 30.0,
        // and four or more values keep latitude and longitude but drop altitude.
        if (correctLocation(eventLocation)) {
            final List<Double> eventCoordinates = eventLocation.geometry().coordinates();
            Double altitude = null;
            if (containsAltitude(eventCoordinates)) {
                altitude = eventCoordinates.get(2);
            }
            // updateBearing receives the previous location, which may be null.
            return new Location(
                    eventCoordinates.get(1), // latitude
                    eventCoordinates.get(0), // longitude
                    eventLocation.speed(),
                    eventLocation.bearing(),
                    altitude,
                    eventLocation.accuracy(),
                    eventLocation.recorded_at()
            ).updateBearing(lastKnownLocation);
        } else {
            Log.w(TAG, "getLocationUpdateFromEventData: Incorrect location coordinates array size " +
                    eventLocation.geometry().coordinates().size());
            return null;
        }
    }

    private boolean correctLocation(SubscribeToLatestEventSubscription.Location eventLocation) {
        // At least two values are needed, for longitude and latitude.
        return eventLocation.geometry().coordinates().size() >= 2;
    }

    private boolean containsAltitude(List<Double> eventCoordinates) {
        // Exactly three; a longer list passes correctLocation but its extra values are ignored.
        return eventCoordinates.size() == 3;
    }
}
