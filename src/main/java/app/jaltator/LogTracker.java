/*
 * Keeps the last matched position state for a JaltatorSender, using -1 to mean that a value is not
 * set.
 */
package app.jaltator;

public final class LogTracker {

    public final byte[] buffer;
    public int lastMatchIndex;
    public int lastLinkIndex;
    public long lastTimeStamp;

    public int lastDistance;
    public int lastAccuracy;
    public long lastRecordTime;
    public short status;
    public final JaltatorSender owner;

    public LogTracker(JaltatorSender owner) {
        this.owner = owner;
        status = 255;
        lastTimeStamp = -1;
        buffer = new byte[16];
        lastDistance = -1;
        lastRecordTime = -1;
    }

    /**
     * Marks every tracked value as unset (-1, accuracy 65535) and sets the owner's trackingState
     * to 1; status and buffer are left alone.
     */
    public static void reset(LogTracker tracker) {
        tracker.lastMatchIndex = -1;
        tracker.lastLinkIndex = -1;
        tracker.lastTimeStamp = -1;
        tracker.lastDistance = -1;
        tracker.lastAccuracy = 65535;
        tracker.lastRecordTime = -1;
        tracker.owner.trackingState = 1;
    }

    /**
     * A newly constructed tracker returns false, because lastTimeStamp starts at -1 even though
     * both index fields start at 0.
     */
    public final boolean hasFix() {
        return lastMatchIndex != -1 && lastLinkIndex != -1 && lastTimeStamp != -1;
    }
}
