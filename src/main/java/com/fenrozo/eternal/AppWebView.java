/*
 * Keep-annotated WebViewActivity subclass with no added members; behaviour is entirely inherited.
 */
package com.fenrozo.eternal;

import androidx.annotation.Keep;

import com.ixdaro.WebViewActivity;

@Keep
public class AppWebView extends WebViewActivity {
}
