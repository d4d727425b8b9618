/*
 * GeoJSON Point value that stores coordinates in longitude, latitude and optional altitude order,
 * as GeoJSON requires. Construction rounds longitude and latitude to six decimals and altitude to
 * two, range-checks the rounded values and drops the altitude when it is exactly zero. equals and
 * hashCode work on the rounded values, and asAndroidLocation converts back to an
 * android.location.Location carrying the stored accuracy.
 */
package com.dranetec.sdk.models;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

@SuppressWarnings({"PMD.VariableNamingConventions", "PMD.UnnecessaryConstructor"})
public class GeoJSONLocation implements Serializable {

    @SerializedName("type")
    private final String type = "Point";

    // Holds two elements [lon, lat] when the altitude is 0.0 and three [lon, lat, alt] otherwise;
    // the other members index into it by position.
    @SerializedName("coordinates")
    private final double[] coordinates;
    // @Expose only affects a Gson built with excludeFieldsWithoutExposeAnnotation; the accuracy is
    // read back by asAndroidLocation.
    @Expose(serialize = false, deserialize = false)
    private final int accuracy;

    public GeoJSONLocation(double longitude, double latitude, double altitude, int accuracy)
            throws NumberFormatException {
        // Rounding goes through a Locale.US string so the decimal separator is a dot that
        // parseDouble can read back; for example 13.40499987 formats as 13.405000 and parses back
        // to 13.405.
        longitude = Double.parseDouble(String.format(Locale.US, "%.6f", longitude));
        latitude = Double.parseDouble(String.format(Locale.US, "%.6f", latitude));
        this.accuracy = accuracy;
        // Checks the rounded values, so 180.0000004 rounds to 180.0 and passes, while 180.000001
        // stays above 180 and throws NumberFormatException.
        check(longitude, latitude);
        // An altitude of exactly zero, which is what Location reports when it has none, is left
        // out, giving a two-element array.
        if (altitude == 0.0) {
            this.coordinates = new double[]{longitude, latitude};
        } else {
            this.coordinates = new double[]{longitude, latitude, Double.parseDouble(String.format(Locale.US, "%.2f", altitude))};
        }
    }

    public GeoJSONLocation(Location location) {
        // The accuracy in metres is truncated to an int, so 4.9 becomes 4.
        this(location.getLongitude(), location.getLatitude(), location.getAltitude(), (int) location.getAccuracy());
    }

    public GeoJSONLocation(double longitude, double latitude, double altitude) throws NumberFormatException {
        this(longitude, latitude, altitude, 0);
    }

    private void check(double longitude, double latitude) {
        if (longitude > 180.0 || longitude < -180.0 || latitude > 90.0 || latitude < -90.0) {
            throw new NumberFormatException("lat-long should be within [-90..90] [-180..180] bounds");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoJSONLocation)) return false;
        GeoJSONLocation that = (GeoJSONLocation) o;
        // Longitude and latitude are compared exactly after rounding; altitudes match within 0.01,
        // and a point with an altitude never equals one without.
        return this.coordinates[0] == that.coordinates[0] &&
                this.coordinates[1] == that.coordinates[1] &&
                ((this.coordinates.length > 2 && that.coordinates.length > 2
                        && Math.abs(this.coordinates[2] - that.coordinates[2]) < 0.01) ||
                        (this.coordinates.length == 2 && that.coordinates.length == 2));
    }

    @Override
    public int hashCode() {
        // equals() compares altitude with a tolerance, so only its presence is hashed.
        return Objects.hash(coordinates[0], coordinates[1], coordinates.length);
    }

    @Override
    public String toString() {
        return "GeoJSONLocation{" +
                "type='" + type + "', " +
                "coordinates=" + Arrays.toString(coordinates) +
                "}";
    }

    // Index 1 is latitude and index 0 longitude because of the GeoJSON order; the altitude is not
    // copied back.
    public Location asAndroidLocation() {
        final Location location = new Location("dranetec-sdk");
        location.setLatitude(coordinates[1]);
        location.setLongitude(coordinates[0]);
        location.setAccuracy(accuracy);
        return location;
    }

    // Does the same as the overload above and also sets the fix time; the Long is unboxed, so
    // passing null throws NullPointerException.
    public Location asAndroidLocation(Long timestamp) {
        final Location location = new Location("dranetec-sdk");
        location.setLatitude(coordinates[1]);
        location.setLongitude(coordinates[0]);
        location.setAccuracy(accuracy);
        location.setTime(timestamp);
        return location;
    }
}
