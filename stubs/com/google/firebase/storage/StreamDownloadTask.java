// Stand-in for Cloud Storage for Firebase's StreamDownloadTask (firebase-storage, not served): a
// read of an object of the in-memory FirebaseStorage as a stream; it fails if nothing is there.
package com.google.firebase.storage;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    StreamDownloadTask(FirebaseStorage storage, String path) {
        super(() -> {
            byte[] bytes = storage.objects.get(path);
            // A missing object fails with FileNotFoundException here; Firebase fails with
            // StorageException.
            if (bytes == null) throw new FileNotFoundException("Object does not exist at location: " + path);
            return new TaskSnapshot(new ByteArrayInputStream(bytes));
        });
    }

    /** The object's bytes. */
    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
