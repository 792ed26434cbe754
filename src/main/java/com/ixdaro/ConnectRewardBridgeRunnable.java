package com.ixdaro;

/**
 * Passes the message to doConnectRewardBridge on target when run.
 */
class ConnectRewardBridgeRunnable implements Runnable {

    final SdkBase target;
    final String message;

    ConnectRewardBridgeRunnable(SdkBase target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.doConnectRewardBridge(message);
    }
}
