/*
 * Background service that shows local notifications at stored times of day. On creation it sets up
 * the scheduler if none exists, loading the saved items into the static notifyTimes list. It then
 * starts one checker thread, which reads that list and calls showNotification. onDestroy clears
 * running so the thread's loop can end.
 */
package com.ixdaro.pushapi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class LocalNotificationService extends Service {
    /**
     * Shared with the checker thread, which iterates and removes items from it while holding the
     * scheduler's lock.
     */
    public static ArrayList<NotifyItem> notifyTimes = new ArrayList<>();

    public static void RegisterLocalNotification(Context context) {

        Intent i = serviceIntent(context);
        context.startService(i);
    }

    /**
     * Names the app's own service, "<package>.AppPushService", which the manifest declares.
     */
    static Intent serviceIntent(Context context) {
        return new Intent().setClassName(context, context.getPackageName() + ".AppPushService");
    }

    final void showNotification(String title, String msg, int notificationId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notif = new NotificationCompat.Builder(getApplicationContext(), NotificationScheduler.channelId).setSmallIcon(NotificationScheduler.iconRes)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(NotificationScheduler.contentIntent)
                .build();
        // The id's decimal text is used as the tag, so id 7 posts under tag "7" with id 7; posting
        // the same id again replaces the shown notification.
        manager.notify(notificationId + "", notificationId, notif);
    }

    /**
     * Read by the checker thread at the top of each pass; once false, the loop ends after its
     * current sleep.
     */
    boolean running = true;
    private Thread thread = null;

    private void startNotifyThread() {
        // Keeps a second checker thread from starting if this service object calls the method
        // again.
        if (thread == null) {
            thread = new Thread(new NotifyTimeChecker(this));
            thread.start();
            Log.i("AndroidPush", "handle crash service thread started ");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("AndroidPush", "push service created");
        // Items are loaded only when this call creates the scheduler; if PushInterface.init
        // already created it, the list is left unchanged here.
        if (NotificationScheduler.getInstance() == null) {
            NotificationScheduler.init(this.getApplicationContext());
            notifyTimes.addAll(NotificationScheduler.getInstance().loadNotifyItems());
        }

        startNotifyThread();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("AndroidPush", "service destory");
        running = false;
        super.onDestroy();
    }
}
