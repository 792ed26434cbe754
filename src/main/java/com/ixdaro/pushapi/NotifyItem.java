/*
 * Holds one pending notification: its text, id, repeat flag and fire time as a TimeOfDay. The
 * empty constructor lets JsonMapper create items and fill their public fields when the saved list
 * is read back.
 */
package com.ixdaro.pushapi;

import java.util.Calendar;

public class NotifyItem{
    public String message;
    public String title;
    public int id;
    public boolean repeat;
    public TimeOfDay time;

    public NotifyItem() {
    }

    public NotifyItem(Calendar c, String message, String title, boolean repeat, int id) {
        this.time = new TimeOfDay(c);
        this.repeat = repeat;
        this.title =title;
        this.id = id;
        this.message = message;
    }

    public boolean isSameSlot(NotifyItem item) {
        return this.time.isSameAs(item.time) && this.id == item.id && this.repeat == item.repeat;
    }
}
