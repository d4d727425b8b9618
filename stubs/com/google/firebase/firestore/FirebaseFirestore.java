// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): a small
// working database in memory. Documents are stored by path as maps of Firestore values (whole
// numbers as Long, other numbers as Double, lists, maps); every write completes its Task and
// re-runs the live snapshot listeners on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /** Document path ("col/doc/col/doc") -> fields. A stored map is replaced, never changed. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final List<SnapshotWatch<?>> watches = new CopyOnWriteArrayList<>();

    public static FirebaseFirestore getInstance() {
        // Works without an initialized FirebaseApp, unlike the real getInstance, which throws
        // IllegalStateException.
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        // No path check; the real SDK throws IllegalArgumentException unless the path has an odd
        // number of segments.
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly in a collection, by id. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            String id = e.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) found.put(id, e.getValue());
        }
        return found;
    }

    interface Change {
        /** The new fields of a document from its old ones (null: missing); null deletes it. */
        Map<String, Object> apply(Map<String, Object> old) throws FirebaseFirestoreException;
    }

    /** Applies a change to one document now; the Task and the listeners follow on the main looper. */
    Task<Void> write(String path, Change change) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            synchronized (this) {
                Map<String, Object> next = change.apply(documents.get(path));
                if (next == null) documents.remove(path);
                else documents.put(path, next);
            }
        } catch (FirebaseFirestoreException e) {
            onMain(() -> source.setException(e));
            return source.getTask();
        }
        onMain(() -> {
            for (SnapshotWatch<?> watch : watches) watch.deliver();
            source.setResult(null);
        });
        return source.getTask();
    }

    static <T> Task<T> completeOnMain(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        onMain(() -> source.setResult(result));
        return source.getTask();
    }

    /** Runs runnable on the main looper (a new Handler each time: a test may get a new main looper). */
    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A POJO or map as Firestore fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        // Jackson properties here, not the real SDK's mapper with its @PropertyName and @Exclude.
        Map<String, Object> map = data instanceof Map ? (Map<String, Object>) data : MAPPER.convertValue(data, Map.class);
        return (Map<String, Object>) toValue(map);
    }

    /** A value as Firestore stores it: Long, Double, ArrayList and LinkedHashMap copies. */
    static Object toValue(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            }
            return copy;
        }
        // A list directly inside a list passes here; the real SDK rejects nested arrays.
        if (value instanceof List || value instanceof Object[]) {
            List<Object> copy = new ArrayList<>();
            for (Object item : value instanceof List ? (List<?>) value : java.util.Arrays.asList((Object[]) value)) {
                copy.add(toValue(item));
            }
            return copy;
        }
        if (value == null || value instanceof Long || value instanceof Double || value instanceof String
                || value instanceof Boolean || value instanceof FieldValue) {
            return value;
        }
        return toFields(value);
    }

    /** Writes fields into a copy of old: FieldValue sentinels are resolved, merge joins nested maps. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> put(Map<String, Object> old, Map<String, Object> fields, boolean merge) {
        Map<String, Object> next = old == null ? new LinkedHashMap<>() : new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object previous = next.get(e.getKey());
            Object value = e.getValue();
            if (value instanceof FieldValue) {
                value = ((FieldValue) value).applyTo(previous);
            } else if (merge && value instanceof Map && previous instanceof Map) {
                value = put((Map<String, Object>) previous, (Map<String, Object>) value, true);
            }
            next.put(e.getKey(), value);
        }
        return next;
    }
}
