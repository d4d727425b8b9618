/*
 * Turns DraneTec device location updates into Android Location fixes for the map's location
 * manager. The constructor subscribes to device updates at once, so every incoming location
 * replaces the shared last-known fix, even while stopped. The consumer set by
 * startLocationProvider is notified only until stopLocationProvider clears it. Starting also
 * requests the device's movement status once to deliver an immediate fix, tagged with
 * device-status extras.
 */
package com.dranetec.sdk.views.maps;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.util.Consumer;

import com.dranetec.sdk.views.DeviceUpdatesHandler;
import com.dranetec.sdk.views.DraneTecViews;
import com.dranetec.sdk.views.dao.MovementStatus;
import com.dranetec.sdk.views.dao.StatusUpdate;
import com.dranetec.sdk.views.dao.Trip;

/**
 * Class that converts {@link com.dranetec.sdk.views.dao.Location DraneTec location}
 * to {@link Location Android Location}
 */
public class ViewsLocationProvider extends LocationProvider implements DeviceUpdatesHandler {

    /**
     * Adapts DraneTec device updates into Android Location objects for LocationManager.
     */
    private static final String TAG = "HTMap: ViewsLP";

    private DraneTecViews mDraneTecViews;
    private LocationConsumer myLocationConsumer;
    private final String mDeviceId;

    public ViewsLocationProvider(DraneTecViews draneTecViews, String deviceId) {
        super("views");
        this.mDraneTecViews = draneTecViews;
        this.mDeviceId = deviceId;
        this.mDraneTecViews.subscribeToDeviceUpdates(deviceId, this);
    }

    @Override
    boolean startLocationProvider(LocationConsumer locationConsumer) {
        this.myLocationConsumer = locationConsumer;

        // The consumer is read only when the reply lands, so a stop before then suppresses
        // delivery while the fix is still stored.
        mDraneTecViews.getDeviceMovementStatus(mDeviceId, new Consumer<MovementStatus>() {
            @Override
            public void accept(MovementStatus status) {
                if (status != null && status.location != null) {
                    mLastKnownLocation = convertFrom(status.location);

                    Bundle bundle = new Bundle();
                    if (status.deviceStatus != null) {
                        // The device_status key is set only when a device status exists; the
                        // bundle is attached either way, possibly empty.
                        bundle.putInt("device_status", status.deviceStatus.getStatus());
                    }
                    mLastKnownLocation.setExtras(bundle);

                    if (myLocationConsumer != null) {
                        myLocationConsumer.onLocationChanged(mLastKnownLocation, ViewsLocationProvider.this);
                    }
                }
            }
        });

        return false;
    }

    @Override
    void stopLocationProvider() {
        myLocationConsumer = null;
    }

    @Override
    void destroy() {
        // Ends the subscription opened in the constructor; the stored consumer is not cleared
        // here.
        mDraneTecViews.unsubscribeFromDeviceUpdates(this);
        mDraneTecViews = null;
    }

    /**
     * Missing altitude, accuracy, bearing or speed become 0 rather than staying unset, and
     * Android's setters then mark each field as present. Time and elapsed-time stamps are taken at
     * conversion on this device, not from the source fix.
     */
    private static Location convertFrom(com.dranetec.sdk.views.dao.Location l) {
        Location location = new Location("views");

        location.setLatitude(l.getLatitude());
        location.setLongitude(l.getLongitude());

        location.setAltitude(l.getAltitude() != null ? l.getAltitude() : 0);
        location.setAccuracy(l.getAccuracy() != null ? l.getAccuracy().floatValue() : 0);
        location.setBearing(l.getBearing() != null ? l.getBearing().floatValue() : 0);
        location.setSpeed(l.getSpeed() != null ? l.getSpeed().floatValue() : 0);

        location.setTime(System.currentTimeMillis());

        location.setElapsedRealtimeNanos(System.nanoTime());

        return location;
    }

    @Override
    public void onLocationUpdateReceived(com.dranetec.sdk.views.dao.Location location) {
        Log.d(TAG, "onLocationUpdateReceived: " + location);

        // Stored before notifying, so moveToLastKnownLocation sees this fix even when no consumer
        // is attached.
        mLastKnownLocation = convertFrom(location);

        if (myLocationConsumer != null) {
            myLocationConsumer.onLocationChanged(mLastKnownLocation, this);
        }
    }

    @Override
    public void onStatusUpdateReceived(StatusUpdate statusUpdate) {
        // do nothing
    }

    @Override
    public void onTripUpdateReceived(Trip trip) {
        // do nothing
    }

    @Override
    public void onBatteryStateUpdateReceived(int i) {
        // do nothing
    }

    @Override
    public void onCompleted(String s) {
        // do nothing
    }

    @Override
    public void onError(Exception e, String s) {
        // do nothing
    }

}
