package com.ixdaro;

/**
 * Stores the array reference without copying it, so doInvite sees later caller changes.
 */
class InviteRunnable implements Runnable {
    final SdkBase target;
    final String name;
    final byte[] data;

    InviteRunnable(SdkBase sdkBase, String str, byte[] bArr) {
        this.target = sdkBase;
        this.name = str;
        this.data = bArr;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.doInvite(this.name, this.data);
    }
}
