/*
 * Keeps a list of pending local notifications, saves it as JSON and posts notifications through
 * the system NotificationManager. init must run first: it creates the single instance, then sets
 * the tap intent, icon, app name and flags from the app's AppActivity class and, from Android 8,
 * creates the channel. Scheduling adds an item only when no item has the same time, id and repeat
 * flag, then saves the whole list; cancel and clear also save. loadNotifyItems reads the saved
 * list back, and starting or stopping the service is left to the caller.
 */
package com.ixdaro.pushapi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Pending items live in LocalNotificationService.notifyTimes. They are saved as JSON under key
 * "LocalNotification" in the preferences file of the same name. The methods that read or change
 * the list hold this scheduler's lock, as the checker thread does while it goes through it.
 */
public class NotificationScheduler {
    public static int baseId = 1000;
    public static int iconRes;
    public static int flags;
    /**
     * How long the checker sleeps between checks, in milliseconds. Under a second, so that no
     * second is skipped.
     */
    public static int checkInterval = 500;
    public static String appName = "";
    public static String prefsName = "LocalNotification";
    /**
     * The channel that every notification is posted on, from Android 8 on.
     */
    public static String channelId = "LocalNotification";

    /**
     * Set once by init; getInstance returns null until then.
     */
    private static NotificationScheduler instance = null;
    /**
     * Built by setContentIntent; a notification shown before it is set has no tap action.
     */
    public static PendingIntent contentIntent;
    private SharedPreferences prefs;
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Private, so the only instance comes from init; the context is kept for later PendingIntent
     * and service calls.
     */
    private NotificationScheduler(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    public static NotificationScheduler getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // A second call does nothing, even with another context.
        if (instance != null)
            return;

        instance = new NotificationScheduler(context);
        Class<?> clazz = null;
        try {
            // The activity class is looked up by name: the package name plus ".AppActivity".
            clazz = Class.forName(context.getPackageName() + ".AppActivity");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If the app's AppActivity can't be loaded, the intent, icon, app name and flags stay unset.
        if (clazz == null)
            return;

        // setContentIntent reads instance.context, so it must run after instance is assigned
        // above.
        NotificationScheduler.setContentIntent(new Intent(context, clazz));
        NotificationScheduler.setIconRes(context.getApplicationInfo().icon);
        try {
            // labelRes is 0 when the label is a plain string rather than a resource; getString
            // then throws, and appName keeps its empty default.
            NotificationScheduler.setAppName(context.getString(context.getApplicationInfo().labelRes));
        } catch (Throwable ex) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel uses appName as its visible name, so the label is read first; creating a
            // channel with an existing id updates it instead of adding another.
            instance.notificationManager.createNotificationChannel(new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // -1 has all 32 bits set, so after this flags is -1 whatever it held, and later addFlags
        // calls change nothing.
        NotificationScheduler.addFlags(-1);
    }

    public static void setIconRes(int resId) {
        NotificationScheduler.iconRes = resId;
    }

    public static void setBaseId(int id) {
        NotificationScheduler.baseId = id;
    }

    public static void addFlags(int flag) {
        flags |= flag;
    }

    public static void setContentIntent(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_IMMUTABLE is required from Android 12 on; with request code 0, a later call for the
        // same target returns the existing PendingIntent unchanged.
        NotificationScheduler.contentIntent = PendingIntent.getActivity(
                NotificationScheduler.instance.context, 0, intent, PendingIntent.FLAG_IMMUTABLE
        );
    }

    public static void setAppName(String appName) {
        NotificationScheduler.appName = appName;
    }

    /**
     * A linear scan with isSameSlot; it is not synchronized itself, but both of its callers are.
     */
    private boolean containsNotify(NotifyItem item) {
        ArrayList<NotifyItem> list = LocalNotificationService.notifyTimes;
        Iterator<NotifyItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            NotifyItem t = iterator.next();
            if (t.isSameSlot(item)) return true;
        }
        return false;
    }

    /**
     * The date is fixed at 1 February of year 1, so only the hour, id and repeat flag tell items
     * apart.
     */
    public synchronized void scheduleAtHour(String message, String title, int hour, boolean repeat, int id) {
        // Fields not set here, such as milliseconds, keep the current values, and TimeOfDay drops
        // them; the Calendar is lenient, so hour 25 rolls over to 01:00 on 2 February.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 1);
        c.set(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        NotifyItem notifyItem = new NotifyItem(c, message, title, repeat, id);
        // A duplicate is a matching slot; for one, nothing is added or saved and only a log line
        // is written.
        if (!this.containsNotify(notifyItem)) {
            LocalNotificationService.notifyTimes.add(notifyItem);
            this.saveNotifyItems(LocalNotificationService.notifyTimes);
            Log.i("AndroidPush", "Add notification at hour " + hour);
            return;
        }
        Log.i("AndroidPush", "Notification at hour " + hour + " exist");
    }

    public synchronized void scheduleAfterSeconds(String message, String title, int second, boolean repeat, int id) {
        Calendar c = Calendar.getInstance();
        // The target is now plus the delay, to the second; e.g. 60 at 10:00:30 gives 10:01:30, and
        // two calls in the same second with the same id and flag count as duplicates.
        c.add(Calendar.SECOND, second);
        NotifyItem notifyItem = new NotifyItem(c, message, title, repeat, id);
        if (!this.containsNotify(notifyItem)) {
            LocalNotificationService.notifyTimes.add(notifyItem);
            this.saveNotifyItems(LocalNotificationService.notifyTimes);
            Log.i("AndroidPush", "Add notification after second " + second);
            return;
        }
        Log.i("AndroidPush", "Notification after second " + second + " exist");
    }

    /**
     * Matches on id only, whatever the time or repeat flag.
     */
    public synchronized boolean hasNotifyId(int id) {
        Iterator<NotifyItem> iterator = LocalNotificationService.notifyTimes.iterator();
        while (iterator.hasNext()) {
            NotifyItem e = iterator.next();
            if (e.id == id) return true;
        }
        return false;
    }

    public synchronized void clearAll() {
        LocalNotificationService.notifyTimes.clear();
        this.saveNotifyItems(LocalNotificationService.notifyTimes);
    }

    /**
     * Removes every item with the id through the iterator, so the list isn't changed under the
     * loop; it saves even when nothing matched.
     */
    public synchronized void cancelNotify(int id) {
        Iterator<NotifyItem> iterator = LocalNotificationService.notifyTimes.iterator();
        while (iterator.hasNext()) {
            NotifyItem e = iterator.next();
            if (e.id == id) iterator.remove();
        }
        this.saveNotifyItems(LocalNotificationService.notifyTimes);
    }

    /**
     * Doesn't touch the list and takes no lock; the id serves as both tag and number, e.g. 7 gives
     * tag "7" and id 7, so showing the same id again replaces the earlier notification.
     */
    public void showNotification(String title, String message, int id) {
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(NotificationScheduler.iconRes)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .build();
        notificationManager.notify(id + "", id, notification);
    }

    public ArrayList<NotifyItem> loadNotifyItems() {
        // A missing or empty value gives a new empty list; text that fails to parse makes
        // listFromJsonString return null, and that null is returned as is.
        String json = prefs.getString(prefsName, "");
		if(!json.equals("")) {
			return (ArrayList<NotifyItem>) JsonMapper.listFromJsonString(json, ArrayList.class, NotifyItem.class);
		}
        return new ArrayList<>();
    }

    public void startNotifyService() {
        Intent intent = LocalNotificationService.serviceIntent(context);
        context.startService(intent);
    }

    public void removeNotifyPref(int id) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Removes the key made of prefsName plus the id, e.g. LocalNotification7, which is
        // separate from the key holding the list.
        prefsEditor.remove(NotificationScheduler.prefsName + id);
        prefsEditor.commit();
    }

    public synchronized void saveNotifyItems(ArrayList<NotifyItem> items) {
		// The whole list is rewritten each time, as a JSON array of item objects with nested time
		// objects.
		String json = JsonMapper.toJson(items);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(NotificationScheduler.prefsName, json);
        // commit writes synchronously, so the save has finished or failed before the method
        // returns.
        prefsEditor.commit();
    }

    public void stopNotifyService() {
        Intent intent = LocalNotificationService.serviceIntent(context);
        context.stopService(intent);
    }
}
