package com.ixdaro;

/**
 * Defers showVideo on the captured target until this task is run.
 */
class TargetCallTask2 implements Runnable {
    final SdkBase target;

    TargetCallTask2(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.showVideo();
    }
}
