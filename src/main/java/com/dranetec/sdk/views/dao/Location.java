package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;

/**
 * A device location as reported by the server.
 */
public class Location {

    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("longitude")
    private final double longitude;
    @SerializedName("speed")
    private final Double speed;
    @SerializedName("bearing")
    private final Double bearing;
    @SerializedName("altitude")
    private final Double altitude;
    @SerializedName("accuracy")
    private final Double accuracy;
    @SerializedName("recorded_at")
    private final String recordedAt;

    public Location(final double latitude, final double longitude, final Double speed,
                    final Double bearing, final Double altitude, final Double accuracy,
                    final String recordedAt) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.recordedAt = recordedAt;
    }

    /**
     * Returns this location, or, when it carries no bearing, a copy with the initial great-circle
     * bearing (degrees from north, 0..360) from the previous location to this one.
     */
    public Location updateBearing(final Location previous) {
        if (bearing != null || previous == null
                || (previous.latitude == latitude && previous.longitude == longitude)) {
            return this;
        }
        final double lat1 = Math.toRadians(previous.latitude);
        final double lat2 = Math.toRadians(latitude);
        final double dLon = Math.toRadians(longitude - previous.longitude);
        final double y = Math.sin(dLon) * Math.cos(lat2);
        final double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        final double newBearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return new Location(latitude, longitude, speed, newBearing, altitude, accuracy, recordedAt);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public Double getBearing() {
        return bearing;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public String getRecordedAt() {
        return recordedAt;
    }

    @Override
    public String toString() {
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", altitude=" + altitude +
                ", accuracy=" + accuracy +
                ", recordedAt='" + recordedAt + '\'' +
                '}';
    }
}
