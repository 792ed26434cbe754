package com.ixdaro;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorHandlerClient extends WebViewClient {
    WebErrorHandlerClient(WebViewActivity activity) {
        webActivity = activity;
    }

    final WebViewActivity webActivity;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Error code -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. Any other error of the page
        // itself, not of an image or script in it, opens the page's url in an outside app and
        // closes this activity.
        if (request.isForMainFrame() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || error.getErrorCode() != -10)) {
            Uri uri = Uri.parse(webActivity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webActivity.startActivity(intent);
            webActivity.cancel();
        }
    }
}
