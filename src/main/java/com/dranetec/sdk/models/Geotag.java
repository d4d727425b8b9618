/*
 * Record of a geotag: caller data plus optional expected and actual device locations, a deviation,
 * an outage reason, an accuracy and a sequence number, serialized by Gson under the snake_case
 * names given. The first constructor creates a new geotag with a fresh UUID and the current time,
 * while the second rebuilds one from an existing id and recorded_at. equals compares the id, time,
 * data and location-related fields but not the sequence number or accuracy.
 */
package com.dranetec.sdk.models;

import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.utils.StaticUtilsAdapter;

import java.util.Map;
import java.util.Objects;

@SuppressWarnings({"PMD.VariableNamingConventions", "PMD.ShortVariable"})
public class Geotag {
    @SerializedName("id")
    public final String mId;

    @SerializedName("recorded_at")
    public final String mRecordedAt;

    // Free-form map whose values Gson serializes by their runtime type; equals calls mData.equals,
    // so it must be non-null for comparison.
    @SerializedName("data")
    public final Map<String, ?> mData;

    @SerializedName("expected_location")
    public final GeoJSONLocation mExpectedlocation;

    @SerializedName("device_location")
    public final GeoJSONLocation mDeviceLocation;

    @SerializedName("deviation")
    public final Integer mDeviation;

    @SerializedName("outage_reason")
    public final String mOutageReason;

    @SerializedName("device_location_accuracy")
    public final Integer accuracy;

    @SerializedName("sequence_no")
    public final Integer sequenceNo;

    // Creates a new geotag: id and recordedAt are generated here, so two calls with the same
    // arguments give geotags that are not equal.
    public Geotag(Map<String, ?> data, Integer sequenceNo, GeoJSONLocation expectedLocation,
                  GeoJSONLocation deviceLocation, Integer deviation, String outageReason, Integer accuracy) {
        this.mId =  StaticUtilsAdapter.sInstance.getUuid().toString();
        this.mRecordedAt = StaticUtilsAdapter.sInstance.getCurrentTime();
        this.mData = data;
        this.sequenceNo = sequenceNo;
        this.mExpectedlocation = expectedLocation;
        this.mDeviceLocation = deviceLocation;
        this.mDeviation = deviation;
        this.mOutageReason = outageReason;
        this.accuracy = accuracy;
    }

    // Rebuilds a geotag with an existing id and recordedAt, so it compares equal to the instance
    // those values came from when the other compared fields also match.
    public Geotag(Map<String, ?> data, String recordedAt, String id, Integer sequenceNo, GeoJSONLocation expectedLocation,
                  GeoJSONLocation deviceLocation, Integer deviation, String outageReason, Integer accuracy) {
        this.mId = id;
        this.mRecordedAt = recordedAt;
        this.mData = data;
        this.sequenceNo = sequenceNo;
        this.mExpectedlocation = expectedLocation;
        this.mDeviceLocation = deviceLocation;
        this.mDeviation = deviation;
        this.mOutageReason = outageReason;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Geotag geotag = (Geotag) o;
        // Leaves out accuracy and sequenceNo; mRecordedAt, mData and mId are dereferenced directly
        // and must be non-null, while the other fields may be null.
        return mRecordedAt.equals(geotag.mRecordedAt) && mData.equals(geotag.mData) &&
                Objects.equals(mExpectedlocation, geotag.mExpectedlocation) && Objects.equals(mDeviceLocation, geotag.mDeviceLocation) &&
                Objects.equals(mDeviation, geotag.mDeviation) && Objects.equals(mOutageReason, geotag.mOutageReason) &&
                mId.equals(geotag.mId);
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal geotags hash alike.
        return Objects.hash(mRecordedAt, mData, mExpectedlocation, mId);
    }

    @Override
    public String toString() {
        return "CustomEvent{" +
                "mRecordedAt='" + mRecordedAt + '\'' +
                ", mData='" + mData + '\'' +
                ", mId='" + mId + '\'' +
                ", mExpectedLocation='" + mExpectedlocation + '\'' +
                ", mDeviceLocation='" + mDeviceLocation + '\'' +
                ", mDeviation='" + mDeviation + '\'' +
                ", mOutageReason='" + mOutageReason + '\'' +
                ", accuracy='" + accuracy + '\'' +
                ", sequenceNo=" + sequenceNo +
                '\'' +
                '}';
    }
}
