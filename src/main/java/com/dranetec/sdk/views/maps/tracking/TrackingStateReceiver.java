/*
 * Turns broadcast tracking codes into sticky EventBus events, so that subscribers registering
 * later still receive the latest tracking state.
 */
package com.dranetec.sdk.views.maps.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracking state receiver of the Mobile Library
 */
public class TrackingStateReceiver extends BroadcastReceiver {

    private static final String TAG = "HTMap: TrackingStateR";
    public static final int EXTRA_EVENT_CODE_START = -1;
    public static final int EXTRA_EVENT_CODE_STOP = -2;

    /**
     * Holds the last event this instance posted, kept so the next broadcast can remove it.
     */
    private TrackingStateChangedEvent event;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Remove current event
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }

        // A missing code reads as 0 and, like any code other than -1 or -2, posts nothing,
        // although any event this instance posted earlier has already been removed.
        int eventCode = intent.getIntExtra("code", 0);

        switch (eventCode) {
            case EXTRA_EVENT_CODE_START:
                Log.d(TAG, "Tracking started");
                event = new TrackingStateChangedEvent(EXTRA_EVENT_CODE_START);
                EventBus.getDefault().postSticky(event);
                break;
            case EXTRA_EVENT_CODE_STOP:
                Log.d(TAG, "Tracking stopped");
                event = new TrackingStateChangedEvent(EXTRA_EVENT_CODE_STOP);
                EventBus.getDefault().postSticky(event);
                break;
        }
    }
}
