/*
 * Wraps an SdkBase so its quit call can be posted and run later.
 */
package com.ixdaro;

class QuitRunnable implements Runnable {
    final SdkBase target;

    QuitRunnable(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.quit();
    }
}
