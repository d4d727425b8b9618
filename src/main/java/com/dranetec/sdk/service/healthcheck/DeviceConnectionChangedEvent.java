/*
 * Event-bus message carrying a caller-supplied event string about a device connection change.
 */
package com.dranetec.sdk.service.healthcheck;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class DeviceConnectionChangedEvent extends BaseMessageEvent {


    public DeviceConnectionChangedEvent(String event) {
        super(event);
    }
}
