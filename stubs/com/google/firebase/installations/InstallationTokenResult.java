// Stand-in for Firebase Installations' InstallationTokenResult (firebase-installations, served
// but it needs Firebase's servers): a token of the stand-in FirebaseInstallations.
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
