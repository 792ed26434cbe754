package com.ixdaro;

/**
 * Runs the controller's onBackground when executed, so it can be posted.
 */
class InitRunnable implements Runnable {
    InitRunnable(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void run() {
        this.controller.onBackground();
    }
}
