// Stand-in for Firebase Authentication's AuthResult (firebase-auth, not served): the result of a
// sign-in of the in-memory FirebaseAuth.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
