/*
 * A date range that also carries a holiday policy in a public field.
 */
package app.location;

import app.traffic.HolidayPolicy;

public final class DateSpan extends DateRange {
    public HolidayPolicy detail;
    public DateSpan(int sourceType) {
        super(sourceType);
    }
}
