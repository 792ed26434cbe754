// Stand-in for Google Sign-In (not to be had here); see GoogleSignIn for how its screen answers.
package com.google.android.gms.tasks;

import android.app.Activity;

/** A task that is already complete, with a result or an exception. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        activity.runOnUiThread(() -> listener.onComplete(this));
        return this;
    }
}
