/*
 * Robolectric tests of social calls. Share and invite open a screen for result whose extras carry
 * the Invite_Content text, and the result goes to Game.OnSocial. The codes are 4 for share
 * success, 5 for share cancel, 6 for invite, 8 for like page and 1 for not supported.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenrozo.eternal.AppActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Only Invite_Content is given; it becomes a share's quote and an invite's message.
     */
    private static final String CONTENT = "{\"Invite_Content\":\"Come fight with me\"}";

    @Test
    public void aTextShareFinishedByTheActivityResultSucceeds() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setSocialCallback("Game", "OnSocial");
        // A null image makes a text share, with the content sent as the quote extra.
        sdk.share(CONTENT, null);
        Intent screen = Game.finishScreen(activity, Activity.RESULT_OK, new Intent().putExtra("post_id", "post-31"));
        assertEquals("Come fight with me", screen.getStringExtra("quote"));
        assertEquals("4 Share Success! PostID=post-31", Game.lastStatus("OnSocial"));
    }

    @Test
    public void pictureCancelInviteLikePageAndStore() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        sdk.setSocialCallback("Game", "OnSocial");

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG turns the call into a photo share with exactly one entry in the photos extra.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        sdk.share(CONTENT, png.toByteArray());
        Intent screen = Game.finishScreen(activity, Activity.RESULT_CANCELED, null);
        assertEquals(1, screen.getStringArrayListExtra("photos").size());
        assertEquals("5 Share Cancel!", Game.lastStatus("OnSocial"));

        sdk.invite(CONTENT, null);
        screen = Game.finishScreen(activity, Activity.RESULT_OK, new Intent().putExtra("request_id", "req-8"));
        assertEquals("Come fight with me", screen.getStringExtra("message"));
        assertEquals("6 Invite Success! RequestID=req-8", Game.lastStatus("OnSocial"));

        // likePage opens the URL with ACTION_VIEW and reports success without waiting for a
        // result.
        sdk.likePage("https://game.test/like");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://"));
        assertEquals("8 Like Page Success! URL=https://game.test/like", Game.lastStatus("OnSocial"));

        sdk.showStore();
        assertEquals("1 Not support ShowStore!", Game.lastStatus("OnSocial"));
    }
}
