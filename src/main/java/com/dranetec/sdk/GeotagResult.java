package com.dranetec.sdk;

import android.location.Location;

import androidx.annotation.NonNull;

public interface GeotagResult {

    class Success implements GeotagResult {

        @NonNull
        private final Location mDeviceLocation;

        Success(@NonNull Location deviceLocation) {
            mDeviceLocation = deviceLocation;
        }

        /**
         * Get location of device associated with current account at time of geotag creation
         *
         * @return {@link Location} - device location
         */
        @NonNull
        public Location getDeviceLocation() {
            return mDeviceLocation;
        }

    }

    /**
     * A success that also carries how far the device was from the expected location.
     */
    class SuccessWithDeviation extends GeotagResult.Success {

        /**
         * Null when no deviation was provided.
         */
        private final Integer mDeviationDistance;

        SuccessWithDeviation(@NonNull Location deviceLocation, Integer deviationDistance) {
            super(deviceLocation);
            mDeviationDistance = deviationDistance;
        }

        /**
         * @return distance between expected location (provided by client),
         * and actual location at the time of geotag creation.
         */
        public Integer getDeviationDistance() {
            return mDeviationDistance;
        }
    }

    class Error implements GeotagResult {

        @NonNull
        private final Reason mReason;

        Error(@NonNull Reason reason) {
            mReason = reason;
        }

        /**
         * Get reason which leads to error while trying to create geotag
         *
         * @return {@link Reason} - one of {@link Reason} enum values
         */
        @NonNull
        public Reason getReason() {
            return mReason;
        }

        /**
         * Has the same constants as OutageReason, but it is a separate type.
         */
        public enum Reason {
            MISSING_LOCATION_PERMISSION,
            MISSING_ACTIVITY_PERMISSION,
            LOCATION_SERVICE_DISABLED,
            NOT_TRACKING,
            START_HAS_NOT_FINISHED,
            NO_GPS_SIGNAL,
            RESTART_REQUIRED
        }

    }

}
