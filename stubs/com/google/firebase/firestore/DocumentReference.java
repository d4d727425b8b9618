// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served): one document
// of the in-memory FirebaseFirestore, read, written and listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.completeOnMain(snapshot());
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), db.read(path));
    }

    /** Replaces the document with data (a map or an object mapped by its Jackson properties). */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = FirebaseFirestore.toFields(data);
        return db.write(path, old -> FirebaseFirestore.put(null, fields, false));
    }

    /** With SetOptions.merge(): writes only data's fields, creating the document if missing. */
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = FirebaseFirestore.toFields(data);
        return db.write(path, old -> FirebaseFirestore.put(old, fields, options.merge));
    }

    /** Writes the given fields; fails with NOT_FOUND if the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = FirebaseFirestore.toFields(data);
        return db.write(path, old -> {
            if (old == null) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            // Keys are taken whole; the real update reads a dotted key such as "a.b" as a nested
            // field path.
            return FirebaseFirestore.put(old, fields, false);
        });
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    public Task<Void> delete() {
        return db.write(path, old -> null);
    }

    /** Calls listener with the document now and again after each write that changes it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return new SnapshotWatch<>(db, this::snapshot, listener);
    }
}
