/*
 * Event-bus message that carries a string. The two constants below are the values defined for
 * reporting that location providers were disabled or enabled.
 */
package com.dranetec.sdk.service.health;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class LocationSettingsChangedEvent extends BaseMessageEvent {
    public static final String LOCATION_PROVIDER_DISABLED = "LOCATION_PROVIDER_DISABLED";
    public static final String LOCATION_PRODIVER_ENABLED = "LOCATION_PRODIVER_ENABLED";


    public LocationSettingsChangedEvent(String msg) {
        super(msg);
    }
}
