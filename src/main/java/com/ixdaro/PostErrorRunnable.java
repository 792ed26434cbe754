package com.ixdaro;

/**
 * Passes the message to onConnectRewardBridge on target when run.
 */
class PostErrorRunnable implements Runnable {

    final SdkBase target;
    final String message;

    PostErrorRunnable(SdkBase target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.onConnectRewardBridge(message);
    }
}
