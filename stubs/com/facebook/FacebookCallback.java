// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
