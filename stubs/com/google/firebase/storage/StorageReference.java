// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage, not served): a
// path in the in-memory FirebaseStorage bucket.
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at a path relative to this one; repeated and outer slashes are dropped. */
    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    /** The path from the bucket's root, with a leading slash. */
    public String getPath() {
        return "/" + path;
    }

    /** Reads the object at this path. */
    public StreamDownloadTask getStream() {
        return new StreamDownloadTask(storage, path);
    }

    /** Stores a copy of bytes at this path, replacing what was there. */
    public UploadTask putBytes(byte[] bytes) {
        if (path.isEmpty()) throw new IllegalArgumentException("cannot upload to the root reference");
        storage.objects.put(path, bytes.clone());
        return new UploadTask(new UploadTask.TaskSnapshot());
    }
}
