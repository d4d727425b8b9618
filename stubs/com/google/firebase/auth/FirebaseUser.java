// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served): an account of
// the in-memory FirebaseAuth, known by its uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** Moves this account to the credential's phone number if its code is right. */
    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.check(credential);
        if (phone == null) {
            FirebaseAuth.onMain(() -> source.setException(PhoneAuthProvider.invalidCode()));
            return source.getTask();
        }
        Map<String, FirebaseUser> users = FirebaseAuth.getInstance().users;
        synchronized (users) {
            users.values().remove(this);
            // Takes the number from any other account; the real call fails instead.
            users.put(phone, this);
        }
        FirebaseAuth.onMain(() -> source.setResult(null));
        return source.getTask();
    }
}
