/*
 * Chooses which location source feeds the map's own-location marker, then forwards each fix to the
 * map and an optional listener. The constructor registers a connectivity receiver and an EventBus
 * subscription. Connectivity changes, tracking-state events and setter calls all lead to
 * updateLocationProvider. It runs the views provider when tracking is on, the network is up and a
 * views provider is set, and otherwise falls back to the default provider. Providers push fixes
 * into onLocationChanged, which posts to the main thread before touching the map. destroy undoes
 * the receiver and EventBus registrations and leaves the object unusable.
 */
package com.dranetec.sdk.views.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranetec.sdk.views.maps.models.HTLatLng;
import com.dranetec.sdk.views.maps.tracking.TrackingStateChangedEvent;
import com.dranetec.sdk.views.maps.utils.NetworkUtil;
import com.dranetec.sdk.views.maps.widget.MapAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class LocationManager implements LocationConsumer {

    private static final String TAG = "HTMap: LocationManager";

    /**
     * Bound to the main looper, so whatever thread a provider calls back on, the map adapter and
     * listener are only touched on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapAdapter mapAdapter;
    private LocationProvider viewsLocationProvider;
    private LocationProvider defaultLocationProvider;
    private Context mContext;
    private BroadcastReceiver connectivityBroadcastReceiver;

    /**
     * Cached connectivity, starting as true. It only filters repeated broadcasts, while
     * shouldHyperTracking queries the network directly each time.
     */
    private boolean isNetworkConnected = true;
    /**
     * Set from TrackingStateChangedEvent. It starts true, so the views provider can be chosen
     * before any event arrives.
     */
    private boolean isTackingEnabled = true;
    /**
     * Master switch. While false, updateLocationProvider and moveToLastKnownLocation do nothing
     * and incoming fixes are dropped.
     */
    private boolean isEnabled = true;

    private LocationListener locationListener;

    LocationManager(Context context, MapAdapter mapAdapter) {
        this.mContext = context;
        this.mapAdapter = mapAdapter;

        this.connectivityBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isConnected = NetworkUtil.isNetworkConnected(context);
                // Comparing with the cached value means repeated broadcasts carrying the same
                // state don't restart providers or notify the listener again.
                if (isNetworkConnected != isConnected) {
                    isNetworkConnected = isConnected;
                    Log.d(TAG, "Connectivity state changed: isConnected=" + isConnected);
                    updateLocationProvider();
                }
            }
        };

        // Paired with unregisterReceiver in destroy; without that call the receiver stays
        // registered on the context.
        context.registerReceiver(connectivityBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Providers and listener are still null here, so this call only logs. Real selection
        // happens once the setters supply providers.
        updateLocationProvider();
        EventBus.getDefault().register(this);
    }

    void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    void setDefaultLocationProvider(LocationProvider defaultLocationProvider) {
        this.defaultLocationProvider = defaultLocationProvider;
        updateLocationProvider();
    }

    void setViewsLocationProvider(ViewsLocationProvider viewsLocationProvider) {
        // Only a different outgoing instance is stopped. The same instance is left as is, and
        // updateLocationProvider starts it again with this consumer.
        if (this.viewsLocationProvider != null && this.viewsLocationProvider != viewsLocationProvider) {
            this.viewsLocationProvider.stopLocationProvider();
        }
        this.viewsLocationProvider = viewsLocationProvider;
        updateLocationProvider();
    }

    void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            this.isEnabled = enabled;
            // Re-enabling reruns provider selection. Disabling stops both providers without any
            // listener callback.
            if (enabled) {
                updateLocationProvider();
            } else {
                if (this.defaultLocationProvider != null) {
                    this.defaultLocationProvider.stopLocationProvider();
                }
                if (this.viewsLocationProvider != null) {
                    this.viewsLocationProvider.stopLocationProvider();
                }
            }
        }
    }

    private boolean shouldHyperTracking() {
        // All three must hold. For example, tracking on and network up but no views provider set
        // gives false, so the default provider is used.
        return isTackingEnabled && NetworkUtil.isNetworkConnected(mContext) && viewsLocationProvider != null;
    }

    /**
     * Stops the losing provider before starting the chosen one. It then calls onProviderDisabled
     * for the stopped provider if it has a name, and onProviderEnabled with the started provider's
     * name, or with null when neither provider exists. Because it runs on every change, the chosen
     * provider is started again even when it was already active.
     */
    private void updateLocationProvider() {
        if (isEnabled) {
            LocationProvider oldLocationProvider = null;
            LocationProvider newLocationProvider = null;
            boolean isHyperTrackingEnabled = shouldHyperTracking();
            if (isHyperTrackingEnabled) {
                if (defaultLocationProvider != null) {
                    defaultLocationProvider.stopLocationProvider();
                    oldLocationProvider = defaultLocationProvider;
                }
                viewsLocationProvider.startLocationProvider(this);
                newLocationProvider = viewsLocationProvider;
            } else {
                if (viewsLocationProvider != null) {
                    viewsLocationProvider.stopLocationProvider();
                    oldLocationProvider = viewsLocationProvider;
                }
                if (defaultLocationProvider != null) {
                    defaultLocationProvider.startLocationProvider(this);
                    newLocationProvider = defaultLocationProvider;
                }
            }
            if (locationListener != null) {
                if (oldLocationProvider != null && oldLocationProvider.name != null) {
                    locationListener.onProviderDisabled(oldLocationProvider.name);
                }
                locationListener.onProviderEnabled(newLocationProvider != null ? newLocationProvider.name : null);
            }
            Log.d(TAG, "DraneTec enabled = " + isHyperTrackingEnabled);
        }
    }

    void moveToLastKnownLocation() {
        if (isEnabled && mapAdapter != null) {
            // Reads the static last fix shared by all providers, whichever one wrote it last; it
            // is null before any fix.
            Location lastKnownLocation = LocationProvider.getLastKnownLocation();
            if (lastKnownLocation != null) {
                mapAdapter.moveToLocation(new HTLatLng(lastKnownLocation));
            }
        }
    }

    @Override
    public void onLocationChanged(final Location location, LocationProvider locationProvider) {
        Log.d(TAG, "onLocationChanged: " +
                locationProvider.getClass().getSimpleName() + " | " + location);
        // The enabled check happens on receipt, so the null checks inside the runnable cover
        // destroy clearing the adapter or listener before the post runs.
        if (isEnabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mapAdapter != null) {
                        mapAdapter.updateMyLocation(location);
                    }
                    if (locationListener != null) {
                        locationListener.onLocationChanged(location);
                    }
                }
            });
        }
    }

    void destroy() {
        EventBus.getDefault().unregister(this);

        // Cleared before the providers are torn down, so any fix delivered meanwhile is dropped.
        this.isEnabled = false;

        if (defaultLocationProvider != null) {
            defaultLocationProvider.destroy();
            defaultLocationProvider = null;
        }

        if (viewsLocationProvider != null) {
            viewsLocationProvider.destroy();
            viewsLocationProvider = null;
        }

        mapAdapter = null;
        locationListener = null;

        // The context is nulled only after the receiver registered on it in the constructor is
        // removed.
        mContext.unregisterReceiver(connectivityBroadcastReceiver);
        mContext = null;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onTrackingStateChanged(TrackingStateChangedEvent event) {
        // Only EXTRA_EVENT_CODE_START counts as tracking; any other code disables the views
        // provider and falls back to the default one.
        boolean enabled = event.extraEventCode == TrackingStateChangedEvent.EXTRA_EVENT_CODE_START;
        if (isTackingEnabled != enabled) {
            isTackingEnabled = enabled;
            updateLocationProvider();
        }
    }

}
