/*
 * Static entry points called from the game side, each forwarding to the shared
 * NotificationScheduler. init must run first: it creates the scheduler if needed and starts the
 * notification service, while the other methods call getInstance directly and assume it exists.
 * Scheduled and shown notifications take NotificationScheduler.appName as their title.
 */
package com.ixdaro.pushapi;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PushInterface {
    public static boolean isScheduled(int notifyId) {
        return NotificationScheduler.getInstance().hasNotifyId(notifyId);
    }

    public static void clearAll() {
        NotificationScheduler.getInstance().clearAll();
    }

    public static void cancelNotification(int nId) {
        NotificationScheduler.getInstance().cancelNotify(nId);
    }

    public static void noop() {

    }

    public static void init() {
        // Needs UnityPlayer.currentActivity to be set, since the application context is taken from
        // it.
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        if (NotificationScheduler.getInstance() == null) {
            NotificationScheduler.init(context);
        }
        LocalNotificationService.RegisterLocalNotification(context);
        Log.i("PushInterface", "PushInterface Inited! appname=" + context.getString(context.getApplicationInfo().labelRes));
    }

    public static void scheduleNotification(String message, int nId, int hour, boolean repeat) {
        NotificationScheduler.getInstance().scheduleAtHour(NotificationScheduler.appName, message, hour, repeat, nId);
    }

    public static void sendNotification(String message, int notifyId) {
        NotificationScheduler.getInstance().showNotification(NotificationScheduler.appName, message, notifyId);
    }

    /**
     * The seconds argument is passed to scheduleAfterSeconds as a delay, not as a time of day.
     */
    public static void scheduleDailyNotification(String message, int nId, int seconds, boolean repeat) {
        NotificationScheduler.getInstance().scheduleAfterSeconds(NotificationScheduler.appName, message, seconds, repeat, nId);
    }

    /**
     * Resuming forwards to the scheduler's stopNotifyService.
     */
    public static void resume() {
        NotificationScheduler.getInstance().stopNotifyService();
    }

}
