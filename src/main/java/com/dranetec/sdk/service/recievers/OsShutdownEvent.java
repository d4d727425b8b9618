/*
 * Event-bus message type wrapping a single event string passed to its constructor.
 */
package com.dranetec.sdk.service.recievers;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class OsShutdownEvent extends BaseMessageEvent {


    public OsShutdownEvent(String event) {
        super(event);
    }
}
