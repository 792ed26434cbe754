/*
 * Holds an SdkBase so showFloatView can be queued and executed later by whatever thread runs the
 * task.
 */
package com.ixdaro;

class ShowFloatViewRunnable implements Runnable {
    final SdkBase target;

    ShowFloatViewRunnable(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.showFloatView();
    }
}
