/*
 * Broadcast receiver that turns battery-related intents into BatteryEvent messages on the default
 * EventBus. Any action that is not a key in BatteryEvent.BATTERY_ACTIONS is logged and dropped.
 */
package com.dranetec.sdk.service.health.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.service.recievers.BatteryEvent;

import org.greenrobot.eventbus.EventBus;

public class BatteryEventReceiver extends BroadcastReceiver {

    private static final String TAG = "BatteryEventReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        HTLogger.d(TAG, "Received battery state broadcast " + intent.getAction());
        final String eventType = intent.getAction();
        if (!BatteryEvent.BATTERY_ACTIONS.containsKey(eventType)) {
            HTLogger.d(TAG, "Ignoring action " + eventType);
            return;
        }

        HTLogger.i(TAG, "Received L0 Battery event : " + eventType);
        final BatteryEvent batteryEvent = new BatteryEvent(eventType);
        // Posted as a normal, not sticky, event, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(batteryEvent);
    }

}
