/*
 * Activity base that asks the SdkBase singleton to initialize ads right after the parent's
 * onCreate completes.
 */
package com.ixdaro;

import android.os.Bundle;

public class GameActivity extends GameActivityBase {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SdkBase.getInstance().initAds();
    }
}
