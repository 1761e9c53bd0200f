// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase Messaging cannot run here): a
// push message as the app's FirebaseMessagingService receives it. It wraps a Bundle: "data" (a
// Bundle of string entries) and, when present, "notification" (a Bundle with "title" and "body").
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String KEY_DATA = "data";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        Bundle entries = bundle.getBundle(KEY_DATA);
        if (entries != null) {
            for (String key : entries.keySet()) {
                String value = entries.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
        }
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        Bundle notification = bundle.getBundle(KEY_NOTIFICATION);
        return notification == null ? null
                : new Notification(notification.getString(KEY_TITLE), notification.getString(KEY_BODY));
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + getData() + ", notification=" + getNotification() + "}";
    }

    /** The notification part of a message. */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
