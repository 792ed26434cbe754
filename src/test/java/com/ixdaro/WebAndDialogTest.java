/*
 * Robolectric tests of the in-game web page and the AppUtils dialogs. openWebView starts
 * AppWebView, which the test builds from the started intent and inspects through its WebView's
 * shadow. Dialogs are taken from ShadowDialog and driven by clicking buttons found in the view
 * tree with Game.find. Load errors are faked by calling the page's WebViewClient directly.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.fenrozo.eternal.AppActivity;
import com.fenrozo.eternal.AppWebView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebAndDialogTest {
    /**
     * Every Button whose text matches exactly is clicked, so two buttons with one label would both
     * fire, and a missing label clicks nothing without an error.
     */
    private static void click(Dialog dialog, String text) {
        for (Button button : Game.find(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(text)) button.performClick();
        }
    }

    /**
     * The started activity does not run by itself; it is built here from the intent that
     * openWebView sent.
     */
    private static AppWebView openPage(AppActivity activity, String address) {
        Game.sdk().openWebView(address);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWebView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppWebView.class, intent).setup().get();
    }

    /**
     * page decides whether the failed request is the main frame, and the error is always a host
     * lookup failure for one fixed URL.
     */
    private static void failToLoad(WebView web, boolean page) {
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://game.test/down.html"); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        });
    }

    @Test
    public void openWebViewShowsThePageWithItsTitle() {
        AppWebView page = openPage(Game.start(), "https://game.test/notice.html");
        WebView web = Game.find(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("https://game.test/notice.html", shadowOf(web).getLastLoadedUrl());
        // The page is set never to allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Notice");
        // The received title is shown in titleView; the cast needs AppWebView to be a
        // WebViewActivity.
        assertEquals("Notice", ((WebViewActivity) page).titleView.getText().toString());
    }

    @Test
    public void backCloseAndAnAssetPage() {
        AppActivity activity = Game.start();
        AppWebView page = openPage(activity, "https://game.test/a.html");
        WebView web = Game.find(page.getWindow().getDecorView(), WebView.class).get(0);
        // With history, back calls goBack once and keeps the page; without history, back finishes
        // it.
        shadowOf(web).setCanGoBack(true);
        page.back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.back();
        assertTrue(page.isFinishing());

        // ad_config.json is loaded as data with a base URL, not as a URL, and that data contains
        // videoKey.
        page = openPage(activity, "ad_config.json");
        web = Game.find(page.getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("videoKey"));
        page.cancel();
        assertTrue(page.isFinishing());

        // A page that fails to load is handed to the browser.
        page = openPage(activity, "https://game.test/down.html");
        web = Game.find(page.getWindow().getDecorView(), WebView.class).get(0);
        // An image or script that fails leaves the page as it is.
        failToLoad(web, false);
        assertFalse(page.isFinishing());
        // A main-frame error hands the failed URL to the browser with ACTION_VIEW and finishes the
        // page.
        failToLoad(web, true);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game.test/down.html", browser.getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyDialogAgreeIsRememberedAndItsLinkOpensThePage() {
        AppActivity activity = Game.start();
        // An array lets the lambdas change the count: agree adds one and disagree sets -1.
        int[] agreed = {0};
        AppUtils.showPrivacyDialog(activity, v -> agreed[0]++, v -> agreed[0] = -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView links = null;
        for (TextView text : Game.find(dialog.getWindow().getDecorView(), TextView.class)) {
            // The link text is the TextView with exactly two UrlClickSpan spans; if more than one
            // qualified, the last in tree order would be kept.
            if (text.getText() instanceof Spanned && ((Spanned) text.getText()).getSpans(0, text.length(), UrlClickSpan.class).length == 2) links = text;
        }
        ((Spanned) links.getText()).getSpans(0, links.length(), UrlClickSpan.class)[0].onClick(links);
        // Clicking the first span opens AppWebView with an https address in the url extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWebView.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://"));

        // The button labelled 同意 runs the first listener once and closes the dialog.
        click(dialog, "同意");
        assertEquals(1, agreed[0]);
        assertFalse(dialog.isShowing());
        // Once agreed, no dialog is shown: the agree listener runs at once and the latest dialog
        // stays the old one, so a null disagree listener is not touched here.
        AppUtils.showPrivacyDialog(activity, v -> agreed[0]++, null);
        assertEquals(2, agreed[0]);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyDisagreeAndATwoButtonDialog() {
        AppActivity activity = Game.start();
        int[] answer = {0};
        AppUtils.showPrivacyDialog(activity, v -> answer[0] = 1, v -> answer[0] = -1);
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy, "不同意");
        assertEquals(-1, answer[0]);
        assertFalse(privacy.isShowing());
        // Disagreeing leaves nothing under Has_Agree_UserAgreement, which reads back as "".
        assertEquals("", AppUtils.getStringPref(activity, "Has_Agree_UserAgreement"));

        // The first listener is bound to Yes and the second to No, so clicking No sets 3.
        AppUtils.showTwoButtonDialog(activity, "Quit?", "Leave the game?", "Yes", v -> answer[0] = 2, "No", v -> answer[0] = 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "No");
        assertEquals(3, answer[0]);
        // dismissDialog closes the open dialog from outside it, without a button click.
        AppUtils.dismissDialog();
        assertFalse(dialog.isShowing());
    }
}
