/*
 * Robolectric tests of local notifications. The game schedules items through the SDK,
 * AppPushService posts them via the NotificationManager, and a new service reloads the items that
 * were saved. Static state (the scheduler's instance field and
 * LocalNotificationService.notifyTimes) is reset before each test. newProcess is also called in
 * the middle of a test to act out a restart. Game.await idles the main looper until a posted
 * notification appears.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrozo.eternal.AppActivity;
import com.fenrozo.eternal.AppPushService;
import com.fenrozo.eternal.R;
import com.ixdaro.pushapi.JsonMapper;
import com.ixdaro.pushapi.LocalNotificationService;
import com.ixdaro.pushapi.NotificationScheduler;
import com.ixdaro.pushapi.NotifyItem;
import com.ixdaro.pushapi.PushInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /** Each test starts as a new process would: no scheduler and no items. */
    @Before
    public void newProcess() throws Exception {
        // The private static field is cleared by reflection; if NotificationScheduler renames it,
        // this throws NoSuchFieldException.
        Field instance = NotificationScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // notifyTimes is static as well, so without clearing it, items from an earlier test would
        // carry over.
        LocalNotificationService.notifyTimes.clear();
    }

    @Test
    public void aScheduledNotificationIsPostedByTheServiceAndOpensTheGame() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        // initNotification starts AppPushService, and the started intent is kept so the service
        // can be built from it below.
        sdk.initNotification();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(AppPushService.class.getName(), started.getComponent().getClassName());

        assertFalse(sdk.checkNotification(7));
        // Item 7 is scheduled with arguments 2 and false, and checkNotification reports it at
        // once, before any service has run.
        sdk.notificationMessageSecond("Your energy is full", 7, 2, false);
        assertTrue(sdk.checkNotification(7));

        // The service is created from the intent that initNotification sent; await then keeps
        // idling the main looper, up to its limit, until something is posted.
        ServiceController<AppPushService> service = Robolectric.buildService(AppPushService.class, started).create();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Game.await(() -> !shadowOf(manager).getAllNotifications().isEmpty()));
        service.destroy();

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title and the channel name are both "Eternal", and tapping opens AppActivity.
        assertEquals("Eternal", shadowOf(shown).getContentTitle());
        assertEquals("Your energy is full", shadowOf(shown).getContentText());
        assertEquals(R.mipmap.app_icon, shown.getSmallIcon().getResId());
        assertEquals("Eternal", manager.getNotificationChannel(shown.getChannelId()).getName());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // A one-shot item is gone once shown.
        assertFalse(sdk.checkNotification(7));
    }

    @Test
    public void itemsAreCancelledClearedAndReloadedByANewService() throws Exception {
        Game.start();
        SdkBase sdk = Game.sdk();
        sdk.initNotification();
        // Three items are scheduled: item 1 by hour with a true flag, items 2 and 3 by second;
        // cleaning 2 leaves 1 pending.
        sdk.notificationMessageHour("Daily gift", 1, 20, true);
        sdk.notificationMessageSecond("Build done", 2, 600, false);
        sdk.notificationMessageSecond("Raid ready", 3, 900, false);
        sdk.cleanNotification(2);
        assertFalse(sdk.checkNotification(2));
        assertTrue(sdk.checkNotification(1));

        // A new process: no scheduler and no items until the service loads what was saved.
        newProcess();
        // Creating and destroying a fresh service is enough to reload the saved items; item 2 is
        // absent, so cleaning also removed it from what was saved.
        Robolectric.buildService(AppPushService.class).create().destroy();
        assertTrue(PushInterface.isScheduled(1));
        assertTrue(PushInterface.isScheduled(3));
        assertFalse(PushInterface.isScheduled(2));

        // cleanAllNotification also removes the reloaded items 1 and 3.
        sdk.cleanAllNotification();
        assertFalse(sdk.checkNotification(1));
        assertFalse(sdk.checkNotification(3));
    }

    /** A value with an enum field and a List field, as JsonMapper writes and reads it. */
    public static class Saved {
        /**
         * A non-null enum value makes the round trip write and read an enum field.
         */
        public AdStatus status = AdStatus.ShowAdVideoStart;
        public List<NotifyItem> items;
    }

    @Test
    public void theMapperWritesEnumFieldsAndFillsListFields() {
        Saved saved = new Saved();
        saved.items = new ArrayList<>(Collections.singletonList(new NotifyItem(Calendar.getInstance(), "Raid ready", "Eternal", false, 3)));
        // Reading .message casts the first element to NotifyItem, so the test fails with
        // ClassCastException if the mapper fills the list with generic maps.
        Saved read = JsonMapper.fromJsonString(JsonMapper.toJson(saved), Saved.class);
        assertEquals("Raid ready", read.items.get(0).message);
        assertEquals(3, read.items.get(0).id);
    }

    @Test
    public void sendShowsAtOnceAndResumeStopsTheService() {
        AppActivity activity = Game.start();
        Game.sdk().initNotification();
        // A sent notification is posted at once, with the id's decimal string as its tag and the
        // id itself, here "9" and 9.
        PushInterface.sendNotification("Welcome back", 9);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("9", 9);
        assertEquals("Welcome back", shadowOf(shown).getContentText());
        assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // resume stops AppPushService through the application context.
        PushInterface.resume();
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(AppPushService.class.getName(), stopped.getComponent().getClassName());
    }
}
