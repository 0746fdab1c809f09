package map.animation;

import app.math.util.FloatPairFunction;
import map.control.AnimationListener;

/**
 * One timed step of a camera change, run by an AnimationQueue. type lets a queue cancel
 * animations selectively (see MapController); listener hears start, end and cancel. The
 * interpolator maps (elapsed, duration) to the eased fraction; without one the fraction is linear.
 */
public abstract class AnimationTask {
    public int type;
    public AnimationListener listener;
    public FloatPairFunction interpolator;
    public long duration;
    private long startTime = -1;
    private boolean cancelled;
    private boolean finished;

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Stops the animation where it is; the listener hears onAnimationCancel once, and nothing
     * after an animation has ended.
     */
    public void cancel() {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    public final boolean isRunning() {
        return !cancelled && !finished;
    }

    /**
     * Applies the value for time now (ms); the first call is the start. Returns false once the
     * animation has ended or was cancelled.
     */
    public boolean advance(long now) {
        if (!isRunning()) {
            return false;
        }
        if (startTime < 0) {
            startTime = now;
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
        long elapsed = Math.min(now - startTime, duration);
        double fraction;
        if (duration <= 0) {
            fraction = 1.0;
        } else if (interpolator == null) {
            fraction = (double) elapsed / duration;
        } else {
            fraction = elapsed >= duration ? 1.0 : interpolator.combine(elapsed, duration);
        }
        apply(fraction);
        if (elapsed >= duration) {
            finish();
            return false;
        }
        return true;
    }

    protected final void finish() {
        finished = true;
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    /**
     * Sets the animated value for the eased fraction (0 at the start, 1 at the end).
     */
    protected abstract void apply(double fraction);
}
