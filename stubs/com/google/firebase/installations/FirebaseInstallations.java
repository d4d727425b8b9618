// Stand-in for Firebase Installations (com.google.firebase:firebase-installations, served but it
// needs Firebase's servers): this installation's auth token, made here.
package com.google.firebase.installations;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private String token;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** The current token; a new one when forceRefresh is set or none was issued yet. */
    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (forceRefresh || token == null) token = UUID.randomUUID().toString();
        InstallationTokenResult result = new InstallationTokenResult(token);
        TaskCompletionSource<InstallationTokenResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }
}
