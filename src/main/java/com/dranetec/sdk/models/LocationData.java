/*
 * Represents one location fix: speed, bearing, accuracy, a GeoJSON point, a mock-provider flag and
 * an optional battery level, serialized by Gson with snake_case names from SerializedName. A speed
 * or bearing of exactly zero is stored as null, which Gson omits by default. equals lets speed and
 * bearing differ by less than 0.01 and ignores the mock flag and battery level, and hashCode is
 * built to stay consistent with that.
 */
package com.dranetec.sdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LocationData implements EventData {
    /**
     * These have no SerializedName, so Gson writes them under the keys speed and bearing.
     */
    private final Double speed;
    private final Double bearing;
    @SerializedName("location_accuracy")
    public final float locationAccuracy;
    public final GeoJSONLocation location;
    @SerializedName("is_from_mock_provider")
    public final Boolean isFromMockProvider;
    @SerializedName("battery_percent")
    public final Integer batteryLevel;

    public LocationData(
            float speed,
            float bearing,
            float locationAccuracy,
            Boolean isFromMockProvider,
            GeoJSONLocation location
    ) {
        // Example: 0f becomes null and 3.5f becomes 3.5, so a real reading of zero cannot be told
        // apart from an absent one.
        this.speed = speed == 0 ? null : (double) speed;
        this.bearing = bearing == 0 ? null : (double) bearing;
        this.locationAccuracy = locationAccuracy;
        this.location = location;
        this.isFromMockProvider = isFromMockProvider;
        // The five-argument form always leaves the battery level null.
        this.batteryLevel = null;
    }

    public LocationData(
            float speed,
            float bearing,
            float locationAccuracy,
            Boolean isFromMockProvider,
            GeoJSONLocation location,
            Integer batteryLevel
    ) {
        this.speed = speed == 0 ? null : (double) speed;
        this.bearing = bearing == 0 ? null : (double) bearing;
        this.locationAccuracy = locationAccuracy;
        this.location = location;
        this.isFromMockProvider = isFromMockProvider;
        this.batteryLevel = batteryLevel;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LocationData that = (LocationData) o;
        // Example: speeds 1.004 and 1.012 differ by 0.008, so they compare as equal. Accuracy is
        // compared exactly, and isFromMockProvider and batteryLevel are not compared.
        return Float.compare(that.locationAccuracy, locationAccuracy) == 0
                && (speed == null
                    ? that.speed == null
                    : that.speed != null && Math.abs(speed - that.speed) < 0.01)
                && (bearing == null
                    ? that.bearing == null
                    : that.bearing != null && Math.abs(bearing - that.bearing) < 0.01)
                && Objects.equals(location, that.location);
    }

    /**
     * Speed and bearing contribute only whether they are present, since equals() compares their
     * values with a tolerance.
     */
    @Override
    public int hashCode() {
        return Objects.hash(speed == null, bearing == null, locationAccuracy, location);
    }

    @Override
    public String toString() {
        // The battery level is not printed. The mock flag appears as the fixed text
        // fromMockProvider=true whenever it is non-null, whatever its value.
        return "LocationData{" +
                "speed=" + speed +
                ", bearing=" + bearing +
                ", locationAccuracy=" + locationAccuracy +
                ", location=" + location +
                (isFromMockProvider == null ? "" : (", fromMockProvider=true")) +
                '}';
    }
}
