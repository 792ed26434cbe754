package com.ixdaro;

import android.content.Intent;
import android.os.Bundle;

import analytics.AnalyticsManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity activity with the SDK's lifecycle hooks: analytics starts with the activity, and
 * activity results go to the SDK so that sign-in and share screens can finish.
 */
public class GameActivityBase extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsManager.getInstance().init(this, SdkBase.getInstance().getSdkName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBase.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        AnalyticsManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
