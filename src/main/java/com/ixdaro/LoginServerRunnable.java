/*
 * Defers SdkBase.dispatchMessage with the stored id as a Runnable, so it can be posted to run
 * later.
 */
package com.ixdaro;

class LoginServerRunnable implements Runnable {

    final SdkBase manager;
    final String id;

    LoginServerRunnable(SdkBase manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public void run() {
        manager.dispatchMessage(id);
    }
}
