// Stand-in for Firebase Auth's provider sign-in (FirebaseAuth.startActivityForSignInWithProvider):
// Firebase Auth and the provider's web flow cannot run here. The sign-in is answered by the
// account of the provider's type that this device's AccountManager holds (account type = provider
// id, e.g. "apple.com"). With no such account the sign-in fails. The ID token is an unsigned
// JWT-shaped token (alg "none") made for that sign-in.
package com.google.firebase.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import gr.fenvomex.stubs.UnsignedIdToken;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAuth {
    private static final String PREFS = "com.google.firebase.auth.stand_in";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private static FirebaseAuth instance;

    private Task<AuthResult> pending;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The sign-in still running, or null when none is. */
    public synchronized Task<AuthResult> getPendingAuthResult() {
        return pending != null && !pending.isComplete() ? pending : null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        synchronized (this) {
            pending = source.getTask();
        }
        try {
            String providerId = provider.getProviderId();
            Account[] accounts = AccountManager.get(activity).getAccountsByType(providerId);
            if (accounts.length == 0) {
                source.setException(new FirebaseException("No " + providerId + " account on this device"));
            } else {
                String idToken = makeIdToken(activity.getApplicationContext(), provider, accounts[0]);
                source.setResult(new AuthResult(new OAuthCredential(idToken)));
            }
        } catch (RuntimeException | JSONException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    private static String makeIdToken(Context appContext, OAuthProvider provider, Account account)
            throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject()
                .put("iss", provider.getProviderId())
                .put("aud", appContext.getPackageName())
                .put("sub", UnsignedIdToken.subject(appContext, PREFS,
                        "sub:" + provider.getProviderId() + ":" + account.name))
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS);
        if (provider.getScopes().contains("email")) {
            claims.put("email", account.name);
        }
        return UnsignedIdToken.of(claims);
    }
}
