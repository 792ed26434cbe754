package com.ixdaro;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Opens the link of the span it replaces in the app's own web page rather than the browser.
 */
class UrlClickSpan extends ClickableSpan {
    final Activity activity;
    final URLSpan urlSpan;

    UrlClickSpan(Activity activity, URLSpan urlSpan) {
        this.activity = activity;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.show(activity, urlSpan.getURL());
    }
}
