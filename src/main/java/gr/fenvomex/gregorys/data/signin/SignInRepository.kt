package gr.fenvomex.gregorys.data.signin

import android.app.Activity

/**
 * Both methods take the Activity because the sign-in UI is shown from it, and both report failure
 * as null.
 */
interface SignInRepository {
    /**
     * Launches the Google Credential Manager dialog (bottom-sheet),
     * lets the user select **Google**, and returns the signed ID token or `null`
     * if the user cancels or the sign-in fails.
     */
    suspend fun googleSignIn(activity: Activity): String?

    /**
     * Launches Apple OAuth flow through FirebaseAuth,
     * returning the IdToken or `null` if the user cancels or fails.
     */
    suspend fun appleSignIn(activity: Activity): String?
}
