package com.dranetec.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.amazonaws.amplify.generated.graphql.GetMovementStatusQuery;
import com.amazonaws.amplify.generated.graphql.GetTripQuery;
import com.amazonaws.amplify.generated.graphql.SubscribeToLatestEventSubscription;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.amazonaws.mobileconnectors.appsync.sigv4.BasicAPIKeyAuthProvider;
import com.amazonaws.regions.Regions;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.dranetec.sdk.views.dao.DeviceInfo;
import com.dranetec.sdk.views.dao.DeviceStatus;
import com.dranetec.sdk.views.dao.Location;
import com.dranetec.sdk.views.dao.MovementStatus;
import com.dranetec.sdk.views.dao.Trip;
import com.dranetec.sdk.views.internal.SubscriptionUpdatesReceiver;
import com.dranetec.sdk.views.internal.TripFactory;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import type.BatteryState;

public class DraneTecViews {
    /**
     * DraneTecViews is the main class of the DraneTec Views SDK that serves as the entry point to the APIs for obtaining real-time device updates.
     */

    private static final String TAG = "DraneTecViews";

    private final String mPublishableKey;
    private AWSAppSyncClient mAwsClient;
    private final Map<String, Trip> mTripCache;
    private final Handler mMainThreadHandler;
    private final Map<DeviceUpdatesHandler, AbstractMap.SimpleEntry<String, AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data>>> mSubscriptions;

    private static final Object sInstanceGuard = new Object();
    private static DraneTecViews sInstance = null;
    /**
     * Initializes the singleton instance of DraneTec Views using the given publishable key, and returns the singleton instance.  Call this method to obtain a reference to DraneTecViews.
     * <p>
     * Call this after the application instance is created and before any other method.
     * @param context Your application context.
     * @param publishableKey Your DraneTec publishable key.
     * @return A singleton instance of DraneTecViews.
     * @throws IllegalArgumentException when passed an empty publishable key.
     * @throws NullPointerException when passed a null value.
     */
    public static DraneTecViews getInstance(@NonNull Context context, @NonNull String publishableKey) throws IllegalArgumentException, NullPointerException {
        // The key is logged on every call, even after the instance already exists.
        Log.i(TAG, "initialize: with key " + publishableKey);

        // Double-checked locking: only the first call builds the instance, and later calls ignore
        // their context and key.
        if (sInstance == null) {
            synchronized (sInstanceGuard) {
                if (sInstance == null) {
                    sInstance = new DraneTecViews(context, publishableKey);
                }
            }
        }
        return sInstance;
    }

    /**
     * Subscribes to real-time updates for a device's last known status. Once subscribed, the handler provided in the parameters will receive updates including Status, Location, Battery State and the Active Trip ID, if one exists.
     * <p>
     * If subscribed to the device user is currently on a trip, the handler's onTripUpdateReceived method will also be called with the received trip.
     * @param deviceId The ID of the device for which state updates are to be received
     * @param deviceUpdatesHandler The handler for the subscription to device updates
     * @throws IllegalArgumentException if the passed device id is an empty string
     * @throws NullPointerException if either parameter is null
     * @see DeviceUpdatesHandler
     */
    public void subscribeToDeviceUpdates(@NonNull String deviceId, @NonNull DeviceUpdatesHandler deviceUpdatesHandler)
            throws IllegalArgumentException, NullPointerException {
        Objects.requireNonNull(deviceId);
        Objects.requireNonNull(deviceUpdatesHandler);
        if (deviceId.isEmpty()) {
            throw new IllegalArgumentException("Device id cannot be empty");
        }

        Log.i(TAG, "subscribeToDeviceUpdates: for id " + deviceId);

        SubscribeToLatestEventSubscription subscriptionWatcher = SubscribeToLatestEventSubscription.builder().device_id(deviceId).build();
        // The subscription starts before being recorded, so updates may arrive before the handler
        // is registered in mSubscriptions.
        AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data> subscriptionWatcherCall = mAwsClient.subscribe(subscriptionWatcher);
        SubscriptionUpdatesReceiver subscriptionUpdatesReceiver = new SubscriptionUpdatesReceiver(deviceId, deviceUpdatesHandler, mMainThreadHandler, null, mAwsClient, mTripCache);
        subscriptionWatcherCall.execute(subscriptionUpdatesReceiver);

        // Keyed by handler: subscribing the same handler again replaces the stored call without
        // cancelling the previous one.
        mSubscriptions.put(deviceUpdatesHandler, new AbstractMap.SimpleEntry<>(deviceId, subscriptionWatcherCall));

        // Fetches the current state right away so the handler does not wait for the first pushed
        // update.
        getDeviceMovementStatus(deviceId, subscriptionUpdatesReceiver);
    }

    /**
     * Subscribes to real-time updates for a device's last known status during the given trip. Once subscribed, the handler provided in the parameters will receive updates including Status, Location, Battery State and the Active Trip ID, if one exists.
     * <p>
     * If subscribed to the device user is currently on a trip, the handler's onTripUpdateReceived method will also be called with the received trip.
     * @param deviceId The ID of the device for which state updates are to be received
     * @param tripId The ID of the trip for which state updates are to be received
     * @param deviceUpdatesHandler The handler for the subscription to device updates
     * @throws IllegalArgumentException if the passed device id or trip id is an empty string
     * @throws NullPointerException if any parameter is null
     * @see DeviceUpdatesHandler
     */
    public void subscribeToDeviceUpdates(@NonNull String deviceId, @NonNull String tripId, @NonNull DeviceUpdatesHandler deviceUpdatesHandler)
            throws IllegalArgumentException, NullPointerException {
        Objects.requireNonNull(deviceId);
        Objects.requireNonNull(tripId);
        Objects.requireNonNull(deviceUpdatesHandler);
        if (deviceId.isEmpty()) {
            throw new IllegalArgumentException("Device id cannot be empty");
        }
        if (tripId.isEmpty()) {
            throw new IllegalArgumentException("Trip id cannot be empty");
        }

        Log.i(TAG, "subscribeToDeviceUpdates: for device " + deviceId + ", for trip " + tripId);

        SubscribeToLatestEventSubscription subscriptionWatcher = SubscribeToLatestEventSubscription.builder().device_id(deviceId).build();
        AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data> subscriptionWatcherCall = mAwsClient.subscribe(subscriptionWatcher);
        // Same as the device-only overload, except the trip id is passed to the receiver.
        SubscriptionUpdatesReceiver subscriptionUpdatesReceiver = new SubscriptionUpdatesReceiver(deviceId, deviceUpdatesHandler, mMainThreadHandler, tripId, mAwsClient, mTripCache);
        subscriptionWatcherCall.execute(subscriptionUpdatesReceiver);

        mSubscriptions.put(deviceUpdatesHandler, new AbstractMap.SimpleEntry<>(deviceId, subscriptionWatcherCall));

        getDeviceMovementStatus(deviceId, subscriptionUpdatesReceiver);
    }

    /**
     * Stops all listeners that are listening for updates.
     */
    public void stopAllUpdates() {
        Log.i(TAG, "stopping all the updates");
        // Cancels every call, then clears the map, so no handler stays registered afterward.
        for (AbstractMap.SimpleEntry<String, AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data>> entry : mSubscriptions.values()) {
            entry.getValue().cancel();
        }
        mSubscriptions.clear();
    }

    /**
     * Stops all listeners for DeviceUpdatesHandlers associated with a deviceId's updates.
     * @param deviceId Device Id association for the DeviceUpdatesHandlers for which all listeners are to be stopped
     * @throws IllegalArgumentException if the passed deviceId is empty
     * @throws NullPointerException if null is passed as deviceId
     */
    public void unsubscribeFromDeviceUpdates(@NonNull String deviceId) throws IllegalArgumentException, NullPointerException {
        Objects.requireNonNull(deviceId);
        if (deviceId.isEmpty()) {
            throw new IllegalArgumentException("Device id cannot be empty");
        }
        Log.i(TAG, "unsubscribeFromDeviceUpdates: for id " + deviceId);

        // Iterates over a copy so entries can be removed from the map during the loop.
        for (Map.Entry<DeviceUpdatesHandler, AbstractMap.SimpleEntry<String, AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data>>> entry : new HashSet<>(mSubscriptions.entrySet())) {
            if (deviceId.equals(entry.getValue().getKey())) {
                mSubscriptions.remove(entry.getKey());
                entry.getValue().getValue().cancel();
            }
        }
    }

    /**
     * Stop listening for updates for the given device handler
     * @param deviceUpdatesHandler a DeviceUpdatesHandler object associated with updates for all devices
     * @throws NullPointerException if parameter value is null
     */
    public void unsubscribeFromDeviceUpdates(@NonNull DeviceUpdatesHandler deviceUpdatesHandler) throws NullPointerException {
        Log.i(TAG, "unsubscribeFromDeviceUpdates");
        Objects.requireNonNull(deviceUpdatesHandler);
        // An unknown handler is only logged; no exception is thrown.
        if (mSubscriptions.containsKey(deviceUpdatesHandler)) {
            AbstractMap.SimpleEntry<String, AppSyncSubscriptionCall<SubscribeToLatestEventSubscription.Data>> subscription = mSubscriptions.remove(deviceUpdatesHandler);
            if (subscription != null) {
                subscription.getValue().cancel();
            }
        } else {
            Log.w(TAG, "No registered subscriptions for deviceUpdatesHandler. Ignoring invocation.");
        }
    }

    /**
     * Fetch a device's current movement status containing most recent status, location and active trips.
     * @param deviceId ID of the device to fetch the movement status for
     * @param callback a Consumer providing the movement status as a parameter
     * @throws IllegalArgumentException if the passed device id is an empty string
     * @throws NullPointerException if either parameter is null
     */
    public void getDeviceMovementStatus(@NonNull String deviceId, @NonNull Consumer<MovementStatus> callback)
            throws IllegalArgumentException, NullPointerException {
        Objects.requireNonNull(deviceId);
        Objects.requireNonNull(callback);
        if (deviceId.isEmpty()) {
            throw new IllegalArgumentException("Device id cannot be empty");
        }

        Log.i(TAG, "getDeviceMovementStatus: for id " + deviceId);

        GetMovementStatusQuery userStatusQuery =
                GetMovementStatusQuery.builder().device_id(deviceId).publishable_key(mPublishableKey).build();
        // NETWORK_ONLY bypasses any cache, so each call asks the server.
        mAwsClient.query(userStatusQuery)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .enqueue(new GraphQLCall.Callback<GetMovementStatusQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetMovementStatusQuery.Data> response) {
                        GetMovementStatusQuery.Data data = response.data();

                        // Null or missing data ends silently, with no callback, unlike onFailure
                        // which delivers null.
                        if (data == null) {
                            Log.w(TAG, "onResponse: null data received");
                            return;
                        }

                        GetMovementStatusQuery.GetMovementStatus movementStatus = data.getMovementStatus();
                        if (movementStatus == null) {
                            Log.w(TAG, "onResponse: empty data");
                            return;
                        }

                        // A response for another device is dropped and the callback is never
                        // called.
                        if (!movementStatus.device_id().equals(deviceId)) {
                            Log.w(TAG, "onResponse: received response for wrong device id");
                            return;
                        }

                        Location location = extractLocation(movementStatus.location());

                        DeviceStatus deviceStatus = extractDeviceStatus(movementStatus.device_status());

                        Integer batteryState = extractBatteryState(movementStatus);

                        DeviceInfo deviceInfo = extractDeviceInfo(movementStatus.device_info());

                        List<Trip> tripsList = TripFactory.extractTripsFromGetMovementStatusQueryResponse(movementStatus.trips());

                        // Results are passed to the callback on the main thread.
                        mMainThreadHandler.post(new Runnable() {
                            @Override public void run() {
                                MovementStatus status = new MovementStatus(deviceId, location, deviceStatus, batteryState, deviceInfo, tripsList);
                                callback.accept(status);
                            }
                        });
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        Log.w(TAG, "onFailure: " + e.getMessage());
                        mMainThreadHandler.post(new Runnable() {
                            @Override public void run() {
                                // Network failure reaches the caller as a null MovementStatus.
                                callback.accept(null);
                            }
                        });
                    }
                });

    }

    /**
     * Maps the server enum to ints: normal 0, low 1, charging 2; any other value gives null.
     */
    private static Integer extractBatteryState(GetMovementStatusQuery.GetMovementStatus movementStatus) {
        if (movementStatus.battery() == BatteryState.low) {
            return 1;
        } else if (movementStatus.battery() == BatteryState.charging) {
            return 2;
        } else if (movementStatus.battery() == BatteryState.normal) {
            return 0;
        } else {
            return null;
        }
    }

    private static Location extractLocation(GetMovementStatusQuery.Location locationResponse) {
        if (locationResponse == null) {
            return null;
        }

        Location location;
        // Coordinates are [longitude, latitude, optional altitude]; for example [13.4, 52.5, 34.0]
        // gives latitude 52.5, longitude 13.4 and altitude 34.0.
        Double altitude = locationResponse.geometry().coordinates().size() == 3 ? locationResponse.geometry().coordinates().get(2) : null;

        location = new Location(
                locationResponse.geometry().coordinates().get(1),
                locationResponse.geometry().coordinates().get(0),
                locationResponse.speed(),
                locationResponse.bearing(),
                altitude,
                locationResponse.accuracy(),
                locationResponse.recorded_at());

        return location;
    }

    private static DeviceInfo extractDeviceInfo(GetMovementStatusQuery.Device_info receivedDeviceInfo) {
        return new DeviceInfo(
                    receivedDeviceInfo.app_version_string(),
                    receivedDeviceInfo.app_version_number(),
                    receivedDeviceInfo.device_brand(),
                    receivedDeviceInfo.device_model(),
                    receivedDeviceInfo.name(),
                    receivedDeviceInfo.os_name(),
                    receivedDeviceInfo.os_version(),
                    receivedDeviceInfo.sdk_version());
    }

    private static DeviceStatus extractDeviceStatus(GetMovementStatusQuery.Device_status responseDeviceStatus) {
        GetMovementStatusQuery.Active active = responseDeviceStatus.active();
        GetMovementStatusQuery.Inactive inactive = responseDeviceStatus.inactive();
        GetMovementStatusQuery.Disconnected disconnected = responseDeviceStatus.disconnected();

        // Checks in order active, inactive, disconnected, so the first non-null one wins; if none
        // is set the result is null.
        if (active != null) {
            return new DeviceStatus(active.recorded_at(), active.activity());
        } else if (inactive != null) {
            return new DeviceStatus(inactive.recorded_at(), inactive.reason());
        } else if (disconnected != null) {
            return new DeviceStatus(disconnected.recorded_at());
        }
        return null;
    }

    /**
     * Fetch a Trip's detailed information
     * @param tripId ID of the trip to fetch
     * @param queryResultHandler an instance of QueryResultHandler to receive the result
     * @throws IllegalArgumentException if the passed trip id is an empty string
     * @throws NullPointerException if either parameter is null
     * @see QueryResultHandler
     */
    public void getTrip(@NonNull String tripId, @NonNull QueryResultHandler<Trip> queryResultHandler)
            throws IllegalArgumentException, NullPointerException {
        Objects.requireNonNull(tripId);
        Objects.requireNonNull(queryResultHandler);

        Log.i(TAG, "get trip for trip id " + tripId);

        if (tripId.isEmpty()) {
            throw new IllegalArgumentException("Trip ID can't be an empty string");
        }

        GetTripQuery getTripQuery = GetTripQuery.builder().trip_id(tripId).build();
        mAwsClient.query(getTripQuery)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .enqueue(new GraphQLCall.Callback<GetTripQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetTripQuery.Data> response) {
                        // A null trip, including when the response holds no data, is reported as a
                        // failure, not a result.
                        final Trip receivedTrip = TripFactory.getTripFromGetTripQueryResponse(response.data());
                        if (receivedTrip != null) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override public void run() {
                                    queryResultHandler.onQueryResult(receivedTrip);
                                }
                            });
                        } else {
                            mMainThreadHandler.post(new Runnable() {
                                @Override public void run() {
                                    queryResultHandler.onQueryFailure(new Exception("Empty data received in response"));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override public void run() {
                                queryResultHandler.onQueryFailure(e);
                            }
                        });
                    }
                });
    }

    private DraneTecViews(@NonNull Context context, @NonNull String publishableKey) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(publishableKey);

        // The key is stored before the empty check, but an empty key still throws, so no instance
        // is created.
        mPublishableKey = publishableKey;
        if (publishableKey.isEmpty()) {
            throw new IllegalArgumentException("Publishable key cannot be an empty string");
        }

        // Falls back to the given context when no application context exists, to get the main
        // looper.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        mMainThreadHandler = new Handler(applicationContext.getMainLooper());
        mTripCache = new HashMap<>();
        mSubscriptions = new HashMap<>();

        mAwsClient = AWSAppSyncClient.builder()
                .context(context)
                .apiKey(new BasicAPIKeyAuthProvider("da2-" + context.getString(R.string.appsyncSchemaId)))
                .region(Regions.EU_WEST_2)
                .serverUrl(context.getString(R.string.apolloUrl)).build();

        // The ThreeTen time zone data is initialised here, so the constructor must run before any
        // date parsing.
        AndroidThreeTen.init(context);
    }
}
