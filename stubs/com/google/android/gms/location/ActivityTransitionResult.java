// Stand-in for Google Play services' com.google.android.gms.location.ActivityTransitionResult: the
// transition events that a transition broadcast carries in its intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionResult implements Serializable {
    public static final String EXTRA_RESULT = "com.google.android.gms.location.EXTRA_TRANSITION_RESULT";

    private final ArrayList<ActivityTransitionEvent> transitionEvents;

    /**
     * Accepts events in any order; Play services' constructor rejects a list not sorted by elapsed
     * time.
     */
    public ActivityTransitionResult(List<ActivityTransitionEvent> transitionEvents) {
        this.transitionEvents = new ArrayList<>(transitionEvents);
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_RESULT);
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityTransitionResult) intent.getSerializableExtra(EXTRA_RESULT) : null;
    }

    public List<ActivityTransitionEvent> getTransitionEvents() { return transitionEvents; }
}
