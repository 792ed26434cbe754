/*
 * Defers SdkBase.logoutBase as a Runnable so it can run later.
 */
package com.ixdaro;

class LogoutRunnable implements Runnable {

    final SdkBase manager;

    LogoutRunnable(SdkBase manager) {
        this.manager = manager;
    }

    public void run() {
        manager.logoutBase();
    }
}
