// Stand-in for the Google Play services credential provider behind androidx.credentials'
// CredentialManager (Play services cannot run here). CredentialProviderFactory finds this class
// through the "androidx.credentials.CREDENTIAL_PROVIDER_KEY" meta-data of
// GoogleAccountCredentialService in the app manifest and builds it with its (Context) constructor.
// A GetGoogleIdOption is answered with a GoogleIdTokenCredential for the first "com.google" account
// in this device's AccountManager; its ID token is an unsigned JWT-shaped token (alg "none") whose
// audience is the option's serverClientId and which carries the option's nonce. With no such
// account the request fails with NoCredentialException.
package gr.fenvomex.stubs.credentials;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import gr.fenvomex.stubs.UnsignedIdToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;

/**
 * Answers androidx.credentials requests: a get request takes the request's first
 * GetGoogleIdOption, builds claims for the first Google account and returns them as a
 * GoogleIdTokenCredential, create always fails and clear always succeeds, with every result posted
 * through the caller's executor. A request already cancelled on entry gets no callback at all.
 */
public final class GoogleAccountCredentialProvider implements CredentialProvider {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private static final String PREFS = "gr.fenvomex.stubs.credentials";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final Context appContext;

    public GoogleAccountCredentialProvider(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Reports itself available unconditionally, unlike the Play services provider, whose
        // availability depends on Play services being present on the device.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            return;
        }
        GetGoogleIdOption option = null;
        for (CredentialOption candidate : request.getCredentialOptions()) {
            if (candidate instanceof GetGoogleIdOption) {
                option = (GetGoogleIdOption) candidate;
                break;
            }
        }
        if (option == null) {
            fail(executor, callback, new NoCredentialException("No Google ID option in the request"));
            return;
        }
        Account[] accounts = AccountManager.get(appContext).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        if (accounts.length == 0) {
            fail(executor, callback, new NoCredentialException("No Google account on this device"));
            return;
        }
        // Uses the first account directly and shows no account chooser, unlike Google's sign-in
        // flow, where the user picks the account.
        Account account = accounts[0];
        String idToken;
        try {
            idToken = makeIdToken(option, account);
        } catch (JSONException e) {
            fail(executor, callback, new GetCredentialUnknownException(e.getMessage()));
            return;
        }
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(account.name)
                .setIdToken(idToken)
                .build();
        GetCredentialResponse response = new GetCredentialResponse(credential);
        executor.execute(() -> callback.onResult(response));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(
                new CreateCredentialUnsupportedException("Google accounts cannot be created here")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // No sign-in state is kept beyond the per-install subject, so there is nothing to clear.
        executor.execute(() -> callback.onResult(null));
    }

    private static void fail(Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback,
            GetCredentialException error) {
        executor.execute(() -> callback.onError(error));
    }

    private String makeIdToken(GetGoogleIdOption option, Account account) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject()
                .put("iss", GOOGLE_ACCOUNT_TYPE)
                .put("aud", option.getServerClientId())
                .put("azp", appContext.getPackageName())
                .put("sub", UnsignedIdToken.subject(appContext, PREFS, "sub:" + account.name))
                .put("email", account.name)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS);
        if (option.getNonce() != null) {
            claims.put("nonce", option.getNonce());
        }
        return UnsignedIdToken.of(claims);
    }
}
