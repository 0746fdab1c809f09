package sensortask;

import android.content.Context;

import com.sysazo.components.positioning.location.NTPositioningManager;

import java.util.concurrent.CopyOnWriteArrayList;

import sensor.PeriodicTask;

/**
 * A periodic sensor task of positioning 1 (kind 0 sampling, 1 rate, 2 GPS): it runs while it has
 * listeners, at the period the latest registration asked for.
 */
public final class SensorTask extends PeriodicTask {
    public static final int KIND_SAMPLING = 0;
    public static final int KIND_RATE = 1;
    public static final int KIND_GPS = 2;

    public final int kind;
    /** Registered listeners; set by the creator. */
    public CopyOnWriteArrayList listeners;

    public SensorTask(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    /** Registers the listener with a period of intervalMs, or removes it when intervalMs is negative. */
    public boolean setListener(NTPositioningManager listener, int intervalMs) {
        return updateListener(listener, intervalMs);
    }

    /** As {@link #setListener}, for the GPS task. */
    public boolean setListenerWithInterval(NTPositioningManager listener, int intervalMs) {
        return updateListener(listener, intervalMs);
    }

    /** As {@link #setListener}, for the rate task. */
    public boolean setListenerWithRate(NTPositioningManager listener, int intervalMs) {
        return updateListener(listener, intervalMs);
    }

    private boolean updateListener(NTPositioningManager listener, int intervalMs) {
        if (listeners == null) {
            return false;
        }
        if (intervalMs < 0) {
            return listeners.remove(listener);
        }
        interval = intervalMs;
        return listeners.addIfAbsent(listener);
    }

    @Override
    public void run() {
        // Keeps its sensor's period going only while a listener remains.
        if (listeners != null && !listeners.isEmpty()) {
            schedule();
        }
    }
}
