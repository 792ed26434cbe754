package com.ixdaro;

/**
 * When run, calls the manager's logoutBase.
 */
class ReleaseRunnable implements Runnable {

    final SdkBase manager;

    ReleaseRunnable(SdkBase manager) {
        this.manager = manager;
    }

    public void run() {
        manager.logoutBase();
    }
}
