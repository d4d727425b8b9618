/*
 * Keeps the map's drawn trips in step with DraneTec device updates. The subscribed set holds the
 * active-status marker and individual trip ids, and device updates stay subscribed while it is
 * non-empty. trips maps trip ids to their drawn MapTrip objects. Initial fetches fill it, and
 * onTripUpdateReceived adds or updates entries whose status or id is subscribed. Fetching needs a
 * DraneTecViews bound via setDraneTecViews. destroy clears drawings, subscriptions and the
 * EventBus registration.
 */
package com.dranetec.sdk.views.maps;

import android.util.Log;

import androidx.core.util.Consumer;

import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.DraneTecViews;
import com.dranetec.sdk.views.QueryResultHandler;
import com.dranetec.sdk.views.dao.Location;
import com.dranetec.sdk.views.dao.MovementStatus;
import com.dranetec.sdk.views.dao.StatusUpdate;
import com.dranetec.sdk.views.dao.Trip;
import com.dranetec.sdk.views.maps.models.MapTrip;
import com.dranetec.sdk.views.maps.tracking.TrackingStateChangedEvent;
import com.dranetec.sdk.views.maps.widget.MapAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class TripsManager implements DeviceUpdatesHandler {

    private static final String TAG = "HTMap: TripsManager";

    /**
     * Used both as an entry in subscribed and as the trip status matched in onTripUpdateReceived,
     * so trips whose status equals it pass while active trips are subscribed.
     */
    private static final String TRIP_STATUS_ACTIVE = "active";

    /**
     * Concurrent collections allow entries to be removed while iterating keySet, as
     * subscribeActiveTrips does.
     */
    private final Map<String, MapTrip> trips = new ConcurrentHashMap<>();
    private final Set<String> subscribed = new ConcurrentSkipListSet<>();

    private MapAdapter mMapAdapter;
    private DraneTecViews mDraneTecViews;
    private String mDeviceId;
    private boolean isTrackingOn = true;

    TripsManager( MapAdapter mapAdapter) {
        this.mMapAdapter = mapAdapter;
        EventBus.getDefault().register(this);
    }

    void setDraneTecViews(DraneTecViews draneTecViews, String deviceId) {
        this.mDraneTecViews = draneTecViews;
        this.mDeviceId = deviceId;

        // Resubscribes only when something is already wanted, so binding alone opens no device
        // subscription.
        if (!subscribed.isEmpty()) {
            this.mDraneTecViews.subscribeToDeviceUpdates(mDeviceId, this);
        }
    }

    /**
     * Leaves subscribed and drawn trips untouched, so a later setDraneTecViews resubscribes for
     * them.
     */
    void removeDraneTecViews() {
        if (this.mDraneTecViews != null) {
            this.mDraneTecViews.unsubscribeFromDeviceUpdates(this);
        }
        this.mDraneTecViews = null;
        this.mDeviceId = null;
    }

    /**
     * Subscribes to trips with active status
     */
    void subscribeActiveTrips() {
        // Unlike subscribeTrip, nothing is recorded when unbound, so active trips must be
        // requested again after binding.
        if (mDraneTecViews == null || mMapAdapter == null) {
            Log.e("HTMap", "DraneTecMap.subscribeActiveTrips " +
                    "DraneTecMap was destroyed or DraneTecViews is not bind.");
            return;
        }

        subscribed.add(TRIP_STATUS_ACTIVE);

        mDraneTecViews.subscribeToDeviceUpdates(mDeviceId, this);

        mDraneTecViews.getDeviceMovementStatus(mDeviceId, new Consumer<MovementStatus>() {
            @Override
            public void accept(MovementStatus status) {

                // A null status leaves the current drawings untouched.
                if (status == null) {
                    return;
                }

                if (mMapAdapter != null) {
                    // Replaces every drawn trip, except those added by subscribeTrip, with the
                    // current trip list.
                    for (String tripId : trips.keySet()) {
                        if (!subscribed.contains(tripId)) {
                            removeTrip(tripId);
                        }
                    }
                    addTrips(status.trips);
                }
            }
        });
    }

    /**
     * Cancels subscription to trips with active status
     */
    void unsubscribeActiveTrips() {
        subscribed.remove(TRIP_STATUS_ACTIVE);

        if (subscribed.isEmpty() && mDraneTecViews != null) {
            mDraneTecViews.unsubscribeFromDeviceUpdates(this);
        }
    }

    /**
     * Subscribe to trip
     */
    TripSubscription subscribeTrip(final String tripId) {
        Log.d(TAG, "subscribeTrip: " + tripId);

        if (mMapAdapter == null) {
            Log.e("HTMap", "DraneTecMap.subscribeTrip " +
                    "DraneTecMap was destroyed");
            // Returns null instead of a subscription once destroyed, so callers must check before
            // calling remove.
            return null;
        }

        // Recorded even when unbound, so setDraneTecViews later restores the device
        // subscription; the initial getTrip fetch is not repeated then.
        subscribed.add(tripId);

        if (mDraneTecViews != null) {
            mDraneTecViews.subscribeToDeviceUpdates(mDeviceId, this);

            mDraneTecViews.getTrip(tripId, new QueryResultHandler<Trip>() {
                @Override
                public void onQueryResult(Trip trip) {
                    addTrips(Collections.singletonList(trip));
                }

                // A failed fetch draws nothing. The trip can still appear later, because
                // onTripUpdateReceived adds unknown trips whose id is subscribed.
                @Override
                public void onQueryFailure(Exception error) {
                }

            });
        }

        // The returned handle closes over tripId. remove drops the id and any drawing for it, and
        // ends the device subscription once no other entry remains.
        return new TripSubscription(tripId) {
            @Override
            public void remove() {
                Log.d(TAG, "TripSubscription remove: " + tripId);

                subscribed.remove(tripId);

                if (trips.containsKey(tripId)) {
                    trips.remove(tripId).remove();
                }

                if (subscribed.isEmpty() && mDraneTecViews != null) {
                    mDraneTecViews.unsubscribeFromDeviceUpdates(TripsManager.this);
                }
            }
        };
    }

    private void addTrips(Collection<Trip> trips) {
        // Does nothing after destroy, so fetch replies that arrive later draw nothing.
        if (mMapAdapter != null) {
            Log.d(TAG, "addTrips: " + trips.size());
            for (Trip trip : trips) {
                // A trip id already present has its earlier map object removed before it is
                // replaced.
                removeTrip(trip.getTripId());
                // The returned map object is stored under the trip id, so later updates and
                // removals can find it.
                MapTrip mapTrip = mMapAdapter.addTrip(trip);
                this.trips.put(trip.getTripId(), mapTrip);
            }
        }
    }

    /** Clears the trip's map object, if one is drawn, and drops its entry. */
    private void removeTrip(String tripId) {
        MapTrip mapTrip = trips.remove(tripId);
        if (mapTrip != null) {
            mapTrip.remove();
        }
    }

    private void removeTrips() {
        Log.d(TAG, "removeTrips: " + trips.size());
        // Skipped once the adapter is gone. destroy therefore calls this before nulling
        // mMapAdapter, or drawings would stay on the map.
        if (mMapAdapter != null) {
            for (MapTrip trip : trips.values()) {
                trip.remove();
            }
            trips.clear();
        }
    }

    void destroy() {
        EventBus.getDefault().unregister(this);
        removeTrips();
        subscribed.clear();
        if (mDraneTecViews != null) {
            mDraneTecViews.unsubscribeFromDeviceUpdates(this);
            mDraneTecViews = null;
        }
        mMapAdapter = null;
    }

    @Override
    public void onTripUpdateReceived(Trip trip) {
        Log.d(TAG, "onTripUpdateReceived: " + trip);
        if (mMapAdapter != null) {
            // Example: with only the active marker subscribed, an update for trip T with status
            // active is drawn or updated. A later update for T with another status is ignored
            // unless T was subscribed by id, and its drawing stays as last updated.
            if (subscribed.contains(trip.getStatus()) || subscribed.contains(trip.getTripId())) {
                MapTrip mapTrip = trips.get(trip.getTripId());
                // Unknown trips are added. Known ones are updated in place and the adapter is told
                // to refresh.
                if (mapTrip == null) {
                    addTrips(Collections.singletonList(trip));
                } else {
                    mapTrip.update(trip);
                    mMapAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onTrackingStateChanged(TrackingStateChangedEvent event) {
        this.isTrackingOn = event.extraEventCode == TrackingStateChangedEvent.EXTRA_EVENT_CODE_START;
    }

    @Override
    public void onCompleted(String s) {
        // do nothing
    }

    @Override
    public void onError(Exception e, String s) {
        // do nothing
    }

    @Override
    public void onLocationUpdateReceived(Location location) {
        // do nothing
    }

    @Override
    public void onBatteryStateUpdateReceived(int i) {
        // do nothing
    }

    @Override
    public void onStatusUpdateReceived(StatusUpdate statusUpdate) {
        // do nothing
    }

}
