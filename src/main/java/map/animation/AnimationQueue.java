package map.animation;

import java.util.List;

/**
 * Holds started animations until the next frame (pendingAnimations) and the ones being run
 * (runningAnimations). The owner sets both lists; MapController uses CopyOnWriteArrayLists so
 * entries may be removed while iterating.
 */
public final class AnimationQueue {
    public List<AnimationTask> runningAnimations;
    public List<AnimationTask> pendingAnimations;

    public void start(AnimationTask animation) {
        pendingAnimations.add(animation);
    }

    /**
     * Cancels and drops every pending or running animation of the given type.
     */
    public void cancelType(int type) {
        cancelType(pendingAnimations, type);
        cancelType(runningAnimations, type);
    }

    private static void cancelType(List<AnimationTask> animations, int type) {
        for (AnimationTask animation : animations) {
            if (animation.type == type) {
                animation.cancel();
                animations.remove(animation);
            }
        }
    }

    /**
     * Steps every animation to time now (ms): pending ones start running, ended or cancelled
     * ones are dropped. Returns whether any animation is still running, that is whether another
     * frame is needed.
     */
    public boolean advance(long now) {
        for (AnimationTask animation : pendingAnimations) {
            pendingAnimations.remove(animation);
            runningAnimations.add(animation);
        }
        for (AnimationTask animation : runningAnimations) {
            if (!animation.advance(now)) {
                runningAnimations.remove(animation);
            }
        }
        return !runningAnimations.isEmpty();
    }
}
