package app.traffic;

import java.util.Calendar;

/**
 * A day of the week, with the matching java.util.Calendar DAY_OF_WEEK value.
 */
public enum DayOfWeek {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    public final int calendarValue;

    DayOfWeek(int calendarValue) {
        this.calendarValue = calendarValue;
    }
}
