/*
 * Immutable record of one tracked event: a generated id, a recorded_at timestamp string, a type
 * tag and a payload implementing EventData. The type string is one of the three constants declared
 * here and tells EventAdapter which concrete payload class to decode data into; EventFactory
 * builds instances with matching type and payload pairs.
 */
package com.dranetec.sdk.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"PMD.VariableNamingConventions", "PMD.ShortVariable"})
public class Event {

    // Type tags written to the JSON type field; EventAdapter switches on these exact values to
    // pick LocationData, HealthData or ActivityData.
    public static final String LOCATION_TYPE = "location";

    public static final String HEALTH_TYPE = "health";

    public static final String ACTIVITY_TYPE = "activity";

    public final String id;

    @SerializedName("recorded_at")
    public final String recordedAt;

    @SerializedName("type")
    public final String type;

    @SerializedName("data")
    public final EventData data;

    public Event(String id, String recordedAt, String type, EventData data) {
        this.id = id;
        this.recordedAt = recordedAt;
        this.type = type;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Event)) {
            return false;
        }

        Event another = (Event) obj;

        // Equality ignores recordedAt; it calls equals on the other event's id, type and data, so
        // those must be non-null.
        return another.id.equals(this.id)
                && another.type.equals(this.type)
                && another.data.equals(this.data);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiply-by-31 step, h = (id *
        // 31 + type) * 31 + data, so equal events hash alike.
        int hashCode = id.hashCode();
        hashCode = hashCode * 31 + type.hashCode();
        hashCode = hashCode * 31 + data.hashCode();

        return hashCode;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id='" + id + '\'' +
                ", recordedAt='" + recordedAt + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
