// Stand-in for Firebase Auth's AuthCredential (Firebase Auth cannot run here): the base type that
// SignInRepositoryImpl casts to OAuthCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
