package com.ixdaro;

/**
 * Stores the array reference without copying it, so onInviteSuccess sees later caller changes.
 */
class BytesCallTask2 implements Runnable {
    final SdkBase target;
    final String name;
    final byte[] data;

    BytesCallTask2(SdkBase sdkBase, String str, byte[] bArr) {
        this.target = sdkBase;
        this.name = str;
        this.data = bArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.onInviteSuccess(this.name, this.data);
    }
}
