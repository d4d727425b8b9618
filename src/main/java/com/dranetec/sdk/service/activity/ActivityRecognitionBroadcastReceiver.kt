/*
 * Receives the broadcasts fired by the activity recognition PendingIntent and republishes each
 * result on the default EventBus as an ActivityRecognized event, where a registered
 * ActivityServiceImpl handles it. No state is kept between broadcasts.
 */
package com.dranetec.sdk.service.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognitionResult
import com.dranetec.sdk.logger.HTLogger
import org.greenrobot.eventbus.EventBus

/**
 * Broadcast Receiver for receiving Activity Recognition events from Google Play Services and
 * posting them to the event bus
 */
internal class ActivityRecognitionBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ActivityRecognitionBroadcastReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        HTLogger.d(TAG, "Received recognized activity event")
        // Intents without a recognition result are only logged and then dropped, so nothing is
        // posted for them.
        if (ActivityRecognitionResult.hasResult(intent)) {
            val activityRecognitionResult = ActivityRecognitionResult.extractResult(intent)
            HTLogger.i(TAG, "Received L0 Activity Recognition result $activityRecognitionResult")
            val bus = EventBus.getDefault()
            bus.post(ActivityRecognized(activityRecognitionResult))
        }
    }
}
