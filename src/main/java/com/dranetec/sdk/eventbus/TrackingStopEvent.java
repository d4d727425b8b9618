/*
 * Event-bus message with no payload, signalling that tracking has stopped.
 */
package com.dranetec.sdk.eventbus;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class TrackingStopEvent extends BaseMessageEvent {
    public TrackingStopEvent() {
        super("TrackingStopEvent");
    }
}
