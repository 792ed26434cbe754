/*
 * Captures an SdkBase and a string, then passes that string to order when the task is run.
 */
package com.ixdaro;

class OrderRunnable implements Runnable {
    final SdkBase target;
    final String value;

    OrderRunnable(SdkBase sdkBase, String str) {
        this.target = sdkBase;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.order(this.value);
    }
}
