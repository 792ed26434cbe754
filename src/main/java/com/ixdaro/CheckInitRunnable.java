/*
 * Runs SdkBase.initSdk and stores its result in the manager's inited flag, then runs the optional
 * callback, which therefore sees the flag already set.
 */
package com.ixdaro;

class CheckInitRunnable implements Runnable {

    final SdkBase manager;
    final Runnable callback;

    CheckInitRunnable(SdkBase manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void run() {
        manager.inited = manager.initSdk();
        if (callback != null)
            callback.run();
    }
}
