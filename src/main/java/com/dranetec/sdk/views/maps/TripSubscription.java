package com.dranetec.sdk.views.maps;

/**
 * Class which describes trip subscription.
 */
public abstract class TripSubscription {

    /**
     * Key used in TripsManager for both the subscription and the drawn trip.
     */
    final String tripId;

    TripSubscription(String tripId) {
        this.tripId = tripId;
    }

    public abstract void remove();

}
