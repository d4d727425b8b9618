// Part of the AWSAppSyncClient stand-in (the AppSync client is not served): a ResponseReader over
// a parsed JSON object (Gson maps, lists, strings, doubles, booleans), keyed by response name.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class JsonResponseReader implements ResponseReader {

    private final Map<String, Object> mObject;

    JsonResponseReader(Map<String, Object> object) {
        mObject = object;
    }

    private Object value(ResponseField field) {
        return mObject.get(field.responseName());
    }

    @Override
    public String readString(ResponseField field) {
        return (String) value(field);
    }

    @Override
    public Integer readInt(ResponseField field) {
        return new ItemReader(value(field)).readInt();
    }

    @Override
    public Long readLong(ResponseField field) {
        return new ItemReader(value(field)).readLong();
    }

    @Override
    public Double readDouble(ResponseField field) {
        return new ItemReader(value(field)).readDouble();
    }

    @Override
    public Boolean readBoolean(ResponseField field) {
        return (Boolean) value(field);
    }

    @Override
    public <T> T readObject(ResponseField field, ObjectReader<T> objectReader) {
        return new ItemReader(value(field)).readObject(objectReader);
    }

    @Override
    public <T> List<T> readList(ResponseField field, ListReader<T> listReader) {
        return new ItemReader(value(field)).readList(listReader);
    }

    @Override
    public <T> T readCustomType(ResponseField.CustomTypeField field) {
        // Custom scalars come back as the raw parsed JSON value with no scalar type adapter
        // applied, whereas Apollo's reader decodes them through the adapter registered for the
        // field's type.
        return new ItemReader(value(field)).readCustomType(null);
    }

    /**
     * Reads the fragment when the object's __typename is one of the field's type conditions.
     */
    @Override
    public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> conditionalTypeReader) {
        String typeName = (String) mObject.get("__typename");
        for (ResponseField.Condition condition : field.conditions()) {
            if (condition instanceof ResponseField.TypeNameCondition
                    && ((ResponseField.TypeNameCondition) condition).typeName().equals(typeName)) {
                return conditionalTypeReader.read(typeName, this);
            }
        }
        return null;
    }

    private static class ItemReader implements ListItemReader {
        private final Object mValue;

        ItemReader(Object value) {
            mValue = value;
        }

        @Override
        public String readString() {
            return (String) mValue;
        }

        @Override
        public Integer readInt() {
            return mValue == null ? null : ((Number) mValue).intValue();
        }

        @Override
        public Long readLong() {
            return mValue == null ? null : ((Number) mValue).longValue();
        }

        @Override
        public Double readDouble() {
            return mValue == null ? null : ((Number) mValue).doubleValue();
        }

        @Override
        public Boolean readBoolean() {
            return (Boolean) mValue;
        }

        /**
         * The schema's custom scalars (AWSDateTime, AWSJSON) all come as strings.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> T readCustomType(ScalarType scalarType) {
            return (T) mValue;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T readObject(ObjectReader<T> objectReader) {
            return mValue == null ? null : objectReader.read(new JsonResponseReader((Map<String, Object>) mValue));
        }

        @Override
        public <T> List<T> readList(ListReader<T> listReader) {
            if (mValue == null) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (Object item : (List<?>) mValue) {
                list.add(listReader.read(new ItemReader(item)));
            }
            return list;
        }
    }
}
