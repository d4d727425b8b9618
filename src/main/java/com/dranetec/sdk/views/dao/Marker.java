package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;

/**
 * A point of interest on a trip's summary: a device status change, a trip marker or a geofence
 * visit.
 *
 * @see Summary
 */
public class Marker {

    @SerializedName("type")
    private final String type;
    @SerializedName("data")
    private final MarkerData data;

    public Marker(final String type, final MarkerData data) {
        this.type = type;
        this.data = data;
    }

    /**
     * One of the {@link type.MarkerType} names.
     */
    public String getType() {
        return type;
    }

    public MarkerData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Marker{type='" + type + "', data=" + data + '}';
    }

    /**
     * Base of the data a marker carries.
     */
    public abstract static class MarkerData {
    }

    /**
     * Data of a device status marker: the status value, its activity or inactivity reason, and
     * when and where it started and ended.
     */
    public static class DeviceStatusMarkerData extends MarkerData {
        @SerializedName("value")
        private final String value;
        @SerializedName("hint")
        private final String hint;
        @SerializedName("started_at")
        private final String startedAt;
        @SerializedName("start_location")
        private final Geometry startLocation;
        @SerializedName("ended_at")
        private final String endedAt;
        @SerializedName("end_location")
        private final Geometry endLocation;
        @SerializedName("duration")
        private final int duration;
        @SerializedName("distance")
        private final Integer distance;

        public DeviceStatusMarkerData(final String value, final String hint,
                                      final String startedAt, final Geometry startLocation,
                                      final String endedAt, final Geometry endLocation,
                                      final int duration, final Integer distance) {
            this.value = value;
            this.hint = hint;
            this.startedAt = startedAt;
            this.startLocation = startLocation;
            this.endedAt = endedAt;
            this.endLocation = endLocation;
            this.duration = duration;
            this.distance = distance;
        }

        public String getValue() {
            return value;
        }

        public String getHint() {
            return hint;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public Geometry getStartLocation() {
            return startLocation;
        }

        public String getEndedAt() {
            return endedAt;
        }

        public Geometry getEndLocation() {
            return endLocation;
        }

        public int getDuration() {
            return duration;
        }

        public Integer getDistance() {
            return distance;
        }
    }
}
