// Part of the Cloud Firestore stand-in (firebase-firestore, not served): a live snapshot listener
// of the in-memory FirebaseFirestore. It gets the current snapshot first, then each one that
// differs from the last it got, until it is removed.
package com.google.firebase.firestore;

import java.util.function.Supplier;

class SnapshotWatch<T> implements ListenerRegistration {
    private final FirebaseFirestore db;
    private final Supplier<T> read;
    private final EventListener<T> listener;
    private T last;
    private volatile boolean removed;

    SnapshotWatch(FirebaseFirestore db, Supplier<T> read, EventListener<T> listener) {
        this.db = db;
        this.read = read;
        this.listener = listener;
        db.watches.add(this);
        FirebaseFirestore.onMain(this::deliver);
    }

    /** On the main looper. */
    void deliver() {
        if (removed) return;
        T snapshot = read.get();
        if (snapshot.equals(last)) return;
        last = snapshot;
        listener.onEvent(snapshot, null);
    }

    @Override
    public void remove() {
        removed = true;
        db.watches.remove(this);
    }
}
