/*
 * Event-bus message that wraps a TrackingError so subscribers receive the failure as one immutable
 * object.
 */
package com.dranetec.sdk.eventbus;

import com.dranetec.sdk.TrackingError;
import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class TrackingErrorEvent extends BaseMessageEvent {
    public final TrackingError error;

    public TrackingErrorEvent(TrackingError error) {
        super("TrackingErrorEvent");
        this.error = error;
    }
}
