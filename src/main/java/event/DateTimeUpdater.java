package event;

/**
 * State of the map context's one-second date-time timer: the context and the handler it ticks on,
 * the ticks since the last resume, and the date (yyyyMMdd) and hour of day last seen, so a change
 * of date or hour can be told to the map's listeners.
 */
public final class DateTimeUpdater {
    public Object context;
    public Object handler;
    public long ticksSinceResume;
    public String date;
    public int hour;
}
