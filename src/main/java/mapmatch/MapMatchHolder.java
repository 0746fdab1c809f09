package mapmatch;

import location.PositionData;

/**
 * The latest smoothed position of a positioning manager; written and read under this holder's
 * lock.
 */
public final class MapMatchHolder {
    public PositionData position;

    /** Wall-clock time in ms, the time stamp given to a position when it is taken over. */
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
