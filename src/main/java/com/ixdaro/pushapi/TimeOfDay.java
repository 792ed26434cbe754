/*
 * Stores a moment as separate year, month, day, hour, minute and second fields, so JsonMapper can
 * save and restore it as plain numbers. The shift methods and isBetween convert to a Calendar in
 * the default time zone, and the shifts copy the result back into the fields.
 */
package com.ixdaro.pushapi;

import java.util.Calendar;

public class TimeOfDay{
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public TimeOfDay() {
    }

    public TimeOfDay(Calendar c) {
        this.year = c.get(Calendar.YEAR);
        // month keeps Calendar's 0-based value, e.g. 1 for February, so toCalendar can pass it
        // straight back.
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.hour = c.get(Calendar.HOUR_OF_DAY);
        this.minute = c.get(Calendar.MINUTE);
        this.second = c.get(Calendar.SECOND);
    }

    public void addSeconds(int s) {
        Calendar c = toCalendar();
        // Calendar carries the overflow, so 23:59:50 plus 20 seconds becomes 00:00:10 on the next
        // day.
        c.add(Calendar.SECOND, s);
        fromCalendar(c);
    }

    /**
     * Compares field by field to the second; milliseconds are never stored, so they can't differ.
     */
    public boolean isSameAs(TimeOfDay time) {
        return time.year == this.year && time.month == this.month && time.day == this.day && time.hour == this.hour
                && time.minute == this.minute && time.second == this.second;
    }


    public void subtractSeconds(int s) {
        Calendar c = toCalendar();
        c.add(Calendar.SECOND, -s);
        fromCalendar(c);
    }

    /**
     * Uses the default time zone. Milliseconds are zero, so equal times give equal calendars.
     */
    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public void fromCalendar(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    /**
     * Both ends are exclusive, so a time equal to either end is not between them; a null end gives
     * false.
     */
    public boolean isBetween(TimeOfDay timeBegin, TimeOfDay timeEnd) {
        return timeBegin != null && timeEnd != null
                && this.toCalendar().before(timeEnd.toCalendar()) && this.toCalendar().after(timeBegin.toCalendar());
    }

    public String toString() {
        return this.year + " - " + this.month + " - " + this.day + " - " + this.hour + " - " + this.minute + " - " + this.second;
    }
}
