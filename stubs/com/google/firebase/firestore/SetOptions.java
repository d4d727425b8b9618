// Stand-in for Cloud Firestore's SetOptions (firebase-firestore, not served): merge for
// DocumentReference.set of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

public class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
