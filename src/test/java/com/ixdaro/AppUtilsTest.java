/*
 * Robolectric tests for AppUtils. They cover its HTTP helpers against a LocalServer, image
 * download and reuse, stored preferences, the app name, icon and asset text, and a file read back
 * through the app's FileProvider. Each HTTP check compares the server's record of a request,
 * written as method, path and body, with what the helper should have sent.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.fenrozo.eternal.AppFileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /** Keeps what a helper answered: "ok <body>" or "error <message>". */
    private static final class Answers implements ResultListener {
        /**
         * A concurrent list, because answers may be added on another thread while the test thread
         * reads them.
         */
        final List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String body) {
            got.add("ok " + body);
        }

        @Override
        public void onError(String error) {
            got.add("error " + error);
        }

        /**
         * Waits until at least count answers have arrived and returns the count-th one, counting
         * from one; next(3) returns got.get(2), so the calls must be checked in the order they
         * were made.
         */
        String next(int count) {
            assertTrue(Game.await(() -> got.size() >= count));
            return got.get(count - 1);
        }
    }

    @Test
    public void httpHelpersSendTheirBodyOrQueryAndAnswer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.reply = "done".getBytes();
            Answers answers = new Answers();
            // A LinkedHashMap keeps name before level, and the expected bodies and queries depend
            // on that order.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("name", "Ann Lee");
            params.put("level", "3");

            AppUtils.postForm(server.url("/form"), params, "UTF-8", answers);
            assertEquals("ok done", answers.next(1));
            // postForm sends the values as they are, so the space stays unencoded.
            assertEquals("POST /form name=Ann Lee&level=3", server.requests.get(0));

            AppUtils.postFormWithParam(server.url("/form"), params, "UTF-8", "application/x-www-form-urlencoded", answers);
            assertEquals("ok done", answers.next(2));
            // When a content type is given, the same values are URL-encoded and the space becomes
            // a plus.
            assertEquals("POST /form name=Ann+Lee&level=3", server.requests.get(1));

            AppUtils.postJson(server.url("/json"), new JSONObject(params), "UTF-8", answers);
            answers.next(3);
            // The body after the method and path prefix must parse back as JSON that holds the
            // same name.
            assertEquals("Ann Lee", new JSONObject(server.requests.get(2).substring("POST /json ".length())).getString("name"));

            AppUtils.postFormAsync(server.url("/get"), params, "UTF-8", answers);
            answers.next(4);
            // postFormAsync sends a GET with the parameters in the query and no body, which is why
            // a space trails the path.
            assertEquals("GET /get?name=Ann+Lee&level=3 ", server.requests.get(3));

            AppUtils.postJsonAsync(server.url("/get2"), new JSONObject("{\"level\":3,\"name\":\"Ann & Lee\"}"), "UTF-8", answers);
            answers.next(5);
            // JSON fields become query parameters, and the ampersand inside a value is encoded as
            // %26 so that it is not read as a separator.
            assertTrue(server.requests.get(4).contains("/get2?level=3&name=Ann+%26+Lee"));

            server.status = 500;
            AppUtils.postJson(server.url("/json"), new JSONObject(), "UTF-8", answers);
            // A 500 reply reaches onError with the status reason text, not with the body.
            assertEquals("error Internal Server Error", answers.next(6));
            String closed = server.url("/form");
            server.close();
            AppUtils.postForm(closed, params, "UTF-8", answers);
            // After close, the same address refuses the connection, and the error text starts with
            // the exception class name.
            assertTrue(answers.next(7).startsWith("error java.net.ConnectException"));
        }
    }

    @Test
    public void loadImageDownloadsOnceThenReadsItsFile() throws Exception {
        Activity activity = Game.start();
        try (LocalServer server = new LocalServer()) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            server.reply = png.toByteArray();
            List<Message> messages = new ArrayList<>();
            // Message.obtain(m) copies each message, because the looper recycles the original once
            // the handler returns.
            Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));

            AppUtils.loadImage(activity, server.url("/img/avatar.png"), handler);
            assertTrue(Game.await(() -> messages.size() == 1));
            assertEquals(AppUtils.MSG_IMAGE_LOADED, messages.get(0).what);
            assertTrue(new File(activity.getFilesDir(), "avatar.png").exists());

            AppUtils.loadImage(activity, server.url("/img/avatar.png"), handler);
            assertTrue(Game.await(() -> messages.size() == 2));
            assertNotNull(messages.get(1).obj);
            // There is still only one request: the second load comes from the saved file, and its
            // message carries a non-null object.
            assertEquals(1, server.requests.size());

            AppUtils.loadImage(activity, "", handler);
            // An empty URL fails, and idle lets the failure message be delivered before it is
            // read.
            Game.idle();
            assertEquals(AppUtils.MSG_IMAGE_FAILED, messages.get(2).what);
        }
    }

    @Test
    public void storedValuesAndAFileServedByTheProvider() throws Exception {
        Activity activity = Game.start();
        AppUtils.putBooleanPref(activity, "music", true);
        AppUtils.putStringPref(activity, "PlayerName", "Ann");
        AppUtils.putIntPref(activity, "stage", 7);
        assertTrue(AppUtils.getBooleanPref(activity, "music", false));
        assertEquals("Ann", AppUtils.getStringPref(activity, "PlayerName"));
        assertEquals(7, AppUtils.getIntPref(activity, "stage", 0));
        AppUtils.removePref(activity, "PlayerName");
        // A removed string reads back as an empty string, not as null.
        assertEquals("", AppUtils.getStringPref(activity, "PlayerName"));
        assertEquals("Eternal", AppUtils.getAppName(activity));
        assertNotNull(AppUtils.getAppIcon(activity));
        assertFalse(AppUtils.readAssetText(activity, "ad_config.json").isEmpty());

        File save = new File(activity.getFilesDir(), "save.txt");
        try (FileOutputStream out = new FileOutputStream(save)) {
            out.write("stage=7".getBytes("UTF-8"));
        }
        String authority = "com.fenrozo.eternal.fileprovider";
        // Registering the provider with Robolectric lets the content resolver open the content URI
        // below.
        Robolectric.setupContentProvider(AppFileProvider.class);
        Uri uri = FileProvider.getUriForFile(activity, authority, save);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("stage=7", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
