/*
 * Holds a date to draw together with its weekday and a holiday flag. The constructor works out the
 * weekday once, by matching the Calendar weekday against each DayOfWeek constant's calendarValue.
 * equals and hashCode use all three fields, so two instances built from equal dates and flags
 * compare equal.
 */
package com.sysazo.components.map3.render.manager.calender.type;

import app.traffic.DayOfWeek;

import java.util.Calendar;
import java.util.Date;

public class NTMapDetailDate {

    private final Date mDrawDate;
    private final DayOfWeek mDayOfWeek;

    private final boolean mIsHoliday;

    public NTMapDetailDate(Date date, boolean holiday) {
        mDrawDate = date;
        // カレンダー取得
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int calendarDay = c.get(Calendar.DAY_OF_WEEK);
        // If no constant's calendarValue matches, the weekday stays null.
        DayOfWeek detailDay = null;
        for (DayOfWeek day : DayOfWeek.values()) {
            if (calendarDay == day.calendarValue) {
                detailDay = day;
                break;
            }
        }
        mDayOfWeek = detailDay;
        mIsHoliday = holiday;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapDetailDate) {
            NTMapDetailDate date = (NTMapDetailDate) obj;
            return mDrawDate.equals(date.mDrawDate)
                    && mDayOfWeek == date.mDayOfWeek
                    && mIsHoliday == date.mIsHoliday;
        }
        return false;
    }

    public DayOfWeek getDayOfWeek() {
        return mDayOfWeek;
    }

    public Date getDrawDate() {
        return mDrawDate;
    }

    @Override
    public int hashCode() {
        // XOR of the parts; the holiday flag only changes the lowest bit.
        return (mDrawDate.hashCode() ^ mDayOfWeek.hashCode() ^ (mIsHoliday ? 1 : 0));
    }

    public boolean isHoliday() {
        return mIsHoliday;
    }

}
