package map.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its animations together; it ends when the last of them ends, and cancelling it cancels
 * them all. Its own listener hears start, end and cancel for the whole set.
 */
public class AnimationSet extends AnimationTask {
    private final List<AnimationTask> animations = new ArrayList<>();
    private boolean started;

    public final void add(AnimationTask animation) {
        animations.add(animation);
    }

    @Override
    public void cancel() {
        if (!isRunning()) {
            return;
        }
        for (AnimationTask animation : animations) {
            animation.cancel();
        }
        super.cancel();
    }

    @Override
    public boolean advance(long now) {
        if (!isRunning()) {
            return false;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
        boolean running = false;
        for (AnimationTask animation : animations) {
            running |= animation.advance(now);
        }
        if (!running) {
            finish();
        }
        return running;
    }

    @Override
    protected void apply(double fraction) {
    }
}
