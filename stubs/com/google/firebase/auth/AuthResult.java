// Stand-in for Firebase Auth's AuthResult (Firebase Auth cannot run here): the outcome of a
// provider sign-in made by FirebaseAuth.
package com.google.firebase.auth;

public final class AuthResult {
    private final AuthCredential credential;

    AuthResult(AuthCredential credential) {
        this.credential = credential;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}
