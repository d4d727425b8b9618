/*
 * Holds a user's id, contact details, device id, role and languages, filled from JSON or Firestore
 * by field name and passed between screens in a Parcel.
 */
package com.dalvetia.velorider.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * A rider or a driver as the order and the "user" preference carry them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Parcelable {

    public String id;
    public String name;
    public String email_id;
    public String phone;
    public String device_id;
    public String role;
    public ArrayList<String> languages;

    /**
     * Kept for Jackson and Firestore's toObject, which build the object empty and then set the
     * public fields.
     */
    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here must match the order read in User(Parcel); a change to the field list
     * needs both updated.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email_id);
        dest.writeString(this.phone);
        dest.writeString(this.device_id);
        dest.writeString(this.role);
        // A null list is written as -1 and comes back as null from createStringArrayList.
        dest.writeStringList(this.languages);
    }

    protected User(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.email_id = in.readString();
        this.phone = in.readString();
        this.device_id = in.readString();
        this.role = in.readString();
        this.languages = in.createStringArrayList();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
