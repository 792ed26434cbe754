/*
 * Captures a controller, a message and an integer code, and on run passes both values unchanged to
 * the controller's onGiveRewardPoint.
 */
package com.ixdaro;

class GiveRewardPointRunnable implements Runnable {
    GiveRewardPointRunnable(SdkBase controller, String message, int code) {
        this.controller = controller;
        this.message = message;
        this.code = code;
    }

    final SdkBase controller;
    final String message;
    final int code;

    @Override
    public void run() {
        this.controller.onGiveRewardPoint(message, code);
    }
}
