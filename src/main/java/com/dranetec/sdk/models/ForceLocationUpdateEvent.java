/*
 * Event-bus message with no payload that, by its name, requests an immediate location update.
 */
package com.dranetec.sdk.models;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

@SuppressWarnings("PMD.UnnecessaryConstructor")
public class ForceLocationUpdateEvent extends BaseMessageEvent {
    public ForceLocationUpdateEvent() {
        super("ForceLocationUpdateEvent");
    }
}
