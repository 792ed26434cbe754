// Stand-in for Google Sign-In (not to be had here); see GoogleSignIn for how its screen answers.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
