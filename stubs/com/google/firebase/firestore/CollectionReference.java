// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore, not served): a
// collection of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public class CollectionReference extends Query {
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String documentPath) {
        // No path check here; the real document throws for an empty path.
        return new DocumentReference(db, collectionPath + "/" + documentPath);
    }

    /** Stores data as a new document with a generated 20-character id. */
    public Task<DocumentReference> add(Object data) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        DocumentReference reference = document(id.toString());
        return reference.set(data).continueWith(task -> reference);
    }
}
