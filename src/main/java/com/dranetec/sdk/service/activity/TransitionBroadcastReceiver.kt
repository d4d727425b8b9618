/*
 * Receives activity-transition intents, unpacks every transition event they carry, and reposts
 * each one on the default EventBus as an ActivityTransitioned event.
 */
package com.dranetec.sdk.service.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityTransitionResult
import com.dranetec.sdk.logger.HTLogger

import org.greenrobot.eventbus.EventBus

class TransitionBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        HTLogger.d(TAG, "Received activity transition intent $intent")
        // Intents without transition data are logged and otherwise ignored; a null extracted
        // result posts nothing.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            result?.let {
                for (event in it.transitionEvents) {
                    HTLogger.i(TAG, "Processing L0 activity transition event $event")
                    EventBus.getDefault().post(ActivityTransitioned(event))
                }
            }
        }
    }

    companion object {

        private const val TAG = "TransitionBroadcastReceiver"
    }
}
