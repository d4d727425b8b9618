package com.dranetec.sdk.views;

import androidx.annotation.NonNull;

import com.dranetec.sdk.views.dao.Location;
import com.dranetec.sdk.views.dao.StatusUpdate;
import com.dranetec.sdk.views.dao.Trip;

/**
 * Callbacks for one device subscription; DraneTecViews runs movement-status results on the main
 * thread.
 */
public interface DeviceUpdatesHandler {
    /**
     * Called when a {@link StatusUpdate} is received
     * @param update A StatusUpdate instance with the device's status
     */
    void onStatusUpdateReceived(@NonNull StatusUpdate update);

    /**
     * Called when a {@link Location} is received
     * @param location The device's coordinates
     */
    void onLocationUpdateReceived(@NonNull Location location);

    /**
     * Called when a {@link Trip} is received
     * @param trip A Trip object
     */
    void onTripUpdateReceived(@NonNull Trip trip);

    /**
     * Called when the device's battery state changes
     * @param state The battery state according to {@link type.BatteryState}
     */
    void onBatteryStateUpdateReceived(int state);

    /**
     * Called on completion of subscription
     * @param message A String describing the reason for subscription completion
     */
    void onCompleted(@NonNull String message);

    /**
     * Called when an error is received
     * @param error The exception resulting in the error
     * @param message Custom message describing the error
     */
    void onError(@NonNull Exception error, @NonNull String message);

}
