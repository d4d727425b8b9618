/*
 * Message posted on the event bus when location availability changes, carrying the new state and
 * the time of the change in two immutable public fields.
 */
package com.dranetec.sdk.eventbus;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class LocationAvailabilityChangedEvent extends BaseMessageEvent {
    public final boolean isAvailable;
    public final long changedTime;

    public LocationAvailabilityChangedEvent(boolean isAvailable, long changedTime) {
        super("LocationUnavailable");
        this.isAvailable = isAvailable;
        this.changedTime = changedTime;
    }
}
