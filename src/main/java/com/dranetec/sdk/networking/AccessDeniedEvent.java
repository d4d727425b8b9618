/*
 * An event-bus message named ACCESS_DENIED that only networking-package code can construct.
 */
package com.dranetec.sdk.networking;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

public class AccessDeniedEvent extends BaseMessageEvent {

    AccessDeniedEvent() {
        super("ACCESS_DENIED");
    }
}
