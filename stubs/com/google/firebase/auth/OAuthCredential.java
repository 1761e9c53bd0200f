// Stand-in for Firebase Auth's OAuthCredential (Firebase Auth cannot run here): carries the ID
// token that FirebaseAuth made for a provider sign-in on this device.
package com.google.firebase.auth;

public final class OAuthCredential extends AuthCredential {
    private final String idToken;

    OAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
