/*
 * Callback that receives a path on success or an error message on failure.
 */
package com.ixdaro;

public interface ResultListener {

    void onSuccess(String path);

    void onError(String error);
}
