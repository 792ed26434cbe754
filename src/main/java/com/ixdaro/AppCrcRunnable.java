/*
 * Sends InitSuccess through the controller's crc callback, carrying getDexCrc of Unity's current
 * activity as uppercase hexadecimal text.
 */
package com.ixdaro;

import com.unity3d.player.UnityPlayer;

class AppCrcRunnable implements Runnable {
    AppCrcRunnable(SdkBase controller) {
        this.controller = controller;
    }

    final SdkBase controller;

    @Override
    public void run() {
        this.controller.crcCallback.sendStatus(LoginStatus.InitSuccess, Long.toHexString(controller.getDexCrc(UnityPlayer.currentActivity)).toUpperCase());
    }
}
