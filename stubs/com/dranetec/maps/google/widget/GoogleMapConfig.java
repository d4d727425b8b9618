/*
 * Holds the trip styling and bounding-box size that the chained builder setters store; newBuilder
 * does not use its Context.
 */
package com.dranetec.maps.google.widget;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for the tracking maps library's map configuration (not served by any registry): holds
 * the trip styling and bounding box that MapUtils.getBuilder sets.
 */
public class GoogleMapConfig {
    public final TripOptions tripOptions;
    public final int boundingBoxWidth;
    public final int boundingBoxHeight;

    private GoogleMapConfig(Builder builder) {
        tripOptions = builder.tripOptions;
        boundingBoxWidth = builder.boundingBoxWidth;
        boundingBoxHeight = builder.boundingBoxHeight;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static TripOptions newTripOptions() {
        return new TripOptions();
    }

    public static class Builder {
        private TripOptions tripOptions;
        private int boundingBoxWidth;
        private int boundingBoxHeight;

        public Builder tripOptions(TripOptions tripOptions) {
            this.tripOptions = tripOptions;
            return this;
        }

        public Builder boundingBoxDimensions(int width, int height) {
            boundingBoxWidth = width;
            boundingBoxHeight = height;
            return this;
        }

        public GoogleMapConfig build() {
            return new GoogleMapConfig(this);
        }
    }

    public static class TripOptions {
        public MarkerOptions destinationMarker;
        public PolylineOptions passedRoutePolyline;
        public PolylineOptions comingRoutePolyline;

        public TripOptions tripDestinationMarker(MarkerOptions options) {
            destinationMarker = options;
            return this;
        }

        public TripOptions tripPassedRoutePolyline(PolylineOptions options) {
            passedRoutePolyline = options;
            return this;
        }

        public TripOptions tripComingRoutePolyline(PolylineOptions options) {
            comingRoutePolyline = options;
            return this;
        }
    }
}
