// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served): a document of
// the in-memory FirebaseFirestore as it was when read.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    /** A copy of the fields, or null if the document does not exist. */
    public Map<String, Object> getData() {
        return fields == null ? null : FirebaseFirestore.toFields(fields);
    }

    public String getString(String field) {
        return fields == null ? null : (String) fields.get(field);
    }

    /** The fields mapped onto valueType by its Jackson properties; null if the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        // Jackson maps here; the real SDK uses its own mapper, honoring @PropertyName and
        // @Exclude.
        return fields == null ? null : FirebaseFirestore.MAPPER.convertValue(fields, valueType);
    }

    Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    boolean has(String field) {
        return fields != null && fields.containsKey(field);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentSnapshot && id.equals(((DocumentSnapshot) o).id)
                && Objects.equals(fields, ((DocumentSnapshot) o).fields);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
