// Stand-in for Cloud Firestore's FieldValue (firebase-firestore, not served): a write that
// depends on the field's stored value, for the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Only arrayUnion here; the real class also has increment and delete.
 */
public abstract class FieldValue {
    abstract Object applyTo(Object previous);

    /** Adds each element that the stored array does not hold yet (a non-array is replaced). */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            Object applyTo(Object previous) {
                List<Object> next = previous instanceof List ? new ArrayList<>((List<?>) previous) : new ArrayList<>();
                for (Object element : elements) {
                    Object value = FirebaseFirestore.toValue(element);
                    if (!next.contains(value)) next.add(value);
                }
                return next;
            }
        };
    }
}
