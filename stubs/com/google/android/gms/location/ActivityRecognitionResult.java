// Stand-in for Google Play services' com.google.android.gms.location.ActivityRecognitionResult: the
// detected activities that an activity-recognition broadcast carries in its intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult implements Serializable {
    public static final String EXTRA_RESULT = "com.google.android.gms.location.EXTRA_ACTIVITY_RESULT";

    private final ArrayList<DetectedActivity> probableActivities;
    private final long time;
    private final long elapsedRealtimeMillis;

    /**
     * Accepts any list and times, while Play services' constructor rejects an empty list or a time
     * that is not positive.
     */
    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time, long elapsedRealtimeMillis) {
        this.probableActivities = new ArrayList<>(probableActivities);
        this.time = time;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_RESULT);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA_RESULT) : null;
    }

    public List<DetectedActivity> getProbableActivities() { return probableActivities; }

    public long getTime() { return time; }

    public long getElapsedRealtimeMillis() { return elapsedRealtimeMillis; }

    @Override
    public String toString() {
        return "ActivityRecognitionResult{" + probableActivities + ", time=" + time + "}";
    }
}
