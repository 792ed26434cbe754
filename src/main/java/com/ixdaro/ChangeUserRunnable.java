/*
 * Defers SdkBase.changeUser as a Runnable, so a caller can post it to run later.
 */
package com.ixdaro;

class ChangeUserRunnable implements Runnable {

    final SdkBase manager;

    ChangeUserRunnable(SdkBase manager) {
        this.manager = manager;
    }

    public void run() {
        manager.changeUser();
    }
}
