package com.ixdaro;

/**
 * When run, calls the manager's changeUser.
 */
class StartRunnable implements Runnable {

    final SdkBase manager;

    StartRunnable(SdkBase manager) {
        this.manager = manager;
    }

    public void run() {
        manager.changeUser();
    }
}
