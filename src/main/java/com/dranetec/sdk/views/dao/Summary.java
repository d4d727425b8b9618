/*
 * Holds a trip summary as Gson maps it from JSON: start and end timestamps kept as strings,
 * distance, duration, step count, and lists of locations and markers. The timestamp getters return
 * the raw strings, while the date getters pass those strings through Utils.asJavaDate on each
 * call, so no parsed value is kept. A deprecated nested Segment holds one typed stretch of
 * movement, and its raw coordinate list is wrapped in a Trip.Polyline.
 */
package com.dranetec.sdk.views.dao;

import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.views.internal.Utils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Summary of related to trip, user activities.
 *
 * @see Trip
 */
public class Summary {

    @SerializedName("start_datetime")
    private final String startTimestamp;
    @SerializedName("end_datetime")
    private final String endTimestamp;
    @SerializedName("distance")
    private final double distance;
    @SerializedName("duration")
    private final int duration;
    @SerializedName("steps")
    private final int steps;
    @SerializedName("locations")
    private final List<Location> locations;
    @SerializedName("markers")
    private final List<Marker> markers;

    /**
     * There is no steps argument: steps is set to 0 here, so a Summary built through this
     * constructor always reports zero steps. The lists are stored as given, with no copy and no
     * null check.
     */
    public Summary(final String startTimestamp, final String endTimestamp,
                   final double distance, final int duration,
                   final List<Location> locations, final List<Marker> markers) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.distance = distance;
        this.duration = duration;
        this.steps = 0;
        this.locations = locations;
        this.markers = markers;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public Date getStartDate() {
        return Utils.asJavaDate(startTimestamp);
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public Date getEndDate() {
        return Utils.asJavaDate(endTimestamp);
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    @Override
    public String toString() {
        // Locations and markers are left out, so the text stays short even for trips with many
        // points.
        return "Summary{" +
                "startTimestamp='" + startTimestamp + '\'' +
                ", endTimestamp='" + endTimestamp + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", steps=" + steps +
                '}';
    }

    @Deprecated
    public static class Segment {

        @SerializedName("type")
        private final String type;
        @SerializedName("distance")
        private final double distance;
        @SerializedName("steps")
        private final int steps;
        @SerializedName("start_datetime")
        private final String startTimestamp;
        @SerializedName("end_datetime")
        private final String endTimestamp;
        @SerializedName("polyline")
        private final Trip.Polyline polyline;

        /**
         * The raw list of coordinate pairs is wrapped in a new Trip.Polyline whose type is fixed
         * to LineString. A null list is kept inside that wrapper rather than rejected.
         */
        public Segment(final String type, final double distance, final int steps,
                       final String startTimestamp, final String endTimestamp,
                       final List<List<Double>> polyline) {
            this.type = type;
            this.distance = distance;
            this.steps = steps;
            this.startTimestamp = startTimestamp;
            this.endTimestamp = endTimestamp;
            this.polyline = new Trip.Polyline(polyline);
        }

        public String getType() {
            return this.type;
        }

        public double getDistance() {
            return this.distance;
        }

        public int getSteps() {
            return this.steps;
        }

        public String getStartTimestamp() {
            return this.startTimestamp;
        }

        public String getEndTimestamp() {
            return this.endTimestamp;
        }

        /**
         * Returns an empty list instead of null when the wrapped coordinates are null, so callers
         * can iterate without a null check.
         */
        public List<List<Double>> getPolyline() {
            return (this.polyline.coordinates != null ? this.polyline.coordinates :
                    Collections.<List<Double>>emptyList());
        }

        @Override
        public String toString() {
            // The polyline part comes from Trip.Polyline.toString, which cuts long coordinate text
            // to 49 characters followed by an ellipsis.
            return "Segment{" +
                    "type='" + type + '\'' +
                    ", distance=" + distance +
                    ", steps=" + steps +
                    ", startTimestamp='" + startTimestamp + '\'' +
                    ", endTimestamp='" + endTimestamp + '\'' +
                    ", polyline=" + polyline +
                    '}';
        }

    }

}
