package com.ixdaro;

/**
 * Runs the controller's doOpenRewardBridgeApp when executed, so it can be posted.
 */
class OpenRewardBridgeAppRunnable implements Runnable {
    OpenRewardBridgeAppRunnable(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void run() {
        this.controller.doOpenRewardBridgeApp();
    }
}
