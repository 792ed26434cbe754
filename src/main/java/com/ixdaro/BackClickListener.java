/*
 * Click listener that passes every click to its web view activity's back method.
 */
package com.ixdaro;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(WebViewActivity activity) {
        webActivity = activity;
    }

    final WebViewActivity webActivity;

    @Override
    public void onClick(View v) {
        webActivity.back();
    }
}
