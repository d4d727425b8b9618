/*
 * Represents a ride order with its status, pickup and dropoff places, rider and driver. The status
 * moves through the string constants declared at the top, from NEW to COMPLETED or CANCELLED.
 * Jackson maps the order to and from JSON, skipping unknown keys and the map Marker. The
 * Parcelable methods carry only the identity, status, places, people and verified flag between
 * Android components. update copies the core trip data from another Order onto this one and keeps
 * this order's id.
 */
package com.dalvetia.velorider.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * ignoreUnknown lets JSON with keys this class lacks deserialize without an exception.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order implements Parcelable {

    /**
     * Statuses are plain Strings rather than an enum, so a status value matches only when its text
     * is exactly equal to one of these constants.
     */
    public static final String NEW = "NEW";
    public static final String EXPIRED = "EXPIRED";
    public static final String ACCEPTED = "ACCEPTED";
    public static final String PICKING_UP = "PICKING_UP";
    public static final String REACHED_PICKUP = "REACHED_PICKUP";
    public static final String STARTED_RIDE = "STARTED_RIDE";
    public static final String DROPPING_OFF = "DROPPING_OFF";
    public static final String REACHED_DROPOFF = "REACHED_DROPOFF";
    public static final String COMPLETED = "COMPLETED";
    public static final String CANCELLED = "CANCELLED";

    public String id;
    public String _id;
    public String status;
    @JsonProperty("trip_id")
    public String trip_id;
    @JsonProperty("created_at")
    public Long created_at;
    @JsonProperty("updated_at")
    public Long updated_at;
    public boolean verified;

    @JsonIgnore
    public Marker marker;

    public Place pickup;
    public Place dropoff;
    public User rider;
    public Driver driver;

    @JsonProperty("ride_time")
    public Long ride_time;
    public Double total_fare;
    public ArrayList<String> eligible_drivers;
    public ArrayList<String> fav_drivers;

    // These are for tracking during a ride
    public Long time_ride_accepted;
    public Long time_picking_up;
    public Long time_reached_pickup;
    public Long time_go;
    public Long time_trip_complete;

    public Long cancel_time;
    public String cancel_user_type;
    public String cancel_reason;
    public Boolean isExpired;
    public Boolean ride_now;
    public String rider_id;
    public String driver_id;
    public String rider_platform;
    public String first_trip_id;
    public ArrayList<String> rejected_order_IDs;
    public Long time_ride_rejected;
    /**
     * otp is a primitive int, so it reads 0 when never set, rather than null.
     */
    public int otp;

    public Order() {
    }

    /**
     * Sets both id and _id to the same value, so code that reads either field finds it.
     */
    public Order(String id) {
        this.id = id;
        this._id = id;
    }

    /**
     * Overwrites status, trip_id, the places, rider, driver, created_at, updated_at and verified
     * from order. id, _id, fares, tracking times and cancel fields keep their current values. A
     * null order throws NullPointerException on the first line.
     */
    public void update(Order order) {
        status = order.status;
        trip_id = order.trip_id;
        pickup = order.pickup;
        dropoff = order.dropoff;
        rider = order.rider;
        driver = order.driver;
        created_at = order.created_at;
        updated_at = order.updated_at;
        verified = order.verified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values in a fixed order that the Parcel constructor reads back the same way.
     * Other fields, such as ride_time, total_fare and otp, are not written, so they come back as
     * null or 0. verified is stored as the int 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this._id);
        dest.writeString(this.status);
        dest.writeString(this.trip_id);
        dest.writeParcelable(this.pickup, flags);
        dest.writeParcelable(this.dropoff, flags);
        dest.writeParcelable(this.rider, flags);
        dest.writeParcelable(this.driver, flags);
        dest.writeInt(this.verified ? 1 : 0);
    }

    /**
     * Reads the nine values in the order writeToParcel writes them. verified is true only when the
     * stored int is exactly 1.
     */
    protected Order(Parcel in) {
        this.id = in.readString();
        this._id = in.readString();
        this.status = in.readString();
        this.trip_id = in.readString();
        this.pickup = in.readParcelable(Place.class.getClassLoader());
        this.dropoff = in.readParcelable(Place.class.getClassLoader());
        this.rider = in.readParcelable(User.class.getClassLoader());
        this.driver = in.readParcelable(User.class.getClassLoader());
        this.verified = in.readInt() == 1;
    }

    /**
     * Android looks up CREATOR by name to unparcel an Order. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of null slots.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
