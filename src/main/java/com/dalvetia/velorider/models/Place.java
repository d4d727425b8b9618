/*
 * Holds one address string for a pickup or drop-off, filled from JSON or Firestore and passed
 * between screens in a Parcel.
 */
package com.dalvetia.velorider.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A pickup or dropoff place of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Parcelable {

    public String address;

    /**
     * Needed by Jackson and Firestore's toObject, which create the object empty and set address
     * afterwards.
     */
    public Place() {
    }

    public Place(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null address survives the round
     * trip.
     */
    protected Place(Parcel in) {
        this.address = in.readString();
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
