/*
 * Keeps an SdkBase and a message, and hands that message to its onRewardBridgeId once run.
 */
package com.ixdaro;

class GetRewardBridgeIdRunnable implements Runnable {

    final SdkBase target;
    final String message;

    GetRewardBridgeIdRunnable(SdkBase target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.onRewardBridgeId(message);
    }
}
