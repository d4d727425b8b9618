// Stand-in for Cloud Firestore's FirebaseFirestoreException (firebase-firestore, not served): a
// failed operation of the in-memory FirebaseFirestore, such as an update of a missing document.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Unlike the real exception, this one has no getCode; the code is only in the message.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
