/*
 * Describes a date range whose start and end are kept as separate date and time strings, with a
 * source kind fixed at construction. setStart and setEnd normalize caller strings through
 * reformatDate and store null for any part that is missing or fails to parse. computeStart and
 * computeEnd then rebuild full calendars from those strings, filling each null part from a
 * reference date or a fixed time. The static helpers cut a calendar down to just its time of day,
 * its date, or its minute, so calendars can be compared on those fields alone.
 */
package app.location;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateRange {

    public List entries;

    public final int kind;
    public String startDate;
    public String startTime;

    public String endDate;
    public String endTime;

    /**
     * All four bounds start null, so before any setter call computeStart and computeEnd return
     * only their defaults.
     */
    public DateRange(int sourceType) {
        this.kind = sourceType;
        this.startDate = null;
        this.startTime = null;
        this.endDate = null;
        this.endTime = null;
    }

    /**
     * clear() resets every field first, so the result keeps only hour and minute; two calendars on
     * different days with the same clock time come out equal.
     */
    public static Calendar toTimeOfDay(Calendar calendar) {
        Calendar timeOnly = Calendar.getInstance();
        timeOnly.clear();
        timeOnly.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        timeOnly.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        return timeOnly;
    }

    /**
     * Keeps year, month and day with the time cleared to midnight, so times within one day compare
     * equal.
     */
    public static Calendar toDateOnly(Calendar calendar) {
        Calendar dateOnly = Calendar.getInstance();
        dateOnly.clear();
        dateOnly.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        dateOnly.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        dateOnly.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        return dateOnly;
    }

    /**
     * Drops seconds and milliseconds by rebuilding the calendar from its fields up to the minute,
     * in the default time zone.
     */
    public static Calendar truncateToMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar truncated = Calendar.getInstance();
        truncated.clear();
        truncated.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE));
        return truncated;
    }

    /**
     * Builds "yyyyMMdd HH:mm" text and parses it. With no endDate the date is the day after the
     * given date, and with no endTime the time is 23:59. For example, endTime "07:30" alone gives
     * the next day at 07:30. Returns null if the text fails to parse.
     */
    public final Calendar computeEnd(java.util.Date date) {
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US);
        java.text.DateFormat fmt = new java.text.SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        StringBuilder dateString = new StringBuilder();
        if (this.endDate != null) {
            dateString.append(this.endDate);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add rolls month and year over, so the last day of a month moves to the
            // first day of the next.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dateString.append(dateFormat.format(cal.getTime()));
        }
        dateString.append(" ");
        if (this.endTime != null) {
            dateString.append(this.endTime);
        } else {
            dateString.append("23:59");
        }
        java.util.Date parsed;
        try {
            parsed = fmt.parse(dateString.toString());
        } catch (ParseException e) {
            return null;
        }
        Calendar result = Calendar.getInstance();
        result.setTime(parsed);
        return result;
    }

    /**
     * Mirrors computeEnd: with no startDate the date is the day before the given date, and with no
     * startTime the time is 00:00. Returns null on a parse failure.
     */
    public final Calendar computeStart(java.util.Date date) {
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US);
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        StringBuilder dateString = new StringBuilder();
        if (this.startDate != null) {
            dateString.append(this.startDate);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            dateString.append(dateFormat.format(cal.getTime()));
        }
        dateString.append(" ");
        if (this.startTime != null) {
            dateString.append(this.startTime);
        } else {
            dateString.append("00:00");
        }
        java.util.Date parsed;
        try {
            parsed = fmt.parse(dateString.toString());
        } catch (ParseException e) {
            return null;
        }
        Calendar result = Calendar.getInstance();
        result.setTime(parsed);
        return result;
    }

    /**
     * Parses with the given pattern and formats back with the same pattern, so input that parses
     * leniently comes out in canonical form; "9:5" under "HH:mm" becomes "09:05". Returns null
     * when the text does not parse.
     */
    public final String reformatDate(String src, String inFmtStr) {
        java.text.SimpleDateFormat inFmt = new java.text.SimpleDateFormat(inFmtStr, Locale.US);
        java.util.Date parsed;
        try {
            parsed = inFmt.parse(src);
        } catch (ParseException e) {
            return null;
        }
        return inFmt.format(parsed);
    }

    /**
     * Both fields are overwritten together. A null or unparseable argument stores null, so
     * computeEnd falls back to its default for that part.
     */
    public final void setEnd(String endDateStr, String endTimeStr) {
        String newEndDate = endDateStr != null ? this.reformatDate(endDateStr, "yyyyMMdd") : null;
        String newEndTime = endTimeStr != null ? this.reformatDate(endTimeStr, "HH:mm") : null;
        this.endDate = newEndDate;
        this.endTime = newEndTime;
    }

    /**
     * Like setEnd: a null or unparseable part is stored as null and computeStart then uses the
     * previous day or 00:00 for it.
     */
    public final void setStart(String startDateStr, String startTimeStr) {
        String newStartDate = startDateStr != null ? this.reformatDate(startDateStr, "yyyyMMdd") : null;
        String newStartTime = startTimeStr != null ? this.reformatDate(startTimeStr, "HH:mm") : null;
        this.startDate = newStartDate;
        this.startTime = newStartTime;
    }
}
