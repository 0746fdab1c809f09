/*
 * Decides whether one regulation should be drawn for the date held by an NTMapDetailDate, which is
 * fixed at construction and read on every call. isDrawItem first tests the draw date against the
 * regulation's DateSpan in the way its kind selects, then applies the holiday policy if the date
 * is a holiday, and otherwise requires the date's day of week to be one of the span's entries.
 */
package com.sysazo.components.map3.render.manager.definedregulation.helper;

import app.traffic.DayOfWeek;
import app.traffic.HolidayPolicy;

import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

import app.location.DateRange;
import app.location.DateSpan;

import java.util.Calendar;
import java.util.Date;

public class NTDefinedRegulationDrawChecker {
    private NTMapDetailDate mDetailDate;

    public NTDefinedRegulationDrawChecker(NTMapDetailDate detailDate) {
        this.mDetailDate = detailDate;
    }

    public boolean isDrawItem(NTDefinedRegulationData regulationData) {
        DateSpan dateSpan = regulationData.getDateSpan();
        Date drawDate = this.mDetailDate.getDrawDate();
        // Kind 1 compares the whole moment with the span; kind 2 checks the day range and the time of day separately.
        switch (dateSpan.kind) {
            // Kind 0 skips the date test and goes straight to the holiday and weekday checks.
            case 0:
                break;
            case 1:
                if (drawDate == null) {
                    return false;
                }
                Calendar onlyMinute2 = DateRange.truncateToMinute(drawDate);
                Calendar computeStart = dateSpan.computeStart(drawDate);
                Calendar computeEnd = dateSpan.computeEnd(drawDate);
                // The draw time is truncated to the minute, so a span ending at 10:30 still
                // matches a draw time of 10:30:45; a null start or end rejects the item.
                if (computeStart == null || computeEnd == null || computeStart.compareTo(onlyMinute2) > 0 || computeEnd.compareTo(onlyMinute2) < 0) {
                    return false;
                }
                break;
            case 2:
                if (drawDate == null) {
                    return false;
                }
                Calendar onlyMinute = DateRange.truncateToMinute(drawDate);
                Calendar computeStart2 = dateSpan.computeStart(drawDate);
                Calendar computeEnd2 = dateSpan.computeEnd(drawDate);
                if (computeStart2 == null || computeEnd2 == null) {
                    return false;
                }
                Calendar dateOnlyTime = DateRange.toDateOnly(onlyMinute);
                Calendar dateOnlyStart = DateRange.toDateOnly(computeStart2);
                Calendar dateOnlyEnd = DateRange.toDateOnly(computeEnd2);
                // Example: days 1st to 5th with hours 9:00 to 17:00; a draw on the 3rd at 18:00
                // passes this day check but fails the time check below.
                if (dateOnlyStart.compareTo(dateOnlyTime) > 0 || dateOnlyEnd.compareTo(dateOnlyTime) < 0) {
                    return false;
                }
                Calendar timeOnly = DateRange.toTimeOfDay(onlyMinute);
                Calendar timeOnlyStart = DateRange.toTimeOfDay(computeStart2);
                Calendar timeOnlyEnd = DateRange.toTimeOfDay(computeEnd2);
                if (timeOnlyStart.compareTo(timeOnly) > 0 || timeOnlyEnd.compareTo(timeOnly) < 0) {
                    return false;
                }
                break;
            // Unknown kinds are never drawn.
            default:
                return false;
        }
        HolidayPolicy detail = dateSpan.detail;
        // On a holiday, EXCLUDE_HOLIDAYS rejects, INCLUDE_HOLIDAYS accepts without the weekday
        // check, and any other policy but IGNORE_HOLIDAYS (a null one too) rejects;
        // IGNORE_HOLIDAYS falls through to the weekday check.
        if (this.mDetailDate.isHoliday() && detail != HolidayPolicy.IGNORE_HOLIDAYS) {
            if (detail == HolidayPolicy.EXCLUDE_HOLIDAYS) {
                return false;
            }
            if (detail == HolidayPolicy.INCLUDE_HOLIDAYS) {
                return true;
            }
            return false;
        }
        // A missing day of week rejects the item.
        DayOfWeek dayOfWeek = this.mDetailDate.getDayOfWeek();
        if (dayOfWeek != null) {
            return dateSpan.entries.contains(dayOfWeek);
        }
        return false;
    }
}
