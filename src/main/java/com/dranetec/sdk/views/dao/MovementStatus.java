/*
 * Gathers one device's current state into public final fields that the constructor sets once: id,
 * location, device status, battery code, device info and trips. toString prints every field
 * through that field's own toString.
 */
package com.dranetec.sdk.views.dao;

import java.util.List;

/**
 * A device's current state: location, status, battery, device info and trips.
 */
public class MovementStatus {

    public final String deviceId;
    public final Location location;
    public final DeviceStatus deviceStatus;
    /**
     * Battery code: 0 normal, 1 low, 2 charging; null when unknown.
     */
    public final Integer battery;
    public final DeviceInfo deviceInfo;
    /**
     * The list is kept as passed, not copied, so later changes to the caller's list show through
     * here.
     */
    public final List<Trip> trips;

    public MovementStatus(final String deviceId, final Location location, final DeviceStatus deviceStatus,
                          final Integer battery, final DeviceInfo deviceInfo, final List<Trip> trips) {
        this.deviceId = deviceId;
        this.location = location;
        this.deviceStatus = deviceStatus;
        this.battery = battery;
        this.deviceInfo = deviceInfo;
        this.trips = trips;
    }

    @Override
    public String toString() {
        // A null field prints as null, e.g. battery=null when the code is unknown.
        return "MovementStatus{" +
                "deviceId='" + deviceId + '\'' +
                ", location=" + location +
                ", deviceStatus=" + deviceStatus +
                ", battery=" + battery +
                ", deviceInfo=" + deviceInfo +
                ", trips=" + trips +
                '}';
    }
}
