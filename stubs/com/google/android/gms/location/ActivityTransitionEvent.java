// Stand-in for Google Play services' com.google.android.gms.location.ActivityTransitionEvent: one
// change into or out of an activity.
package com.google.android.gms.location;

import java.io.Serializable;

/**
 * Serializable here, while Play services' class is Parcelable.
 */
public class ActivityTransitionEvent implements Serializable {
    private final int activityType;
    private final int transitionType;
    private final long elapsedRealTimeNanos;

    public ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealTimeNanos) {
        this.activityType = activityType;
        this.transitionType = transitionType;
        this.elapsedRealTimeNanos = elapsedRealTimeNanos;
    }

    public int getActivityType() { return activityType; }

    public int getTransitionType() { return transitionType; }

    public long getElapsedRealTimeNanos() { return elapsedRealTimeNanos; }
}
