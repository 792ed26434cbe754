/*
 * Click listener that passes every click to the cancel method of the web view activity it holds.
 */
package com.ixdaro;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    CancelClickListener(WebViewActivity activity) {
        webActivity = activity;
    }

    final WebViewActivity webActivity;

    @Override
    public void onClick(View v) {
        webActivity.cancel();
    }
}
