package sensor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A task run on the main thread every {@link #interval} ms while it keeps rescheduling itself.
 */
public abstract class PeriodicTask implements Runnable {
    public final Context context;
    public final Handler handler;
    /** Period in ms. */
    public int interval = 1000;

    public PeriodicTask(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Runs the task now (dropping a pending run); it reschedules itself from run(). */
    public final void start() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /** Runs the task again after one period. */
    public final void schedule() {
        handler.postDelayed(this, interval);
    }
}
