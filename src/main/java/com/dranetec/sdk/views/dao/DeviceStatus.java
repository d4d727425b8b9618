package com.dranetec.sdk.views.dao;

import type.ActivityType;
import type.InactiveReason;

/**
 * The last known status of a device: active with an activity, inactive with a reason, or
 * disconnected.
 */
public class DeviceStatus {

    public static final int UNKNOWN = 0;
    public static final int ACTIVE = 1;
    public static final int INACTIVE = 2;
    public static final int DISCONNECTED = 3;

    private final int status;
    @StatusUpdate.StatusValues
    private final String value;
    private final String recordedAt;

    private DeviceStatus(final int status, final String value, final String recordedAt) {
        this.status = status;
        this.value = value;
        this.recordedAt = recordedAt;
    }

    public DeviceStatus(final String recordedAt, final ActivityType activity) {
        this(ACTIVE, activity.name(), recordedAt);
    }

    /**
     * The unknown reason is reported as {@link StatusUpdate#INACTIVE}, the other reasons by name,
     * as the subscription reports them.
     */
    public DeviceStatus(final String recordedAt, final InactiveReason reason) {
        this(INACTIVE, reason == InactiveReason.unknown ? StatusUpdate.INACTIVE : reason.name(), recordedAt);
    }

    public DeviceStatus(final String recordedAt) {
        this(DISCONNECTED, StatusUpdate.DISCONNECTED, recordedAt);
    }

    /**
     * @return one of {@link #ACTIVE}, {@link #INACTIVE} or {@link #DISCONNECTED}
     */
    public int getStatus() {
        return status;
    }

    public boolean isActive() {
        return status == ACTIVE;
    }

    public String getRecordedAt() {
        return recordedAt;
    }

    public StatusUpdate asStatusUpdate() {
        return new StatusUpdate(value, null, recordedAt);
    }

    @Override
    public String toString() {
        return "DeviceStatus{status=" + status + ", value='" + value + "', recordedAt='" + recordedAt + "'}";
    }
}
