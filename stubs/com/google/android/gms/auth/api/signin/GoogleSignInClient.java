// Stand-in for Google Sign-In (not to be had here); see GoogleSignIn for how its screen answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in screen's intent, naming what the game asked for ("email", "id", "profile"). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putStringArrayListExtra("requests", new ArrayList<>(options.requests));
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }
}
