/*
 * Chrome client for the web view activity. It writes each received page title into the activity's
 * title view and answers every geolocation prompt at once. The answer grants location only to an
 * origin matching the activity's url, and is never retained, so the next request prompts again.
 */
package com.ixdaro;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPermissionChromeClient extends WebChromeClient {
    WebPermissionChromeClient(WebViewActivity activity) {
        webActivity = activity;
    }

    final WebViewActivity webActivity;

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        callback.invoke(origin, isLoadedOrigin(origin), false);
    }

    /**
     * Host and scheme must match ignoring case, and ports must be equal. Uri.getPort gives -1 when
     * no port is written, so an origin with an explicit port does not match a url without one.
     */
    private boolean isLoadedOrigin(String origin) {
        if (origin == null || webActivity.url == null) return false;
        Uri requested = Uri.parse(origin);
        Uri loaded = Uri.parse(webActivity.url);
        return requested.getHost() != null && requested.getHost().equalsIgnoreCase(loaded.getHost())
                && requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(loaded.getScheme())
                && requested.getPort() == loaded.getPort();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        webActivity.titleView.setText(title);
    }
}
