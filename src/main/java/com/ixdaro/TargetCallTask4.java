package com.ixdaro;

/**
 * Defers quit on the captured target until this task is run.
 */
class TargetCallTask4 implements Runnable {
    final SdkBase target;

    TargetCallTask4(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.quit();
    }
}
