/*
 * Carries a tracking state code posted on the event bus: -1 when tracking starts, -2 when it
 * stops.
 */
package com.dranetec.sdk.views.maps.tracking;

/**
 * Tracking state of the Mobile Library
 */
public class TrackingStateChangedEvent {

    public static final int EXTRA_EVENT_CODE_START = -1;
    public static final int EXTRA_EVENT_CODE_STOP = -2;

    public final int extraEventCode;

    public TrackingStateChangedEvent(int extraEventCode) {
        this.extraEventCode = extraEventCode;
    }

}
