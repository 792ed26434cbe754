/*
 * Holds an SdkBase and a message so that onConnectRewardBridge(message) runs later, when this task
 * runs.
 */
package com.ixdaro;

class ConnectRewardBridgeRunnable implements Runnable {

    final SdkBase target;
    final String message;

    ConnectRewardBridgeRunnable(SdkBase target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.onConnectRewardBridge(message);
    }
}
