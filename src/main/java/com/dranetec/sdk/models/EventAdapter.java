/*
 * Gson deserializer for Event that picks the concrete EventData class from the type field, because
 * data is declared as an interface that Gson cannot instantiate by itself. It reads id,
 * recorded_at and type as strings, maps type to ActivityData, LocationData or HealthData, and lets
 * the context decode data into that class. It only takes effect once registered as a type adapter
 * for Event on a GsonBuilder.
 */
package com.dranetec.sdk.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EventAdapter implements JsonDeserializer<Event> {

    @Override
    public Event deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonAction = jsonElement.getAsJsonObject();

        // JsonObject.get returns null for an absent key, so a missing id, recorded_at or type ends
        // in a NullPointerException rather than a JsonParseException.
        String id = jsonAction.get("id").getAsString();
        String recordedAt = jsonAction.get("recorded_at").getAsString();
        String eventType = jsonAction.get("type").getAsString();

        Class<? extends EventData> dataClass;

        // For example, type "health" selects HealthData; any other value, including the same word
        // in a different case, throws JsonParseException.
        switch (eventType) {
            case Event.ACTIVITY_TYPE:
                dataClass = ActivityData.class;
                break;

            case Event.LOCATION_TYPE:
                dataClass = LocationData.class;
                break;

            case Event.HEALTH_TYPE:
                dataClass = HealthData.class;
                break;

            default:
                throw new JsonParseException("Can't instantiate event for type " + eventType);
        }

        EventData data = jsonDeserializationContext.deserialize(jsonAction.get("data"), dataClass);

        return new Event(id, recordedAt, eventType, data);
    }
}
