/*
 * Event-bus message whose event string is always SERVER_PING, so its constructor takes no
 * arguments.
 */
package com.dranetec.sdk.service.healthcheck;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

/**
 * Message specifying PING to server.
 */
public class ServerPingEvent extends BaseMessageEvent {


    public ServerPingEvent() {
        super("SERVER_PING");
    }
}
