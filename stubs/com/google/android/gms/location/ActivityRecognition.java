// Stand-in for Google Play services' com.google.android.gms.location.ActivityRecognition, whose
// recognizer needs Google's device services: requests are accepted, but no recognizer runs here, so
// results arrive only as broadcasts that carry an ActivityRecognitionResult.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ActivityRecognition {
    private ActivityRecognition() {
    }

    public static Client getClient(Context context) {
        return new Client();
    }

    public static final class Client {
        public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
            return Tasks.forResult(null);
        }

        public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
            return Tasks.forResult(null);
        }
    }
}
