// Stand-in for Google Sign-In (not to be had here). The sign-in screen is started for a result; the
// intent it returns carries the account as "id", "email" and "display_name" extras. An intent with
// an account signs in and is remembered as the last signed-in account; no intent (cancel) or one
// without an account fails with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("display_name"));
        return new Task<>(lastAccount, null);
    }
}
