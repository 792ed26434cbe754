package com.ixdaro.pushapi;

import android.util.Log;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Polls the shared list every NotificationScheduler.checkInterval until service.running is
 * cleared.
 * An item fires only when a check lands in the exact hour, minute and second it holds.
 */
class NotifyTimeChecker implements Runnable {
    final LocalNotificationService service;

    NotifyTimeChecker(LocalNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i("AndroidPush","new thread");
        while (service.running) {
            try {
                // Holds the scheduler's lock, so the game's calls can't change the list meanwhile.
                synchronized (NotificationScheduler.getInstance()) {
                    Calendar c = Calendar.getInstance();
                    Iterator<NotifyItem> iterator = LocalNotificationService.notifyTimes.iterator();
                    while(iterator.hasNext()) {
                        NotifyItem item = iterator.next();
                        TimeOfDay lastTime = new TimeOfDay(c);
                        if(item.repeat)
                        {
                            //compare detail second as the repeat item WILL NEVER BE REMOVED
                            if (item.time.hour == lastTime.hour && item.time.minute == lastTime.minute && item.time.second == lastTime.second) {
                                service.showNotification(item.message, item.title, item.id);
                            }
                        }else {
                            if (item.time.hour == lastTime.hour && item.time.minute == lastTime.minute && item.time.second == lastTime.second) {
                                service.showNotification(item.message, item.title, item.id);
                                // Removing through the iterator keeps the loop valid. Saving
                                // afterwards keeps a fired one-shot item from coming back on the next
                                // load.
                                iterator.remove();
                                NotificationScheduler.getInstance().saveNotifyItems(LocalNotificationService.notifyTimes);
                            }
                        }
                    }
                }
                Thread.sleep(NotificationScheduler.checkInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        } // end while
    }
}
