package com.ixdaro;

/**
 * Defers showFloatView on the captured target until this task is run.
 */
class TargetCallTask3 implements Runnable {
    final SdkBase target;

    TargetCallTask3(SdkBase sdkBase) {
        this.target = sdkBase;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.showFloatView();
    }
}
