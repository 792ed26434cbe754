/*
 * Captures an SdkBase and a string so openLikePage can be invoked later on whatever thread runs
 * it.
 */
package com.ixdaro;

class LikePageRunnable implements Runnable {
    final SdkBase target;
    final String value;

    LikePageRunnable(SdkBase sdkBase, String str) {
        this.target = sdkBase;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.openLikePage(this.value);
    }
}
