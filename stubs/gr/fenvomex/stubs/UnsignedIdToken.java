/*
 * STAND-IN support: the part that the sign-in stand-ins (com.google.firebase.auth.FirebaseAuth and
 * credentials.GoogleAccountCredentialProvider) share, an unsigned JWT-shaped ID token (alg "none")
 * and a subject made once per install for each account, then kept.
 */
package gr.fenvomex.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public final class UnsignedIdToken {
    private UnsignedIdToken() {
    }

    /** The token carrying these claims. */
    public static String of(JSONObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
        return b64.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The subject kept under key in the preferences file prefsName, made on first use. */
    public static synchronized String subject(Context appContext, String prefsName, String key) {
        SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String subject = prefs.getString(key, null);
        if (subject == null) {
            subject = UUID.randomUUID().toString();
            prefs.edit().putString(key, subject).commit();
        }
        return subject;
    }
}
