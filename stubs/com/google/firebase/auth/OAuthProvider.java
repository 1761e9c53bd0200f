// Stand-in for Firebase Auth's OAuthProvider (Firebase Auth cannot run here): names the provider
// (for example "apple.com") and the scopes a sign-in asks for.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OAuthProvider {
    private final String providerId;
    private final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        this.providerId = providerId;
        this.scopes = scopes;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    /**
     * Package-private in this stub, read only by the stub FirebaseAuth; Firebase's own
     * OAuthProvider exposes getProviderId publicly.
     */
    String getProviderId() {
        return providerId;
    }

    List<String> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private final String providerId;
        private List<String> scopes = Collections.emptyList();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, scopes);
        }
    }
}
