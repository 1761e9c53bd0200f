// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase Messaging cannot run here): a
// push message as the app's FirebaseMessagingService receives it. It wraps a Bundle: "to" (the
// recipient), "data" (a Bundle of string entries) and, when present, "notification" (a Bundle
// with "title" and "body"). Build one with RemoteMessage.Builder or from such a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String KEY_TO = "to";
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
        return "RemoteMessage{to=" + bundle.getString(KEY_TO) + ", data=" + getData()
                + ", notification=" + getNotification() + "}";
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

    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();
        private Bundle notification;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setNotification(String title, String body) {
            notification = new Bundle();
            notification.putString(KEY_TITLE, title);
            notification.putString(KEY_BODY, body);
            return this;
        }

        public RemoteMessage build() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TO, to);
            Bundle entries = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                entries.putString(entry.getKey(), entry.getValue());
            }
            bundle.putBundle(KEY_DATA, entries);
            if (notification != null) {
                bundle.putBundle(KEY_NOTIFICATION, new Bundle(notification));
            }
            return new RemoteMessage(bundle);
        }
    }
}
