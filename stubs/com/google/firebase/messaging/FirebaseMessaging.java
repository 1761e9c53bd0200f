// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase Messaging cannot run here):
// the registration token is made once per install from SecureRandom and kept in a private
// SharedPreferences file of the application. When the token is first made it is handed to the
// app's FirebaseMessagingService (the service answering "com.google.firebase.MESSAGING_EVENT"),
// whose onNewToken receives it. The application is the one android.app.ActivityThread reports as
// current (reached by reflection, as it is hidden API).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

public final class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "com.google.firebase.messaging.stand_in";
    private static final String KEY_TOKEN = "token";

    private final Context appContext;

    private FirebaseMessaging(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(currentApplication());
    }

    static FirebaseMessaging from(Context context) {
        return new FirebaseMessaging(context);
    }

    public Task<String> getToken() {
        try {
            String made = makeTokenIfAbsent();
            if (made != null) {
                deliverNewToken(made);
            }
            return Tasks.forResult(prefs().getString(KEY_TOKEN, null));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Makes and keeps this install's token when there is none yet. Returns it only if made now. */
    String makeTokenIfAbsent() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = prefs();
            if (prefs.getString(KEY_TOKEN, null) != null) {
                return null;
            }
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            prefs.edit().putString(KEY_TOKEN, token).commit();
            return token;
        }
    }

    private void deliverNewToken(String token) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(appContext.getPackageName());
        List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            Log.w(TAG, "No service handles " + FirebaseMessagingService.ACTION_MESSAGING_EVENT);
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        intent.setClassName(service.packageName, service.name)
                .putExtra(FirebaseMessagingService.EXTRA_NEW_TOKEN, token);
        try {
            appContext.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            // A background app may not start services; the token stays available through getToken.
            Log.w(TAG, "Could not hand the new token to " + service.name, e);
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot reach the current application", e);
        }
        throw new IllegalStateException("FirebaseMessaging needs a running application");
    }
}
