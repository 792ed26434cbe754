package com.ixdaro;

/**
 * Runs the controller's onDestroyHook when executed, so it can be posted.
 */
class ActionRunnable implements Runnable {
    ActionRunnable(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void run() {
        this.controller.onDestroyHook();
    }
}
