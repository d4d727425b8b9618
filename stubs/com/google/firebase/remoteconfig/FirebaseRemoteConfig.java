// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the
// app's active parameters, fetched from the stand-in's console (the static map published,
// which a test or run fills) by fetchAndActivate.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /** The parameters as published in the console: key -> value. */
    public static final Map<String, String> published = new ConcurrentHashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private volatile Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Makes the published parameters active; the result tells whether that changed any. */
    public Task<Boolean> fetchAndActivate() {
        // No minimum fetch interval here; the real one reuses a cached fetch for twelve hours by
        // default.
        Map<String, String> fetched = new HashMap<>(published);
        boolean changed = !fetched.equals(active);
        active = fetched;
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(changed));
        return source.getTask();
    }

    /** The active value, or "" for a key that has none. */
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
