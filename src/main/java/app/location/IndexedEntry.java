package app.location;

import app.traffic.HolidayPolicy;

/**
 * A date range that also carries a holiday policy. detail stays null until assigned.
 */
public final class IndexedEntry extends DateRange {
    public HolidayPolicy detail;
    public IndexedEntry(int sourceType) {
        super(sourceType);
    }
}
