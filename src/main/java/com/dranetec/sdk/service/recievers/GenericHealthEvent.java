/*
 * Event-bus message that carries an event string together with an Android Intent, kept in a public
 * final field.
 */
package com.dranetec.sdk.service.recievers;

import android.content.Intent;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class GenericHealthEvent extends BaseMessageEvent {

    public final Intent mIntent;

    public GenericHealthEvent(String event, Intent intent) {
        super(event);
        mIntent = intent;
    }
}
