/*
 * Event-bus message with no payload, signalling that tracking has started.
 */
package com.dranetec.sdk.eventbus;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class TrackingStartEvent extends BaseMessageEvent {
    public TrackingStartEvent() {
        super("TrackingStartEvent");
    }
}
