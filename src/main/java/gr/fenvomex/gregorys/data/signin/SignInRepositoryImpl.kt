/*
 * Obtains an identity token from Google or Apple for the caller and returns null instead of
 * throwing on any failure or cancellation. Google sign-in goes through Credential Manager with a
 * freshly hashed nonce. Apple sign-in goes through FirebaseAuth's OAuth provider flow and resumes
 * a pending result when one exists. The class keeps no state between calls apart from its log tag.
 */
package gr.fenvomex.gregorys.data.signin

import android.app.Activity
import android.util.Log
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import gr.fenvomex.gregorys.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlinx.coroutines.tasks.await

class SignInRepositoryImpl : SignInRepository {
    private val TAG = "SignInRepo"

    override suspend fun googleSignIn(activity: Activity): String? {
        Log.d(TAG, "Starting googleSignIn")

        return try {
            Log.d(TAG, "Creating CredentialManager with appContext: $activity")
            val credentialManager = CredentialManager.create(activity)
            Log.d(TAG, "CredentialManager created successfully")

            // With the authorized-accounts filter off, every Google account on the device is
            // offered, not only ones used before. A new nonce is hashed on each call, and the raw
            // value is not kept.
            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(activity.getString(R.string.default_web_client_id))
                .setNonce(provideHashedNonce())
                .build()
            Log.d(TAG, "Built GetGoogleIdOption with serverClientId and nonce")

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()
            Log.d(TAG, "Built GetCredentialRequest")

            Log.d(TAG, "Calling CredentialManager.getCredential with request and appContext")
            // This suspends until the user picks an account or dismisses the sheet. Dismissal or
            // the lack of a credential throws, and the catch block turns that into null.
            val result = credentialManager.getCredential(
                context = activity,
                request = request
            )
            Log.d(TAG, "Received result from CredentialManager.getCredential")

            val credential = result.credential
            Log.d(TAG, "Obtained credential: $credential")

            // createFrom parses the returned data bundle. Data that does not hold a Google ID
            // token makes it throw, which also ends in null.
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            Log.d(TAG, "Created GoogleIdTokenCredential from credential data")

            val idToken = googleIdTokenCredential.idToken
            Log.d(TAG, "Extracted GoogleIdToken")

            idToken
        } catch (e: Exception) {
            Log.d(TAG, "Exception occurred in googleSignIn: ${e.localizedMessage}", e)
            null
        }
    }

    /**
     * Creates a SHA-256 digest of a random string.
     *
     * @return A SHA-256 digest of a random string, hex encoded
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun provideHashedNonce(): String {
        val rawNonce = UUID.randomUUID().toString()
        Log.d(TAG, "Generated rawNonce: $rawNonce")

        // Kotlin's toByteArray encodes with UTF-8 by default, so the 36-character UUID text
        // becomes 36 bytes.
        val bytes = rawNonce.toByteArray()
        Log.d(TAG, "Converted rawNonce to bytes: ${java.util.Arrays.toString(bytes)}")

        val md = MessageDigest.getInstance("SHA-256")
        Log.d(TAG, "Obtained SHA-256 MessageDigest instance")

        val digest = md.digest(bytes)
        Log.d(TAG, "Calculated digest: ${java.util.Arrays.toString(digest)}")

        // Each of the 32 digest bytes becomes two lowercase hex digits, which gives 64 characters.
        // A negative byte such as -1 is formatted as "ff", not with a sign.
        val hashedNonce = digest.fold("") { str, it -> str + "%02x".format(it) }
        Log.d(TAG, "Hashed nonce: $hashedNonce")

        return hashedNonce
    }

    override suspend fun appleSignIn(activity: Activity): String? {
        return try {
            val auth = FirebaseAuth.getInstance()
            val provider = OAuthProvider.newBuilder(APPLE_PROVIDER).apply {
                // request the scopes you need
                setScopes(listOf("email", "name"))
            }.build()

            // start or resume the activity flow
            val pending = auth.pendingAuthResult
            // If an earlier sign-in flow is still pending, for example after the activity was
            // recreated, its result is awaited instead of launching a second flow.
            val authResult = (pending ?: auth.startActivityForSignInWithProvider(
                activity, provider
            )).await()

            // Apple’s ID token sits on the OAuthCredential
            val credential = authResult.credential as? OAuthCredential
            val idToken: String? = credential?.idToken
            Log.d(TAG, "Apple ID Token received: ${idToken != null}")
            idToken
        } catch (e: Exception) {
            Log.e(TAG, "Apple sign-in failed ---> ${e.localizedMessage}", e)
            null
        }
    }
    private companion object {
        /**
         * Provider id passed to OAuthProvider to select Apple sign-in.
         */
        const val APPLE_PROVIDER = "apple.com"
    }
}
