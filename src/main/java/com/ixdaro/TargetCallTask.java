package com.ixdaro;

/**
 * Defers openUserCenter on the captured target until this task is run.
 */
class TargetCallTask implements Runnable {
    final SdkBase target;

    TargetCallTask(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.openUserCenter();
    }
}
