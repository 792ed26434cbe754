/*
 * Holds an SdkBase so openUserCenter can be deferred and run on whichever thread executes this
 * task.
 */
package com.ixdaro;

class OpenUserCenterRunnable implements Runnable {
    final SdkBase target;

    OpenUserCenterRunnable(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.openUserCenter();
    }
}
