/*
 * Marker interface for event payloads; it declares no members, and EventAdapter picks the
 * implementing class from the event type.
 */
package com.dranetec.sdk.models;

public interface EventData {
}
