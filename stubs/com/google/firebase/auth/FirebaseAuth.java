// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): phone
// sign-in held in memory. A phone number that verifies with the right code gets one user (uid)
// for good; see PhoneAuthProvider for the code.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts by phone number (E.164). */
    final Map<String, FirebaseUser> users = new HashMap<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the account of the credential's phone number, creating it on first sign-in. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.check(credential);
        if (phone == null) {
            onMain(() -> source.setException(PhoneAuthProvider.invalidCode()));
            return source.getTask();
        }
        FirebaseUser user;
        synchronized (users) {
            user = users.get(phone);
            if (user == null) {
                user = new FirebaseUser(newUid());
                users.put(phone, user);
            }
        }
        currentUser = user;
        AuthResult result = new AuthResult(user);
        onMain(() -> source.setResult(result));
        return source.getTask();
    }

    /** Runs r on the main looper (a new Handler each time: a test may get a new main looper). */
    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void signOut() {
        currentUser = null;
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return uid.toString();
    }
}
