/*
 * Broadcast receiver that forwards every intent it receives, without filtering, as a
 * GenericHealthEvent on the default EventBus, along with the intent itself.
 */
package com.dranetec.sdk.service.health.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.service.recievers.GenericHealthEvent;

import org.greenrobot.eventbus.EventBus;

public class HTOtherHealthEventsReceiver extends BroadcastReceiver {

    private static final String TAG = "HTOtherHealthEventsReceiver";


    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        HTLogger.i(TAG, "Received other L0 health  event : " + action);
        GenericHealthEvent healthEvent = new GenericHealthEvent(action, intent);
        // postSticky keeps the latest GenericHealthEvent on the bus, so subscribers that register
        // later still receive it. Each new post replaces the previous sticky event of that class.
        EventBus.getDefault().postSticky(healthEvent);
    }

}
