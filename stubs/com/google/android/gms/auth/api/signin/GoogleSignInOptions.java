// Stand-in for Google Sign-In (not to be had here); see GoogleSignIn for how its screen answers.
package com.google.android.gms.auth.api.signin;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /**
     * Starts with no requests here, whereas Google's DEFAULT_SIGN_IN already asks for ID and
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new LinkedHashSet<>());
    final Set<String> requests;

    private GoogleSignInOptions(Set<String> requests) {
        this.requests = requests;
    }

    public static class Builder {
        private final Set<String> requests;

        public Builder(GoogleSignInOptions options) {
            requests = new LinkedHashSet<>(options.requests);
        }

        public Builder requestEmail() {
            requests.add("email");
            return this;
        }

        public Builder requestId() {
            requests.add("id");
            return this;
        }

        public Builder requestProfile() {
            requests.add("profile");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requests);
        }
    }
}
