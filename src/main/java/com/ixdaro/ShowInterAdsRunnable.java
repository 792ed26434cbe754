package com.ixdaro;

/**
 * Defers doShowAdInter on the captured target until this task is run.
 */
class ShowInterAdsRunnable implements Runnable {
    final SdkBase target;

    ShowInterAdsRunnable(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.doShowAdInter();
    }
}
