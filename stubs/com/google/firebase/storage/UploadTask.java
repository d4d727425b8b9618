// Stand-in for Cloud Storage for Firebase's UploadTask (firebase-storage, not served): an upload
// to the in-memory FirebaseStorage (the bytes are stored when it is made), a Task that succeeds
// on the main looper.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(TaskSnapshot done) {
        // This upload never fails, unlike Firebase uploads.
        super(() -> done);
    }

    /** The finished upload. */
    public static class TaskSnapshot {
    }
}
