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
        // Any error of the page itself other than ERROR_UNSUPPORTED_SCHEME, not of an image or
        // script in it, opens the page's url in an outside app and closes this activity.
        if (request.isForMainFrame() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || error.getErrorCode() != ERROR_UNSUPPORTED_SCHEME)) {
            Uri uri = Uri.parse(webActivity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webActivity.startActivity(intent);
            webActivity.cancel();
        }
    }
}
