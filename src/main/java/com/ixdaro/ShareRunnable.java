/*
 * Defers SdkBase.handleShare with a name and byte array captured at construction.
 */
package com.ixdaro;

class ShareRunnable implements Runnable {
    final SdkBase target;
    final byte[] data;
    final String name;

    ShareRunnable(SdkBase sdkBase, String str, byte[] bArr) {
        this.target = sdkBase;
        this.name = str;
        // Keeps the caller's array reference, not a copy.
        this.data = bArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.handleShare(this.name, this.data);
    }
}
